/*
 * Connects CoNewsManagerActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it in the activity. It also attaches click listeners to
 * the back, add and search views, and each listener calls the activity's OnClick. Those three
 * views are kept in fields so unbind can detach their listeners later. unbind clears the
 * activity's view fields and listeners, and it may run only once.
 */
package com.lormelin.fragment.corporate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;
import com.lormelin.view.EmptyView;
import com.lormelin.view.SlideRecyclerView;

public class CoNewsManagerActivity_ViewBinding implements Unbinder {
  private CoNewsManagerActivity target;

  private View view7f0a0094;

  private View view7f0a0283;

  private View view7f0a02eb;

  public CoNewsManagerActivity_ViewBinding(CoNewsManagerActivity target) {
    // Uses the window's decor view as the root, so ids are resolved across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CoNewsManagerActivity_ViewBinding(final CoNewsManagerActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.sfl_co_news = Utils.findRequiredViewAsType(source, R.id.sfl_co_news, "field 'sfl_co_news'", SmartRefreshLayout.class);
    target.src_news = Utils.findRequiredViewAsType(source, R.id.src_co_news, "field 'src_news'", SlideRecyclerView.class);
    target.ev_news = Utils.findRequiredViewAsType(source, R.id.ev_co_news, "field 'ev_news'", EmptyView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // iv_share is both a field and a click source, so it is looked up once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_add' and method 'OnClick'");
    target.iv_add = Utils.castView(view, R.id.iv_share, "field 'iv_add'", ImageView.class);
    view7f0a0283 = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a double
    // tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search_co_news, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mb_search_cor_user, "method 'OnClick'");
    view7f0a02eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoNewsManagerActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of touching
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfl_co_news = null;
    target.src_news = null;
    target.ev_news = null;
    target.tv_title = null;
    target.iv_add = null;
    target.et_search = null;

    // Detaching the listeners stops the views from holding a reference to the activity.
    view7f0a0283.setOnClickListener(null);
    view7f0a0283 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a02eb.setOnClickListener(null);
    view7f0a02eb = null;
  }
}
