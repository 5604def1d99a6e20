/*
 * Connects a MyOrderActivity to its layout by filling its title, pager and tab fields from
 * required view lookups and sending back-button clicks to the activity's OnClick. unbind clears
 * those fields, detaches the listener and works only once per binding.
 */
package com.lormelin.shop;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View backbtnView;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Searches the whole window's decor view, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, quoting the field description, if the id is missing or the view
    // has another class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tableLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // target is cleared first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.viewPager = null;
    target.tableLayout = null;

    // Detaching the listener drops the view's reference to the activity captured by the anonymous
    // class.
    backbtnView.setOnClickListener(null);
    backbtnView = null;
  }
}
