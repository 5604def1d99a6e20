/*
 * Login screen that offers phone/password login or WeChat authorization. Both paths are blocked
 * until the agreement checkbox, mirrored in checkStatus, is ticked. Login sends the phone,
 * password and invite code through CommonHttpUtil and closes the screen when the result is "ok".
 * The WeChat path first saves the typed invite code under Cons.LOGIN_INVITE_CODE, then sends an
 * auth request. The request itself carries no invite code.
 */
package com.lormelin.persion;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.application.MyApp;
import com.lormelin.comment.Cons;
import com.lormelin.util.CommonHttpUtil;
import com.lormelin.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Base2Activity {
    @BindView(R.id.phone) EditText et_phone;
    @BindView(R.id.pwd) EditText et_pwd;
    @BindView(R.id.et_invite_code) EditText et_inviteCode;

    private Context mContext;

    /**
     * Starts false and changes only through the checkbox listener, so an untouched checkbox blocks
     * both login paths.
     */
    private boolean checkStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_layout);
        ButterKnife.bind(this);
        mContext = this;
        mImmersionBar.statusBarDarkFont(true).init();
    }

    @OnClick({R.id.loingbtn, R.id.closebtn, R.id.wechatIV, R.id.registTv, R.id.passwordTv,
            R.id.userXY, R.id.persnZC})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.loingbtn:
                login();
                break;
            case R.id.closebtn:
                // Close opens MenuActivity through skip instead of just finishing this screen.
                skip(MenuActivity.class);
                break;
            case R.id.wechatIV:
                // Saved before regToWx runs, even when regToWx then stops because the box is
                // unticked.
                PreferencesUtil.putString(this, Cons.LOGIN_INVITE_CODE, et_inviteCode.getText().toString());
                regToWx();
                break;
            case R.id.registTv:
                skip(RegisterActivity.class);
                break;
            case R.id.passwordTv:
                skip(ForgetPwdActivity.class);
                break;
            case R.id.userXY:
                skip(UserXYActivity.class);
                break;
            case R.id.persnZC:
                skip(PersnZCActivity.class);
                break;
        }
    }

    @OnCheckedChanged(R.id.checkFlag)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        checkStatus = isChecked;
    }

    private void login(){
        // The check happens before any field is read, so no request is sent until the box is
        // ticked.
        if(!checkStatus){
            showToast("请勾选同意选择框!");
            return;
        }
        String phone = et_phone.getText().toString();
        String pwd = et_pwd.getText().toString();
        String inviteCode = et_inviteCode.getText().toString();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("pwd", pwd);
        map.put("inviteCode", inviteCode);
        // The invite code travels both inside the map and as a separate argument.
        CommonHttpUtil.getInstance().Login(this, map, inviteCode, new CommonHttpUtil.CallBack() {
            @Override
            public void success(String status) {
                // Any status other than "ok" leaves the login screen open.
                if(status.equals("ok")) finish();
            }
        });
    }

    private void regToWx() {
        if(!checkStatus){
            showToast("请勾选同意选择框!");
            return;
        }
        // Checks that the WeChat client is installed before building a request, and shows a toast
        // instead when it is not.
        if(!MyApp.mWxApi.isWXAppInstalled()){
            showToast("您的设备未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for user-info access. The state value is returned
            // with the auth response.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_login";
            MyApp.mWxApi.sendReq(req);
        }
    }

    /**
     * Closes the screen when an "ecode" is already stored, meaning a login has already been saved.
     */
    private void checkLogin() {
        if (PreferencesUtil.getString(this, "ecode", null) != null) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
