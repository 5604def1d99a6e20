/*
 * Binds the views of a SignedActivity's layout to that activity's fields by id, and routes the
 * back and signed buttons to its single OnClick handler. The seven sign-in date TextViews are
 * gathered, in order, into one signedDates list. unbind undoes every binding: it clears the
 * fields, detaches both click listeners, and drops the target. It may be called only once per
 * binding.
 */
package com.lormelin.shop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;

public class SignedActivity_ViewBinding implements Unbinder {
  private SignedActivity target;

  /**
   * Keeps the back button view so unbind can detach its listener later.
   */
  private View view7f0a0094;

  private View view7f0a0463;

  public SignedActivity_ViewBinding(SignedActivity target) {
    // Uses the window's decor view as the search root, so ids are resolved across the whole
    // activity window rather than one sub-tree.
    this(target, target.getWindow().getDecorView());
  }

  public SignedActivity_ViewBinding(final SignedActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view has another type, so a layout change shows up here at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.moneyCount = Utils.findRequiredViewAsType(source, R.id.moneyCount, "field 'moneyCount'", TextView.class);
    target.signedNmu = Utils.findRequiredViewAsType(source, R.id.signedNmu, "field 'signedNmu'", TextView.class);
    target.sfl_green_shop = Utils.findRequiredViewAsType(source, R.id.sfl_green_shop, "field 'sfl_green_shop'", SmartRefreshLayout.class);
    target.rcv_green_shop = Utils.findRequiredViewAsType(source, R.id.rcv_green_shop, "field 'rcv_green_shop'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0a0094 = view;
    // The debouncing listener drops rapid repeat clicks. The clicked view is passed through so the
    // single OnClick handler can tell the back and signed buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.signedBtn, "method 'OnClick'");
    view7f0a0463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // The list keeps the listed order, one through seven. Required lookups throw rather than
    // return null, so the null filter removes nothing here and the list always has seven entries.
    target.signedDates = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.signedDateOne, "field 'signedDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signedDateTwo, "field 'signedDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signedDateThree, "field 'signedDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signedDateFour, "field 'signedDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signedDateFive, "field 'signedDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signedDateSix, "field 'signedDates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.signedDateSeven, "field 'signedDates'", TextView.class));
  }

  @Override
  public void unbind() {
    SignedActivity target = this.target;
    // The target is cleared before the fields, so a second unbind always throws instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.moneyCount = null;
    target.signedNmu = null;
    target.sfl_green_shop = null;
    target.rcv_green_shop = null;
    target.signedDates = null;

    // Removing the listeners releases the anonymous listeners, which hold a reference to the
    // activity.
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a0463.setOnClickListener(null);
    view7f0a0463 = null;
  }
}
