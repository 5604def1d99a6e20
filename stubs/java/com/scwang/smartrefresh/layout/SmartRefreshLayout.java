// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), written from this app's callers.
// Holds its content child; a pull down at the top of the content past the header height calls
// OnRefreshListener, a drag up at the end of the content past the footer height calls
// OnLoadMoreListener; finishRefresh / finishLoadMore put the content back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int NONE = 0, DRAG_REFRESH = 1, DRAG_LOAD = 2, REFRESHING = 3, LOADING = 4;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private int mState = NONE;
    private float mSpinner;
    private float mDownY;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = label(context, "下拉刷新");
        mFooter = label(context, "上拉加载更多");
    }

    private static TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setText(text);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mHeader);
        addView(mFooter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter || child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            w = Math.max(w, child.getMeasuredWidth());
            h = Math.max(h, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int ws = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY);
        mHeader.measure(ws, hs);
        mFooter.measure(ws, hs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                child.layout(0, -mHeaderHeight, width, 0);
            } else if (child == mFooter) {
                child.layout(0, height, width, height + mHeaderHeight);
            } else if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    /** Whether the content (or any list inside it) can still scroll in that direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter && canScroll(child, direction)) return true;
        }
        return false;
    }

    /** Starts a pull once the finger has moved past the touch slop; true while pulling. */
    private boolean startDrag(float dy) {
        if (mState == NONE) {
            if (dy > mTouchSlop && !contentCanScroll(-1)) {
                mState = DRAG_REFRESH;
            } else if (dy < -mTouchSlop && mEnableLoadMore && !contentCanScroll(1)) {
                mState = DRAG_LOAD;
            }
        }
        return mState == DRAG_REFRESH || mState == DRAG_LOAD;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(dy)) {
                    moveSpinner(mState == DRAG_REFRESH ? Math.max(0, dy - mTouchSlop) / 2
                            : Math.min(0, dy + mTouchSlop) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    private void release() {
        if (mState == DRAG_REFRESH && mSpinner >= mHeaderHeight && mRefreshListener != null) {
            mState = REFRESHING;
            mHeader.setText("正在刷新...");
            moveSpinner(mHeaderHeight);
            mRefreshListener.onRefresh(this);
        } else if (mState == DRAG_LOAD && -mSpinner >= mHeaderHeight && mLoadMoreListener != null) {
            mState = LOADING;
            mFooter.setText("正在加载...");
            moveSpinner(-mHeaderHeight);
            mLoadMoreListener.onLoadMore(this);
        } else if (mState == DRAG_REFRESH || mState == DRAG_LOAD) {
            reset();
        }
    }

    /**
     * This stub sets the offset straight to the new value with no animation, so a release snaps
     * the content into place. SmartRefreshLayout animates the header and content back instead.
     */
    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        if (mState == DRAG_REFRESH) mHeader.setText(spinner >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
        if (mState == DRAG_LOAD) mFooter.setText(-spinner >= mHeaderHeight ? "释放立即加载" : "上拉加载更多");
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void reset() {
        mState = NONE;
        moveSpinner(0);
        mHeader.setText("下拉刷新");
        mFooter.setText("上拉加载更多");
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // as in 1.x: setting a load-more listener turns load-more on unless the app set it itself
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    /**
     * The success flag is ignored here and the content is reset at once. SmartRefreshLayout uses
     * the flag to show a finished or failed header state before it animates back.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == REFRESHING) reset();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /**
     * This stub also ignores success. SmartRefreshLayout's footer shows a finished or failed state
     * first.
     */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == LOADING) reset();
        return this;
    }
}
