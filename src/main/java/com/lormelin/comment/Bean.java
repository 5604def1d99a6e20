package com.lormelin.comment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 接口返回 {success, msg, data}
 */
public class Bean<T> {
    public boolean success;
    public String msg;
    public T data;

    @SuppressWarnings("unchecked")
    public static <T> Bean<T> fromJson(String json, Class<T> clazz) {
        return (Bean<T>) new Gson().fromJson(json, TypeToken.getParameterized(Bean.class, clazz).getType());
    }
}
