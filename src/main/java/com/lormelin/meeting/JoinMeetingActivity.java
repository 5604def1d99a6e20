/*
 * Lets the user join a meeting by code and password. On start it prefills name and phone from the
 * "zhwzbusers" preferences, and the code, password and meeting key from the launching intent. A
 * non-empty code, or the code field losing focus, posts the code to "app/findmeetinggroup". The
 * answer rebuilds the role radio buttons, takes the meeting key from the first group and marks the
 * required fields. The join button runs checkval, which also copies the checked sex and role tags
 * into sex and groupid; joinMeeting then posts everything to "app/joinmeeging" and opens
 * StartMeetingActivity for a running meeting. The meetingflag field, set by the group lookup,
 * decides whether a join may be sent at all.
 */
package com.lormelin.meeting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.alibaba.fastjson.JSON;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.meeting.model.MeetingBean;
import com.lormelin.meeting.model.RetGroup;
import com.lormelin.meeting.model.RetMapBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinMeetingActivity extends Base2Activity {
    @BindView(R.id.title)
    TextView tv_title; //标题
    @BindView(R.id.et_join_code)
    EditText et_code;//会议编码
    @BindView(R.id.et_join_pwd)
    EditText et_pwd;//会议密码
    @BindView(R.id.rg_join_sex)
    RadioGroup rg_sex;//性别
    @BindView(R.id.groupRG)
    RadioGroup groupRG; //会议角色组
    /**
     * Index 0, 1 and 2 are the required-field markers for name, phone and id card, in the same
     * order as reqfile and flag.
     */
    @BindViews({R.id.nameflag, R.id.phoneflag, R.id.idcardflag})
    List<TextView> txViews;
    /**
     * Same order as txViews; index 0 and 1 are prefilled from preferences, and etview holds these
     * same views as an array.
     */
    @BindViews({R.id.et_join_name, R.id.et_join_phone, R.id.et_join_idCard})
    List<EditText> etViews;
    /**
     * Sent as "sex" if no sex button is checked; otherwise radiogroupCheck replaces it with the
     * checked button's tag.
     */
    private String sex = "1"; //性别默认为1
    /**
     * Sent as "groupId"; radiogroupCheck replaces it with the checked role button's tag, which is
     * that group's gorder.
     */
    private String groupid = "1";//默认为1
    /**
     * Starts as the intent's "mid" extra, 0 when absent, and is replaced by the first group's mid
     * after a successful lookup.
     */
    private int mid;//会议主键
    private String codeV;//会议编码
    private String pwdV; //会议密码
    private String uecodeV;//用户编码
    private String unameV;//用户名称
    private String uphoneV;//用户电话
    //获取是否判断，更具逗号分割，再是否判断
    private boolean[] flag = new boolean[]{false, false, false};
    /**
     * Field names looked up in a group's comma-separated reqFile; position i decides which flag,
     * marker and input it controls.
     */
    private String[] reqfile = new String[]{"name", "phone", "idcard"};
    private EditText[] etview = new EditText[3];//比较使用的
    /**
     * True only after the last group lookup answered success; any failure sets it false, and
     * checkval then refuses to join.
     */
    private boolean meetingflag =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_meeting_layout);
        ButterKnife.bind(this);
        tv_title.setText("进入会议");
        initMsg();
    }

    private void initMsg() {
        //必填校验使用的输入框
        etViews.toArray(etview);
        SharedPreferences sp = this.getSharedPreferences("zhwzbusers", MODE_PRIVATE);
        uecodeV = sp.getString("ecode", null);
        unameV = sp.getString("name", null);
        uphoneV = sp.getString("phone", null);
        etViews.get(0).setText(unameV);
        etViews.get(1).setText(uphoneV);
        Intent intent = getIntent();
        mid = intent.getIntExtra("mid", 0);
        codeV = intent.getStringExtra("code");
        // Without a code no lookup runs, and meetingflag stays false until the user enters a code
        // and leaves the field.
        if(TextUtils.isEmpty(codeV)){
            meetingflag =false;
        }else {
            et_code.setText(codeV);
            initGroup();
        }
        // The password is only prefilled here; the group lookup sends the code alone.
        pwdV = intent.getStringExtra("pwd");
        et_pwd.setText(pwdV);

    }

    @OnFocusChange(R.id.et_join_code)
    public void onFocusChange(View v, boolean flag) {
        // A false flag means the code field lost focus, so each edit followed by leaving the field
        // reloads the groups and required fields.
        if (!flag) {
            //加载从会议对应的组
            initGroup();
        }
    }

    @OnClick({R.id.backbtn, R.id.joinBtn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.joinBtn:
                //显示提示信息完善部分信息
                if (checkval()) {
                    joinMeeting();
                }
                break;
        }
    }

    private void initGroup() {
        String code = et_code.getText().toString();
        // An empty code sends nothing and leaves the previous groups, flags and meetingflag
        // untouched.
        if (code == null || code.equals("")) {
            return;
        }
        assignGroup(code);
    }

    private void assignGroup(String code) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(final String response) {
                    try {
                        // Any parse error or missing data is caught below, which marks the meeting
                        // as not found.
                        RetGroup ret = ParseJsonUtils.parseByGson(response, RetGroup.class);
                        if (ret.success) {
                            // Old role buttons are removed so a new code never shows the groups of
                            // an earlier one.
                            groupRG.removeAllViews();
                            for (int i = 0; i < ret.data.size(); i++) {
                                RadioButton radioButton = new RadioButton(JoinMeetingActivity.this);
                                // The id is offset by 1000 while the tag keeps gorder itself; for
                                // gorder 2 the id is 1002, and radiogroupCheck later sends groupId
                                // "2".
                                radioButton.setId(ret.data.get(i).gorder + 1000);
                                radioButton.setTag(ret.data.get(i).gorder);
                                radioButton.setText(ret.data.get(i).name);
                                // Only the first group is checked and supplies mid and the
                                // required fields; choosing another role later does not change
                                // them.
                                if (i == 0) {
                                    meetingflag =true;
                                    radioButton.setChecked(true);
                                    mid = ret.data.get(i).mid;
                                    if (ret.data.get(i).reqFile != null) {
                                        // For reqFile "name,phone" this gives {"name","phone"}, so
                                        // the name and phone markers show and flags 0 and 1 become
                                        // true.
                                        String[] file = ret.data.get(i).reqFile.split(",");
                                       checkreq(file);
                                    } else {
                                        // A null reqFile clears every marker and flag, so no extra
                                        // field is required.
                                        checkreq(new String[0]);
                                    }
                                }
                                groupRG.addView(radioButton);
                            }
                            // Also reached with an empty group list; then no button exists, mid
                            // stays as it was and the earlier flags are kept.
                            meetingflag =true;
                        } else {
                            meetingflag =false;
                            showToast("会议室不存在!");
                        }
                    } catch (Exception ex) {
                        meetingflag =false;
                        showToast("获取会议信息失败!");
                    }

            }

            @Override
            public void onError(Exception ex) {
                meetingflag =false;
                showToast("获取会议信息失败!");
            }
        };
        // The request is asynchronous; groups, flags and meetingflag are updated later in the
        // callbacks above.
        HttpUtils.postJson(JoinMeetingActivity.this, CommonUtils.dataUrl, "app/findmeetinggroup", stringCallbackListener, map);

    }
    /**
     * Hides every marker and clears every flag first, so fields required by an earlier code do not
     * carry over, then sets only the ones named in file.
     */
    private void checkreq(String[] file) {
        for (int i = 0; i < txViews.size(); i++) {
            txViews.get(i).setVisibility(View.GONE);
            flag[i] = false;
        }
        for (int i = 0; i < reqfile.length; i++) {
            // Matched by name, so "idcard" alone or ",phone" marks only those fields.
            if (Arrays.asList(file).contains(reqfile[i])) {
                txViews.get(i).setVisibility(View.VISIBLE);
                flag[i] = true;
            }
        }
    }



    /**
     * Returns true only if the meeting was found and code, password and every required field are
     * filled in.
     */
    private boolean checkval() {
        // Checked before the inputs, so an unknown or failed code stops the join even when every
        // field is filled.
        if(!meetingflag){
            showToast("会议室不存在");
            return false;
        }
        if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
            showToast("会议编码不能为空");
            et_code.setFocusable(true);

            return false;
        } else if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            showToast("密码不能为空");
            et_pwd.setFocusable(true);
            return false;
        } else {
            // Stops at the first required input that is blank after trimming, in the order name,
            // phone, id card.
            for (int i = 0; i < reqfile.length; i++) {
                if (flag[i]) {
                    if (etview[i].getText().toString().trim().equals("")) {
                        showToast("必填字段为空");
                        etview[i].setFocusable(true);
                        return false;
                    }
                }
            }
        }
        // Runs only once every check has passed, so sex and groupid are current when joinMeeting
        // reads them right after.
        radiogroupCheck();
        return true;
    }

    /**
     * Sends the form with the values chosen in radiogroupCheck; the id card is sent even when it
     * is not required, empty or not.
     */
    private void joinMeeting() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", CommonUtils.APP_ID);
        map.put("mid", mid + "");
        map.put("uecode", uecodeV);
        map.put("code", et_code.getText().toString());
        map.put("pwd", et_pwd.getText().toString());
        map.put("name", etViews.get(0).getText().toString());
        map.put("sex", sex);
        map.put("phone", etViews.get(1).getText().toString());
        map.put("idCard", etViews.get(2).getText().toString());
        map.put("groupId", groupid);
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(final String response) {
                try {
                    RetMapBean ret = ParseJsonUtils.parseByGson(response, RetMapBean.class);
                    if (ret.success) {
                        // The "meet" entry is turned back into a JSON string and parsed as
                        // MeetingBean; the same string is passed on as the "mbean" extra.
                        String curstatus = JSON.toJSONString(ret.data.get("meet"));
                        MeetingBean mBean = JSON.parseObject(curstatus, MeetingBean.class);
                        // Status 1, 2 and 3 each open StartMeetingActivity with the same four
                        // extras; status 4 only shows a toast, and other values just close the
                        // screen.
                        if (mBean.status==1) {
                            //进入治理室页面
                            Intent intent = new Intent(JoinMeetingActivity.this, StartMeetingActivity.class);
                            intent.putExtra("mbean", curstatus);
                            intent.putExtra("pbean", JSON.toJSONString(ret.data.get("peo")));
                            // If "mUserId" or "roomtoken" is missing, toString throws before
                            // startActivity; the catch below then shows the failure toast and the
                            // screen stays open.
                            intent.putExtra("mUserId", ret.data.get("mUserId").toString());
                            intent.putExtra("roomtoken",ret.data.get("roomtoken").toString());
                            startActivity(intent);
                        }
                        if (mBean.status==2) {
                            //进入治理室页面
                            Intent intent = new Intent(JoinMeetingActivity.this, StartMeetingActivity.class);
                            intent.putExtra("mbean", curstatus);
                            intent.putExtra("pbean", JSON.toJSONString(ret.data.get("peo")));
                            intent.putExtra("mUserId", ret.data.get("mUserId").toString());
                            intent.putExtra("roomtoken",ret.data.get("roomtoken").toString());
                            startActivity(intent);
                        }
                        if (mBean.status==3) {
                            //进入治理室页面
                            Intent intent = new Intent(JoinMeetingActivity.this, StartMeetingActivity.class);
                            intent.putExtra("mbean", curstatus);
                            intent.putExtra("pbean", JSON.toJSONString(ret.data.get("peo")));
                            intent.putExtra("mUserId", ret.data.get("mUserId").toString());
                            intent.putExtra("roomtoken",ret.data.get("roomtoken").toString());
                            startActivity(intent);
                        }
                        if (mBean.status==4) {//会议已经结束
                           showToast("会议已经结束");
                        }
                        //关闭窗口
                        finish();

                    } else {
                        // A rejected join shows the server's message and keeps the screen open so
                        // the user can correct the input.
                        showToast(ret.msg);
                    }
                } catch (Exception ex) {
                    showToast("进入会议室失败!!!");
                }

            }

            @Override
            public void onError(Exception ex) {
                showToast("进入会议室失败!!!");
            }
        };
        HttpUtils.postJson(JoinMeetingActivity.this, CommonUtils.dataUrl, "app/joinmeeging", stringCallbackListener, map);

    }

    /**
     * Casts every child of both groups to RadioButton and reads its tag, so each button needs a
     * tag; with nothing checked, the defaults stay.
     */
    private void radiogroupCheck() {
        int sexLen = rg_sex.getChildCount();
        for (int i = 0; i < sexLen; i++) {
            RadioButton radioButton = (RadioButton) rg_sex.getChildAt(i);
            if (radioButton.isChecked()) {
                sex = radioButton.getTag().toString();
            }
        }
        int roleLen = groupRG.getChildCount();
        for (int i = 0; i < roleLen; i++) {
            RadioButton radioButton = (RadioButton) groupRG.getChildAt(i);
            if (radioButton.isChecked()) {
                groupid = radioButton.getTag().toString();
            }
        }
    }

}
