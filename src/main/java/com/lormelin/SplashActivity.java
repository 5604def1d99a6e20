/*
 * Shows an animated logo and a four-second countdown, then opens MenuActivity and finishes;
 * tapping the countdown text skips straight ahead. If an ecode is stored, it also sends a login
 * request with it and an optional invite code, and ignores the result. onDestroy cancels the
 * timer.
 */
package com.lormelin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lormelin.application.Base2Activity;
import com.lormelin.util.CommonHttpUtil;
import com.lormelin.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Base2Activity {
    @BindView(R.id.timedelay)
    TextView timedelay;
    @BindView(R.id.logoImg)
    ImageView logoImg;
    private MyCountDownTimer myCountDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        mImmersionBar.statusBarDarkFont(true).init();

        Glide.with(this).load(R.drawable.logomovepic).into(logoImg);

        // Runs 4000 ms in total with a tick every 1000 ms.
        myCountDownTimer = new MyCountDownTimer(4000L, 1000L);
        myCountDownTimer.start();

        timedelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops onFinish from calling toMain a second time.
                myCountDownTimer.cancel();
                toMain();
            }
        });

        String ecode = PreferencesUtil.getString(this, "ecode");
        if (!TextUtils.isEmpty(ecode)) {
            String inviteCode = PreferencesUtil.getString(this, "loginInviteCode");
            Map<String, Object> map = new HashMap<>();
            map.put("uecode", ecode);
            // The invite code goes into the map only when non-null, but it is passed to Login as a
            // separate argument either way.
            if (inviteCode != null)
                map.put("inviteCode", inviteCode);
            // The callback is empty, so navigation never waits for the login.
            CommonHttpUtil.getInstance().Login(this, map, inviteCode, new CommonHttpUtil.CallBack() {
                @Override
                public void success(String json) {
                }
            });
        }
    }

    /**
     * 计时内容
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Shows the remaining time in whole seconds by integer division, e.g. 2500 ms
            // remaining becomes "2秒".
            timedelay.setText(l / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            toMain();
        }
    }

    /**
     * finish() takes the splash screen off the back stack, so Back from the menu does not return
     * to it.
     */
    private void toMain() {
        startActivity(new Intent(getApplicationContext(), MenuActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops any later tick or onFinish from running after the splash screen is
        // gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

}
