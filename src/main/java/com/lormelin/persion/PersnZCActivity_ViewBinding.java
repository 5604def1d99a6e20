/*
 * Attaches PersnZCActivity's title text and WebView to its fields and sends back-button taps to
 * OnClick through a debounced listener. unbind() clears the fields and the listener, and a second
 * call throws.
 */
package com.lormelin.persion;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class PersnZCActivity_ViewBinding implements Unbinder {
  private PersnZCActivity target;

  private View view7f0b026b;

  public PersnZCActivity_ViewBinding(PersnZCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a mismatched type fails here, at bind time, and not later when the field is
   * used.
   */
  public PersnZCActivity_ViewBinding(final PersnZCActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
    target.xyWebview = Utils.findRequiredViewAsType(source, R.id.xyWebview, "field 'xyWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0b026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersnZCActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.xyWebview = null;

    view7f0b026b.setOnClickListener(null);
    view7f0b026b = null;
  }
}
