/*
 * Connects MenuMain to its layout: the constructor fills the five view fields and sends clicks on
 * the search field, message icon and search icon to MenuMain.onClick, and unbind reverses both. A
 * missing or mistyped id makes the Utils lookups throw, naming the field or method in the message.
 */
package com.lormelin.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;

public class MenuMain_ViewBinding implements Unbinder {
  private MenuMain target;

  private View view2131559089;

  private View view2131558571;

  private View view2131558568;

  public MenuMain_ViewBinding(final MenuMain target, View source) {
    this.target = target;

    View view;
    // searchET is both a field and a click target, so it is looked up once, cast for the field,
    // and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.searchET, "field 'et_search' and method 'onClick'");
    target.et_search = Utils.castView(view, R.id.searchET, "field 'et_search'", EditText.class);
    view2131559089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tableLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rl_company = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rl_company'", RelativeLayout.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.messageimg, "method 'onClick'");
    view2131558571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view2131558568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuMain target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tableLayout = null;
    target.viewPager = null;
    target.rl_company = null;
    target.tv_company_name = null;

    // Removing the listeners stops the three views from calling onClick on a fragment whose view
    // fields are now null.
    view2131559089.setOnClickListener(null);
    view2131559089 = null;
    view2131558571.setOnClickListener(null);
    view2131558571 = null;
    view2131558568.setOnClickListener(null);
    view2131558568 = null;
  }
}
