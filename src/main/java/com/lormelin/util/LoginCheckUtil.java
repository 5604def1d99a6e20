/*
 * Checks for a saved ecode in the user preferences. When it is missing or empty, it shows a toast
 * naming the blocked action, opens the login screen and returns false so the caller stops.
 */
package com.lormelin.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lormelin.persion.LoginActivity;

/**
 * 登录检查：没有保存 ecode 时提示并打开登录界面
 */
public class LoginCheckUtil {

    private static LoginCheckUtil instance;

    public static LoginCheckUtil getInstance() {
        if (instance == null) {
            synchronized (LoginCheckUtil.class) {
                if (instance == null)
                    instance = new LoginCheckUtil();
            }
        }
        return instance;
    }

    public boolean isLogin(Context context, String actionName) {
        // getString defaults to "", so an absent key and an empty value both count as logged out.
        if (!TextUtils.isEmpty(PreferencesUtil.getString(context, "ecode"))) {
            return true;
        }
        Toast.makeText(context, "请先登录后再" + actionName, Toast.LENGTH_SHORT).show();
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }
}
