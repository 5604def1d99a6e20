/*
 * A RecyclerView whose rows can be dragged left to reveal a menu on their right, then settle fully
 * open or closed. On ACTION_DOWN, onInterceptTouchEvent finds the row under the finger and keeps
 * it as mFlingView if it is a ViewGroup with exactly two children; the second child's width sets
 * how far the row may open. Any other row left open is closed first. A move past the touch slop
 * that is more horizontal than vertical sets mIsSlide. From then on, onTouchEvent scrolls the row,
 * and on release a Scroller animates it open or closed. dispatchTouchEvent feeds a VelocityTracker
 * that lasts for one gesture.
 */
package com.lormelin.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑删除列表：条目根布局是横向的 [内容(match_parent)][删除按钮]，
 * 向左滑动条目露出右侧的删除按钮，向右滑或点其它条目收回。
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * This is a fling speed in pixels per second; beyond it, the release direction alone decides
     * whether the row opens or closes.
     */
    private static final int SNAP_VELOCITY = 600;

    private final int mTouchSlop;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final Rect mTouchFrame = new Rect();
    private float mFirstX, mFirstY, mLastX;
    private boolean mIsSlide;
    // 当前滑动的条目及其菜单宽度
    private ViewGroup mFlingView;
    private int mMenuViewWidth;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        // 条目被回收（删除、刷新）时收回菜单，复用时不带着展开状态
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onViewRecycled(ViewHolder holder) {
                holder.itemView.scrollTo(0, 0);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The tracker is created on the first event of a gesture and recycled after UP or CANCEL,
        // so every gesture measures velocity from scratch.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        boolean handled = super.dispatchTouchEvent(e);
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any settle animation, so the row stays where the finger caught
                // it.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mFirstX = mLastX = x;
                mFirstY = y;
                mIsSlide = false;
                View touched = findChildUnder(x, y);
                // 按下的不是已展开的条目：先收回已展开的
                if (mFlingView != null && mFlingView != touched && mFlingView.getScrollX() != 0) {
                    mFlingView.scrollTo(0, 0);
                }
                mFlingView = null;
                mMenuViewWidth = 0;
                // Only a row with exactly two children can slide; content plus a 120 px button
                // gives mMenuViewWidth 120. Other rows leave mFlingView null, and
                // isHorizontalSlide then returns false.
                if (touched instanceof ViewGroup && ((ViewGroup) touched).getChildCount() == 2) {
                    mFlingView = (ViewGroup) touched;
                    mMenuViewWidth = mFlingView.getChildAt(1).getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 子控件接收了按下事件时，在这里判断是否横向滑动
                if (isHorizontalSlide(x, y)) {
                    mIsSlide = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 没有子控件接收按下事件时，移动事件直接到这里
                if (!mIsSlide && isHorizontalSlide(x, e.getY())) {
                    mIsSlide = true;
                }
                if (mIsSlide) {
                    // Moving the finger left raises scrollX by the distance since the last event,
                    // clamped to 0..mMenuViewWidth; from 40, with mLastX 300 and x 280, scrollX
                    // becomes 60.
                    int scrollX = mFlingView.getScrollX() + (int) (mLastX - x);
                    mFlingView.scrollTo(Math.max(0, Math.min(mMenuViewWidth, scrollX)), 0);
                    mLastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsSlide) {
                    mIsSlide = false;
                    // The velocity is in pixels per second, and a negative value means a leftward
                    // fling.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = mVelocityTracker.getXVelocity();
                    int current = mFlingView.getScrollX();
                    int target;
                    if (xVelocity < -SNAP_VELOCITY) {
                        target = mMenuViewWidth;
                    } else if (xVelocity > SNAP_VELOCITY) {
                        target = 0;
                    } else {
                        // A slow release snaps by position: with a 120 px menu, 60 or more opens
                        // it and 59 closes it.
                        target = current >= mMenuViewWidth / 2 ? mMenuViewWidth : 0;
                    }
                    // Animates the remaining distance in 250 ms, and computeScroll applies each
                    // step to the row.
                    mScroller.startScroll(current, 0, target - current, 0, 250);
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean isHorizontalSlide(float x, float y) {
        // With no slidable row under the press, or a menu of zero width, no horizontal slide is
        // ever recognized.
        if (mFlingView == null || mMenuViewWidth <= 0) {
            return false;
        }
        float dx = Math.abs(x - mFirstX);
        // Distance is measured from the press point, not the last event, and must reach the slop
        // and exceed the vertical travel; dx 20 and dy 10 with a slop of 16 counts as a slide.
        return dx >= mTouchSlop && dx > Math.abs(y - mFirstY);
    }

    @Override
    public void computeScroll() {
        // Called during drawing: while the Scroller runs, it moves the row and requests another
        // frame.
        if (mScroller.computeScrollOffset() && mFlingView != null) {
            mFlingView.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    private View findChildUnder(int x, int y) {
        // Children are walked from last to first, so the one drawn on top wins where hit rects
        // overlap; hidden children are skipped.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(mTouchFrame);
                if (mTouchFrame.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }
}
