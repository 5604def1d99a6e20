/*
 * Pages a RecyclerView one item per screen by attaching a PagerSnapHelper when it attaches, and
 * turns RecyclerView events into listener calls. The first layout with children gives
 * onInitComplete. A scroll that settles idle on a different page gives onPageSelected. Each child
 * view detached gives onPageRelease with the direction of the most recent scroll step. The
 * listener must be set before these events to receive them.
 */
package com.lormelin.fragment.video.vviewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一屏一页的 LinearLayoutManager（PagerSnapHelper 吸附），把翻页情况报告给 OnViewPagerListener。
 */
public class VideoLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Latches so that onInitComplete fires at most once per instance.
     */
    private boolean mInitDone = false;
    /**
     * Starts at 0, so settling on page 0 is never reported through onPageSelected; the first page
     * is covered by onInitComplete instead.
     */
    private int mCurrentPosition = 0;
    // 最近一次滑动的方向，>=0 表示往后面的页滑
    private int mDrift;

    public VideoLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Snapping makes each fling settle on a single page, which onScrollStateChanged then
        // reads.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removes the listener added on attach, so a later reattach does not register it twice.
        view.removeOnChildAttachStateChangeListener(mChildAttachListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Checks for children because a layout with an empty adapter also completes. If the
        // listener is set late, the first later layout with children fires the callback.
        if (!mInitDone && getChildCount() > 0 && mOnViewPagerListener != null) {
            mInitDone = true;
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Finds the child the helper snaps to, which is the page now filling the view.
        View snapView = mPagerSnapHelper.findSnapView(this);
        if (snapView == null || mOnViewPagerListener == null) {
            return;
        }
        int position = getPosition(snapView);
        // 回弹到原来的页不算翻页
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            // isBottom example: with 10 items, settling on position 9 passes true.
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Records the requested delta before scrolling. In a layout that is not reversed, a
        // positive dy moves toward later positions, so mDrift >= 0 (zero included) reads as paging
        // forward.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener != null) {
                // Detaches happen as pages scroll off and are recycled; the position is taken from
                // the view being detached.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };
}
