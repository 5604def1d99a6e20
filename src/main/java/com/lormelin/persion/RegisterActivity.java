/*
 * Registration screen that collects a phone number, an SMS code, an optional invite code and a
 * password entered twice, and requires an agreement checkbox. onClick dispatches every bound tap.
 * The code button checks the number, starts a 60-second countdown on itself, and asks
 * CommonHttpUtil to send a code. The register button runs its checks in a fixed order and hands
 * the fields to CommonHttpUtil.register. checkStaus mirrors the checkbox, showPwd tracks whether
 * the password is visible, and any running timer is cancelled in onDestroy.
 */
package com.lormelin.persion;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.util.CommonHttpUtil;

public class RegisterActivity extends Base2Activity {
    @BindView(R.id.codebtn)
    Button codebtn;
    @BindView(R.id.et_register_phone)
    EditText et_phone;
    @BindView(R.id.et_register_code)
    EditText et_code;
    @BindView(R.id.et_register_invite)
    EditText et_invite;
    @BindView(R.id.et_register_pwd)
    EditText et_pwd;
    @BindView(R.id.et_register_surePwd)
    EditText et_sure_pwd;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;

    /**
     * Mirrors the agreement checkbox; register() refuses to run while it is false.
     */
    private boolean checkStaus = false;
    /**
     * False means the password field is masked, which is also its state when the screen opens.
     */
    private boolean showPwd = false;
    /**
     * Holds the most recently started countdown so onDestroy can cancel it.
     */
    private MyCountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_layout);
        ButterKnife.bind(this);
        // Asks the base class's mImmersionBar for dark status-bar icons.
        mImmersionBar.statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching codebtn after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.close_register, R.id.codebtn, R.id.registBtn, R.id.userXY, R.id.persnZC,R.id.login,R.id.forgetpwdTv,R.id.iv_eye})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_register:
                finish();
                break;
            case R.id.forgetpwdTv:
                skip(ForgetPwdActivity.class);
                break;
            case R.id.codebtn:
                // An empty number gets its own message here. getCode then also requires exactly 11
                // characters.
                if (et_phone.getText().toString().isEmpty()){
                    showToast("电话号码不能为空");
                    break;
                }
                // getCode() starts the countdown only after the number passes validation.
                getCode();
                break;
            case R.id.registBtn:
                register();
                break;
            case R.id.userXY:
                skip(UserXYActivity.class);
                break;
            case R.id.persnZC:
                skip(PersnZCActivity.class);
                break;
            case R.id.login:
                skip(LoginActivity.class);
                break;
            case R.id.iv_eye:
                // Toggles only the first password field. When the password is visible it is masked
                // again and the "show" icon returns; otherwise it is shown as plain text.
                if (showPwd) {
                    iv_eye.setImageResource(R.mipmap.show_pwd);
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    iv_eye.setImageResource(R.mipmap.no_show_pwd);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                showPwd = !showPwd;
                break;
            default:
                break;
        }
    }
    @OnCheckedChanged(R.id.checkFlag)
    public void onCheckedChanged(CompoundButton view, boolean makeSelected) {
        checkStaus = makeSelected;
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codebtn.setClickable(false);
            codebtn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the button so the user can request another code.
            codebtn.setText("重新获取");
            codebtn.setClickable(true);
        }
    }

    private void getCode() {
        String phone = et_phone.getText().toString();
        // Checks only the length, exactly 11 characters, not that every character is a digit.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        // Runs 60000 ms with a tick every 1000 ms, and starts before the request is sent, whatever
        // the request's outcome.
        codeTimer = new MyCountDownTimer(60000,1000);
        codeTimer.start();
        CommonHttpUtil.getInstance().getCode(this, phone);
    }

    private void register() {
        // Checks run in order: agreement, phone, non-empty password, matching confirmation, then
        // code, and only the first failing check shows its message.
        if (!checkStaus) {
            showToast("请勾选同意选择框!");
            return;
        }
        String phone = et_phone.getText().toString();
        String pwd = et_pwd.getText().toString();
        String code = et_code.getText().toString();
        String invite = et_invite.getText().toString();
        String surePwd = et_sure_pwd.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        // The confirmation must match exactly; an empty password was already rejected above.
        if (!pwd.equals(surePwd)) {
            showToast("请确认密码一致");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // The invite code has no check and may be sent as an empty string.
        CommonHttpUtil.getInstance().register(this, phone, pwd, code,invite);
    }
}
