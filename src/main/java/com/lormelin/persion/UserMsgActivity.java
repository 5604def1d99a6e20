/*
 * Shows the account screen from values in the "zhwzbusers" preferences: avatar, name, phone and
 * WeChat nickname. The values are reloaded on every resume, so changes saved by the edit screens
 * appear on return. Clicks open the edit screens, send a WeChat authorization request, or log out
 * by clearing every stored user value. A switch stops MobPush or restarts it.
 */
package com.lormelin.persion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.mob.pushsdk.MobPush;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.application.MyApp;
import com.lormelin.util.view.RoundImageView;

public class UserMsgActivity extends Base2Activity {
    @BindView(R.id.headimg)
    RoundImageView headimg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.wxname)
    TextView wxname;
    @BindView(R.id.title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermsg_layout);
        ButterKnife.bind(this);
        tv_title.setText("账户");
        initMsg();
    }

    /**
     * One handler serves every clickable row, dispatching on the view id.
     */
    @OnClick({R.id.backbtn, R.id.headimg, R.id.name, R.id.phone, R.id.btn_logout,R.id.wxname, R.id.rl_update_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.headimg:
                skip(HeadImgActivity.class);
                break;
            case R.id.btn_logout:
                SharedPreferences preferences=getSharedPreferences("zhwzbusers",Context.MODE_PRIVATE);
                // clear removes every key, including the phone, name and ecode the edit screens
                // read; commit writes it synchronously, before MenuActivity opens.
                preferences.edit().clear().commit();
                skip(MenuActivity.class);
                break;
            case R.id.name:
                skip(UpdateUNameAcitvity.class);
                break;
            case R.id.phone:
                skip(UpdatePhoneActivity.class);
                break;
            case R.id.wxname:
                // Returns before building a request when the WeChat client is missing.
                if (!MyApp.mWxApi.isWXAppInstalled()) {
                    showToast("您的设备未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // The scope asks for user profile access, and the state string is sent back with
                // the response.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                MyApp.mWxApi.sendReq(req);
                break;
            case R.id.rl_update_password:
                skip(UpdatePasswordActivity.class);
                break;
        }

    }

    @OnCheckedChanged(R.id.switch1)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Restarts only when push is currently stopped, so turning the switch on while push is
            // running does nothing.
            if(MobPush.isPushStopped()) {
                MobPush.restartPush();
            }
        } else {
            MobPush.stopPush();
        }
    }

    private void initMsg(){
        SharedPreferences preferences=getSharedPreferences("zhwzbusers",Context.MODE_PRIVATE);
        String img=preferences.getString("headimg",null);
        String n=preferences.getString("name",null);
        String p=preferences.getString("phone",null);
        String wxCode=preferences.getString("unionid",null);
        String wxName=preferences.getString("nickname",null);
        Glide.with(this).load(img).into(headimg);
        name.setText(n);
        // A null or blank phone shows a prompt to bind a phone instead of a number.
        if (p == null || p.trim().equals(""))
            phone.setText("绑定手机号");
        else phone.setText(p);
        // WeChat counts as bound when a unionid is stored, but the label shows the stored
        // nickname.
        if (wxCode == null || wxCode.trim().equals(""))
            wxname.setText("绑定微信");
        else wxname.setText(wxName);
    }
    @Override
    protected void onResume() {
        // Runs after onCreate as well, so on first open initMsg runs twice; later resumes pick up
        // edits from the other screens.
        super.onResume();
        initMsg();
    }
}
