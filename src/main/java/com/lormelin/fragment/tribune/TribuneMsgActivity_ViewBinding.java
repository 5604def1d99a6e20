/*
 * Binds TribuneMsgActivity's five view fields and sends clicks on the share, back and comment
 * views to its onClick through DebouncingOnClickListener. The three view fields keep those
 * clickable views so that unbind can remove their listeners. unbind clears every field and throws
 * IllegalStateException if it is called a second time.
 */
package com.lormelin.fragment.tribune;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;
import com.lormelin.util.view.MyJzvdStd;

public class TribuneMsgActivity_ViewBinding implements Unbinder {
  private TribuneMsgActivity target;

  private View view2131361940;

  private View view2131362058;

  private View view2131362435;

  @UiThread
  public TribuneMsgActivity_ViewBinding(TribuneMsgActivity target) {
    // Uses the window's decor view as the root in which ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribuneMsgActivity_ViewBinding(final TribuneMsgActivity target, View source) {
    this.target = target;

    View view;
    target.topTit = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTit'", TextView.class);
    // The share view is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.iv_share, "field 'shareBtn'", ImageView.class);
    view2131362435 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.myJzvdStd = Utils.findRequiredViewAsType(source, R.id.myjzStd, "field 'myJzvdStd'", MyJzvdStd.class);
    // The back and comment views are only click targets, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentClick, "method 'onClick'");
    view2131362058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TribuneMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTit = null;
    target.shareBtn = null;
    target.tab_layout = null;
    target.view_pager = null;
    target.myJzvdStd = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    view2131362435.setOnClickListener(null);
    view2131362435 = null;
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131362058.setOnClickListener(null);
    view2131362058 = null;
  }
}
