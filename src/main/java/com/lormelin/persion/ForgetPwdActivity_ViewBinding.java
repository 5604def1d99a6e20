/*
 * Connects ForgetPwdActivity to its layout through ButterKnife. The constructor fills the
 * activity's four view fields and attaches click listeners to five views, all forwarding to the
 * activity's single onClick. Those five views are kept in fields so unbind can detach the
 * listeners and clear the references. unbind may run only once.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.lormelin.R;

/**
 * Holds the target activity only until unbind, which uses a null target to detect a repeated call.
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can remove it.
   */
  private View view7f0a00ac;

  private View view7f0a01ea;

  private View view7f0a01ed;

  private View view7f0a00f9;

  private View view7f0a02e6;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Searches the window's decor view, so it only finds the views once the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'et_pwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'et_code'", EditText.class);
    // This button is both a field and a click source, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.btn_forget_code, "field 'mb_code' and method 'onClick'");
    target.mb_code = Utils.castView(view, R.id.btn_forget_code, "field 'mb_code'", MaterialButton.class);
    view7f0a00ac = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks. All five listeners call the
    // same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_login, "method 'onClick'");
    view7f0a01ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_register, "method 'onClick'");
    view7f0a01ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_forget, "method 'onClick'");
    view7f0a00f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mb_forget, "method 'onClick'");
    view7f0a02e6 = view;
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
    ForgetPwdActivity target = this.target;
    // A second unbind throws here instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the old views.
    target.et_phone = null;
    target.et_pwd = null;
    target.et_code = null;
    target.mb_code = null;

    // Removing the listeners stops the views from keeping references to the activity.
    view7f0a00ac.setOnClickListener(null);
    view7f0a00ac = null;
    view7f0a01ea.setOnClickListener(null);
    view7f0a01ea = null;
    view7f0a01ed.setOnClickListener(null);
    view7f0a01ed = null;
    view7f0a00f9.setOnClickListener(null);
    view7f0a00f9 = null;
    view7f0a02e6.setOnClickListener(null);
    view7f0a02e6 = null;
  }
}
