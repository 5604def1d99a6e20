/*
 * Binds the fragment's recycler and empty view from the inflated layout by id, and unbind clears
 * them again; a missing or wrongly typed view makes binding fail at once.
 */
package com.lormelin.requstion.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class QueFileFragment_ViewBinding implements Unbinder {
  private QueFileFragment target;

  public QueFileFragment_ViewBinding(QueFileFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_fileList, "field 'xRecyclerView'", XRecyclerView.class);
    target.ev_expert = Utils.findRequiredViewAsType(source, R.id.ev_expert, "field 'ev_expert'", EmptyView.class);
  }

  @Override
  public void unbind() {
    QueFileFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.ev_expert = null;
  }
}
