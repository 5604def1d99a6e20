/*
 * Binds and later clears the XRecyclerView field of a CommentFragment from its inflated view;
 * unbind releases the fragment and can run only once.
 */
package com.lormelin.fragment.tribune.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class CommentFragment_ViewBinding implements Unbinder {
    private CommentFragment target;

    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        // Throws if the layout has no tribuneCmtXRV view of that type.
        target.xRcv_tribune = Utils.findRequiredViewAsType(source, R.id.tribuneCmtXRV, "field 'xRcv_tribune'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        CommentFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xRcv_tribune = null;
    }
}
