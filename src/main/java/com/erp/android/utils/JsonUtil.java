/*
 * Wraps one shared Gson instance; any JsonParseException, including its subclasses, becomes a null
 * result.
 */
package com.erp.android.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 转换；无法解析的 JSON 得到 null。
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        try {
            // getParameterized builds List<cls> at runtime, so elements come back as cls rather
            // than generic maps.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String listToJson(List list) {
        return GSON.toJson(list);
    }

    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
