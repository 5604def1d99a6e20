/*
 * Sets AskFileFragment's list view from the inflated root with ButterKnife and clears it on
 * unbind. unbind may run only once: a second call throws because the target reference is already
 * nulled.
 */
package com.lormelin.manager.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class AskFileFragment_ViewBinding implements Unbinder {
  private AskFileFragment target;

  public AskFileFragment_ViewBinding(AskFileFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_fileList, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    AskFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
