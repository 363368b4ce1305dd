/*
 * Declares three pairs of header builders, each pair having a plain variant and one that takes an
 * HTTP method and URL. Factory.instance returns a new CloudOfficeHeaderInfoImpl on every call.
 */
package com.erp.service.userapi;

import com.erp.service.userapi.impl.CloudOfficeHeaderInfoImpl;

import java.util.Map;

/**
 * 云办公请求头。The variants with a method and a URL add an Authorization header for that request.
 */
public interface CloudOfficeHeaderInfo {

    Map<String, String> getCloudOfficeHeader();

    Map<String, String> getCloudOfficeHeader(String method, String requestUrl);

    Map<String, String> getNewCloudOfficeHeaser();

    Map<String, String> getNewCloudOfficeHeaser(String method, String requestUrl);

    Map<String, String> getNdOfficeHeader();

    Map<String, String> getNdOfficeHeader(String method, String requestUrl);

    final class Factory {
        public static CloudOfficeHeaderInfo instance() {
            return new CloudOfficeHeaderInfoImpl();
        }

        /**
         * Private so that Factory is used only through its static method.
         */
        private Factory() {
        }
    }
}
