/*
 * Thin wrappers over one private SharedPreferences file; reads fall back to "" for strings and 0
 * for ints when a key is absent.
 */
package com.lormelin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息存储，文件 "zhwzbusers"（登录信息、ecode 等）
 */
public class PreferencesUtil {

    public static final String FILE_NAME = "zhwzbusers";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but the new value is visible at once to reads in
        // this process.
        getSp(context).edit().putString(key, value).apply();
    }
}
