/*
 * Contract that supplies a certificate's public key and serial number as strings.
 */
package com.nd.smartcan.appfactory.delegate;

public interface IAppCertificate {
	String getPublicKey();

	String getSerialNumber();
}
