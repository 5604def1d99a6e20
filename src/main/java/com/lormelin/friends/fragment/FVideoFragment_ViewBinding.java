/*
 * Sets FVideoFragment's xRecyclerView from the xrv_videoList view in the given root, failing if it
 * is missing or of another type, and nulls the field again on unbind.
 */
package com.lormelin.friends.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class FVideoFragment_ViewBinding implements Unbinder {
  private FVideoFragment target;

  public FVideoFragment_ViewBinding(FVideoFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_videoList, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    FVideoFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
