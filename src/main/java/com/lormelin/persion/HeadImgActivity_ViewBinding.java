/*
 * Binds HeadImgActivity's image view and routes clicks on the close and picture views to the
 * activity's capitalised OnClick. The constructor stores the two clickable views, and unbind later
 * detaches their listeners and clears the field. A second unbind throws.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class HeadImgActivity_ViewBinding implements Unbinder {
  private HeadImgActivity target;

  private View view7f0a00ef;

  private View view7f0a0440;

  @UiThread
  public HeadImgActivity_ViewBinding(HeadImgActivity target) {
    // Uses the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadImgActivity_ViewBinding(final HeadImgActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or is not an ImageView.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.closeImg, "method 'OnClick'");
    view7f0a00ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners forward to OnClick, which tells the two views apart by id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selpicIV, "method 'OnClick'");
    view7f0a0440 = view;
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
    HeadImgActivity target = this.target;
    // The target is nulled below, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;

    // Detaching the listeners drops the views' references back to the activity.
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;
    view7f0a0440.setOnClickListener(null);
    view7f0a0440 = null;
  }
}
