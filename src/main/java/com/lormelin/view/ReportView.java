/*
 * An overlay that shows a bottom panel of report reasons over a dimmed backdrop and posts the
 * chosen reason to the chat server. setReport supplies the target's parameter name, its id and the
 * report type. Tapping a reason builds the request from these values and the stored user code. A
 * success reply shows a confirmation toast and hides the overlay; a failure reply shows the
 * server's message; a network error shows a generic toast. Tapping the backdrop or the cancel row
 * hides the overlay.
 */
package com.lormelin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormelin.R;
import com.lormelin.comment.ApiInterFace;
import com.lormelin.comment.RetBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报面板：半透明遮罩上列出举报原因，点一条即提交举报，点遮罩或“取消”关闭。
 * 提交 /app/reportroom：uecode、举报对象（setReport 的 key=id）、type、content（原因）。
 */
public class ReportView extends FrameLayout {

    /**
     * Each entry becomes a tappable row, and its text is sent as the report content.
     */
    private static final String[] REASONS = {"色情低俗", "政治敏感", "违法犯罪", "虚假广告", "其他"};

    /**
     * These are filled by setReport and read at each tap, so one overlay can serve several targets
     * in turn.
     */
    private String paramKey;
    private String id;
    private int type;

    public ReportView(Context context) {
        this(context, null);
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.black30));
        // A tap that reaches the overlay itself, meaning the dimmed area outside the panel, hides
        // the whole view.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Making the panel clickable lets it consume taps on its own gaps, so those taps don't
        // fall through to the backdrop listener and close the overlay.
        panel.setClickable(true);
        // The title and cancel rows use the gray color and get no reason listener.
        panel.addView(item("举报", false));
        for (String reason : REASONS) {
            panel.addView(item(reason, true));
        }
        TextView cancel = item("取消", false);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        panel.addView(cancel);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        addView(panel, lp);
    }

    /**
     * Builds one centered row with 14 dp padding; only reason rows get a listener that reports
     * their own text.
     */
    private TextView item(final String text, boolean isReason) {
        TextView tv = new TextView(getContext());
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(getResources().getColor(isReason ? R.color.black80 : R.color.gray));
        if (isReason) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(text);
                }
            });
        }
        return tv;
    }

    /**
     * @param paramKey 举报对象的参数名，如 "fid"
     * @param id       举报对象 id，如直播间 sid
     * @param type     举报类型，如 ApiInterFace.REPORT_TYPE_LIVE
     */
    public void setReport(String paramKey, String id, int type) {
        this.paramKey = paramKey;
        this.id = id;
        this.type = type;
    }

    private void report(String reason) {
        Map<String, Object> map = new HashMap<>();
        // The user code is read from preferences under the key ecode; if none is stored the value
        // is null.
        map.put("uecode", PreferencesUtil.getString(getContext(), "ecode", null));
        // The parameter name is set by the caller, for example fid paired with a room id, as
        // passed to setReport.
        map.put(paramKey, id);
        map.put("type", type);
        map.put("content", reason);
        HttpUtils.doPost(getContext(), CommonUtils.chatUrl, ApiInterFace.REPORT, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                RetBean bean = ParseJsonUtils.parseByGson(response, RetBean.class);
                // On success the user is thanked and the overlay closes. Otherwise the server's
                // message is shown and the panel stays open for another try.
                if (bean.success) {
                    Toast.makeText(getContext(), "举报成功，我们会尽快处理", Toast.LENGTH_SHORT).show();
                    setVisibility(GONE);
                } else {
                    Toast.makeText(getContext(), bean.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, map);
    }
}
