/*
 * Binds VideoFragment's xRecyclerView field to the R.id.xrv_videoList view in the given root view,
 * and clears the field on unbind. Butter Knife's findRequiredViewAsType throws when the view is
 * missing, and a second unbind throws IllegalStateException because target is already null.
 */
package com.lormelin.manager.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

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
