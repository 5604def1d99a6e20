/*
 * A divider between list rows that only forwards the context and orientation to
 * DividerItemDecoration and adds no behavior of its own.
 */
package com.lormelin.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 列表分割线，orientation 同 LinearLayoutManager（1 为竖直列表）。
 */
public class MyDecoration extends DividerItemDecoration {

    public MyDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
