/*
 * A callback that fills a freshly inflated carousel page from its item and its real data index.
 */
package com.lormelin.view.banner;

/**
 * 把一页数据绑定到该页视图上。
 */
public interface IBindAdapter {
    void onBind(HiBannerAdapter.HiBannerViewHolder viewHolder, HiBannerMo mo, int position);
}
