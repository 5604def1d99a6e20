/*
 * Submits a real-name check of a name and ID-card number for the stored user. A checkbox listener
 * records agreement to the user terms, and submission stops with a toast until it is checked and
 * both fields are filled. The server reply is parsed as a Bean. On success a toast is shown and
 * the screen closes two seconds later. A failure shows the server's message or a generic one.
 */
package com.lormelin.persion;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.persion.model.Users;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 实名认证界面
 */
public class IdCardActivity extends Base2Activity {

    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.nameET)
    EditText nameET;
    @BindView(R.id.idcardET)
    EditText idcardET;

    /**
     * Read once from the "ecode" preference and sent unchanged, even when it is null.
     */
    private String uecode;//用户ecode
    /**
     * Defaults to false, so submission is blocked until the checkbox has been checked.
     */
    private boolean checkflag;//是否 同意协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idcard_layout);
        ButterKnife.bind(this);
        tv_title.setText("实名认证");
        initData();
    }

    @OnClick({R.id.backbtn, R.id.startBtn, R.id.xyTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.startBtn:
                registerIdCard();
                break;
            case R.id.xyTV:
                skip(UserXYActivity.class);
                break;
        }
    }

    @OnCheckedChanged(R.id.checkCB)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Follows the checkbox, so unchecking it blocks submission again.
        checkflag = isChecked;
    }

    /**
     * @Description: 获取数据
     */
    private void initData() {
        uecode = PreferencesUtil.getString(IdCardActivity.this, "ecode", null);
    }

    /**
     * @Description: 实名认证
     */
    private void registerIdCard() {
        //判断是否勾选同意用户协议
        if (!checkflag) {
            // Validation order: agreement, then name, then ID number; only the first failure is
            // reported.
            showToast("请勾选同意框!");
            return;
        }
        //是否空的判断
        String name = nameET.getText().toString();
        // getText().toString() yields a string, so in practice only an empty entry is rejected;
        // spaces pass.
        if (name == null || name.equals("")) {
            showToast("请输入真实姓名!");
            return;
        }
        String idCard = idcardET.getText().toString();
        if (idCard == null || idCard.equals("")) {
            showToast("请输入身份证号!");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("idCard", idCard);
        data.put("uecode", uecode);
        // All three values are sent as strings to app/checkidcard.
        HttpUtils.doPost(this, "app/checkidcard", data, new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A reply that cannot be parsed throws into the catch below and shows the
                    // generic failure toast.
                    Bean<Users> res = Bean.fromJson(data, Users.class);
                    if (res.success) {
                        showToast("实名认证成功~！");
                        // Waiting 2000 ms lets the success toast appear before the screen closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    } else {
                        // When the server reports failure, its own message is shown.
                        showToast(res.msg);
                    }
                } catch (Exception e) {
                    showToast("实名认证失败！");
                }
            }

            @Override
            public void onError(Exception cause) {
                showToast("实名认证失败！");
            }
        });


    }


}
