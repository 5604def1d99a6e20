package com.lormelin.fragment.video.vviewpager;

/**
 * 整页滑动的回调，由 VideoLayoutManager 发出。
 */
public interface OnViewPagerListener {

    /** 第一次布局完成，已有一页显示 */
    void onInitComplete();

    /** 一页离开屏幕；isNext 为 true 表示向下一页滑动时释放的（上一页） */
    void onPageRelease(boolean isNext, int position);

    /** 停止滑动后选中的页；isBottom 表示是列表最后一页 */
    void onPageSelected(int position, boolean isBottom);
}
