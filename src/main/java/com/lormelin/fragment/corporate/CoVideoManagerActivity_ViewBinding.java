/*
 * Connects CoVideoManagerActivity's fields to the views in its layout and stores them in the
 * activity. It routes taps on the add and back buttons to the activity's OnClick through debounced
 * listeners. The two clickable views are kept so unbind can detach them. unbind nulls the
 * activity's fields and removes both listeners, and it throws if called a second time.
 */
package com.lormelin.fragment.corporate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class CoVideoManagerActivity_ViewBinding implements Unbinder {
  private CoVideoManagerActivity target;

  private View view7f0a0283;

  private View view7f0a0094;

  public CoVideoManagerActivity_ViewBinding(CoVideoManagerActivity target) {
    // The window's decor view is the lookup root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public CoVideoManagerActivity_ViewBinding(final CoVideoManagerActivity target, View source) {
    this.target = target;

    View view;
    target.sfl_video = Utils.findRequiredViewAsType(source, R.id.sfl_co_video, "field 'sfl_video'", SmartRefreshLayout.class);
    target.rcv_video = Utils.findRequiredViewAsType(source, R.id.rcv_co_video, "field 'rcv_video'", RecyclerView.class);
    target.ev_video = Utils.findRequiredViewAsType(source, R.id.ev_co_video, "field 'ev_video'", EmptyView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // One lookup serves both the iv_add field and the click handler.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_add' and method 'OnClick'");
    target.iv_add = Utils.castView(view, R.id.iv_share, "field 'iv_add'", ImageView.class);
    view7f0a0283 = view;
    // Debouncing drops a quick second tap, so OnClick is called once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoVideoManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.sfl_video = null;
    target.rcv_video = null;
    target.ev_video = null;
    target.tv_title = null;
    target.iv_add = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    view7f0a0283.setOnClickListener(null);
    view7f0a0283 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
  }
}
