/*
 * Shows the carousel position as text such as "2/5" in the bottom-right corner. onInflate replaces
 * all children with one TextView reading "1/count". onPointChanged rewrites the text of child 0,
 * so onInflate must run before any page change.
 */
package com.lormelin.view.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 数字轮播指示器
 */
public class HiNumberIndicator extends FrameLayout implements HiIndicator<FrameLayout> {
    private static final int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int mTextPadding;
    /**
     * Pixel margin on the right and bottom sides, from 20dp; the left and top margins use the 5dp
     * value.
     */
    private int bottomRight;


    public HiNumberIndicator(@NonNull Context context) {
        super(context);
        // The constructors call super directly instead of chaining, so each one has to call init
        // itself.
        init();
    }

    public HiNumberIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HiNumberIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onInflate(int count) {
        removeAllViews();
        // A count of zero or less leaves the indicator with no child.
        if (count <= 0)
            return;
        LayoutParams params = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.setMargins(mTextPadding, mTextPadding, bottomRight, bottomRight);
        TextView textView = new TextView(getContext());
        textView.setText("1/" + count);
        addView(textView, params);
    }

    @Override
    public void onPointChanged(int currentPosition, int count) {
        TextView textView = (TextView) getChildAt(0);
        // Positions are zero-based, so currentPosition 1 with count 5 shows "2/5".
        textView.setText((currentPosition + 1) + "/" + count);
    }

    @Override
    public FrameLayout get() {
        return this;
    }

    private void init() {
        mTextPadding = HiDisplayUtil.dp2px(5, getResources());
        bottomRight = HiDisplayUtil.dp2px(20, getResources());
    }
}
