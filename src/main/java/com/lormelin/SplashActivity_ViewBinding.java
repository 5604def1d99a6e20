/*
 * Assigns SplashActivity's countdown text and logo image from a root view and clears both in
 * unbind, which throws if called a second time.
 */
package com.lormelin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Binds from the window's decor view, so the layout must already be set; SplashActivity binds
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.timedelay = Utils.findRequiredViewAsType(source, R.id.timedelay, "field 'timedelay'", TextView.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logoImg, "field 'logoImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timedelay = null;
    target.logoImg = null;
  }
}
