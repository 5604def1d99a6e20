/*
 * Connects the join screen's views to its fields and wires its handlers: leaving the code field
 * calls onFocusChange, and the back and join buttons call onClick through debouncing listeners.
 * The constructor looks up every view and fails on any missing id. unbind clears the fields,
 * detaches the three listeners and may run only once.
 */
package com.lormelin.meeting;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class JoinMeetingActivity_ViewBinding implements Unbinder {
  private JoinMeetingActivity target;

  private View etCodeView;
  private View view2131361940;
  private View view2131362441;

  public JoinMeetingActivity_ViewBinding(JoinMeetingActivity target) {
    // Uses the activity's window decor view as the root, so the content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public JoinMeetingActivity_ViewBinding(final JoinMeetingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // One lookup serves both the et_code field and its focus listener; the view is kept so unbind
    // can detach that listener.
    view = Utils.findRequiredView(source, R.id.et_join_code, "field 'et_code' and method 'onFocusChange'");
    target.et_code = Utils.castView(view, R.id.et_join_code, "field 'et_code'", EditText.class);
    etCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_join_pwd, "field 'et_pwd'", EditText.class);
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_join_sex, "field 'rg_sex'", RadioGroup.class);
    target.groupRG = Utils.findRequiredViewAsType(source, R.id.groupRG, "field 'groupRG'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    view2131361940 = view;
    // ButterKnife's debouncing listener ignores a tap that arrives right after another one, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinBtn, "method 'onClick'");
    view2131362441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order name, phone, id card is the order the activity relies on when indexing flag,
    // reqfile and etview.
    target.txViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.nameflag, "field 'txViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.phoneflag, "field 'txViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.idcardflag, "field 'txViews'", TextView.class));
    target.etViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.et_join_name, "field 'etViews'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_join_phone, "field 'etViews'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_join_idCard, "field 'etViews'", EditText.class));
  }

  @Override
  public void unbind() {
    JoinMeetingActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_code = null;
    target.et_pwd = null;
    target.rg_sex = null;
    target.groupRG = null;
    target.txViews = null;
    target.etViews = null;

    // The kept view references let the listeners be removed after the target's fields are already
    // null.
    etCodeView.setOnFocusChangeListener(null);
    etCodeView = null;
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131362441.setOnClickListener(null);
    view2131362441 = null;
  }
}
