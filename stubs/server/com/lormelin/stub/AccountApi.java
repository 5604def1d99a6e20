// Stand-in for the app's backend: start-up and account paths (version check, sign-in,
// SMS codes, register / reset password, storage base, invite codes, follow counts, profile
// changes, agreement pages, WeChat sign-in and binding).
// Sign-in and SMS are outside services in the real product: here an SMS code is "sent" by
// writing it to the server's log (and StubServer.lastSmsCode(phone)).
// WeChat's OAuth service (sns/oauth2/access_token, sns/userinfo; the app's CommonUtils.wxApiUrl)
// is outside too: a plain stand-in answers it from the "wxaccounts" table (seed-account.json),
// where each WeChat account has the auth code that the WeChat app hands back for it.
package com.lormelin.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.Random;

final class AccountApi extends Api {

    private final Random random = new Random();

    AccountApi(StubServer server) {
        super(server);
    }

    @Override
    protected void routes(Map<String, Route> t) {
        t.put("app/zbappversionname", r -> server.versionName());
        t.put("app/zbappversion", this::version);
        // the update package that the version reply names: a stand-in file carrying the version
        t.put("app/download.apk", r -> new Reply(200, "application/vnd.android.package-archive",
                ("lormelin " + server.versionName()).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        t.put("app/appLogin", this::login);
        t.put("app/sendsms", this::sendSms);
        t.put("app/appsmsLogin", this::register);
        t.put("app/getAliyunPath", r -> server.ossBase());
        t.put("app/getShareCode", this::shareCode);
        t.put("app/followconut", this::followCount);
        t.put("app/updateuser", this::updateUser);
        t.put("app/updatePassword", this::updatePassword);
        t.put("app/wxAppLogin", this::wxLogin);
        t.put("app/userxy", r -> page("用户协议", "使用本应用即表示您同意遵守本协议。"));
        t.put("app/pernazc", r -> page("隐私政策", "我们只为提供服务收集必要的信息。"));
        t.put("sns/oauth2/access_token", this::wxToken);
        t.put("sns/userinfo", this::wxUserInfo);
    }

    /** The updater's check: UpdateAppBean fields (update "Yes"/"No", new_version, apk_file_url ...). */
    private Object version(Request r) {
        String mine = r.opt("version", "versionName");
        JsonObject o = new JsonObject();
        o.addProperty("update", mine == null || !mine.equals(server.versionName()) ? "Yes" : "No");
        o.addProperty("new_version", server.versionName());
        o.addProperty("apk_file_url", server.baseUrl() + "/app/download.apk");
        o.addProperty("update_log", "版本 " + server.versionName());
        o.addProperty("target_size", "");
        o.addProperty("new_md5", "");
        o.addProperty("constraint", false);
        return o;
    }

    /** {phone, pwd, inviteCode} or {uecode, inviteCode} (re-login at start) -> Bean<Users>. */
    private Object login(Request r) {
        JsonObject u;
        String ecode = r.opt("uecode", "ecode");
        if (ecode != null) {
            u = db.user(ecode);
            if (u == null) return fail("登录已失效，请重新登录");
        } else {
            String phone = r.opt("phone");
            String pwd = r.opt("pwd", "password");
            if (phone == null || pwd == null) return fail("请输入手机号和密码");
            u = db.find("users", "phone", phone);
            if (u == null || !pwd.equals(Store.s(u, "password"))) return fail("手机号或密码错误");
        }
        applyInvite(u, r.opt("inviteCode"));
        return ok("登录成功", userView(u));
    }

    /** {phone} -> Bean<String>; the code goes to the log. */
    private Object sendSms(Request r) {
        String phone = r.opt("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        db.smsCodes.put(phone, code);
        server.log("SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送", "");
    }

    /**
     * {phone, pwd, code, inviteCode?}: with the right code, a new phone gets an account and a known
     * phone gets the new password (the app's forgot-password screen uses this path too).
     * -> Bean<Users>, signed in.
     */
    private Object register(Request r) {
        String phone = r.opt("phone");
        String pwd = r.opt("pwd", "password");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (!takeSmsCode(phone, r.opt("code"))) return fail("验证码错误");
        JsonObject u = db.find("users", "phone", phone);
        String msg;
        if (u != null) {
            if (pwd != null) u.addProperty("password", pwd);
            msg = "密码修改成功";
        } else {
            u = new JsonObject();
            u.addProperty("ecode", Store.newCode());
            u.addProperty("phone", phone);
            u.addProperty("password", pwd);
            u.addProperty("name", "用户" + phone.substring(7));
            u.addProperty("nickname", "");
            u.addProperty("headimg", "");
            u.addProperty("level", 0);
            u.addProperty("companyid", 0);
            u.addProperty("account", 0);
            u.addProperty("onLineFlag", 0);
            u.addProperty("expertId", 0);
            u.addProperty("expertState", -1);
            u.addProperty("inviteCode", Store.newCode().substring(0, 6).toUpperCase());
            db.insert("users", u);
            msg = "注册成功";
        }
        applyInvite(u, r.opt("inviteCode"));
        return ok(msg, userView(u));
    }

    /** {uecode, type "inviteCode"|"coInviteCode"} -> Bean<String> with the code in data. */
    private Object shareCode(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        if ("coInviteCode".equals(r.opt("type"))) {
            JsonObject co = db.find("companies", "id", Store.i(u, "companyid"));
            if (co == null) return fail("您还没有企业");
            return ok("", new JsonPrimitive(Store.s(co, "coInviteCode")));
        }
        return ok("", new JsonPrimitive(Store.s(u, "inviteCode")));
    }

    /** {uecode} -> {success, msg, data:{gnum: users I follow, bgnum: my followers}}. */
    private Object followCount(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        JsonObject counts = new JsonObject();
        counts.addProperty("gnum", String.valueOf(db.where("follows", "uid", Store.i(u, "id")).size()));
        counts.addProperty("bgnum", String.valueOf(db.where("follows", "fuid", Store.i(u, "id")).size()));
        return ok("", counts);
    }

    /** A company's code makes the user one of its members; a user's code records who invited. */
    private void applyInvite(JsonObject u, String code) {
        if (code == null) return;
        JsonObject co = db.find("companies", "coInviteCode", code);
        if (co != null) {
            boolean member = false;
            for (com.google.gson.JsonElement id : Store.arr(u, "companies"))
                member |= id.getAsInt() == Store.i(co, "id");
            if (!member && Store.i(u, "companyid") != Store.i(co, "id")) Store.arr(u, "companies").add(Store.i(co, "id"));
            if (Store.i(u, "level") == 0) u.addProperty("level", 2);
            return;
        }
        JsonObject inviter = db.find("users", "inviteCode", code);
        if (inviter != null && inviter != u && !u.has("inviter")) u.addProperty("inviter", Store.i(inviter, "id"));
    }

    /** {uecode, param name|phone|headimg, value[, code for phone]} -> Bean<Users>. */
    private Object updateUser(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        String param = r.opt("param"), value = r.opt("value");
        if (value == null) return fail("修改内容不能为空");
        if ("name".equals(param)) {
            u.addProperty("name", value);
        } else if ("phone".equals(param)) {
            if (!value.matches("1\\d{10}")) return fail("请输入正确的手机号");
            JsonObject other = db.find("users", "phone", value);
            if (other != null && other != u) return fail("该手机号已被绑定");
            if (!takeSmsCode(value, r.opt("code"))) return fail("验证码错误");
            u.addProperty("phone", value);
        } else if ("headimg".equals(param)) {
            // the app sends the storage key; the stored head image is its address
            u.addProperty("headimg", value.contains("://") ? value : server.ossBase() + "/" + value);
        } else {
            return fail("不支持的修改项");
        }
        return ok("修改成功", userView(u));
    }

    /** {uecode, phone, oldPwd, newPwd} -> RetBean. */
    private Object updatePassword(Request r) {
        JsonObject u = me(r);
        if (u == null) return fail("请先登录");
        String oldPwd = r.opt("oldPwd"), newPwd = r.opt("newPwd");
        if (oldPwd == null || !oldPwd.equals(Store.s(u, "password"))) return fail("原密码错误");
        if (newPwd == null) return fail("请输入新密码");
        u.addProperty("password", newPwd);
        return ok("修改成功", null);
    }

    /**
     * {ecode? (signed in: bind), unionid, openid, sex, nickname, headimg, inviteCode} -> Bean<Users>.
     * Signed in, the WeChat account is bound to that user; otherwise its user signs in, and a
     * WeChat account seen for the first time gets a new user.
     */
    private Object wxLogin(Request r) {
        String unionid = r.opt("unionid");
        if (unionid == null) return fail("微信授权失败");
        JsonObject bound = db.find("users", "unionid", unionid);
        JsonObject u = me(r);
        if (u != null) {
            if (bound != null && bound != u) return fail("该微信已绑定其他账号");
        } else if (bound != null) {
            u = bound;
        } else {
            u = new JsonObject();
            u.addProperty("ecode", Store.newCode());
            u.addProperty("name", r.opt("nickname"));
            u.addProperty("headimg", r.opt("headimg"));
            u.addProperty("level", 0);
            u.addProperty("companyid", 0);
            u.addProperty("account", 0);
            u.addProperty("onLineFlag", 0);
            u.addProperty("expertId", 0);
            u.addProperty("expertState", -1);
            u.addProperty("inviteCode", Store.newCode().substring(0, 6).toUpperCase());
            db.insert("users", u);
        }
        u.addProperty("unionid", unionid);
        u.addProperty("openid", r.opt("openid"));
        u.addProperty("nickname", r.opt("nickname"));
        applyInvite(u, r.opt("inviteCode"));
        return ok("登录成功", userView(u));
    }

    /** WeChat OAuth stand-in: {appid, secret, code, grant_type} -> token and openid, or errcode. */
    private Object wxToken(Request r) {
        JsonObject a = db.find("wxaccounts", "code", r.opt("code"));
        if (a == null) return wxError(40029, "invalid code");
        a.addProperty("access_token", Store.newCode());
        JsonObject o = new JsonObject();
        o.addProperty("access_token", Store.s(a, "access_token"));
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", Store.newCode());
        o.addProperty("openid", Store.s(a, "openid"));
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", Store.s(a, "unionid"));
        return o;
    }

    /** WeChat OAuth stand-in: {access_token, openid} -> the account's profile. */
    private Object wxUserInfo(Request r) {
        JsonObject a = db.find("wxaccounts", "access_token", r.opt("access_token"));
        if (a == null || !Store.s(a, "openid").equals(r.opt("openid"))) return wxError(40001, "invalid credential");
        JsonObject o = new JsonObject();
        for (String f : new String[]{"openid", "nickname", "sex", "province", "city", "country", "headimgurl", "unionid"})
            o.add(f, a.get(f));
        o.add("privilege", new com.google.gson.JsonArray());
        return o;
    }

    private static JsonObject wxError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    /** The agreement pages the app's WebViews load from htmlUrl. */
    private static Reply page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
