/*
 * Contract that gives its caller a current tag string.
 */
package com.nd.smartcan.appfactory.defaultfactorybusiness;

public interface IPerformSave {
	String getCurrentTag();
}
