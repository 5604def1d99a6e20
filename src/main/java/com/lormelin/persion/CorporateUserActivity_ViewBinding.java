/*
 * Connects CorporateUserActivity to its views. The constructor looks up each required view in
 * source and stores it in the target's fields. It also wires the add-user icon, back button and
 * search button to target.OnClick through debouncing listeners. unbind reverses this once by
 * clearing the fields and listeners, and a second call throws. The one-argument constructor uses
 * the window's decor view as the source.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.view.EmptyView;
import com.lormelin.view.SlideRecyclerView;

public class CorporateUserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CorporateUserActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View ivShareView;
  private View backBtnView;
  private View searchBtnView;

  public CorporateUserActivity_ViewBinding(CorporateUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorporateUserActivity_ViewBinding(final CorporateUserActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search_cor_user, "field 'et_search'", EditText.class);
    target.rcv_user = Utils.findRequiredViewAsType(source, R.id.rcv_cor_user, "field 'rcv_user'", SlideRecyclerView.class);
    // The view is looked up untyped and cast afterwards because it is both a field and a click
    // target; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_right' and method 'OnClick'");
    target.iv_right = Utils.castView(view, R.id.iv_share, "field 'iv_right'", ImageView.class);
    ivShareView = view;
    // The debouncing listener ignores clicks that follow too quickly, so a double tap does not run
    // OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ev_coUser = Utils.findRequiredViewAsType(source, R.id.ev_co_user, "field 'ev_coUser'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mb_search_cor_user, "method 'OnClick'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CorporateUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it keeps no references to views after unbinding.
    target.tv_title = null;
    target.et_search = null;
    target.rcv_user = null;
    target.iv_right = null;
    target.ev_coUser = null;

    ivShareView.setOnClickListener(null);
    ivShareView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
