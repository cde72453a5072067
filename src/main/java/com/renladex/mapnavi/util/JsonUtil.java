/*
 * Holds one shared Gson instance for converting objects to and from JSON text.
 */
package com.renladex.mapnavi.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Empty or null text gives null, which callers read as "nothing stored".
     */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed text is not caught here; Gson's exception goes to the caller.
        return gson.fromJson(json, type);
    }
}
