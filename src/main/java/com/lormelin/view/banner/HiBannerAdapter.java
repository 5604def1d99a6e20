/*
 * A PagerAdapter for the carousel that inflates a fresh page from one layout for each position. In
 * loop mode with two or more items it reports Integer.MAX_VALUE pages and maps each position to a
 * data index with position % realCount. Each page's HiBannerViewHolder is handed to the bind
 * adapter to fill it, and to the click listener along with the item and its real index.
 */
package com.lormelin.view.banner;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 轮播图的 PagerAdapter：循环时页数取一个很大的值，真实位置为 position % 数据条数。
 */
public class HiBannerAdapter extends PagerAdapter {

    private Context mContext;
    private int mLayoutResId;
    private List<? extends HiBannerMo> mModels;
    private IBindAdapter mBindAdapter;
    private IHiBanner.OnBannerClickListener mOnBannerClickListener;
    private boolean mLoop;

    public HiBannerAdapter(Context context, int layoutResId, List<? extends HiBannerMo> models) {
        mContext = context;
        mLayoutResId = layoutResId;
        mModels = models;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void setBindAdapter(IBindAdapter bindAdapter) {
        mBindAdapter = bindAdapter;
        // Existing pages are recreated, because getItemPosition returns POSITION_NONE, so the new
        // binder fills them.
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(IHiBanner.OnBannerClickListener onBannerClickListener) {
        mOnBannerClickListener = onBannerClickListener;
    }

    public int getRealCount() {
        return mModels == null ? 0 : mModels.size();
    }

    /**
     * 循环时从中间开始，并且对齐到第 0 条
     */
    public int getFirstItem() {
        int realCount = getRealCount();
        // Without looping, or with at most one item, the count equals the data size and paging
        // starts at 0; this also covers an empty list, which avoids a modulo by zero.
        if (getCount() == realCount) {
            return 0;
        }
        int middle = Integer.MAX_VALUE / 2;
        // Integer.MAX_VALUE / 2 is 1073741823, and subtracting middle % realCount lands on a
        // multiple of realCount; with 5 items that is 1073741820, which maps to item 0.
        return middle - middle % realCount;
    }

    @Override
    public int getCount() {
        // A single item never loops, so it can't be swiped past.
        return mLoop && getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // This is reached only when the pager has pages, so getRealCount is at least 1 here.
        final int realPosition = position % getRealCount();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, container, false);
        final HiBannerViewHolder viewHolder = new HiBannerViewHolder(view);
        final HiBannerMo mo = mModels.get(realPosition);
        if (mBindAdapter != null) {
            mBindAdapter.onBind(viewHolder, mo, realPosition);
        }
        // The holder, item and real index for this page are captured, and the listener field is
        // read at click time, so a listener set later still receives clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBannerClickListener != null) {
                    mOnBannerClickListener.OnBannerClick(viewHolder, mo, realPosition);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 绑定器后设置时重新创建已有页面
        return POSITION_NONE;
    }

    /**
     * Wraps a page's root view and caches lookups by id, so repeated findViewById calls for one id
     * search the tree only once.
     */
    public static class HiBannerViewHolder {
        public View rootView;
        private SparseArray<View> viewSparseArray = new SparseArray<>();

        public HiBannerViewHolder(View rootView) {
            this.rootView = rootView;
        }

        public <V extends View> V findViewById(int id) {
            View view = viewSparseArray.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                viewSparseArray.put(id, view);
            }
            // An unchecked cast: the caller's target type decides V, so a wrong type fails where
            // the result is assigned.
            return (V) view;
        }
    }
}
