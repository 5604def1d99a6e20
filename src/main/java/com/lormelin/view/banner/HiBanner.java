/*
 * An image carousel that owns a ViewPager and an optional indicator, and rebuilds both on every
 * setBannerData. Loop, click listener, bind adapter and scroll duration are stored in fields,
 * applied when the adapter or pager is created, and passed on at once if one already exists.
 * Auto-play is a self-reposting runnable. It is started after data is set and on attach, and
 * removed before each restart and on detach, so at most one is pending. Without an exact height,
 * the banner measures itself half as tall as it is wide.
 */
package com.lormelin.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.ViewPager;

import com.lormelin.view.banner.indicator.HiIndicator;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 轮播图：ViewPager + 指示器，可自动播放、循环。
 * 高度未指定（wrap_content）时按宽度的一半显示。
 */
public class HiBanner extends FrameLayout implements IHiBanner {

    private ViewPager mViewPager;
    private HiBannerAdapter mAdapter;
    private HiIndicator<?> mHiIndicator;
    private boolean mAutoPlay;
    private boolean mLoop;
    /**
     * The time in milliseconds between automatic page turns; setIntervalTime ignores values of
     * zero or below.
     */
    private int mIntervalTime = 5000;
    /**
     * A value of -1 keeps the ViewPager's default page-change speed, while a positive value
     * replaces its scroller.
     */
    private int mScrollDuration = -1;
    private IHiBanner.OnBannerClickListener mOnBannerClickListener;
    private IBindAdapter mBindAdapter;

    public HiBanner(Context context) {
        this(context, null);
    }

    public HiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBannerData(@LayoutRes int layoutResId, List<? extends HiBannerMo> models) {
        // The pending auto-play is cancelled before the old pager is removed, and the view tree is
        // then rebuilt from scratch.
        stop();
        removeAllViews();
        mAdapter = new HiBannerAdapter(getContext(), layoutResId, models);
        // Loop must be set before the pager takes the adapter, because getCount and getFirstItem
        // depend on it; setLoop called later takes effect only on the next setBannerData.
        mAdapter.setLoop(mLoop);
        mAdapter.setOnBannerClickListener(mOnBannerClickListener);
        if (mBindAdapter != null) {
            mAdapter.setBindAdapter(mBindAdapter);
        }
        mViewPager = new ViewPager(getContext());
        // A duration stored before any pager existed is applied here to the new pager.
        if (mScrollDuration > 0) {
            setPagerScroller();
        }
        mViewPager.setAdapter(mAdapter);
        final int realCount = mAdapter.getRealCount();
        if (realCount > 0) {
            // Looping starts in the middle of the virtual range, aligned to item 0, so the user
            // can swipe backward at once; without looping it starts at page 0.
            mViewPager.setCurrentItem(mAdapter.getFirstItem(), false);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This maps a virtual page back to a data index: with 3 items the first page is
                // 1073741823, which maps to 0, and the next page maps to 1.
                if (mHiIndicator != null && realCount > 0) {
                    mHiIndicator.onPointChanged(position % realCount, realCount);
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mHiIndicator != null) {
            // The indicator learns the real item count before it is added along the bottom edge,
            // over the pager.
            mHiIndicator.onInflate(realCount);
            addView(mHiIndicator.get(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
        }
        start();
    }

    @Override
    public void setHiIndicator(HiIndicator<?> hiIndicator) {
        mHiIndicator = hiIndicator;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        // Turning auto-play on restarts the timer from a full interval.
        if (autoPlay) {
            start();
        } else {
            stop();
        }
    }

    @Override
    public void setLoop(boolean loop) {
        // The value is only stored and takes effect at the next setBannerData.
        mLoop = loop;
    }

    @Override
    public void setIntervalTime(int intervalTime) {
        if (intervalTime > 0) {
            mIntervalTime = intervalTime;
        }
    }

    @Override
    public void setScrollDuration(int duration) {
        mScrollDuration = duration;
        // Before a pager exists the value is only stored, and setBannerData applies it when it
        // builds the pager.
        if (mViewPager != null && duration > 0) {
            setPagerScroller();
        }
    }

    @Override
    public void setBindAdapter(IBindAdapter bindAdapter) {
        mBindAdapter = bindAdapter;
        if (mAdapter != null) {
            mAdapter.setBindAdapter(bindAdapter);
        }
    }

    @Override
    public void setOnBannerClickListener(IHiBanner.OnBannerClickListener onBannerClickListener) {
        mOnBannerClickListener = onBannerClickListener;
        if (mAdapter != null) {
            mAdapter.setOnBannerClickListener(onBannerClickListener);
        }
    }

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Past the last page this wraps to 0; without looping, the pager animates from the
            // last item back to the first.
            int next = mViewPager.getCurrentItem() + 1;
            if (next >= mAdapter.getCount()) {
                next = 0;
            }
            mViewPager.setCurrentItem(next, true);
            postDelayed(this, mIntervalTime);
        }
    };

    private void start() {
        stop();
        // Requires auto-play, data and at least two items, or nothing is posted; calling stop
        // first means repeated starts leave only one pending runnable.
        if (mAutoPlay && mAdapter != null && mAdapter.getRealCount() > 1) {
            postDelayed(mRunnable, mIntervalTime);
        }
    }

    private void stop() {
        removeCallbacks(mRunnable);
    }

    /**
     * ViewPager 没有设置切换时长的接口，替换它的 Scroller
     */
    private void setPagerScroller() {
        try {
            // Uses reflection on ViewPager's private field mScroller; if that fails, the exception
            // is printed and the pager keeps its default timing.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(mViewPager, new Scroller(getContext(), new Interpolator() {
                @Override
                public float getInterpolation(float t) {
                    // A quintic ease-out, f(t) = (t-1)^5 + 1, fast at first and slowing to a stop;
                    // t = 0.5 gives 0.96875.
                    t -= 1.0f;
                    return t * t * t * t * t + 1.0f;
                }
            }) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration the pager asks for is discarded and mScrollDuration is used in
                    // its place.
                    super.startScroll(startX, startY, dx, dy, mScrollDuration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height mode other than EXACTLY becomes exactly half the width spec's size, so a
        // width of 1080 gives a height of 540.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
