/*
 * Binds UpdatePasswordActivity: finds the title and phone TextViews, wires backbtn and mb_update
 * to the activity's OnClick through debouncing listeners, and gathers the old, new and confirm
 * inputs into the ets list. unbind nulls those fields, removes both listeners and refuses to run
 * twice.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View view2131361940;

  private View view2131362540;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs or the required lookups throw.
   */
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone_update, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mb_update, "method 'OnClick'");
    view2131362540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The order old, new, sure matches indexes 0, 1 and 2 that update reads. A missing id throws
    // rather than shortening the list.
    target.ets = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.et_update_old, "field 'ets'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_update_new, "field 'ets'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_update_sure, "field 'ets'", EditText.class));
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_phone = null;
    target.ets = null;

    // Detaching the listeners stops these views from holding the activity through the anonymous
    // classes once unbind returns.
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131362540.setOnClickListener(null);
    view2131362540 = null;
  }
}
