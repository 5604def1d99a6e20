/*
 * Binds FeedBackActivity's title and two input fields from a layout and forwards debounced clicks
 * on the back and submit views to its OnClick. unbind, allowed once, clears those fields and
 * listeners.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View view2131361940;

  private View view2131362987;

  /**
   * Uses the activity's window decor view as the lookup root, so the layout must already be set or
   * the required lookups throw.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
    target.questionET = Utils.findRequiredViewAsType(source, R.id.questionET, "field 'questionET'", EditText.class);
    target.linkET = Utils.findRequiredViewAsType(source, R.id.linkET, "field 'linkET'", EditText.class);
    // The back and submit views are stored only so unbind can remove their click listeners. Each
    // click passes the view so OnClick can switch on its id.
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'OnClick'");
    view2131362987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.questionET = null;
    target.linkET = null;

    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131362987.setOnClickListener(null);
    view2131362987 = null;
  }
}
