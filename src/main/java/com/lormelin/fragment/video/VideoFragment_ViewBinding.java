/*
 * Binds the video fragment's list field from the inflated layout, and on unbind clears the field
 * and its own reference to the fragment; a second unbind throws.
 */
package com.lormelin.fragment.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not an XRecyclerView.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_videoList, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
