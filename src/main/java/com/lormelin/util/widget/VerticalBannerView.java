/*
 * A one-line banner that cycles vertically using two child views taking turns: one shows the
 * current item and the other holds the next item, hidden. setAdapter creates and binds both views.
 * start posts a runnable that every 4 seconds slides the shown view up and the hidden one in, then
 * swaps the two references and rebinds the view that left with the item after the new current one.
 * mIsStarted records that cycling was requested, so that reattaching to a window resumes it.
 */
package com.lormelin.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 竖向滚动公告栏：一次显示一条，每隔 mGap 毫秒向上滚出、下一条从下方滚入，循环播放。
 */
public class VerticalBannerView extends FrameLayout {

    /**
     * The gap in milliseconds is counted from the start of each slide, so the 500 ms animation
     * falls inside it.
     */
    private static final int mGap = 4000;
    private static final int mAnimDuration = 500;

    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    private int mPosition;
    private boolean mIsStarted;

    public VerticalBannerView(Context context) {
        this(context, null);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mPosition = 0;
        // With no items the banner is left empty and cycling stops, and any slide still animating
        // on the old views is cancelled.
        if (adapter.getCount() == 0) {
            stop();
            if (mFirstView != null) {
                mFirstView.animate().cancel();
                mSecondView.animate().cancel();
            }
            return;
        }
        mFirstView = adapter.getView(this);
        mSecondView = adapter.getView(this);
        adapter.setItem(mFirstView, adapter.getItem(0));
        // With a single item the second view stays unbound, and start refuses to cycle below two
        // items, so it is never shown.
        if (adapter.getCount() > 1) {
            adapter.setItem(mSecondView, adapter.getItem(1));
        }
        addView(mFirstView);
        addView(mSecondView);
        mSecondView.setVisibility(GONE);
    }

    public void start() {
        if (mAdapter == null || mAdapter.getCount() <= 1 || mIsStarted) {
            return;
        }
        mIsStarted = true;
        postDelayed(mAnimRunnable, mGap);
    }

    public void stop() {
        removeCallbacks(mAnimRunnable);
        mIsStarted = false;
    }

    private final Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // The incoming view is placed one banner height below, and both views then move by
            // that same height, so the outgoing view leaves upward as the other arrives.
            int height = getHeight();
            mSecondView.setTranslationY(height);
            mSecondView.setVisibility(VISIBLE);
            mFirstView.animate().translationY(-height).setDuration(mAnimDuration);
            mSecondView.animate().translationY(0).setDuration(mAnimDuration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // 交换两个视图，离开的那个准备下一条数据
                    View out = mFirstView;
                    mFirstView = mSecondView;
                    mSecondView = out;
                    // The view that left is hidden and reset to translation 0, ready to slide in
                    // from below on the next cycle.
                    out.setVisibility(GONE);
                    out.setTranslationY(0);
                    if (mAdapter.getCount() == 0) return;
                    // This advances the current index and binds the item after it into the now
                    // hidden view; with 3 items and mPosition 2, the position becomes 0 and the
                    // hidden view gets item 1.
                    mPosition = (mPosition + 1) % mAdapter.getCount();
                    int next = (mPosition + 1) % mAdapter.getCount();
                    mAdapter.setItem(out, mAdapter.getItem(next));
                }
            });
            // The runnable reposts itself, so cycling continues until stop or a detach removes it.
            postDelayed(this, mGap);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mAnimRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the pending callback but keeps mIsStarted, so cycling resumes here
        // after a fresh full gap.
        if (mIsStarted) {
            removeCallbacks(mAnimRunnable);
            postDelayed(mAnimRunnable, mGap);
        }
    }
}
