/*
 * Exercises the SMS-code flows on the signed-out login screen: registering a new phone and
 * replacing a forgotten password. The code each flow needs is read from the server with smsCode
 * after the app requests app/sendsms. Success is checked by the toast, by the screen finishing,
 * and by the password stored for that phone. The last test walks the registration checks in the
 * order the screen applies them: empty phone, consent, matching passwords, then the code at the
 * server.
 */
package com.lormelin.account;

import static com.lormelin.AppDriver.*;
import static com.lormelin.account.Account.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.persion.ForgetPwdActivity;
import com.lormelin.persion.LoginActivity;
import com.lormelin.persion.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering with an SMS code, and setting a new password with one. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The server is reset after each test, so a registered user or changed password does not
     * remain for later tests.
     */
    @After
    public void tearDown() {
        SERVER.reset();
    }

    private static LoginActivity loginScreen() {
        // The menu starts signed out, so the personal tab shows the login button.
        MenuActivity menu = home();
        tap(menu.findViewById(R.id.menu_persion));
        return open(menu, R.id.loginBtn, LoginActivity.class);
    }

    /**
     * Fills all four fields at once. The checks test calls it twice with different values, so each
     * call must leave only the new text in each field.
     */
    private static void fill(RegisterActivity reg, String phone, String pwd, String sure, String code) {
        type((EditText) reg.findViewById(R.id.et_register_phone), phone);
        type((EditText) reg.findViewById(R.id.et_register_pwd), pwd);
        type((EditText) reg.findViewById(R.id.et_register_surePwd), sure);
        type((EditText) reg.findViewById(R.id.et_register_code), code);
    }

    @Test
    public void registerWithTheTextedCodeCreatesTheAccount() {
        RegisterActivity reg = open(loginScreen(), R.id.registTv, RegisterActivity.class);
        type((EditText) reg.findViewById(R.id.et_register_phone), "13900000011");
        tapAndWaitFor(reg.findViewById(R.id.codebtn), "app/sendsms");
        // After the code is requested, the code button shows a countdown of whole seconds, such as
        // "60秒".
        assertTrue(text(reg, R.id.codebtn).matches("\\d+秒"));
        assertEquals("获取验证码成功", toast());

        fill(reg, "13900000011", "abc123", "abc123", SERVER.smsCode("13900000011"));
        // Consent must be ticked before registering, or the screen refuses with a toast, as the
        // checks test shows.
        tap(reg.findViewById(R.id.checkFlag));
        tapAndWaitFor(reg.findViewById(R.id.registBtn), "app/appsmsLogin");
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        assertEquals("abc123", password("13900000011"));
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheTextedCode() {
        ForgetPwdActivity forget = open(loginScreen(), R.id.passwordTv, ForgetPwdActivity.class);
        type((EditText) forget.findViewById(R.id.forget_phone), "13800000003");
        tapAndWaitFor(forget.findViewById(R.id.btn_forget_code), "app/sendsms");
        type((EditText) forget.findViewById(R.id.forget_pwd), "newpass9");
        type((EditText) forget.findViewById(R.id.et_forget_code), SERVER.smsCode("13800000003"));
        tapAndWaitFor(forget.findViewById(R.id.mb_forget), "app/appsmsLogin");
        assertEquals("密码修改成功", toast());
        assertTrue(forget.isFinishing());
        assertEquals("newpass9", password("13800000003"));
        // The new password must also work for a real sign-in: login returns the login screen, and
        // it finishes only on success.
        assertTrue(login(home(), "13800000003", "newpass9").isFinishing());
    }

    @Test
    public void registerChecksPhoneConsentPasswordsAndCode() {
        RegisterActivity reg = open(loginScreen(), R.id.registTv, RegisterActivity.class);
        // The request log size is noted so that only requests made after this point are checked.
        int before = SERVER.requestLog().size();
        tap(reg.findViewById(R.id.codebtn));
        assertEquals("电话号码不能为空", toast());
        // Consent is checked before the passwords here, since the refusal names the box while the
        // fields are still empty.
        tap(reg.findViewById(R.id.registBtn));
        assertEquals("请勾选同意选择框!", toast());
        tap(reg.findViewById(R.id.checkFlag));
        fill(reg, "13900000012", "abc123", "abc124", "123456");
        tap(reg.findViewById(R.id.registBtn));
        assertEquals("请确认密码一致", toast());
        // None of the three refusals sent a code request or a registration request, so these
        // checks all happen on the phone.
        assertFalse(SERVER.requestLog().subList(before, SERVER.requestLog().size()).stream()
                .anyMatch(l -> l.contains("app/sendsms") || l.contains("app/appsmsLogin")));

        // With matching passwords and consent, a wrong code reaches the server. It is refused
        // there, the screen stays open and no user is created for the phone.
        fill(reg, "13900000012", "abc123", "abc123", "000000");
        tapAndWaitFor(reg.findViewById(R.id.registBtn), "app/appsmsLogin");
        assertEquals("验证码错误", toast());
        assertFalse(reg.isFinishing());
        assertNull(SERVER.store().find("users", "phone", "13900000012"));
    }
}
