/*
 * Construction looks up each required view, stores the typed ones in the activity's fields and
 * attaches listeners. unbind reverses this once, clearing the activity's fields and every
 * listener. A missing id or a view of the wrong type makes construction throw, and the description
 * string names the field or method. The View fields keep the bound views so unbind can still reach
 * them after the activity's fields are nulled.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;

/**
 * Binds UserMsgActivity's four profile rows and title. The profile rows, the back button, the
 * logout button and the password row all go to the shared onClick; the push switch goes to
 * onCheckedChanged.
 */
public class UserMsgActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how unbind refuses a second call.
   */
  private UserMsgActivity target;
  private View headimgView;
  private View nameView;
  private View phoneView;
  private View wxnameView;
  private View backbtnView;
  private View btn_logoutView;
  private View rl_update_passwordView;
  private View switch1View;

  public UserMsgActivity_ViewBinding(UserMsgActivity target) {
    // Searches from the window's decor view, so this must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UserMsgActivity_ViewBinding(final UserMsgActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is absent.
    view = Utils.findRequiredView(source, R.id.headimg, "field 'headimg' and method 'onClick'");
    target.headimg = Utils.castView(view, R.id.headimg, "field 'headimg'", RoundImageView.class);
    headimgView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After a click, further clicks on any of these views are ignored until the main thread runs
    // the posted re-enable, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every view's click goes to the same onClick, which receives the tapped view as its
        // argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onClick'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onClick'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxname, "field 'wxname' and method 'onClick'");
    target.wxname = Utils.castView(view, R.id.wxname, "field 'wxname'", TextView.class);
    wxnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title gets no listener, so it has no View field here and unbind only nulls the
    // activity's field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // These three views are bound for clicks only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    btn_logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update_password, "method 'onClick'");
    rl_update_passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The push switch reports every toggle with its new state.
    view = Utils.findRequiredView(source, R.id.switch1, "method 'onCheckedChanged'");
    // The cast below requires switch1 to be a CompoundButton. Calls to setChecked from code also
    // reach onCheckedChanged.
    switch1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    UserMsgActivity target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headimg = null;
    target.name = null;
    target.phone = null;
    target.wxname = null;
    target.tv_title = null;

    // The listeners hold the activity, so removing them lets these views drop their reference to
    // it.
    headimgView.setOnClickListener(null);
    headimgView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    wxnameView.setOnClickListener(null);
    wxnameView = null;
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    btn_logoutView.setOnClickListener(null);
    btn_logoutView = null;
    rl_update_passwordView.setOnClickListener(null);
    rl_update_passwordView = null;
    ((CompoundButton) switch1View).setOnCheckedChangeListener(null);
    switch1View = null;
  }
}
