/*
 * Binds the fragment's view fields from an inflated layout by resource id and clears them again on
 * unbind. The constructor fills each single view and each six-entry list. Each list keeps its ids
 * in numbered order, so list index i is panel slot i in the fragment. unbind nulls the same fields
 * and drops the target, and after that the object can't be used again.
 */
package com.lormelin.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qiniu.droid.rtc.QNSurfaceView;
import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;

public class RtcVoiceFrag_ViewBinding implements Unbinder {
  private RtcVoiceFrag target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or has the wrong view type, so
   * the layout must contain all of these ids. The description string names the field in that
   * error.
   */
  public RtcVoiceFrag_ViewBinding(RtcVoiceFrag target, View source) {
    this.target = target;

    target.zb_surface_view = Utils.findRequiredViewAsType(source, R.id.zb_surface_view, "field 'zb_surface_view'", QNSurfaceView.class);
    target.voiceListView = Utils.findRequiredViewAsType(source, R.id.voiceListView, "field 'voiceListView'", RelativeLayout.class);
    target.voiceListLL = Utils.findRequiredViewAsType(source, R.id.voiceListLL, "field 'voiceListLL'", LinearLayout.class);
    target.voiceHideImg = Utils.findRequiredViewAsType(source, R.id.voiceHideImg, "field 'voiceHideImg'", ImageView.class);
    // listFilteringNull drops null entries. The required lookups either return a view or throw, so
    // each list ends up with six views.
    target.gzVoiceP = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gzVoice, "field 'gzVoiceP'", QNSurfaceView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoice2, "field 'gzVoiceP'", QNSurfaceView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoice3, "field 'gzVoiceP'", QNSurfaceView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoice4, "field 'gzVoiceP'", QNSurfaceView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoice5, "field 'gzVoiceP'", QNSurfaceView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoice6, "field 'gzVoiceP'", QNSurfaceView.class));
    target.gzVoiceImgP = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gzVoiceImg, "field 'gzVoiceImgP'", RoundImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoiceImg2, "field 'gzVoiceImgP'", RoundImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoiceImg3, "field 'gzVoiceImgP'", RoundImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoiceImg4, "field 'gzVoiceImgP'", RoundImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoiceImg5, "field 'gzVoiceImgP'", RoundImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoiceImg6, "field 'gzVoiceImgP'", RoundImageView.class));
    target.gzVoiceNameP = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gzVoiceName, "field 'gzVoiceNameP'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoiceName2, "field 'gzVoiceNameP'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoiceName3, "field 'gzVoiceNameP'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoiceName4, "field 'gzVoiceNameP'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoiceName5, "field 'gzVoiceNameP'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gzVoiceName6, "field 'gzVoiceNameP'", TextView.class));
    target.closeVoiceBtnP = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.closeVoiceBtn, "field 'closeVoiceBtnP'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.closeVoiceBtn2, "field 'closeVoiceBtnP'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.closeVoiceBtn3, "field 'closeVoiceBtnP'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.closeVoiceBtn4, "field 'closeVoiceBtnP'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.closeVoiceBtn5, "field 'closeVoiceBtnP'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.closeVoiceBtn6, "field 'closeVoiceBtnP'", Button.class));
  }

  /**
   * Must be called at most once. The target is cleared before its fields, so a second call reaches
   * the check below.
   */
  @Override
  public void unbind() {
    RtcVoiceFrag target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zb_surface_view = null;
    target.voiceListView = null;
    target.voiceListLL = null;
    target.voiceHideImg = null;
    target.gzVoiceP = null;
    target.gzVoiceImgP = null;
    target.gzVoiceNameP = null;
    target.closeVoiceBtnP = null;
  }
}
