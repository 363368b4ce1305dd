/*
 * Computes a MAC authorization value for an H5 URL that carries the "&__mac={__mac_0}"
 * placeholder. It uses the platform security delegate and returns the result Base64-encoded.
 */
package com.nd.edu.router.sdk.mac;

import android.text.TextUtils;

import com.nd.edu.router.sdk.utils.UrlUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计算 H5 mac 值
 */

public class H5MacStrategy extends AbsMacStrategy {

    private static final String TAG = "el-router:H5MacStrategy";

    public H5MacStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String calculateMac(String targetUrl) {
        String mac = "";
        // Input without the placeholder, including null or empty input, is returned unchanged
        // instead of as a MAC.
        if (!TextUtils.isEmpty(targetUrl) && targetUrl.contains("&__mac={__mac_0}")) {
            targetUrl = targetUrl.replace("&__mac={__mac_0}", "");
            try {
                // The MAC is computed over the URL with the placeholder stripped, keyed by its
                // authority, which is the host plus any port.
                URL url = new URL(targetUrl);
                String resourceAuthority = url.getAuthority();
                String resourceID = UrlUtil.getResourceId(resourceAuthority, url.toString());
                String macData = SecurityDelegate.getInstance().calculateMACContent(0, resourceAuthority, resourceID,
                        false);
                JSONObject jObject = new JSONObject(macData);
                // The delegate's JSON supplies access_token, nonce and mac. These become a
                // header-style string of the form MAC id="…",nonce="…",mac="…" before encoding,
                // and optString turns any missing field into an empty string.
                mac = "MAC id=\"" + jObject.optString("access_token") + "\",nonce=\"" + jObject.optString("nonce") + "\",mac=\"" + jObject.optString("mac") + "\"";
                mac = android.util.Base64.encodeToString(mac.getBytes(), android.util.Base64.DEFAULT);
            } catch (MalformedURLException e) {
                Ln.d(TAG, e.getMessage());
            } catch (JSONException e) {
                Ln.d(TAG, e.getMessage());
            }
        } else {
            return targetUrl;
        }
        return mac;
    }
}
