/*
 * Changes the signed-in user's password. The stored phone number is shown, the old, new and
 * confirmation passwords are checked, and then app/updatePassword is called. On success, the new
 * password replaces the one saved in preferences under "password" and the screen closes. A failure
 * reply shows the server's msg.
 */
package com.lormelin.persion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.RetBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdatePasswordActivity extends Base2Activity {
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.tv_phone_update)
    TextView tv_phone;
    @BindViews({R.id.et_update_old, R.id.et_update_new, R.id.et_update_sure})
    List<EditText> ets;
    /**
     * Read from preferences once in onCreate, then both displayed and sent with the request.
     */
    private String phone;
    /**
     * Needed inside the anonymous callback, where this refers to the listener rather than the
     * activity.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        mContext = this;
        tv_title.setText("修改密码");
        phone = PreferencesUtil.getString(this, "phone");
        tv_phone.setText(phone);
    }

    @OnClick({R.id.backbtn, R.id.mb_update})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.mb_update:
                update();
                break;
        }
    }

    private void update() {
        // Unlike the cost screen, passwords are not trimmed, so leading or trailing spaces are
        // kept and sent as typed.
        final String oldPwd = ets.get(0).getText().toString();
        final String newPwd = ets.get(1).getText().toString();
        String surePwd = ets.get(2).getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入旧密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新密码");
        } else if (!newPwd.equals(surePwd)) {
            showToast("请确认新密码和确认密码一致");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("uecode", PreferencesUtil.getString(this, "ecode"));
            map.put("phone", phone);
            map.put("oldPwd", oldPwd);
            map.put("newPwd", newPwd);
            HttpUtils.doPost(this, "app/updatePassword", map, new StringCallbackListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        RetBean retBean = ParseJsonUtils.parseByGson(response, RetBean.class);
                        if (retBean.success) {
                            // Saved only after the server reports success, so a rejected attempt
                            // leaves the stored password unchanged.
                            PreferencesUtil.putString(mContext, "password", newPwd);
                            showToast("修改成功");
                            finish();
                        } else {
                            showToast(retBean.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }
}
