/*
 * The contract for a carousel view: data with its page layout, indicator, auto-play, looping,
 * timing, page binding and click handling.
 */
package com.lormelin.view.banner;

import androidx.annotation.LayoutRes;

import com.lormelin.view.banner.indicator.HiIndicator;

import java.util.List;

/**
 * 轮播图对外接口
 */
public interface IHiBanner {

    void setBannerData(@LayoutRes int layoutResId, List<? extends HiBannerMo> models);

    void setHiIndicator(HiIndicator<?> hiIndicator);

    void setAutoPlay(boolean autoPlay);

    void setLoop(boolean loop);

    void setIntervalTime(int intervalTime);

    void setScrollDuration(int duration);

    void setBindAdapter(IBindAdapter bindAdapter);

    void setOnBannerClickListener(OnBannerClickListener onBannerClickListener);

    interface OnBannerClickListener {
        /**
         * position is the real data index, not the pager's virtual page number.
         */
        void OnBannerClick(HiBannerAdapter.HiBannerViewHolder viewHolder, HiBannerMo mo, int position);
    }
}
