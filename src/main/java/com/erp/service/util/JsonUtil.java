/*
 * Parses JSON text into an object of the given class with fastjson in one call.
 */
package com.erp.service.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    public static <T> T getObject(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
