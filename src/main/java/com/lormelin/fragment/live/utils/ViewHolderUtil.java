/*
 * Caches child view lookups per item view, so findViewById runs once per id for ids that resolve,
 * instead of on every bind.
 */
package com.lormelin.fragment.live.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder，每个item中的子View只查找一次
 */

public class ViewHolderUtil {

    /**
     * 通过 setTag来储存，key为viewid
     * 获得一个通用ViewHolder的方法
     */

    /**
     * 利用泛型减少类型装换
     */
    public static <T extends View> T getView(View view, int id){
        //view 就是我们的拿到的converView，
        //首先我们必须先解析一下convertView
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        // The tag must be unused or already this SparseArray; any other tag object makes the cast
        // above throw ClassCastException.
        if (viewHolder == null) {
            //如果这个converView是第一次被实例化，那肯定为null,
            //所以我们在缓存集中new一个,也就是创建一个缓存集viewHolder
            viewHolder = new SparseArray<View>();
            //然后给这个空到不能在空的converView setTag()一下。
            view.setTag(viewHolder);
        }
        //根据id或得到缓存集中的object（view）
        View childView = viewHolder.get(id);
        //然后再判断这个拿到的object（view）到底是否为null
        if (childView == null) {
            //如果这个child为空,那么我们给这个view实例化
            childView = view.findViewById(id);
            // A null result is stored too, but get returns null for it next time, so that id is
            // searched again.
            viewHolder.put(id, childView);
        }
        // Unchecked cast: if T differs from the real view type, the caller gets ClassCastException
        // at its assignment.
        return (T) childView;
    }
}
