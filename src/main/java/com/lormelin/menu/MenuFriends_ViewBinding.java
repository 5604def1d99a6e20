/*
 * Connects MenuFriends to its inflated layout: the constructor assigns each view field and sends
 * clicks on three buttons to MenuFriends.onClick, and unbind undoes both. Each lookup goes through
 * the Utils.findRequired methods, which throw when an id is missing or has the wrong type, quoting
 * the field or method name given.
 */
package com.lormelin.menu;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;

public class MenuFriends_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-unbound check.
   */
  private MenuFriends target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131558571;

  private View view2131558577;

  private View view2131558574;

  public MenuFriends_ViewBinding(final MenuFriends target, View source) {
    this.target = target;

    View view;
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.ll_myJoin = Utils.findRequiredViewAsType(source, R.id.myjoinLL, "field 'll_myJoin'", LinearLayout.class);
    target.rcv_myJoin = Utils.findRequiredViewAsType(source, R.id.myjoinRV, "field 'rcv_myJoin'", RecyclerView.class);
    target.myfLL = Utils.findRequiredViewAsType(source, R.id.myfLL, "field 'myfLL'", LinearLayout.class);
    target.myfRV = Utils.findRequiredViewAsType(source, R.id.myfRV, "field 'myfRV'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search_friend, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.createBtn, "method 'onClick'");
    view2131558571 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables after a click, so
    // rapid taps start one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinAllTV, "method 'onClick'");
    view2131558577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myAllTV, "method 'onClick'");
    view2131558574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuFriends target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed; MenuFriends code touching them after unbind
    // would hit null.
    target.tab_layout = null;
    target.view_pager = null;
    target.ll_myJoin = null;
    target.rcv_myJoin = null;
    target.myfLL = null;
    target.myfRV = null;
    target.et_search = null;

    // Listeners are removed so the views no longer call into the fragment.
    view2131558571.setOnClickListener(null);
    view2131558571 = null;
    view2131558577.setOnClickListener(null);
    view2131558577 = null;
    view2131558574.setOnClickListener(null);
    view2131558574 = null;
  }
}
