/*
 * Sets FVTaskFragment's xRecyclerView from the xrv_videoList view inside the given root, failing
 * if that view is missing or of another type, and sets the field back to null on unbind.
 */
package com.lormelin.friends.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class FVTaskFragment_ViewBinding implements Unbinder {
  private FVTaskFragment target;

  public FVTaskFragment_ViewBinding(FVTaskFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_videoList, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    FVTaskFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
