/*
 * Thin wrappers over fastjson for turning objects into JSON text and back.
 */
package com.erp.service.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 序列化（fastjson）。
 */
public class JSONHelper {

    public static String serialize(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static Object deserialize(Class<?> cls, String json) {
        return JSON.parseObject(json, cls);
    }

    public static <T> ArrayList<T> deserializeArray(Class<T> cls, String json) {
        List<T> list = JSON.parseArray(json, cls);
        // Copies the result into an ArrayList to match the return type; a null parse result stays
        // null.
        return list == null ? null : new ArrayList<T>(list);
    }
}
