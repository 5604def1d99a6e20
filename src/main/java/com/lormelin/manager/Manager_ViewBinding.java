/*
 * Binds Manager's three annotated view fields from a given root view with ButterKnife, and wires
 * the back button to Manager.OnClick through a debouncing listener. The one-argument constructor
 * uses the window's decor view as that root. unbind clears the fields and the listener and may run
 * only once.
 */
package com.lormelin.manager;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;

public class Manager_ViewBinding implements Unbinder {
  private Manager target;

  private View backbtnView;

  public Manager_ViewBinding(Manager target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view is of another type, naming the
   * quoted field in the message.
   */
  public Manager_ViewBinding(final Manager target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tableLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Manager target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tableLayout = null;
    target.viewPager = null;

    backbtnView.setOnClickListener(null);
    backbtnView = null;
  }
}
