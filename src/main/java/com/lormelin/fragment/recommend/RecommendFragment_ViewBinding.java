/*
 * Assigns RecommendFragment's three view fields from the given root, throwing with the field name
 * if an id is missing or has the wrong type, and clears them on unbind.
 */
package com.lormelin.fragment.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * The root is passed in explicitly, since a fragment has no window of its own to search.
   */
  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    this.target = target;

    target.sfl_follow = Utils.findRequiredViewAsType(source, R.id.sfl_follow, "field 'sfl_follow'", SmartRefreshLayout.class);
    target.xrv_follow = Utils.findRequiredViewAsType(source, R.id.xrv_follow, "field 'xrv_follow'", RecyclerView.class);
    target.ev_follow_list = Utils.findRequiredViewAsType(source, R.id.ev_follow_list, "field 'ev_follow_list'", EmptyView.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfl_follow = null;
    target.xrv_follow = null;
    target.ev_follow_list = null;
  }
}
