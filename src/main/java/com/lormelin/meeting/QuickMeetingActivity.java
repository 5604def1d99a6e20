/*
 * Creates a meeting from a form and then joins it. OnClick sends the next button to startMeeting.
 * That method checks the form, reads the stored user into the uecode, uname and uphone fields, and
 * posts the meeting while a LoadingActivity covers the screen. On success userMsgPopWindow shows a
 * popup, prefilled from those fields, that asks for the participant's details. Its confirm button
 * calls joinMeeting. When the join succeeds, the returned meeting data goes to
 * StartMeetingActivity and this screen closes. The isopen switch writes the open field, which
 * startMeeting reads when it builds the request.
 */
package com.lormelin.meeting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.meeting.model.MeetingBean;
import com.lormelin.meeting.model.RetMapBean;
import com.lormelin.msginfo.LoadingActivity;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class QuickMeetingActivity extends Base2Activity {
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.pwd)
    EditText et_pwd;
    @BindView(R.id.content)
    EditText et_content;

    /**
     * Mirrors the isopen switch; startMeeting turns it into the isOpen value 1 or 0.
     */
    private boolean open = false;
    private Integer id = null;
    /**
     * Filled from the "zhwzbusers" preferences on every submit. Each is null if that key was never
     * stored; uname and uphone only prefill the popup's fields.
     */
    private String uecode, uname, uphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_meeting_layout);
        ButterKnife.bind(this);

        tv_title.setText("实时会议");
    }

    /**
     * The generated binding wraps both buttons in debouncing listeners, so a rapid second tap on
     * next does not usually start a second create request.
     */
    @OnClick({R.id.backbtn, R.id.nextBtn})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.backbtn: finish(); break;
            case R.id.nextBtn: startMeeting(); break;
        }
    }

    @OnCheckedChanged(R.id.isopen)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        open = isChecked;
    }

    private void startMeeting(){
        // Preferences are read at submit time rather than in onCreate, so the values stored at
        // that moment are sent; a missing ecode is put into the map as null.
        SharedPreferences preferences = getSharedPreferences("zhwzbusers", MODE_PRIVATE);
        uecode = preferences.getString("ecode", null);
        uname = preferences.getString("name", null);
        uphone = preferences.getString("phone", null);

        String mtitle = et_title.getText().toString();
        String mcontent = et_content.getText().toString();
        String mpwd = et_pwd.getText().toString();

        // The error goes into the hint, which shows only while the field is empty, so it appears
        // exactly in the failing case. The content field may stay empty.
        if(TextUtils.isEmpty(mtitle)){
            et_title.setHint("会议名称不能为空");
            return;
        }
        if(TextUtils.isEmpty(mpwd)){
            et_pwd.setHint("加入密码不能为空");
            return;
        }

        // Opens the loading screen under request code 1000. Every path through both callbacks
        // below calls msgTip with 2, which closes it.
        msgTip(1, "数据提交中...");
        Map<String, Object> map = new HashMap<>();
        if(id != null)
            map.put("id", id);
        // Example: switch on gives isOpen 1; switch never touched gives 0.
        int isOpen = 0;
        if(open)
            isOpen = 1;
        map.put("uecode", uecode);
        map.put("title", mtitle);
        map.put("content", mcontent);
        map.put("password", mpwd);
        map.put("isOpen", isOpen);
        // This screen always sends type 1.
        map.put("type", 1);
        HttpUtils.doPost(QuickMeetingActivity.this, "app/creatmeeting", new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try{
                    // Parses with data typed as MeetingBean, which is cast below. A parse failure,
                    // a null bean or a failed cast ends in the catch and shows the generic failure
                    // path.
                    Bean b = Bean.fromJson(response, MeetingBean.class);
                    if(b.success){
                        msgTip(2, "数据提交成功");
                        // Waits one second after the loading screen closes before showing the
                        // popup.
                        Thread.sleep(1000);
                        userMsgPopWindow((MeetingBean) b.data);
                    } else {
                        msgTip(2, b.msg);
                        showToast(b.msg);
                    }
                } catch (Exception e){
                    msgTip(2, "数据提交失败");
                    showToast("数据提交失败");
                }
            }

            @Override
            public void onError(Exception e) {
                msgTip(2, "数据提交失败");
                showToast("数据提交失败");
            }
        }, map);
    }

    /**
     * Sends the created meeting's id, code and password together with the details typed in the
     * popup; sex 0 and groupId 1 are fixed. uecode here comes from PreferencesUtil, not from the
     * field set in startMeeting.
     */
    private void joinMeeting(MeetingBean meetingBean, String mname, String mphone, String cardNo){
        String ecode = PreferencesUtil.getString(QuickMeetingActivity.this, "ecode", null);
        Map<String, Object> map = new HashMap<>();
        map.put("appId", CommonUtils.APP_ID);
        map.put("mid", meetingBean.id);
        map.put("uecode", ecode);
        map.put("code", meetingBean.code);
        map.put("pwd", meetingBean.password);
        map.put("name", mname);
        map.put("sex", 0);
        map.put("phone", mphone);
        map.put("idCard", cardNo);
        map.put("groupId", 1);

        HttpUtils.doPost(QuickMeetingActivity.this, "app/joinmeeging", new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try{
                    // Parsed with Gson into a bean whose data is a map. A missing mUserId or
                    // roomtoken throws NullPointerException on toString, which the catch turns
                    // into the failure toast.
                    RetMapBean b = ParseJsonUtils.parseByGson(response, RetMapBean.class);
                    if(b.success){
                        Intent intent = new Intent(QuickMeetingActivity.this, StartMeetingActivity.class);
                        // The meet and peo entries are serialized back to JSON strings with
                        // fastjson so they can travel as string extras.
                        intent.putExtra("mbean", JSON.toJSONString(b.data.get("meet")));
                        intent.putExtra("pbean", JSON.toJSONString(b.data.get("peo")));
                        intent.putExtra("mUserId", b.data.get("mUserId").toString());
                        intent.putExtra("roomtoken", b.data.get("roomtoken").toString());

                        startActivity(intent);
                        // Finishing means back from the meeting screen does not return to this
                        // form.
                        finish();
                    } else {
                        showToast(b.msg);
                    }
                } catch (Exception e){
                    showToast("进入会议室失败!!!");
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("进入会议室失败!!!");
            }
        }, map);
    }

    /**
     * cmd 1 starts LoadingActivity for result 1000; any other cmd calls finishActivity(1000) on
     * that same request, and the intent built above goes unused.
     */
    private void msgTip(int cmd, String txt){
        Intent msgtip = new Intent(this, LoadingActivity.class);
        msgtip.putExtra("tipmsg", txt);
        if(cmd == 1){
            startActivityForResult(msgtip, 1000);
        } else{
            finishActivity(1000);
        }
    }

    private void userMsgPopWindow(MeetingBean meetingBean) {
        PopupWindow popupWindow;
        EditText nameET, phoneET, idCardET;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.meetingpeople_popwindow, null);
        // Full-screen and focusable so its EditTexts get the keyboard. Disabling clipping lets the
        // window extend past screen bounds, and the 0xb0000000 background dims what lies behind.
        popupWindow = new PopupWindow(layout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

        nameET = layout.findViewById(R.id.nameET);
        phoneET = layout.findViewById(R.id.phoneET);
        idCardET = layout.findViewById(R.id.idCardET);
        // Prefills name and phone from the values startMeeting read. The ID card field starts
        // empty.
        nameET.setText(uname);
        phoneET.setText(uphone);

        Button sureBtn = layout.findViewById(R.id.sureBtn);
        ImageView closeBtn = layout.findViewById(R.id.closeBtn);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameET.getText().toString();
                String phone = phoneET.getText().toString();
                String cardNo = idCardET.getText().toString();

                // The popup closes before the request starts. Fields are not checked, so empty
                // strings are sent as they are.
                popupWindow.dismiss();
                joinMeeting(meetingBean, name, phone, cardNo);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the popup; the meeting already created on the server is
                // not touched.
                popupWindow.dismiss();
            }
        });
    }
}
