/*
 * Connects ChargeActivity to its layout: required views are looked up in a source view tree and
 * assigned to the activity's fields, and six numbered rows are gathered into four parallel lists.
 * Four clickable views forward debounced clicks to the single target.onClick, which tells them
 * apart by the clicked view. The views that carry listeners are kept in fields so that unbind()
 * can detach them later. unbind() may run only once: it clears the activity's fields, removes the
 * listeners and drops every reference.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks the bindings as already cleared and is what the guard
   * in unbind() checks.
   */
  private ChargeActivity target;

  /**
   * This field and the three below it are kept only so unbind() can remove the click listener set
   * on the same view.
   */
  private View view7f0a0094;

  private View view7f0a062c;

  private View view7f0a0611;

  private View view7f0a0379;

  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.moneyTV = Utils.findRequiredViewAsType(source, R.id.moneyTV, "field 'moneyTV'", TextView.class);
    target.zfbpayflagTV = Utils.findRequiredViewAsType(source, R.id.zfbpayflagTV, "field 'zfbpayflagTV'", TextView.class);
    target.wxpayflagTV = Utils.findRequiredViewAsType(source, R.id.wxpayflagTV, "field 'wxpayflagTV'", TextView.class);
    target.selMoneyTV = Utils.findRequiredViewAsType(source, R.id.selmoneyTV, "field 'selMoneyTV'", TextView.class);
    // The local `view` is reused for each clickable view; only the retained field and the listener
    // outlive this step.
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    view7f0a0094 = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before they reach doClick; all
    // four views call the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfbpayLL, "method 'onClick'");
    view7f0a062c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpayLL, "method 'onClick'");
    view7f0a0611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.payLL, "method 'onClick'");
    view7f0a0379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each list keeps the order 1 to 6, so positions line up across the four lists: index 2 holds
    // selMoney3, moneyTag3, moneyNum3 and moneyCoin3. Required lookups throw rather than return
    // null, so each list always has six entries.
    target.selMoneyList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.selMoney1, "field 'selMoneyList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.selMoney2, "field 'selMoneyList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.selMoney3, "field 'selMoneyList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.selMoney4, "field 'selMoneyList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.selMoney5, "field 'selMoneyList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.selMoney6, "field 'selMoneyList'", LinearLayout.class));
    target.moneyTagList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.moneyTag1, "field 'moneyTagList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyTag2, "field 'moneyTagList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyTag3, "field 'moneyTagList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyTag4, "field 'moneyTagList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyTag5, "field 'moneyTagList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyTag6, "field 'moneyTagList'", TextView.class));
    target.moneyNumList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.moneyNum1, "field 'moneyNumList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyNum2, "field 'moneyNumList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyNum3, "field 'moneyNumList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyNum4, "field 'moneyNumList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyNum5, "field 'moneyNumList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyNum6, "field 'moneyNumList'", TextView.class));
    target.moneyCoinList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.moneyCoin1, "field 'moneyCoinList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyCoin2, "field 'moneyCoinList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyCoin3, "field 'moneyCoinList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyCoin4, "field 'moneyCoinList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyCoin5, "field 'moneyCoinList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.moneyCoin6, "field 'moneyCoinList'", TextView.class));
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeated or re-entrant call hits the check above.
    this.target = null;

    // Nulling the fields leaves the activity holding no references into the view tree after
    // unbinding.
    target.tv_title = null;
    target.moneyTV = null;
    target.zfbpayflagTV = null;
    target.wxpayflagTV = null;
    target.selMoneyTV = null;
    target.selMoneyList = null;
    target.moneyTagList = null;
    target.moneyNumList = null;
    target.moneyCoinList = null;

    // The anonymous listeners capture target, so they are removed here; otherwise the views would
    // keep the activity reachable.
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a062c.setOnClickListener(null);
    view7f0a062c = null;
    view7f0a0611.setOnClickListener(null);
    view7f0a0611 = null;
    view7f0a0379.setOnClickListener(null);
    view7f0a0379 = null;
  }
}
