/*
 * Holds a request's method and URL and builds its MAC authorization header from them through
 * NDApp.getMacAuther on each call.
 */
package com.erp.service.auth;

import com.erp.service.app.NDApp;

/**
 * 为一个请求（方法和地址）生成 MAC 认证头。
 */
public class AuthRequestDelegate {
    private final String mMethod;
    private final String mUrl;

    public AuthRequestDelegate(String method, String url) {
        mMethod = method;
        mUrl = url;
    }

    public String getAuthHeader() {
        return NDApp.getMacAuther(mMethod, mUrl);
    }
}
