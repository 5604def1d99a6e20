/*
 * Looks up three required views by id inside the given root view and stores them into a
 * LivePlayFrag's fields, then sets those fields back to null on unbind. The target is held only
 * until unbind, which can run once.
 */
package com.lormelin.fragment.live;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.lormelin.R;

public class LivePlayFrag_ViewBinding implements Unbinder {
  private LivePlayFrag target;

  public LivePlayFrag_ViewBinding(LivePlayFrag target, View source) {
    this.target = target;

    target.qnlive_play = Utils.findRequiredViewAsType(source, R.id.qnlive_play, "field 'qnlive_play'", PLVideoTextureView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.LoadingView, "field 'loadingView'");
    target.CoverView = Utils.findRequiredViewAsType(source, R.id.CoverView, "field 'CoverView'", ImageView.class);
  }

  @Override
  public void unbind() {
    LivePlayFrag target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qnlive_play = null;
    target.loadingView = null;
    target.CoverView = null;
  }
}
