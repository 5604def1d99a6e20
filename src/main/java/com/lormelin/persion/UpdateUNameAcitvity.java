/*
 * Lets the user change their user name. It loads the stored name and user code from the
 * "zhwzbusers" preferences and keeps the confirm button enabled only while the text is non-empty
 * and differs from the loaded name. The new name is posted to "app/updateuser". On a server reply,
 * the returned name is saved and msgTip shows a tip screen, which closes itself and this activity
 * after 500 ms; a network error only shows a toast.
 */
package com.lormelin.persion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class UpdateUNameAcitvity extends Base2Activity {
    /**
     * Kept as a field so the success callback can store the name the server returns.
     */
    private SharedPreferences preferences;

    /**
     * name holds the last loaded or submitted name, which onTextChanged compares against; uecode
     * identifies the user in the update request.
     */
    private String name, uecode;

    @BindView(R.id.okBtn)
    MaterialButton okBtn;
    @BindView(R.id.nameET)
    EditText nameET;
    @BindView(R.id.title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.username_layout);
        ButterKnife.bind(this);
        tv_title.setText("更改用户名");
        initMsg();
    }

    @OnClick({R.id.backbtn, R.id.okBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.okBtn:
                uploadUserMsg();
                break;
        }
    }

    @OnTextChanged(R.id.nameET)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // equals(null) is false, so with no stored name any non-empty text enables the button.
        if (s.toString().equals(name) || TextUtils.isEmpty(s.toString())) {
            okBtn.setEnabled(false);
            okBtn.setBackgroundColor(getResources().getColor(R.color.gray));
        } else {
            okBtn.setEnabled(true);
            okBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void initMsg() {
        preferences = getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        // The default is null; setText(null) shows an empty field, so onTextChanged sees empty
        // text and disables the button.
        name = preferences.getString("name", null);
        uecode = preferences.getString("ecode", "");
        nameET.setText(name);
    }

    public void uploadUserMsg() {
        // There is no emptiness check here; the disabled button is what keeps an empty name from
        // being sent.
        name = nameET.getText().toString();

        StringCallbackListener callbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String responseStr) {
                try {
                    Bean bean = Bean.fromJson(responseStr,Users.class);
                    if (bean.success) {
                        // The saved value comes from the server's Users data; a reply with no data
                        // throws into the catch and is reported as failure.
                        preferences.edit().putString("name", ((Users) bean.data).name).commit();
                        msgTip(2,"更改成功");
                    } else {
                        // The server's message is shown on the same closing tip screen, so the
                        // activity also closes on refusal.
                        msgTip(2,bean.msg);
                    }
                }catch (Exception e){
                    msgTip(2,"更改失败");
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("更改失败！");
            }
        };

        Map<String, Object> map =  new HashMap<>();
        map.put("uecode", uecode);
        map.put("param","name");
        map.put("value", name);
        HttpUtils.doPost(this, "app/updateuser", callbackListener, map);
    }

    /**
     * The tip screen is started with request code 1000 so the scheduled finishActivity(1000) can
     * close it.
     */
    public void msgTip(int type,String msg){
        Intent intent = new Intent();
        intent.setClass(this,LoadingActivity.class);
        intent.putExtra("tipmsg",msg);
        if(type==1) {
            startActivityForResult(intent, 1000);
        }else{
            startActivityForResult(intent, 1000);
            // Runs once on a background thread after 500 ms, closes both screens, then cancels
            // itself.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    finishActivity(1000);
                    finish();
                    timer.cancel();
                }
            },500);
        }
    }
}
