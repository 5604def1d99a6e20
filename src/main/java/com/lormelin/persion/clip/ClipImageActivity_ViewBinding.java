/*
 * Connects ClipImageActivity to its layout. It fills mClipImageLayout and sends clicks on okBtn,
 * routeBtn and cancleBtn to OnClick, and unbind undoes both. ButterKnife.bind(this) in onCreate
 * creates it against the window's decor view.
 */
package com.lormelin.persion.clip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class ClipImageActivity_ViewBinding implements Unbinder {
  private ClipImageActivity target;

  /**
   * The three button fields keep their views so unbind can remove the listeners.
   */
  private View view7f0a0365;

  private View view7f0a0407;

  private View view7f0a00cd;

  @UiThread
  public ClipImageActivity_ViewBinding(ClipImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from the layout, naming the field or
    // method in the message.
    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.clipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'OnClick'");
    view7f0a0365 = view;
    // DebouncingOnClickListener drops clicks that follow another in quick succession, so a double
    // tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.routeBtn, "method 'OnClick'");
    view7f0a0407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancleBtn, "method 'OnClick'");
    view7f0a00cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipImageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClipImageLayout = null;

    view7f0a0365.setOnClickListener(null);
    view7f0a0365 = null;
    view7f0a0407.setOnClickListener(null);
    view7f0a0407 = null;
    view7f0a00cd.setOnClickListener(null);
    view7f0a00cd = null;
  }
}
