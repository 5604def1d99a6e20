/*
 * Binds AnchorDetailActivity's views: the constructor fills its title, tabs, pager, avatar, name,
 * follow button and the three-item tvs list, and routes followBtn and backbtn clicks to its
 * onClick. unbind reverses this and may run only once.
 */
package com.lormelin.manager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;

public class AnchorDetailActivity_ViewBinding implements Unbinder {
  private AnchorDetailActivity target;

  private View followBtnView;

  private View backbtnView;

  public AnchorDetailActivity_ViewBinding(AnchorDetailActivity target) {
    // Uses the decor view, so setContentView must come first, as it does in
    // AnchorDetailActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AnchorDetailActivity_ViewBinding(final AnchorDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tableLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", RoundImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'onClick'");
    target.followBtn = Utils.castView(view, R.id.followBtn, "field 'followBtn'", Button.class);
    followBtnView = view;
    // Both clicks share the activity's onClick, which tells them apart by view id; the debouncing
    // listener drops a click that comes while another is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // listFilteringNull drops nulls, but every lookup here is required, so the list always holds
    // three views in gzTV, fsTV, zbTV order.
    target.tvs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gzTV, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.fsTV, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.zbTV, "field 'tvs'", TextView.class));
  }

  @Override
  public void unbind() {
    AnchorDetailActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tableLayout = null;
    target.viewPager = null;
    target.headImg = null;
    target.tv_name = null;
    target.followBtn = null;
    target.tvs = null;

    // Removing the listeners drops the views' references to the anonymous listeners that hold the
    // activity.
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    backbtnView.setOnClickListener(null);
    backbtnView = null;
  }
}
