/*
 * Fills FindQueFileFragment's xRecyclerView from the xrv_fileList view, failing if that view is
 * missing or is not an XRecyclerView; unbind clears the field.
 */
package com.lormelin.manager.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class FindQueFileFragment_ViewBinding implements Unbinder {
  private FindQueFileFragment target;

  @UiThread
  public FindQueFileFragment_ViewBinding(FindQueFileFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_fileList, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    FindQueFileFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
