/*
 * Shows a feedback form and, when submit is pressed, posts the entered question and contact text
 * with the stored ecode to app/feedback, then toasts the outcome.
 */
package com.lormelin.persion;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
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
import java.util.Map;

public class FeedBackActivity extends Base2Activity {

    @BindView(R.id.questionET)
    EditText questionET;
    @BindView(R.id.linkET)
    EditText linkET;
    @BindView(R.id.title)
    TextView topTitle;

    /**
     * Views must be bound before the title is written into topTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        ButterKnife.bind(this);
        topTitle.setText("用户反馈");
    }

    /**
     * Sends both fields exactly as typed, and the contact text goes under the key deviceId. A
     * reply that parses with success set toasts a fixed success message, and one that parses
     * without it toasts the server's msg. A parse failure or network error toasts the failure text
     * and prints the stack trace.
     */
    private void submitFeed() {
        String question = questionET.getText().toString();
        String phone = linkET.getText().toString();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("question", question);
        hashMap.put("uecode", PreferencesUtil.getString(this, "ecode"));
        hashMap.put("deviceId", phone);
        HttpUtils.doPost(this, "app/feedback", hashMap, new StringCallbackListener() {
            @Override
            public void onSuccess(String res) {
                try {
                    RetBean info = ParseJsonUtils.parseByGson(res,RetBean.class);
                    if (info.success){
                        showToast("反馈成功");
                    }else {
                        showToast(info.msg);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showToast("反馈失败");
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                showToast("反馈失败");
            }
        });
    }

    /**
     * Back finishes the activity and submit calls submitFeed; other ids fall through the switch
     * untouched.
     */
    @OnClick({R.id.backbtn, R.id.submitBtn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.submitBtn:
                submitFeed();
                break;
        }
    }
}
