/*
 * Collects a new meeting's form fields, checks them and posts them to the server; it also lets the
 * user pick a file, which is uploaded to Alibaba Cloud OSS. onCreateView inflates the layout,
 * binds the widgets in findView, then wires listeners in eleClick and Listtener. Those listeners
 * keep check, open, metType and the start time label current, so creatMetting reads them at submit
 * time. A successful submit stores the returned meeting id here and in the host
 * CreateMeetingActivity, then finishes that activity or moves it to its next page, depending on
 * the chosen type. A picked file goes through the system chooser, onActivityResult and uploadFile.
 */
package com.lormelin.meeting.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lormelin.R;
import com.lormelin.alioss.OssInit;
import com.lormelin.comment.Bean;
import com.lormelin.datepicker.DatePickDialog;
import com.lormelin.meeting.CreateMeetingActivity;
import com.lormelin.meeting.model.MeetingBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.FileUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.UUIDUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CreateMetFragment extends Fragment{
    private Context mContext;
    private View view;
    private Button selFile,nextBtn;
    private EditText filename,title,pwd,peoNum,content;
    private TextView starttimeTV;
    private DatePickDialog datePickDialog;
    /**
     * Starting values only; the date pick listener overwrites both whenever the user confirms a
     * choice.
     */
    private String selectedDate = "2020-05-05";
    private String selectedTime = "12:55";
    private static final int FILE_SELECT_CODE = 1;
    private  CheckBox name,idcard,phone;
    private Spinner meetType;
    private Switch isopen;
    /**
     * Zero-based spinner position of the meeting type; position 0 means the activity finishes
     * right after a successful submit.
     */
    private int metType;
    /**
     * Stays null until the server returns a meeting; after that, every later submit from this
     * fragment includes it in the form as "id".
     */
    private Integer id = null;
    /**
     * Parallel to checkstr: index 0 is the name box, 1 the phone box and 2 the id card box, each
     * kept current by its checkbox listener.
     */
    private boolean[] check = {false,false,false};
    private String[] checkstr = {"name","phone","idcard"};
    private boolean open = false;
    public int mid;
    /**
     * The framework uses this empty constructor when it recreates the fragment, and it restores
     * the arguments the other constructor stored.
     */
    public CreateMetFragment() {
    }

    public CreateMetFragment(Context mContext,int mid){
        this.mContext = mContext;
        // mid travels in the arguments, so a fragment the system recreates keeps its meeting.
        Bundle args = new Bundle();
        args.putInt("mid", mid);
        setArguments(args);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context passed to the constructor is lost on recreation, so the attached activity
        // replaces it here.
        mContext = getActivity();
        // Reads back the id stored by the two-argument constructor.
        mid = getArguments().getInt("mid");
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.create_meeting_fragment,container,false);
        // Widgets must be bound before eleClick and Listtener, because both register listeners on
        // these fields.
        findView(view);
        eleClick();
        Listtener();
        return view;
    }
    //获取控件
    private void findView(View view){
        selFile = view.findViewById(R.id.selFile);
        filename = view.findViewById(R.id.filename);
        nextBtn = view.findViewById(R.id.nextBtn);
        datePickDialog = new DatePickDialog(mContext);
        starttimeTV = view.findViewById(R.id.starttimeTV);
        title = view.findViewById(R.id.title);
        pwd = view.findViewById(R.id.pwd);
        content = view.findViewById(R.id.content);
        peoNum = view.findViewById(R.id.peoNum);
        name = view.findViewById(R.id.name);
        idcard = view.findViewById(R.id.idcard);
        phone = view.findViewById(R.id.phone);
        meetType = view.findViewById(R.id.meetType);
        isopen = view.findViewById(R.id.isopen);
    }
    //点击事件
    private void eleClick(){
        selFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for any openable content of any MIME type; the result comes back to
                // onActivityResult under FILE_SELECT_CODE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    startActivityForResult(Intent.createChooser(intent,"选择文件"),
                            FILE_SELECT_CODE);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext,"请重新选择文件",Toast.LENGTH_SHORT).show();
                }
            }
        });
        starttimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickDialog.show();
                datePickDialog.changeMinuteGap(15);
                datePickDialog.changeMode(10);
                datePickDialog.setSelectedDate(new Date());
            }
        });
        name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                check[0] = isChecked;
            }
        });
        phone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                check[1] = isChecked;
            }
        });
        idcard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                check[2] = isChecked;
            }
        });
        meetType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is kept; it is sent as type metType + 1, so position 0 goes to
                // the server as 1.
                metType = position;
                // The button label tells the user whether submitting ends the flow ("confirm") or
                // leads to a further page ("next step").
                if(metType == 0){
                    nextBtn.setText("确定");
                }else {
                    nextBtn.setText("下一步");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        isopen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                open = isChecked;
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatMetting();
            }
        });
    }
    private void Listtener(){
        // Stores the picked date and time, shows them joined by a space in the label that
        // creatMetting later submits, and closes the dialog.
        datePickDialog.setOnDatePickListener((date, time) -> {
            selectedDate = date;
            selectedTime = time;
            starttimeTV.setText(date+" "+time);
            datePickDialog.cancel();
        });
    }

    private void creatMetting(){
        // The user's ecode comes from private preferences; if it was never stored, null is sent as
        // uecode.
        SharedPreferences sp = mContext.getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        String ecode = sp.getString("ecode",null);
        String mtitle = title.getText().toString();
        String mcontent = content.getText().toString();
        String mpwd = pwd.getText().toString();
        String speoNum = peoNum.getText().toString();
        String mreqFile = "";
        // Builds a comma-separated list of the checked fields in checkstr order; with the name and
        // id card boxes checked, the result is "name,idcard".
        for (int i = 0;i < check.length;i++){
            if (check[i]){
                if (i == 0){
                    mreqFile+=checkstr[i];
                }else {
                    mreqFile+=","+checkstr[i];
                }
            }
        }
        // The open switch is sent as 1 when on and 0 when off.
        Integer misopen = 0;
        if (open){
            misopen = 1;
        }
        // The start time is the text of the label the date pick listener fills, not the
        // selectedDate and selectedTime fields.
        String mstatrtTime = starttimeTV.getText().toString();
        // Checks run in order, and only the first failing one shows a message, so each tap reports
        // a single problem and sends nothing.
        if (mtitle == null || mtitle.equals("")){
            title.setHint("会议名称不能为空");
            Toast.makeText(mContext,"会议名称不能为空",Toast.LENGTH_LONG).show();
        }else if(mpwd == null || mpwd.equals("")){
            pwd.setHint("加入密码不能为空");
            Toast.makeText(mContext,"加入密码不能为空",Toast.LENGTH_LONG).show();
        }else if (speoNum == null || speoNum.equals("")){
            Toast.makeText(mContext,"参会人数不能为空",Toast.LENGTH_LONG).show();
            // An empty count is replaced with "0", so the next tap passes this check and sends 0.
            peoNum.setText("0");
        }else if (Integer.parseInt(speoNum) > 100){
            Toast.makeText(mContext,"参会人数最多支持100人",Toast.LENGTH_LONG).show();
            // A count above 100 is clamped to "100" in the field; for example, 150 is rejected
            // once and then resubmitted as 100.
            peoNum.setText("100");
        }else {
            // Round-tripping through parseInt drops leading zeros, so "007" is sent as "7".
            speoNum = ""+Integer.parseInt(speoNum);
            if(mstatrtTime == null || mstatrtTime.equals("")){
                starttimeTV.setHint("时间不能为空");
                Toast.makeText(mContext,"时间不能为空",Toast.LENGTH_LONG).show();
            }else {
                Map<String,Object> map = new HashMap<>();
                if(id != null){
                    map.put("id",id);
                }
                map.put("uecode",ecode);
                map.put("title",mtitle);
                map.put("content",mcontent);
                map.put("password",mpwd);
                map.put("peoNum",speoNum);
                map.put("reqFile",mreqFile);
                map.put("isOpen",misopen);
                map.put("startTime",mstatrtTime);
                map.put("type",metType+1);
                StringCallbackListener stringCallbackListener = new StringCallbackListener() {
                    @Override
                    public void onSuccess(String strResponse) {
                        try {
                            // Any failure from here on, including a bad response or the cast
                            // below, ends in the catch and shows the generic failure toast.
                            Bean<MeetingBean> meetingBeanBean = Bean.fromJson(strResponse,MeetingBean.class);
                            if (meetingBeanBean.success){
                                id = meetingBeanBean.data.id;
                                // The host must be a CreateMeetingActivity; the activity gets the
                                // new id so its later pages can use it.
                                CreateMeetingActivity meetingActivity = (CreateMeetingActivity)mContext;
                                meetingActivity.mid = id;
                                // 类型0直接完成，其它类型进入下一页
                                if (metType==0){
                                    meetingActivity.finish();
                                }else {
                                    meetingActivity.selPage(1);
                                }
                            }else {
                                // A response whose success flag is false shows the server's own
                                // message.
                                Toast.makeText(mContext,meetingBeanBean.msg,Toast.LENGTH_LONG).show();
                            }
                        }catch (Exception e){
                            Toast.makeText(mContext,"数据提交失败",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Toast.makeText(mContext,"数据提交失败",Toast.LENGTH_LONG).show();
                    }
                };
                // Sends the form map to the app/creatmeeting path under CommonUtils.dataUrl; the
                // outcome arrives in the listener above.
                HttpUtils.uploadFile(mContext, CommonUtils.dataUrl,"app/creatmeeting",null,map,stringCallbackListener);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file chooser's request code is handled; a cancelled pick returns a result other
        // than RESULT_OK and is ignored.
        switch (requestCode){
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK){
                    Uri uri = data.getData();
                    // FileUtils.getRealPath turns the returned content Uri into a file path; a
                    // null path shows a failure toast and no upload starts.
                    String info = FileUtils.getRealPath(mContext,uri);
                    Log.d("filePath", "onActivityResult: "+info);
                    if (info != null){
                        uploadFile(info);
                    }else {
                        Toast.makeText(mContext,"文件选择失败",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:

        }
    }
    /**
     * Uploads the chosen file without blocking the caller, and shows its name in the filename
     * field right away.
     */
    private void uploadFile(String filePath){
        OSSClient oss = OssInit.getZbOss(mContext);
        long timemil = System.currentTimeMillis();
        // The date folder uses the device's default time zone and locale, formatted as yyyy-MM-dd.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(new Date());
        File file = new File(filePath);
        filename.setText(file.getName());
        String fileName = file.getName();
        // The key is meeting/, the date, a value from UUIDUtils, the current milliseconds, then
        // the original file name, so same-named files get distinct keys.
        String objectKey = "meeting/"+time+"/"+UUIDUtils.getUUID()+timemil+fileName;
        String bucketName = "lormelin";
        // The request reads the file from the given local path and stores it in the bucket under
        // objectKey.
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);
// 异步上传时可以设置进度回调

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                long inSize = currentSize/totalSize;
            }
        });
        // asyncPutObject returns at once; the SDK reports the upload's outcome later, through the
        // callback passed here.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            }
        });
    }
}
