/*
 * Binds ReQuestion's three annotated views and its back-button handler by id, and undoes that in
 * unbind. The one-argument constructor binds against the activity's decor view.
 * findRequiredViewAsType fails with the quoted field name if an id is missing or the view has a
 * different type.
 */
package com.lormelin.requstion;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;

public class ReQuestion_ViewBinding implements Unbinder {
  private ReQuestion target;

  /**
   * Kept so that unbind can detach the back-button listener.
   */
  private View view7f0a0094;

  public ReQuestion_ViewBinding(ReQuestion target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReQuestion_ViewBinding(final ReQuestion target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tableLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0a0094 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // OnClick, and so finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReQuestion target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tableLayout = null;
    target.viewPager = null;

    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
  }
}
