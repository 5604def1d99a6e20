/*
 * Binds LiveRecordFrag's preview, countdown overlay and countdown text fields to the views found
 * under source, and clears them again on unbind.
 */
package com.lormelin.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.qnlive.ui.CameraPreviewFrameView;

public class LiveRecordFrag_ViewBinding implements Unbinder {
  private LiveRecordFrag target;

  public LiveRecordFrag_ViewBinding(LiveRecordFrag target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or has another type.
    target.cameraPreviewFrameView = Utils.findRequiredViewAsType(source, R.id.cameraPreviewFrameView, "field 'cameraPreviewFrameView'", CameraPreviewFrameView.class);
    target.djsrellayout = Utils.findRequiredViewAsType(source, R.id.djsrellayout, "field 'djsrellayout'", RelativeLayout.class);
    target.count_text = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'count_text'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveRecordFrag target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraPreviewFrameView = null;
    target.djsrellayout = null;
    target.count_text = null;
  }
}
