/*
 * Turns JSON text into an object of the given class using one shared Gson instance.
 */
package com.lormelin.util;

import com.google.gson.Gson;

public class ParseJsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T parseByGson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
