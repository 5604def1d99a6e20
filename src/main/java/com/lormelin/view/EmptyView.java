/*
 * A vertical layout that centers one gray text line showing a default no-data message, which
 * setMessage replaces.
 */
package com.lormelin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormelin.R;

/**
 * 列表为空时的提示：居中显示一行提示文字。
 */
public class EmptyView extends LinearLayout {

    private TextView tv_message;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The padding is 40 dp at top and bottom and 20 dp on each side; at density 3 that is 120
        // px and 60 px.
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        setPadding(padding / 2, padding, padding / 2, padding);
        tv_message = new TextView(context);
        tv_message.setGravity(Gravity.CENTER);
        tv_message.setTextColor(getResources().getColor(R.color.gray));
        tv_message.setText("暂无数据");
        addView(tv_message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(String message) {
        tv_message.setText(message);
    }
}
