/*
 * Converts between JSON text and objects with one shared Jackson mapper that ignores fields the
 * target class does not declare, so extra fields in server answers do not fail a read. Failures
 * are logged as warnings and answered with null, so callers must check for null.
 */
package com.nd.module_birthdaywishes.sdk.util;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class JsonUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtils() {
    }

    /**
     * Null when the text is not JSON of that type.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return MAPPER.readValue(json, cls);
        } catch (IOException e) {
            Log.w("JsonUtils", "fromJson: ", e);
            return null;
        }
    }

    /**
     * Null when the object cannot be written as JSON.
     */
    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            Log.w("JsonUtils", "toJson: ", e);
            return null;
        }
    }
}
