/*
 * Sends a titled question about one entry, whose rid comes from the launching Intent, together
 * with the user code stored in preferences. onCreate binds the views, sets the header text and
 * reads both values before any click can happen. submitRQ validates the two text inputs, posts
 * them with rid and the user code, and closes the screen when the reply reports success.
 */
package com.lormelin.fragment.file;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.application.MyApp;
import com.lormelin.comment.Bean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.bean.CommonBean;

import java.util.HashMap;
import java.util.Map;

/**
* 专家咨询
*/
public class ZxFile extends Base2Activity{
    //提交提问时用到的参数
    private Integer rid;//专家id
    /**
     * Null when no "ecode" preference is stored, and it is then sent as uecode.
     */
    private String ecode;//客户信息

    @BindView(R.id.title)
    TextView tv_title;

    @BindView(R.id.titleET)
    EditText titleET;
    @BindView(R.id.askET)
    EditText askET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxfile);
        ButterKnife.bind(this);
        tv_title.setText("专家咨询");

        initIntent();//接收传递过来的参数
    }
    @OnClick({R.id.backbtn, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.submit:
                submitRQ();
                break;
        }
    }

    //接收传递过来的参数
    private void initIntent(){
        SharedPreferences sp_shared = getSharedPreferences("zhwzbusers", MODE_PRIVATE);
        ecode = sp_shared.getString("ecode", null);//通过键值对得方式将用户编码取出

        Intent intent = getIntent();
        // A missing extra yields 0, which submitRQ still sends, as the string "0".
        rid = intent.getIntExtra("rid", 0);
    }

    //提交提问
    private void submitRQ(){
        String title = titleET.getText().toString().trim();
        // Trimming first means blank input such as three spaces is rejected.
        if(null==title || "".equals(title)){
            showToast("标题不能为空");
            return;
        }

        String ask = askET.getText().toString().trim();
        if(null==ask || "".equals(ask)){
            showToast("问题不能为空");
            return;
        }

        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    Bean bean = Bean.fromJson(responseBody, CommonBean.class);
                    // The screen closes only on success; errors and unparsable replies leave it
                    // open with a message.
                    if(bean.success) finish();
                    else showToast(bean.msg);
                } catch (Exception e) {
                    showToast("提交失败");
                }
            }
            @Override
            public void onError(Exception e) {
                showToast("提交失败");
            }
        };
        // Raw Map; rid is sent as a string built by concatenation, e.g. 15 becomes "15".
        Map params=new HashMap();
        params.put("uecode",ecode);
        params.put("rid",""+rid);
        params.put("title",title);
        params.put("ask", ask);

        // Passes the application context and CommonUtils.dataUrl as the base, through a different
        // doPost overload from the one ZxAllFile uses.
        HttpUtils.doPost(MyApp.getContext(),CommonUtils.dataUrl, "app/editRQ", listener, params);
    }
}
