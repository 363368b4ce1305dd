/*
 * Holds one HttpResponse, set at construction and never replaced, from which callers read the
 * status and body.
 */
package com.erp.service.util.net;

import org.apache.http.HttpResponse;

/**
 * 请求的结果。
 */
public class ResponsedResult {
    private final HttpResponse mHttpResponse;

    public ResponsedResult(HttpResponse httpResponse) {
        mHttpResponse = httpResponse;
    }

    public HttpResponse getHttpResponse() {
        return mHttpResponse;
    }
}
