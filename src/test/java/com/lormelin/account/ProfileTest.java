/*
 * Drives the account screen and the screens it opens in a running app against a local test server,
 * then checks both what each screen shows and what the server stored. Every test reaches the
 * account screen through accountScreen, which signs in from the home menu and taps the head image
 * on the personal tab. Each change is made by typing into a screen and tapping its button, then
 * waiting for the named server request before reading the result. The result is read from a toast,
 * from the tip on LoadingActivity, or from the server's "users" store via stored. The shared
 * SERVER is reset around every test, so each test starts from the same users and passwords.
 */
package com.lormelin.account;

import static com.lormelin.AppDriver.*;
import static com.lormelin.account.Account.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.msginfo.LoadingActivity;
import com.lormelin.persion.AboutXZActivity;
import com.lormelin.persion.HeadImgActivity;
import com.lormelin.persion.PersnZCActivity;
import com.lormelin.persion.UpdatePasswordActivity;
import com.lormelin.persion.UpdatePhoneActivity;
import com.lormelin.persion.UpdateUNameAcitvity;
import com.lormelin.persion.UserMsgActivity;
import com.lormelin.persion.UserXYActivity;
import com.lormelin.persion.clip.ClipImageActivity;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.PreferencesUtil;
import com.mob.pushsdk.MobPush;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The account screen and the screens it opens, and the agreement pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Running the reset both before and after each test keeps a changed name, phone, password or
     * head image from leaking into the next test or into other test classes that share SERVER.
     */
    @Before
    @After
    public void reset() {
        SERVER.reset();
    }

    /** Signs in from the personal tab, then taps the head image there. */
    private static UserMsgActivity accountScreen(String phone) {
        MenuActivity menu = home();
        // All of these test users sign in with "123456". changePassword and
        // profileScreensCheckTheirFields rely on it as the old password.
        login(menu, phone, "123456");
        // Going back leaves the login screen, so the head image is tapped on the menu's personal
        // tab while signed in.
        back(menu);
        return open(personal(menu).findViewById(R.id.headimg), UserMsgActivity.class);
    }

    /**
     * Reads one field of the user whose phone matches, as text. RegisterTest expects find to give
     * null for an unknown phone, so a wrong phone here fails with a NullPointerException rather
     * than an assertion message.
     */
    private static String stored(String phone, String field) {
        return SERVER.store().find("users", "phone", phone).get(field).getAsString();
    }

    @Test
    public void accountScreenShowsTheUserSwitchesPushAndLogsOut() {
        UserMsgActivity acc = accountScreen("13800000001");
        assertEquals("张三", text(acc, R.id.name));
        assertEquals("13800000001", text(acc, R.id.phone));
        // This user has no WeChat linked yet. WeChatTest binds the same user and then sees the
        // WeChat name in this field instead.
        assertEquals("绑定微信", text(acc, R.id.wxname));

        // The push switch is toggled twice so both directions are checked: the first tap stops
        // MobPush and the second resumes it.
        tap(acc.findViewById(R.id.switch1));
        assertTrue(MobPush.isPushStopped());
        tap(acc.findViewById(R.id.switch1));
        assertFalse(MobPush.isPushStopped());

        // Logging out empties the stored "ecode" and restarts the menu. On that new menu, the
        // personal tab offers the login button again.
        tap(acc.findViewById(R.id.btn_logout));
        assertEquals("", PreferencesUtil.getString(acc, "ecode"));
        MenuActivity menu = next(MenuActivity.class);
        tap(menu.findViewById(R.id.menu_persion));
        assertTrue(menu.findViewById(R.id.loginBtn).isShown());
    }

    @Test
    public void changeName() {
        UserMsgActivity acc = accountScreen("13800000001");
        UpdateUNameAcitvity screen = open(acc, R.id.name, UpdateUNameAcitvity.class);
        type((EditText) screen.findViewById(R.id.nameET), "张小三");
        // The name screen shows its outcome on LoadingActivity's tip, then closes by itself a
        // little later, so the test polls for isFinishing instead of asserting it at once.
        tapAndWaitFor(screen.findViewById(R.id.okBtn), "app/updateuser");
        assertEquals("更改成功", text(next(LoadingActivity.class), R.id.tip));
        waitFor("the screen to close", screen::isFinishing);
        assertEquals("张小三", stored("13800000001", "name"));
        // Back on the account screen, the new name is shown, so the account screen must refresh
        // its fields when it returns to the front.
        back(acc);
        assertEquals("张小三", text(acc, R.id.name));
    }

    @Test
    public void changePhoneWithATextedCode() {
        UserMsgActivity acc = accountScreen("13800000001");
        UpdatePhoneActivity screen = open(acc, R.id.phone, UpdatePhoneActivity.class);
        type((EditText) screen.findViewById(R.id.phoneET), "13900000021");
        // A code is texted to the new number, not the old one, and the test reads it from the
        // server with smsCode for that number.
        tapAndWaitFor(screen.findViewById(R.id.mb_code), "app/sendsms");
        type((EditText) screen.findViewById(R.id.code), SERVER.smsCode("13900000021"));
        tapAndWaitFor(screen.findViewById(R.id.mb_phone), "app/updateuser");
        assertEquals("手机号绑定成功", text(next(LoadingActivity.class), R.id.tip));
        waitFor("the screen to close", screen::isFinishing);
        assertEquals("plainuser0001", SERVER.store().find("users", "phone", "13900000021").get("ecode").getAsString());
        back(acc);
        assertEquals("13900000021", text(acc, R.id.phone));
        assertEquals("张三", text(acc, R.id.name));
    }

    @Test
    public void changePassword() {
        UserMsgActivity acc = accountScreen("13800000002");
        UpdatePasswordActivity screen = open(acc, R.id.rl_update_password, UpdatePasswordActivity.class);
        // The password screen shows the signed-in phone before anything is typed.
        assertEquals("13800000002", text(screen, R.id.tv_phone_update));
        type((EditText) screen.findViewById(R.id.et_update_old), "123456");
        type((EditText) screen.findViewById(R.id.et_update_new), "pass777");
        type((EditText) screen.findViewById(R.id.et_update_sure), "pass777");
        tapAndWaitFor(screen.findViewById(R.id.mb_update), "app/updatePassword");
        assertEquals("修改成功", toast());
        // Unlike the name screen, this screen has already finished when the toast is read, so no
        // wait is needed.
        assertTrue(screen.isFinishing());
        assertEquals("pass777", password("13800000002"));
    }

    @Test
    public void changeHeadImage() throws Exception {
        UserMsgActivity acc = accountScreen("13800000002");
        HeadImgActivity screen = open(acc, R.id.headimg, HeadImgActivity.class);
        // Opening the head image screen requests app/getAliyunPath. The test waits until that
        // request is logged before picking a picture.
        waitFor("the storage address", () -> SERVER.requestLog().stream().anyMatch(l -> l.contains("app/getAliyunPath")));
        tap(screen.findViewById(R.id.selpicIV));
        // Choosing "相册" in the dialog starts an ACTION_PICK intent. Robolectric records it on the
        // application instead of opening a gallery, so the test takes it from there.
        tap(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the album hands back a small picture
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        // The 300 by 200 PNG is written to the app's cache directory and handed back as a file
        // Uri, as an album would. Receiving that result opens the crop screen.
        File picture = new File(screen.getCacheDir(), "album1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ClipImageActivity clip = next(ClipImageActivity.class);
        // Confirming the crop uploads the image and then sends app/updateuser with param=headimg.
        // The wait covers both that request and the crop screen closing.
        tap(clip.findViewById(R.id.okBtn));
        waitFor("the upload and the profile change", () -> clip.isFinishing()
                && SERVER.requestLog().stream().anyMatch(l -> l.contains("app/updateuser?") && l.contains("param=headimg")));
        String head = stored("13800000002", "headimg");
        // The stored value is the full address under the server's OSS base, in the
        // headImage/userphoto folder. fetch proves the upload is really there, and the same
        // address is kept in preferences.
        assertTrue(head, head.startsWith(SERVER.ossBase() + "/headImage/userphoto"));
        assertNotNull(fetch(head));
        assertEquals(head, PreferencesUtil.getString(clip, "headimg"));

        // the crop screen's result goes back to the head image screen, which shows the new image
        shadowOf(screen).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // The path is the stored address minus the server's base URL. For example, base B plus
        // "/x/y.png" gives "/x/y.png". A logged "GET /x/y.png" then shows the screen loaded the
        // new image.
        String path = head.substring(SERVER.baseUrl().length());
        waitFor("the new image", () -> SERVER.requestLog().stream().anyMatch(l -> l.startsWith("GET " + path)));
    }

    @Test
    public void profileScreensCheckTheirFields() {
        UserMsgActivity acc = accountScreen("13800000001");
        UpdateUNameAcitvity name = open(acc, R.id.name, UpdateUNameAcitvity.class);
        // The OK button stays disabled while the name field is empty, both on opening and after
        // clearing it.
        assertFalse(name.findViewById(R.id.okBtn).isEnabled());
        type((EditText) name.findViewById(R.id.nameET), "");
        assertFalse(name.findViewById(R.id.okBtn).isEnabled());

        UpdatePhoneActivity phone = open(acc, R.id.phone, UpdatePhoneActivity.class);
        type((EditText) phone.findViewById(R.id.phoneET), "13900000022");
        // Tapping bind with no code is refused on the phone with a toast, before any request is
        // sent.
        tap(phone.findViewById(R.id.mb_phone));
        assertEquals("验证码不能为空", toast());
        // No code was sent for this number, so "000000" goes to the server and is rejected there.
        // The stored phone stays the old one.
        type((EditText) phone.findViewById(R.id.code), "000000");
        tapAndWaitFor(phone.findViewById(R.id.mb_phone), "app/updateuser");
        assertEquals("验证码错误", text(next(LoadingActivity.class), R.id.tip));
        assertEquals("13800000001", stored("13800000001", "phone"));

        UpdatePasswordActivity pwd = open(acc, R.id.rl_update_password, UpdatePasswordActivity.class);
        type((EditText) pwd.findViewById(R.id.et_update_old), "111111");
        type((EditText) pwd.findViewById(R.id.et_update_new), "pass777");
        type((EditText) pwd.findViewById(R.id.et_update_sure), "pass778");
        // Mismatched new and confirm passwords are caught on the phone first. Only after they
        // match does the wrong old password "111111" reach the server, which refuses it, keeps the
        // screen open and leaves "123456" in place.
        tap(pwd.findViewById(R.id.mb_update));
        assertEquals("请确认新密码和确认密码一致", toast());
        type((EditText) pwd.findViewById(R.id.et_update_sure), "pass777");
        tapAndWaitFor(pwd.findViewById(R.id.mb_update), "app/updatePassword");
        assertEquals("原密码错误", toast());
        assertFalse(pwd.isFinishing());
        assertEquals("123456", password("13800000001"));
    }

    @Test
    public void agreementAndPrivacyPagesLoadFromTheServer() throws Exception {
        MenuActivity menu = home();
        tap(menu.findViewById(R.id.menu_persion));
        // The about page is reached from the "关于" row of the personal tab's tool list without
        // signing in. It shows the version name the server reports.
        AboutXZActivity about = open(row(personal(menu).findViewById(R.id.rcv_myUtil), "关于"), AboutXZActivity.class);
        assertEquals(SERVER.versionName(), text(about, R.id.editionTV));

        UserXYActivity xy = open(about, R.id.userxy, UserXYActivity.class);
        assertEquals("用户协议", text(xy, R.id.title));
        // Each agreement page loads CommonUtils.htmlUrl plus its own path into its WebView. The
        // shadow records the last URL, and fetching that URL shows the server serves a page with
        // the matching heading.
        String url = shadowOf((WebView) xy.findViewById(R.id.xyWebview)).getLastLoadedUrl();
        assertEquals(CommonUtils.htmlUrl + "app/userxy", url);
        assertTrue(fetch(url).contains("用户协议"));

        PersnZCActivity zc = open(about, R.id.pernazc, PersnZCActivity.class);
        assertEquals("隐私政策", text(zc, R.id.title));
        url = shadowOf((WebView) zc.findViewById(R.id.xyWebview)).getLastLoadedUrl();
        assertEquals(CommonUtils.htmlUrl + "app/pernazc", url);
        assertTrue(fetch(url).contains("隐私政策"));
    }
}
