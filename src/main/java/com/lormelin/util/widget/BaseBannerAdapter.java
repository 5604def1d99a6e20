/*
 * An abstract data source for VerticalBannerView that creates item views and binds one list
 * element into a view; a null list counts as empty.
 */
package com.lormelin.util.widget;

import android.view.View;

import java.util.List;

/**
 * VerticalBannerView 的数据适配器：getView 创建条目视图，setItem 把一条数据绑定到视图上。
 */
public abstract class BaseBannerAdapter<T> {

    private List<T> mDatas;

    public BaseBannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Each setAdapter calls this twice and adds both results as children, so it must return a new
     * view on each call.
     */
    public abstract View getView(VerticalBannerView parent);

    public abstract void setItem(View view, T data);
}
