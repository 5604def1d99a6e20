/*
 * Stores the list with id xrv_liveList in LiveFragment.xRecyclerView and throws if the layout
 * lacks it; unbind clears the field and can run only once.
 */
package com.lormelin.fragment.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

/**
 * Binds the live tab's list; the caller supplies the inflated root as source.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_liveList, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails at the check above.
    this.target = null;

    target.xRecyclerView = null;
  }
}
