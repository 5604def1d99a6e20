/*
 * ButterKnife binding for GoodsMsgFragment. The constructor looks up the refresh layout and the
 * grid by id in the inflated view and stores them in the fragment's fields, and unbind clears them
 * again. The quoted strings name the field in the error raised when a required view is missing.
 */
package com.lormelin.shop.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;

public class GoodsMsgFragment_ViewBinding implements Unbinder {
  private GoodsMsgFragment target;

  public GoodsMsgFragment_ViewBinding(GoodsMsgFragment target, View source) {
    this.target = target;

    target.sfl_goods = Utils.findRequiredViewAsType(source, R.id.sfl_myOrder, "field 'sfl_goods'", SmartRefreshLayout.class);
    target.rcv_goods = Utils.findRequiredViewAsType(source, R.id.rcv_myOrder, "field 'rcv_goods'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsMsgFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfl_goods = null;
    target.rcv_goods = null;
  }
}
