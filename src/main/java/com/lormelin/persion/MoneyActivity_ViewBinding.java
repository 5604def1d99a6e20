/*
 * Attaches MoneyActivity's views to its fields and routes taps on the back and charge buttons to
 * its OnClick method. The constructor looks up the title text, the money count text and the
 * XRecyclerView in the source view, keeps the two clickable views, and gives each of them a
 * listener. unbind() reverses this: it clears the fields and the listeners, and it may run only
 * once per binding.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class MoneyActivity_ViewBinding implements Unbinder {
  private MoneyActivity target;

  private View view7f0b026b;

  private View view7f0b0416;

  /**
   * Uses the activity window's decor view as the root, so every id is looked up across the whole
   * content layout.
   */
  public MoneyActivity_ViewBinding(MoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails straight away if the id is missing from source or the view has the
   * wrong type, so a layout change shows up when the activity binds.
   */
  public MoneyActivity_ViewBinding(final MoneyActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.moneyCount = Utils.findRequiredViewAsType(source, R.id.moneyCount, "field 'moneyCount'", TextView.class);
    target.moneyXRV = Utils.findRequiredViewAsType(source, R.id.moneyXRV, "field 'moneyXRV'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0b026b = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls OnClick once;
    // both buttons share the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargeBtn, "method 'OnClick'");
    view7f0b0416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoneyActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.moneyCount = null;
    target.moneyXRV = null;

    view7f0b026b.setOnClickListener(null);
    view7f0b026b = null;
    view7f0b0416.setOnClickListener(null);
    view7f0b0416 = null;
  }
}
