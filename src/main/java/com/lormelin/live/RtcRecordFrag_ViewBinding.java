/*
 * Binds the fragment's two QNSurfaceView fields to views looked up by id under a root view, then
 * clears them on unbind; unbind works once per binding.
 */
package com.lormelin.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qiniu.droid.rtc.QNSurfaceView;
import com.lormelin.R;

public class RtcRecordFrag_ViewBinding implements Unbinder {
  private RtcRecordFrag target;

  public RtcRecordFrag_ViewBinding(RtcRecordFrag target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent, quoting this field name in the error.
    target.mainSurfaceView = Utils.findRequiredViewAsType(source, R.id.main_surface_view, "field 'mainSurfaceView'", QNSurfaceView.class);
    target.otherSurfaceView = Utils.findRequiredViewAsType(source, R.id.other_surface_view, "field 'otherSurfaceView'", QNSurfaceView.class);
  }

  @Override
  public void unbind() {
    RtcRecordFrag target = this.target;
    // Nulling the target makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainSurfaceView = null;
    target.otherSurfaceView = null;
  }
}
