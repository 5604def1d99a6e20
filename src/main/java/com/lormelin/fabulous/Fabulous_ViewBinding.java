/*
 * Wires the activity's back button to `Fabulous.OnClick` through a debouncing listener, looking
 * the button up under the window's decor view. `unbind` detaches the listener and drops both
 * references; a second call throws.
 */
package com.lormelin.fabulous;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class Fabulous_ViewBinding implements Unbinder {
  private Fabulous target;

  /**
   * Holds the back button so that `unbind` can remove its listener later.
   */
  private View view2131361940;

  public Fabulous_ViewBinding(Fabulous target) {
    this(target, target.getWindow().getDecorView());
  }

  public Fabulous_ViewBinding(final Fabulous target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A `null` target marks bindings that were already cleared, so calling `unbind` twice fails
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131361940.setOnClickListener(null);
    view2131361940 = null;
  }
}
