/*
 * Binds AskFileFragment's list and empty view by id from the fragment's root view, and nulls both
 * in unbind, which throws if it is called a second time.
 */
package com.lormelin.requstion.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class AskFileFragment_ViewBinding implements Unbinder {
  private AskFileFragment target;

  public AskFileFragment_ViewBinding(AskFileFragment target, View source) {
    this.target = target;

    // Both ids are required, so a missing or wrongly typed view fails here with the quoted field
    // name rather than later in the fragment.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_fileList, "field 'xRecyclerView'", XRecyclerView.class);
    target.ev_expert = Utils.findRequiredViewAsType(source, R.id.ev_expert, "field 'ev_expert'", EmptyView.class);
  }

  @Override
  public void unbind() {
    AskFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.ev_expert = null;
  }
}
