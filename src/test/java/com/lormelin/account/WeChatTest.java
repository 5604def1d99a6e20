/*
 * Checks WeChat sign-in and binding without the real WeChat app. The app's auth request is
 * captured with authRequest, and wechatReplies hands a code to WXEntryActivity as WeChat would.
 * The server maps each code to a WeChat user: WXCODE01 to "uWxUnion0001" and "微信小明", WXCODE02 to
 * "uWxUnion0002" and "微信小红". Each test waits for the entry screen to finish, checks the server
 * store, then reads the restarted menu.
 */
package com.lormelin.account;

import static com.lormelin.AppDriver.*;
import static com.lormelin.account.Account.*;
import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.persion.LoginActivity;
import com.lormelin.persion.UserMsgActivity;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WeChat sign-in and binding: the app asks WeChat's app, WeChat answers with a code, the app asks WeChat's OAuth (stand-in) and the server. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    @Before
    public void setUp() {
        SERVER.reset();
        // Marks WeChat as installed before each test, so tapping the WeChat option goes on to send
        // an auth request.
        wechatInstalled();
    }

    @Test
    public void signInWithWeChatCreatesTheUserAndShowsTheirName() {
        MenuActivity menu = home();
        tap(menu.findViewById(R.id.menu_persion));
        LoginActivity login = open(menu, R.id.loginBtn, LoginActivity.class);
        // Consent is ticked before the WeChat icon is tapped, as on the normal login path.
        tap(login.findViewById(R.id.checkFlag));
        tap(login.findViewById(R.id.wechatIV));
        SendAuth.Req req = authRequest();
        assertEquals("snsapi_userinfo", req.scope);

        WXEntryActivity entry = wechatReplies(req, "WXCODE01");
        waitFor("the sign-in", entry::isFinishing);
        JsonObject user = SERVER.store().find("users", "unionid", "uWxUnion0001");
        assertEquals("微信小明", user.get("name").getAsString());
        // Sign-in saves the new user's ecode in preferences, which is what marks the app as signed
        // in.
        assertEquals(user.get("ecode").getAsString(), PreferencesUtil.getString(entry, "ecode"));

        MenuActivity again = next(MenuActivity.class);
        tap(again.findViewById(R.id.menu_persion));
        assertEquals("微信小明", text(personal(again), R.id.name));
    }

    @Test
    public void bindWeChatFromTheAccountScreen() {
        MenuActivity menu = home();
        login(menu, "13800000001", "123456");
        back(menu);
        UserMsgActivity acc = open(personal(menu).findViewById(R.id.headimg), UserMsgActivity.class);
        assertEquals("绑定微信", text(acc, R.id.wxname));
        // Tapping the WeChat field while signed in binds the account instead of signing in.
        tap(acc.findViewById(R.id.wxname));

        WXEntryActivity entry = wechatReplies(authRequest(), "WXCODE02");
        waitFor("the binding", entry::isFinishing);
        JsonObject user = SERVER.store().find("users", "phone", "13800000001");
        assertEquals("uWxUnion0002", user.get("unionid").getAsString());

        // After binding, the menu is started again. The field then shows the WeChat nickname while
        // the account name stays "张三".
        menu = next(MenuActivity.class);
        tap(menu.findViewById(R.id.menu_persion));
        acc = open(personal(menu).findViewById(R.id.headimg), UserMsgActivity.class);
        assertEquals("微信小红", text(acc, R.id.wxname));
        assertEquals("张三", text(acc, R.id.name));
    }
}
