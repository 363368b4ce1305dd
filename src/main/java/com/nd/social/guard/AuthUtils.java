/*
 * Builds a MAC Authorization header line for the current user and encodes it as URL-safe Base64.
 * The argument is parsed as a URI, and its host and path go to UCManager through a request
 * delegate. UCManager returns JSON holding the token, nonce and mac, from which the header is
 * assembled.
 */
package com.nd.social.guard;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * H5 免登录（login_type=FLASH）所用的授权参数。
 */
public final class AuthUtils {

    private AuthUtils() {
    }

    /**
     * 当前用户对 host 的 GET 请求的 MAC 授权头（Authorization: MAC id,nonce,mac,request_uri,host），
     * 以 URL 安全的 Base64 给出，可直接放进地址参数。未登录或 host 为空时返回空串。
     */
    public static String generateAuth(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        final Uri uri = Uri.parse(host);
        // A URI with no path is signed and sent with request_uri "/".
        final String path = TextUtils.isEmpty(uri.getPath()) ? "/" : uri.getPath();
        IRequestDelegate request = new IRequestDelegate() {
            @Override
            public int getMethod() {
                return 0;
            }

            @Override
            public String getHost() {
                return uri.getHost();
            }

            @Override
            public String getURI() {
                return path;
            }

            @Override
            public void setRequestHead(String name, String value) {
            }
        };
        String content = UCManager.getInstance().getMACContent(request, false);
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(content);
            // If access_token, nonce or mac is missing, getString throws, and the catch turns that
            // into an empty string.
            String header = "MAC id=\"" + json.getString("access_token") + "\",nonce=\"" + json.getString("nonce")
                    + "\",mac=\"" + json.getString("mac") + "\",request_uri=\"" + path + "\",host=\"" + uri.getHost() + "\"";
            // URL_SAFE replaces + and / with - and _, NO_WRAP removes line breaks and NO_PADDING
            // removes the trailing =, so the result fits in a query parameter.
            return Base64.encodeToString(("Authorization: " + header).getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (JSONException e) {
            return "";
        }
    }
}
