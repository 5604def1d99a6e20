package com.lormelin.comment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 接口返回 {success, msg, data:[...]}
 */
public class ListBean<T> {
    public boolean success;
    public String msg;
    public List<T> data;

    @SuppressWarnings("unchecked")
    public static <T> ListBean<T> fromJson(String json, Class<T> clazz) {
        return (ListBean<T>) new Gson().fromJson(json, TypeToken.getParameterized(ListBean.class, clazz).getType());
    }
}
