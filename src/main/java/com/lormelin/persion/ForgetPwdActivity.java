/*
 * Resets a forgotten password by phone verification code. Clicking the code button starts a
 * 60-second countdown on that button and requests a code. The submit button checks the phone, new
 * password and code locally, then sends them through CommonHttpUtil. The three input fields and
 * the code button are injected by ButterKnife.bind, so every handler expects onCreate to have run
 * first.
 */
package com.lormelin.persion;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.util.CommonHttpUtil;

/**
* @Description: 忘记密码
*/
public class ForgetPwdActivity extends Base2Activity {

  @BindView(R.id.forget_phone)
  EditText et_phone;
  @BindView(R.id.forget_pwd)
  EditText et_pwd;
  @BindView(R.id.et_forget_code)
  EditText et_code;
  @BindView(R.id.btn_forget_code)
  MaterialButton mb_code;

  private Context mContext;
  private MyCountDownTimer timer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.forgetpwd_layout);
    // Binding looks the views up in the inflated layout, so it has to follow setContentView.
    ButterKnife.bind(this);
    this.mContext = this;
    mImmersionBar.statusBarDarkFont(true).init();
  }

  @Override
  protected void onDestroy() {
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroy();
  }

  @OnClick({R.id.btn_forget_code, R.id.close_forget, R.id.forget_login, R.id.forget_register,
      R.id.mb_forget})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.close_forget://返回
        finish();
        break;
      case R.id.forget_login://跳转登录
        skip(LoginActivity.class);
        break;
      case R.id.forget_register://跳转注册
        skip(RegisterActivity.class);
        break;
      case R.id.mb_forget://修改密码
        register();
        break;
      case R.id.btn_forget_code:
        // The countdown starts only for an 11-character entry. getCode repeats that check and
        // shows the toast otherwise.
        timer = new MyCountDownTimer(60000, 1000);
        if (et_phone.getText().toString().isEmpty()) {
          showToast("电话号码不能为空");
        } else {
          if (et_phone.getText().toString().length() == 11) {
            timer.start();
          }
          getCode();
        }
        break;
    }
  }

  /**
   * @Description: 获取手机验证码
   */
  private void getCode() {
    //非空以及格式判断
    String phone = et_phone.getText().toString();
    // Only the length is checked, not the characters: "12345678901" passes, while a 10-character
    // entry shows the toast.
    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
      CommonHttpUtil.getInstance().getCode(this, phone);
    } else {
      showToast("请输入正确的手机号");
    }
  }

  /**
   * @Description: 修改密码
   */
  private void register() {
    //非空以及格式判断
    String phone = et_phone.getText().toString();
    String pwd = et_pwd.getText().toString();
    String code = et_code.getText().toString();

    // Checks run in the order phone, password, code. The first failure shows one toast and stops,
    // so no request is sent.
    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
      if (TextUtils.isEmpty(pwd)) {
        showToast("请输入要修改的密码");
        return;
      }
      if (TextUtils.isEmpty(code)) {
        showToast("请输入验证码");
        return;
      }
      // The phone, new password and code go through CommonHttpUtil's register call, which handles
      // the reply.
      CommonHttpUtil.getInstance().register(this, phone, pwd, code, null);
    } else {
      showToast("请输入正确的手机号");
    }
  }

  /**
   * Locks the code button while counting down and unlocks it when the time runs out.
   */
  private class MyCountDownTimer extends CountDownTimer {

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Setting this on every tick keeps the button unclickable for the whole countdown.
      mb_code.setClickable(false);
      // Integer division drops the remainder: 45300 ms left gives "45秒".
      mb_code.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
      // Relabels and re-enables the button so another code can be requested.
      mb_code.setText("重新获取");
      mb_code.setClickable(true);
    }
  }

}
