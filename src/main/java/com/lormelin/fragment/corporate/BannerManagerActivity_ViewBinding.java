package com.lormelin.fragment.corporate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class BannerManagerActivity_ViewBinding implements Unbinder {
  private BannerManagerActivity target;

  private View view7f0a0283;

  private View view7f0a0094;

  private View view7f0a02f1;

  public BannerManagerActivity_ViewBinding(BannerManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BannerManagerActivity_ViewBinding(final BannerManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_add' and method 'OnClick'");
    target.iv_add = Utils.castView(view, R.id.iv_share, "field 'iv_add'", ImageView.class);
    view7f0a0283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rcv_banner = Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'rcv_banner'", RecyclerView.class);
    target.ev_banner = Utils.findRequiredViewAsType(source, R.id.ev_banner, "field 'ev_banner'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mb_save_banner, "method 'OnClick'");
    view7f0a02f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BannerManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_add = null;
    target.rcv_banner = null;
    target.ev_banner = null;

    view7f0a0283.setOnClickListener(null);
    view7f0a0283 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a02f1.setOnClickListener(null);
    view7f0a02f1 = null;
  }
}
