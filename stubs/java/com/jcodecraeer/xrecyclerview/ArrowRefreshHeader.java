// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), written from this app's callers.
// The pull-to-refresh header: its visible height follows the finger; past its full height a
// release starts the refresh.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    private final LinearLayout mContainer;
    private final ProgressBar mProgressBar;
    private final TextView mStatusTextView;
    private final TextView mHeaderTimeView;
    final int mMeasuredHeight;
    private int mState = -1;
    private long mLastRefreshTime;

    public ArrowRefreshHeader(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // This stub fixes the height at 60dp. The library measures the header's layout and uses
        // that measured height.
        mMeasuredHeight = (int) (60 * density);
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        int size = (int) (24 * density);
        mContainer.addView(mProgressBar, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mStatusTextView = new TextView(context);
        mStatusTextView.setTextColor(Color.GRAY);
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextColor(Color.GRAY);
        mHeaderTimeView.setTextSize(12);
        texts.addView(mStatusTextView);
        texts.addView(mHeaderTimeView);
        mContainer.addView(texts, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setRefreshTimeVisible(boolean show) {
        mHeaderTimeView.setVisibility(show ? VISIBLE : GONE);
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        if (state == mState) return;
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_NORMAL:
                mStatusTextView.setText("下拉刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                mStatusTextView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTextView.setText("刷新完成");
                break;
        }
        mHeaderTimeView.setText("上次更新时间：" + (mLastRefreshTime == 0 ? "无"
                : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(mLastRefreshTime))));
        mState = state;
    }

    int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** Called when the finger lifts; true when this release starts a refresh. */
    boolean releaseAction() {
        boolean isOnRefresh = false;
        if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        // This stub jumps straight to the height. The library animates the header to it.
        setVisibleHeight(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        if (mState != STATE_REFRESHING) setState(STATE_NORMAL);
        return isOnRefresh;
    }

    /**
     * This stub resets at once. The library shows the done state briefly and animates the header
     * closed before going back to normal.
     */
    void refreshComplete() {
        mLastRefreshTime = System.currentTimeMillis();
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
