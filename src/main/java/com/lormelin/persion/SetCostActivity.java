/*
 * Lets the user enter a self-introduction and hour, day, month and year rates, checks them and
 * posts them to app/eidtResumeMoney. onCreate binds the views and sets the title. OnClick either
 * closes the screen or calls checkContent, which validates the input, builds the request map and
 * sends it. On a successful reply the screen closes two seconds after a toast; on a failure reply
 * the server's msg is shown.
 */
package com.lormelin.persion;

import android.os.Bundle;
import android.os.Handler;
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

public class SetCostActivity extends Base2Activity {
    @BindView(R.id.title)
    TextView tv_title;
    /**
     * Order matters: checkContent reads index 0 as the introduction and indexes 1 to 4 as the
     * hour, day, month and year rates.
     */
    @BindViews({R.id.et_expert_introduce, R.id.et_per_hour, R.id.et_per_day, R.id.et_per_month, R.id.et_per_year})
    List<EditText> et_expert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_cost);
        ButterKnife.bind(this);
        tv_title.setText("收费标准");
    }

    @OnClick({R.id.backbtn, R.id.mb_save_cost})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.mb_save_cost:
                checkContent();
                break;
        }
    }

    /**
     * Fields are checked top to bottom and only the first empty one is reported. A field holding
     * only spaces counts as empty because of trim.
     */
    private void checkContent() {
        String introduction = et_expert.get(0).getText().toString().trim();
        String hourCost = et_expert.get(1).getText().toString().trim();
        String dayCost = et_expert.get(2).getText().toString().trim();
        String monthCost = et_expert.get(3).getText().toString().trim();
        String yearCost = et_expert.get(4).getText().toString().trim();
        if (TextUtils.isEmpty(introduction)) {
            showToast("请介绍自己，以便企业查看您的信息");
        } else if (TextUtils.isEmpty(hourCost)) {
            showToast("请输入小时计费标准");
        } else if (TextUtils.isEmpty(dayCost)) {
            showToast("请输入天计费标准");
        } else if (TextUtils.isEmpty(monthCost)) {
            showToast("请输入月计费标准");
        } else if (TextUtils.isEmpty(yearCost)) {
            showToast("请输入年计费标准");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("introduction", introduction);
            // A rate that is not a plain integer, such as "12.5" or a value above
            // Integer.MAX_VALUE, ends the method with a toast before any request is sent. "80" is
            // stored as the Integer 80.
            try {
                map.put("hourCost", Integer.parseInt(hourCost));
                map.put("dayCost", Integer.parseInt(dayCost));
                map.put("monthCost", Integer.parseInt(monthCost));
                map.put("yearCost", Integer.parseInt(yearCost));
            } catch (NumberFormatException e) {
                showToast("请输入正确的计费标准");
                return;
            }
            // uecode is read from preferences under "ecode" at send time.
            map.put("uecode", PreferencesUtil.getString(this, "ecode"));
            HttpUtils.doPost(this, "app/eidtResumeMoney", map, new StringCallbackListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        RetBean retBean = ParseJsonUtils.parseByGson(response, RetBean.class);
                        if (retBean.success) {
                            showToast("设置收费标准成功");
                            // The delay lets the success toast be seen before finish closes the
                            // activity.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000);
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
