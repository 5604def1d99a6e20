/*
 * Connects QuickMeetingActivity's title, meeting-title, password and content fields to views in a
 * hierarchy. It also attaches the listeners that forward the isopen switch and the back and next
 * buttons to the activity's handlers. The one-argument constructor uses the activity's decor view
 * as that hierarchy. unbind reverses all of this and can run only once.
 */
package com.lormelin.meeting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class QuickMeetingActivity_ViewBinding implements Unbinder {
  private QuickMeetingActivity target;

  /**
   * The views that carry listeners are kept so unbind can detach them.
   */
  private View isopenView;

  private View backbtnView;

  private View nextBtnView;

  @UiThread
  public QuickMeetingActivity_ViewBinding(QuickMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickMeetingActivity_ViewBinding(final QuickMeetingActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw an IllegalStateException naming the field or method when an
    // id is missing or has the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'et_pwd'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.isopen, "method 'onCheckedChanged'");
    isopenView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    backbtnView = view;
    // Through DebouncingOnClickListener, a second click is ignored when it arrives before the
    // first one's handling has finished its post, which blocks double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "method 'OnClick'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickMeetingActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_title = null;
    target.et_pwd = null;
    target.et_content = null;

    ((CompoundButton) isopenView).setOnCheckedChangeListener(null);
    isopenView = null;
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
