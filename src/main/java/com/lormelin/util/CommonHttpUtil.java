/*
 * Each method posts a parameter map to one endpoint through HttpUtils.doPost and reports results
 * by toast, by CallBack, or both. Login parses the reply into Bean<LoginUser>. On success it
 * writes the profile to shared preferences through saveUser, stores the invite code and fetches
 * the file address in the background. getInViteCode reads the stored ecode, so it only works after
 * a login. The singleton keeps no state of its own.
 */
package com.lormelin.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.lormelin.comment.Bean;
import com.lormelin.comment.Cons;
import com.lormelin.comment.RetBean;
import com.lormelin.persion.model.Users;
import com.lormelin.view.spanner.TradeDataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录、验证码、注册/找回密码、OSS 地址、邀请码等公用请求
 */
public class CommonHttpUtil {

    private static CommonHttpUtil instance;

    /**
     * One string result; Login uses "ok" and "fail", and the other methods pass server data.
     */
    public interface CallBack {
        void success(String s);
    }

    //登录返回的用户信息，比 Users 多专家信息
    public static class LoginUser extends Users {
        public String expertId;
        /**
         * Boxed so a missing value arrives as null instead of 0.
         */
        public Integer expertState;
    }

    /**
     * Created on first use; the lock and second check keep two threads from both creating it.
     */
    public static CommonHttpUtil getInstance() {
        if (instance == null) {
            synchronized (CommonHttpUtil.class) {
                if (instance == null)
                    instance = new CommonHttpUtil();
            }
        }
        return instance;
    }

    /**
     * 账号密码登录 {phone, pwd, inviteCode} 或重新登录 {uecode, inviteCode}；
     * 成功后保存用户信息并回调 "ok"，失败回调 "fail"
     */
    public void Login(final Context context, Map<String, Object> map, final String inviteCode, final CallBack callBack) {
        // The map comes from the caller, so the same call serves both the password login and the
        // re-login that the Javadoc describes.
        HttpUtils.doPost(context, "app/appLogin", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                Bean<LoginUser> bean = null;
                try {
                    // Parse failures are only logged; bean stays null and takes the failure branch
                    // below.
                    bean = Bean.fromJson(response, LoginUser.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each branch calls callBack once, with "ok" or "fail".
                if (bean == null) {
                    Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                    callBack.success("fail");
                } else if (bean.success) {
                    // Saved before the callback so the caller reads the new ecode and profile
                    // straight away.
                    saveUser(context, bean.data);
                    PreferencesUtil.putString(context, Cons.LOGIN_INVITE_CODE, inviteCode);
                    // Started without a callback, so "ok" does not wait for the address.
                    getOssPath(context, null);
                    callBack.success("ok");
                } else {
                    Toast.makeText(context, bean.msg, Toast.LENGTH_SHORT).show();
                    callBack.success("fail");
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "网络异常，登录失败", Toast.LENGTH_SHORT).show();
                callBack.success("fail");
            }
        });
    }

    /**
     * Stores one preference key per login field; other screens read these keys, such as ecode for
     * the logged-in check.
     */
    private void saveUser(Context context, LoginUser user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PreferencesUtil.FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString("ecode", user.ecode);
        editor.putString("headimg", user.headimg);
        editor.putString("name", user.name);
        editor.putString("phone", user.phone);
        editor.putString("nickname", user.nickname);
        editor.putString("unionid", user.unionid);
        editor.putInt("userLevel", user.level);
        editor.putInt("coId", user.companyid);
        editor.putString("coName", user.companyName);
        editor.putString("operation", user.operation);
        editor.putString("shortName", user.shortName);
        editor.putString("expertId", user.expertId);
        //-1 表示没有申请专家认证
        editor.putInt("expertState", user.expertState == null ? -1 : user.expertState);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        // The company list is saved only when the reply includes one.
        if (user.companylist != null)
            TradeDataUtil.getInstance().saveCompanys(user.companylist);
    }

    //获取验证码
    public void getCode(final Context context, String phone) {
        // The result only produces a toast; callers get no callback.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        HttpUtils.doPost(context, "app/sendsms", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetBean bean = ParseJsonUtils.parseByGson(response, RetBean.class);
                    // Success shows a fixed message; failure shows the server's msg.
                    Toast.makeText(context, bean.success ? "获取验证码成功" : bean.msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(context, "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "获取验证码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 注册；invite 为 null 时是找回密码（同一接口按手机号重设密码）。成功后关闭当前界面
     */
    public void register(final Context context, String phone, String pwd, String code, String invite) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", pwd);
        map.put("code", code);
        // Without an invite code the request goes out with only phone, password and code.
        if (invite != null)
            map.put("inviteCode", invite);
        HttpUtils.doPost(context, "app/appsmsLogin", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetBean bean = ParseJsonUtils.parseByGson(response, RetBean.class);
                    Toast.makeText(context, bean.msg, Toast.LENGTH_SHORT).show();
                    // context must be an Activity, since success closes it.
                    if (bean.success)
                        ((Activity) context).finish();
                } catch (Exception e) {
                    Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "网络异常，提交失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //OSS 文件访问地址（不带结尾的 /），同时保存为 "ossPath"
    public void getOssPath(final Context context, final CallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        HttpUtils.doPost(context, "app/getAliyunPath", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                // The raw response is stored as the address without parsing.
                PreferencesUtil.putString(context, "ossPath", response);
                if (callBack != null)
                    callBack.success(response);
            }

            // A failed request leaves the stored ossPath unchanged and never calls the callback.
            @Override
            public void onError(Exception e) {
            }
        });
    }

    //邀请码，type 为 Cons.USER_INVITE 或 Cons.CO_INVITE
    public void getInViteCode(final Context context, String type, final CallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        // Needs the ecode saved at login.
        map.put("uecode", PreferencesUtil.getString(context, "ecode"));
        map.put("type", type);
        HttpUtils.doPost(context, "app/getShareCode", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<String> bean = Bean.fromJson(response, String.class);
                    // callBack is called only on success and must not be null; failures only show
                    // a toast.
                    if (bean.success) {
                        callBack.success(bean.data);
                    } else {
                        Toast.makeText(context, bean.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "获取邀请码失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "获取邀请码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
