/*
 * Phone-and-password sign-in on LoginActivity. A good sign-in must finish the screen and store the
 * user's ecode, name, level and company id in PreferencesUtil. A later home-screen start must then
 * sign in again with the stored ecode. Without the consent box ticked nothing is sent, and a wrong
 * password leaves the screen open and stores nothing.
 */
package com.lormelin.account;

import static com.lormelin.AppDriver.*;
import static com.lormelin.account.Account.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.persion.LoginActivity;
import com.lormelin.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void signInStoresTheUserClosesTheScreenAndTheNextStartSignsInAgain() {
        // The sign-in starts from a newly opened home screen, and once the server accepts it the
        // login screen is already finishing.
        LoginActivity login = login(home(), "13800000002", "123456");
        assertTrue(login.isFinishing());
        assertEquals("comanager0002", PreferencesUtil.getString(login, "ecode"));
        assertEquals("李经理", PreferencesUtil.getString(login, "name"));
        assertEquals(1, PreferencesUtil.getInt(login, "userLevel"));
        assertEquals(1, PreferencesUtil.getInt(login, "coId"));

        // Only requests after this mark count, so the match below must come from the second start.
        int before = SERVER.requestLog().size();
        MenuActivity menu = home();
        // The new start signs in by itself, sending the stored ecode as uecode with no password
        // typed.
        waitFor("the sign-in at start", () -> SERVER.requestLog().subList(before, SERVER.requestLog().size()).stream()
                .anyMatch(l -> l.contains("app/appLogin?") && l.contains("uecode=comanager0002")));
        tap(menu.findViewById(R.id.menu_persion));
        assertEquals("李经理", text(personal(menu), R.id.name));
    }

    @Test
    public void signInNeedsConsentAndTheRightPassword() {
        MenuActivity menu = home();
        tap(menu.findViewById(R.id.menu_persion));
        LoginActivity login = open(menu, R.id.loginBtn, LoginActivity.class);
        type((EditText) login.findViewById(R.id.phone), "13800000001");
        type((EditText) login.findViewById(R.id.pwd), "wrong");
        // With the consent box unticked, the tap gives a toast and no request carrying the
        // password reaches the server.
        tap(login.findViewById(R.id.loingbtn));
        assertEquals("请勾选同意选择框!", toast());
        assertFalse(SERVER.requestLog().stream().anyMatch(l -> l.contains("pwd=wrong")));

        tap(login.findViewById(R.id.checkFlag));
        // tapAndWaitFor returns only once the sign-in request is in the server's log, so the toast
        // read next is the server's answer.
        tapAndWaitFor(login.findViewById(R.id.loingbtn), "app/appLogin");
        assertEquals("手机号或密码错误", toast());
        assertFalse(login.isFinishing());
        // The rejected sign-in stores no ecode; it reads back as an empty string.
        assertEquals("", PreferencesUtil.getString(login, "ecode"));
    }
}
