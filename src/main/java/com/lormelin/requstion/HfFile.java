/*
 * Lets the user edit the reply to one question, which arrives as a FileBean. The screen opens with
 * the bean's title, ask and question text filled in. Submit posts the edited question text, with
 * the bean's ecode and rid, to app/editRQ. onCreate fixes the order: find the views, read the bean
 * from the intent, fill the fields, then attach the click handlers. The server's answer is only
 * reported as a toast, and nothing is returned to the screen that opened this one.
 */
package com.lormelin.requstion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lormelin.R;
import com.lormelin.application.MyApp;
import com.lormelin.comment.Bean;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.bean.CommonBean;

import java.util.HashMap;
import java.util.Map;

public class HfFile extends AppCompatActivity {

    /**
     * Set once in initIntent from the "bean" extra and then read by initMsg and submitRQ, neither
     * of which checks it for null, so the launching intent must carry it.
     */
    private FileBean fileBean;

    private ImageView backbtn;
    private EditText titleET, askET, questET;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hffile);
        findView();
        initIntent();
        initMsg();
        initEvent();
    }

    private void findView(){
        backbtn = findViewById(R.id.backbtn);
        titleET = findViewById(R.id.titleET);
        askET = findViewById(R.id.askET);
        questET = findViewById(R.id.questET);
        submit = findViewById(R.id.submit);
    }

    private void initIntent(){
        Intent i = getIntent();
        fileBean = i.getParcelableExtra("bean");
    }

    private void initMsg(){
        titleET.setText(fileBean.title);
        askET.setText(fileBean.ask);
        questET.setText(fileBean.question);
    }

    private void initEvent(){
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRQ();
            }
        });
    }

    private void submitRQ(){
        // Only this field is sent; the title and ask fields are shown but never read back here.
        // Trimming means a reply of only spaces counts as empty and is refused before any request
        // is made.
        String question = questET.getText().toString().trim();
        if(question==null || "".equals(question)){
            Toast.makeText(this,"回复内容不能为空",Toast.LENGTH_SHORT).show();
        }else{
            StringCallbackListener jslistener = new StringCallbackListener() {
                @Override
                public void onSuccess(String date) {
                    try{
                        // A response that does not parse into this shape throws and falls to the
                        // catch, which gives the same failure toast as a network error.
                        Bean commonBean = Bean.fromJson(date,CommonBean.class);
                        // Shown on success and on a refusal alike (e.g. "问题不存在").
                        Toast.makeText(HfFile.this,commonBean.msg,Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        Toast.makeText(HfFile.this,"回复提交失败",Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onError(Exception e) {
                    Toast.makeText(HfFile.this,"回复提交失败",Toast.LENGTH_SHORT).show();

                }
            };
            Map<String,Object> map = new HashMap<>();
            map.put("fecode",fileBean.ecode);
            map.put("rid",fileBean.rid);
            map.put("question",question);
            HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl,"app/editRQ",jslistener,map);
        }
    }
}
