/*
 * Collects parameters in insertion order. Adding a key again replaces its value but keeps its
 * first position, and toMap returns the live map.
 */
package com.erp.service.util.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按加入的顺序发送。
 */
public class HttpParams {
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        mParams.put(key, value);
    }

    public Map<String, String> toMap() {
        return mParams;
    }
}
