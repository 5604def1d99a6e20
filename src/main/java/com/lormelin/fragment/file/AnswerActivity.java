/*
 * Screen where the user answers the question carried by a FileBean. onCreate binds the views, then
 * initData reads the current user's code from preferences and the bean from the launching Intent.
 * The submit button posts the trimmed answer, the user code and the bean's code to the server. On
 * a success flag the screen closes; otherwise it shows the server message or a generic failure
 * toast. Back simply finishes the activity.
 */
package com.lormelin.fragment.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.application.MyApp;
import com.lormelin.comment.RetBean;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class AnswerActivity extends Base2Activity {
    @BindView(R.id.et_answer)
    EditText et_answer;
    @BindView(R.id.tv_ask)
    TextView tv_ask;
    @BindView(R.id.title)
    TextView tv_title;
    /**
     * Supplied by the launching Intent; submitAnswer reads its ecode, so initData must run before
     * any submit click.
     */
    private FileBean fileBean;
    /**
     * Read from preferences; it is null when no "ecode" has been stored, and that null is still
     * sent as uecode.
     */
    private String currentUserCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        // Binding must happen before setText and initData, because they use the injected views.
        ButterKnife.bind(this);
        tv_title.setText("回答问题");
        initData();
    }

    private void initData() {
        SharedPreferences user = getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        currentUserCode = user.getString("ecode", null);
        // Precondition: the starting Intent must carry a Parcelable FileBean under "bean", because
        // the next line dereferences it.
        fileBean = getIntent().getParcelableExtra("bean");
        tv_ask.setText(fileBean.ask);
    }

    @OnClick({R.id.backbtn, R.id.answer_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                this.finish();
                break;
            case R.id.answer_submit:
                submitAnswer();
                break;

        }
    }

    /**
     * Sends nothing when the field is empty or holds only whitespace; for example, "  " trims to
     * "" and returns early with no feedback.
     */
    private void submitAnswer() {
        String question = et_answer.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            return;
        }
        StringCallbackListener callbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    // A malformed reply throws inside this try and falls to the generic failure
                    // toast, just like a network error in onError.
                    RetBean bean = ParseJsonUtils.parseByGson(s, RetBean.class);
                    if (bean.success) {
                        finish();
                    } else {
                        showToast(bean.msg);
                    }
                } catch (Exception e) {
                    showToast("提交失败");
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("提交失败");
            }
        };
        // The answer text is sent under the key "question", together with the user code as uecode
        // and the file's ecode as fecode.
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", currentUserCode);
        map.put("fecode", fileBean.ecode);
        map.put("question", question);
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/appanswer", callbackListener, map);
    }
}
