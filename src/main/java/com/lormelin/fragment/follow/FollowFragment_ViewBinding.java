/*
 * Butter Knife view binding for FollowFragment. The constructor looks up four views by id in the
 * root view and assigns them to the fragment's fields, and unbind clears them again.
 */
package com.lormelin.fragment.follow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has another type.
    target.movieImgV = Utils.findRequiredViewAsType(source, R.id.movieImgV, "field 'movieImgV'", ImageView.class);
    target.loadingTit = Utils.findRequiredViewAsType(source, R.id.loadingTit, "field 'loadingTit'", TextView.class);
    target.xrvfollowlist = Utils.findRequiredViewAsType(source, R.id.xrv_followlist, "field 'xrvfollowlist'", XRecyclerView.class);
    target.ev_foll = Utils.findRequiredViewAsType(source, R.id.ev_foll, "field 'ev_foll'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.movieImgV = null;
    target.loadingTit = null;
    target.xrvfollowlist = null;
    target.ev_foll = null;
  }
}
