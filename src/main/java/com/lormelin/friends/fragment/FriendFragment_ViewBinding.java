/*
 * Sets FriendFragment's list and empty view from the xrv_friendList and ev_friend views inside the
 * given root, failing if either is missing or of another type, and nulls both fields again on
 * unbind.
 */
package com.lormelin.friends.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    this.target = target;

    target.xrvfollowlist = Utils.findRequiredViewAsType(source, R.id.xrv_friendList, "field 'xrvfollowlist'", XRecyclerView.class);
    target.ev_friend = Utils.findRequiredViewAsType(source, R.id.ev_friend, "field 'ev_friend'", EmptyView.class);
  }

  @Override
  public void unbind() {
    FriendFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrvfollowlist = null;
    target.ev_friend = null;
  }
}
