/*
 * Connects a RegisterActivity to its layout. The constructor finds five EditText fields, the
 * codebtn Button and the iv_eye ImageView, and stores them on the activity. It then attaches
 * listeners to nine views: clicks go to target.onClick and checkbox changes go to
 * target.onCheckedChanged. Each view that gets a listener is also kept in a field here so unbind
 * can detach it later. unbind must run at most once; afterwards the activity's bound fields are
 * null and those views carry no listener.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null once unbind has run, which is how a second unbind call
   * is detected.
   */
  private RegisterActivity target;

  /**
   * Each of these nine View fields holds one view that received a listener. They are kept only so
   * unbind can remove that listener.
   */
  private View view2131362049;

  private View view2131362424;

  private View view2131362010;

  private View view2131362042;

  private View view2131362784;

  private View view2131362514;

  private View view2131362286;

  private View view2131363273;

  private View view2131362694;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing
    // from source or the view has another type. A layout without any of these ids therefore fails
    // here rather than later with a null.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'et_pwd'", EditText.class);
    target.et_sure_pwd = Utils.findRequiredViewAsType(source, R.id.et_register_surePwd, "field 'et_sure_pwd'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_code'", EditText.class);
    target.et_invite = Utils.findRequiredViewAsType(source, R.id.et_register_invite, "field 'et_invite'", EditText.class);
    // A view that needs both a field and a listener is looked up once, cast into its field and
    // then given its listener, all through the shared local view.
    view = Utils.findRequiredView(source, R.id.codebtn, "field 'codebtn' and method 'onClick'");
    target.codebtn = Utils.castView(view, R.id.codebtn, "field 'codebtn'", Button.class);
    view2131362049 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. Every click listener
    // here forwards to the same target.onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'iv_eye' and method 'onClick'");
    target.iv_eye = Utils.castView(view, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    view2131362424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // checkFlag has no field on the activity. The cast to CompoundButton throws ClassCastException
    // if the layout puts a non-checkable view under this id.
    view = Utils.findRequiredView(source, R.id.checkFlag, "method 'onCheckedChanged'");
    view2131362010 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_register, "method 'onClick'");
    view2131362042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registBtn, "method 'onClick'");
    view2131362784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    view2131362514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetpwdTv, "method 'onClick'");
    view2131362286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userXY, "method 'onClick'");
    view2131363273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.persnZC, "method 'onClick'");
    view2131362694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_pwd = null;
    target.et_sure_pwd = null;
    target.et_code = null;
    target.et_invite = null;
    target.codebtn = null;
    target.iv_eye = null;

    // Removing the listeners drops each anonymous listener's reference to the activity, so these
    // views stop keeping it reachable.
    view2131362049.setOnClickListener(null);
    view2131362049 = null;
    view2131362424.setOnClickListener(null);
    view2131362424 = null;
    ((CompoundButton) view2131362010).setOnCheckedChangeListener(null);
    view2131362010 = null;
    view2131362042.setOnClickListener(null);
    view2131362042 = null;
    view2131362784.setOnClickListener(null);
    view2131362784 = null;
    view2131362514.setOnClickListener(null);
    view2131362514 = null;
    view2131362286.setOnClickListener(null);
    view2131362286 = null;
    view2131363273.setOnClickListener(null);
    view2131363273 = null;
    view2131362694.setOnClickListener(null);
    view2131362694 = null;
  }
}
