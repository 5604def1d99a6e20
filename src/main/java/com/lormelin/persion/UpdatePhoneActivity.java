/*
 * Lets the user change the phone number bound to the account. It first reads the stored phone and
 * user code from the "zhwzbusers" preferences. It can then ask "app/sendsms" to text a code to the
 * entered number, and it posts the number and that code to "app/updateuser". The confirm button is
 * enabled only while the field holds non-empty text that differs from the stored phone. A
 * 60-second countdown locks the code button between requests, and onDestroy cancels it. On a
 * server reply, msgTip opens a tip screen, then closes it and this activity after 500 ms.
 */
package com.lormelin.persion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.button.MaterialButton;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.msginfo.LoadingActivity;
import com.lormelin.persion.model.Users;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UpdatePhoneActivity extends Base2Activity {
    /**
     * Kept as a field so the success callback in uploadUserMsg can write the new phone back.
     */
    private SharedPreferences preferences;

    /**
     * phone starts as the stored number, or "" if none, and is overwritten with the entered text
     * on upload; uecode goes out as "uecode" with every update.
     */
    private String phone, uecode;

    @BindView(R.id.mb_phone)
    MaterialButton okBtn;
    @BindView(R.id.phoneET)
    EditText phoneET;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.mb_code)
    MaterialButton mb_code;
    @BindView(R.id.title)
    TextView tv_title;

    /**
     * At most one countdown is held; the field stays null until the code button is first pressed.
     */
    private MyCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userphone_layout);
        ButterKnife.bind(this);
        tv_title.setText("绑定手机号");
        initMsg();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching mb_code after the screen is gone; the
        // null check covers a screen where no code was requested.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.backbtn, R.id.mb_phone,R.id.mb_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.mb_phone:
                uploadUserMsg();
                break;
            case R.id.mb_code:
                // Stopping the old countdown before replacing it keeps two timers from writing the
                // button text at once.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new MyCountDownTimer(60000, 1000);//倒计时60秒，一次1秒,
                //开始计时
                timer.start();
                // The countdown starts before the request, so the button stays locked whether or
                // not the SMS request succeeds.
                getcode();
                break;
        }
    }

    @OnTextChanged(R.id.phoneET)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: with stored phone "13800000000", retyping that same number or clearing the
        // field disables the button, while any other text enables it.
        if (s.toString().equals(phone) || TextUtils.isEmpty(s.toString())) {
            okBtn.setEnabled(false);
            okBtn.setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
            okBtn.setEnabled(true);
            okBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void initMsg() {
        // This is the same preferences file that the name screen and the account screen read, and
        // that logout clears.
        preferences = getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        phone = preferences.getString("phone", "");
        uecode = preferences.getString("ecode", "");
        // setText fires onTextChanged through the bound watcher; the text equals phone, so the
        // button starts disabled.
        phoneET.setText(phone);
    }

    //获取验证码
    private void getcode() {
        // The local variable shadows the field, so asking for a code leaves the comparison value
        // used by onTextChanged unchanged.
        final String phone = phoneET.getText().toString();

        Map<String, Object> map =  new HashMap<>();
        map.put("phone", phone);
        // The outcome is only shown as a toast; a reply that fails to parse counts as failure.
        HttpUtils.doPost(this, "app/sendsms", new StringCallbackListener() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    Bean b = Bean.fromJson(responseStr, String.class);
                    if (b.success) {
                        showToast("获取验证码成功");
                    } else {
                        showToast("获取验证码失败");
                    }
                } catch (Exception e) {
                    showToast("获取验证码失败");
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("获取验证码失败");
            }
        }, map);
    }

    public void uploadUserMsg() {
        // Assigning the field here means later edits are compared against the submitted number,
        // not the stored one.
        phone = phoneET.getText().toString();

        // The empty checks stop before any request is sent.
        if(phone.equals("")) {
            showToast("手机号不能为空");
            return;
        }

        String code = this.code.getText().toString();
        if(code.equals("")) {
            showToast("验证码不能为空");
            return;
        }

        StringCallbackListener callbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    Bean bean = Bean.fromJson(responseStr,Users.class);
                    if (bean.success) {
                        // The saved value is the phone in the returned Users data, not the typed
                        // text; commit writes synchronously, and missing data throws into the
                        // catch below.
                        preferences.edit().putString("phone", ((Users) bean.data).phone).commit();
                        msgTip(2,"手机号绑定成功");
                    } else {
                        // A server-side refusal shows the server's message on the same closing tip
                        // screen, so the activity closes on failure too.
                        msgTip(2,bean.msg);
                    }
                }catch (Exception e){
                    msgTip(2,"手机号绑定失败");
                }
            }

            @Override
            public void onError(Exception e) {
                // A network error only shows a toast and leaves the screen open for a retry.
                showToast("手机号绑定失败！");
            }
        };

        Map<String, Object> map =  new HashMap<>();
        map.put("uecode", uecode);
        map.put("param","phone");
        map.put("value", phone);
        map.put("code", code);
        HttpUtils.doPost(this, "app/updateuser", callbackListener, map);
    }

    /**
     * Type 1 only opens the tip screen; any other type also closes it and this activity. Both
     * branches use request code 1000, which finishActivity then matches.
     */
    public void msgTip(int type,String msg){
        Intent intent = new Intent(this,LoadingActivity.class);
        intent.putExtra("tipmsg",msg);
        if(type==1) {
            startActivityForResult(intent, 1000);
        }else{
            startActivityForResult(intent, 1000);
         // The java.util.Timer runs its single task on a background thread, and cancel inside run
         // ends that thread.
         final Timer closeTimer = new Timer();
         closeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                finishActivity(1000);
                finish();
                closeTimer.cancel();
            }
        },500);
        }
    }
    /**
     * Locks mb_code and shows the remaining seconds each tick, then restores the button when time
     * runs out.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mb_code.setClickable(false);//设置不能点击
            // Example: 59,400 ms remaining becomes 59400 / 1000 = 59 by integer division, so the
            // button shows "59秒".
            mb_code.setText(millisUntilFinished / 1000 +"秒");//设置倒计时时间
        }

        @Override
        public void onFinish() {
            mb_code.setText("重新获取");
            mb_code.setClickable(true);//重新获得点击
        }
    }
}
