// Stand-in for SectorMenuButton (com.rance.library), written from this app's callers.
// The first ButtonData is the main button; tapping it shows (or hides) the other buttons in a
// row above it. Tapping one of those hides the row again and reports its index (1, 2, ...).
package com.rance.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The extra buttons appear or disappear at once in one straight row above the main button, with no
 * animation, unlike the library's SectorMenuButton, which animates its buttons out into a fan
 * around the main button.
 */
public class SectorMenuButton extends LinearLayout {

    private final LinearLayout mButtonRow;
    private final ImageView mMainButton;
    private boolean mExpanded;
    private ButtonEventListener mListener;

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mButtonRow = new LinearLayout(context);
        mButtonRow.setVisibility(GONE);
        addView(mButtonRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mMainButton = new ImageView(context);
        mMainButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = dp(56);
        addView(mMainButton, new LayoutParams(size, size));
        mMainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExpanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        mButtonRow.removeAllViews();
        for (int i = 0; i < buttonDatas.size(); i++) {
            ButtonData data = buttonDatas.get(i);
            if (i == 0) {
                mMainButton.setImageResource(data.iconResId);
                mMainButton.setPadding(data.iconPadding, data.iconPadding, data.iconPadding, data.iconPadding);
                continue;
            }
            ImageView button = new ImageView(getContext());
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            button.setImageResource(data.iconResId);
            button.setPadding(data.iconPadding, data.iconPadding, data.iconPadding, data.iconPadding);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    collapse();
                    if (mListener != null) mListener.onButtonClicked(index);
                }
            });
            LayoutParams lp = new LayoutParams(dp(48), dp(48));
            lp.setMargins(dp(8), 0, dp(8), dp(8));
            mButtonRow.addView(button, lp);
        }
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        mListener = listener;
    }

    private void expand() {
        mExpanded = true;
        mButtonRow.setVisibility(VISIBLE);
        if (mListener != null) mListener.onExpand();
    }

    private void collapse() {
        mExpanded = false;
        mButtonRow.setVisibility(GONE);
        if (mListener != null) mListener.onCollapse();
    }
}
