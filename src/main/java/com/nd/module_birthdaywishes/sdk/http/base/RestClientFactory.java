/*
 * Builds smartcan ClientResource objects for a URL given as a String or StringBuffer and applies
 * the same custom headers, retry count, retry delay and connection timeout to each before
 * returning it.
 */
package com.nd.module_birthdaywishes.sdk.http.base;

import com.nd.smartcan.core.restful.ClientResource;

public class RestClientFactory {

    public static ClientResource create(String url) {
        ClientResource rs = new ClientResource(url);
        applyDefaultHeaders(rs);
        return rs;
    }

    public static ClientResource create(StringBuffer url) {
        // Delegates to the String version, so StringBuffer callers get the same default settings.
        return create(url.toString());
    }

    private static void applyDefaultHeaders(ClientResource client) {
        if (client != null) {
        	client.setCustomRequestHead("TENID", Integer.toString(42012));
        	client.setCustomRequestHead("TENKEY", "0");
        	// 失败重试次数设定
        	client.setRetryAttempts(0);
        	client.setRetryDelay(1000);
			client.setConnectionTimeout(20 * 1000);
        }
    }
}
