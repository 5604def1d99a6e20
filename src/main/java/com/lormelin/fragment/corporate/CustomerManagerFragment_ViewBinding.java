/*
 * Connects CustomerManagerFragment's two view fields to the views with matching ids in the
 * inflated layout, and releases them later. The constructor fails if either view is missing or has
 * the wrong type. unbind nulls both fields and may run once; a second call throws
 * IllegalStateException because target is already cleared.
 */
package com.lormelin.fragment.corporate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.view.EmptyView;
import com.lormelin.view.SlideRecyclerView;

public class CustomerManagerFragment_ViewBinding implements Unbinder {
    private CustomerManagerFragment target;

    public CustomerManagerFragment_ViewBinding(CustomerManagerFragment target, View source) {
        this.target = target;

        target.rcv_be_invite = Utils.findRequiredViewAsType(source, R.id.rcv_be_invite, "field 'rcv_be_invite'", SlideRecyclerView.class);
        target.ev_be_invite = Utils.findRequiredViewAsType(source, R.id.ev_be_invite, "field 'ev_be_invite'", EmptyView.class);
    }

    @Override
    public void unbind() {
        CustomerManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcv_be_invite = null;
        target.ev_be_invite = null;
    }
}
