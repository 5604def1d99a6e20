/*
 * Binds the LoginActivity layout's three input fields. The agreement checkbox goes to
 * onCheckedChanged, and seven clickable views go to the shared onClick, which branches on view id.
 * unbind clears the fields and removes every listener. It must run at most once after binding.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The eight held views are kept only so that unbind can remove their listeners.
   */
  private View view7f0b011c;

  private View view7f0b018d;

  private View view7f0b0235;

  private View view7f0b0281;

  private View view7f0b028a;

  private View view7f0b0471;

  private View view7f0b047b;

  private View view7f0b049f;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'et_pwd'", EditText.class);
    target.et_inviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'et_inviteCode'", EditText.class);
    // The checkbox gets a checked-change listener rather than a debounced click listener, so every
    // toggle reaches the activity with the new state.
    view = Utils.findRequiredView(source, R.id.checkFlag, "method 'onCheckedChanged'");
    view7f0b011c = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Each clickable view gets its own DebouncingOnClickListener, but all of them call the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.closebtn, "method 'onClick'");
    view7f0b018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loingbtn, "method 'onClick'");
    view7f0b0235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registTv, "method 'onClick'");
    view7f0b0471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordTv, "method 'onClick'");
    view7f0b0281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userXY, "method 'onClick'");
    view7f0b049f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.persnZC, "method 'onClick'");
    view7f0b028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The WeChat button is bound last. Its clicks go through the same onClick branch as the
    // others.
    view = Utils.findRequiredView(source, R.id.wechatIV, "method 'onClick'");
    view7f0b047b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first. Then each view's listener is removed, including the checkbox's
    // checked-change listener through a cast.
    target.et_phone = null;
    target.et_pwd = null;
    target.et_inviteCode = null;

    ((CompoundButton) view7f0b011c).setOnCheckedChangeListener(null);
    view7f0b011c = null;
    view7f0b018d.setOnClickListener(null);
    view7f0b018d = null;
    view7f0b0235.setOnClickListener(null);
    view7f0b0235 = null;
    view7f0b0471.setOnClickListener(null);
    view7f0b0471 = null;
    view7f0b0281.setOnClickListener(null);
    view7f0b0281 = null;
    view7f0b049f.setOnClickListener(null);
    view7f0b049f = null;
    view7f0b028a.setOnClickListener(null);
    view7f0b028a = null;
    view7f0b047b.setOnClickListener(null);
    view7f0b047b = null;
  }
}
