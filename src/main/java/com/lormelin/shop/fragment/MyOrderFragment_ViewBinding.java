/*
 * ButterKnife binding for MyOrderFragment. The constructor finds the refresh layout, the list and
 * the empty view by id in the inflated view and assigns them to the fragment. unbind sets those
 * fields back to null so the fragment stops holding the views. A missing or mistyped view fails at
 * once with the quoted field name.
 */
package com.lormelin.shop.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.sfl_myOrder = Utils.findRequiredViewAsType(source, R.id.sfl_myOrder, "field 'sfl_myOrder'", SmartRefreshLayout.class);
    target.rcv_myOrder = Utils.findRequiredViewAsType(source, R.id.rcv_myOrder, "field 'rcv_myOrder'", RecyclerView.class);
    target.ev_order = Utils.findRequiredViewAsType(source, R.id.ev_order, "field 'ev_order'", EmptyView.class);
  }

  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfl_myOrder = null;
    target.rcv_myOrder = null;
    target.ev_order = null;
  }
}
