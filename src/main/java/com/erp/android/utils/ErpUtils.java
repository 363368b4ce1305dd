/*
 * Builds a Base64-encoded "Authorization: ..." header line from UCManager's MAC content, and maps
 * HTTP method names to integer codes. getAuthHeader wraps the method and query-free URI in
 * WebRequestDelegate, asks UCManager for MAC content, and when it is non-empty rewrites its JSON
 * into a MAC header string through replaceJson before encoding.
 */
package com.erp.android.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具
 */
public class ErpUtils {

    public ErpUtils() {

    }

    public static String getAuthHeader(String method, String uri) {
        UCManager uc = UCManager.getInstance();
        if (uri.contains("?")) {
            int index = uri.indexOf('?');
            uri = uri.substring(0, index);

        }
        WebRequestDelegate delegate = new WebRequestDelegate(method, uri);
        String sAuth = uc.getMACContent(delegate, false);

        if (!TextUtils.isEmpty(sAuth)) {
            sAuth = replaceJson(sAuth, delegate);
        }

        // Base64.DEFAULT wraps long output and ends it with a line break.
        String encodedStr = Base64.encodeToString(("Authorization: " + sAuth).getBytes(), Base64.DEFAULT);
        return encodedStr;
    }

    /**
     * Unknown, lower-case or null names fall through to 0, the same code as "GET"; for example
     * "PATCH" gives 7 and "patch" gives 0.
     */
    public static int stringToMethod(String sMethod) {
        int result = 0;

        if ("GET".equals(sMethod)) {
            result = 0;
        } else if ("PUT".equals(sMethod)) {
            result = 2;
        } else if ("POST".equals(sMethod)) {
            result = 1;
        } else if ("DELETE".equals(sMethod)) {
            result = 3;
        } else if ("PATCH".equals(sMethod)) {
            result = 7;
        } else if ("HEAD".equals(sMethod)) {
            result = 4;
        } else if ("OPTIONS".equals(sMethod)) {
            result = 5;
        } else if ("TRACE".equals(sMethod)) {
            result = 6;
        } else if ("DEPRECATED_GET_OR_POST".equals(sMethod)) {
            result = -1;
        }
        return result;
    }

    private static String replaceJson(String json, WebRequestDelegate delegate) {
        try {
            // If the text is not JSON or lacks access_token, mac or nonce, getString throws and
            // the original text is returned unchanged.
            JSONObject jo = new JSONObject(json);
            String id = jo.getString("access_token");
            String mac = jo.getString("mac");
            String nonce = jo.getString("nonce");
            // request_uri comes from WebRequestDelegate.getURI, which returns File.separator, not
            // the path given to getAuthHeader.
            json = "MAC id=\"" + id + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\",request_uri=\"" + delegate.getURI()
                    + "\",host=\"" + delegate.getHost() + "\"";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static class WebRequestDelegate implements IRequestDelegate {
        private int mMethod;
        private URI mURI;

        public WebRequestDelegate(String sMethod, String uri) {
            mURI = URI.create(uri);
            mMethod = stringToMethod(sMethod);
        }

        @Override
        public void setRequestHead(String key, String value) {

        }

        @Override
        public int getMethod() {
            return mMethod;
        }

        @Override
        public String getHost() {
            String host = "";
            try {
                // URI.getHost returns null for a URI without a host, such as a relative path, and
                // that null is returned instead of "".
                host = mURI.getHost();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return host;
        }

        @Override
        public String getURI() {
            return File.separator;
        }

    }
}
