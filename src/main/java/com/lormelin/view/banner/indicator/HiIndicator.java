/*
 * Contract for a carousel page indicator: build for a count, update on page change, expose its
 * view.
 */
package com.lormelin.view.banner.indicator;

import android.view.View;

/**
 * 轮播图指示器
 */
public interface HiIndicator<T extends View> {
    //加载轮播图数量
    void onInflate(int count);

    //轮播图上手指轮播变化
    void onPointChanged(int currentPosition, int count);

    T get();
}
