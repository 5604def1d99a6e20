/*
 * Binds SetCostActivity: finds the title TextView, wires backbtn and mb_save_cost to the
 * activity's OnClick through debouncing listeners, and collects the five cost inputs into the
 * et_expert list. unbind clears those fields, detaches both listeners and throws if called a
 * second time.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class SetCostActivity_ViewBinding implements Unbinder {
  private SetCostActivity target;

  /**
   * Both fields keep a clicked view only so unbind can remove its listener.
   */
  private View view2131361940;

  private View view2131362538;

  public SetCostActivity_ViewBinding(SetCostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetCostActivity_ViewBinding(final SetCostActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mb_save_cost, "method 'OnClick'");
    view2131362538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The list keeps the order introduce, hour, day, month, year that checkContent indexes by.
    // Each lookup throws if its id is missing, so no entry is dropped as null.
    target.et_expert = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.et_expert_introduce, "field 'et_expert'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_per_hour, "field 'et_expert'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_per_day, "field 'et_expert'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_per_month, "field 'et_expert'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_per_year, "field 'et_expert'", EditText.class));
  }

  @Override
  public void unbind() {
    SetCostActivity target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_expert = null;

    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131362538.setOnClickListener(null);
    view2131362538 = null;
  }
}
