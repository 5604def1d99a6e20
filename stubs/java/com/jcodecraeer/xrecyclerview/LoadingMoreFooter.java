// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), written from this app's callers.
// The load-more footer: shows the loading hint while loading, the no-more hint at the end,
// and nothing otherwise.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LoadingMoreFooter extends LinearLayout {

    static final int STATE_LOADING = 0;
    static final int STATE_COMPLETE = 1;
    static final int STATE_NOMORE = 2;

    private final LinearLayout mContainer;
    private final ProgressBar mProgressBar;
    private final TextView mText;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";

    public LoadingMoreFooter(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContainer = new LinearLayout(context);
        mContainer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        mContainer.setPadding(0, pad, 0, pad);
        mProgressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        mContainer.addView(mProgressBar, new LayoutParams(size, size));
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        mContainer.addView(mText);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(STATE_COMPLETE);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    /**
     * This is package-private here, while XRecyclerView's setState is public. COMPLETE hides only
     * the inner container, leaving the footer view visible at zero height, whereas the library
     * hides the footer itself.
     */
    void setState(int state) {
        mContainer.setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mText.setText(state == STATE_NOMORE ? noMoreHint : loadingHint);
    }
}
