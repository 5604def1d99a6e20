/*
 * Binds IdCardActivity's title and two input fields and wires four views to it. The agreement
 * checkbox forwards every check change to onCheckedChanged. The back, start and terms views send
 * clicks to onClick. Each wired view is kept so unbind can remove its listener, and unbind may run
 * only once.
 */
package com.lormelin.persion;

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

public class IdCardActivity_ViewBinding implements Unbinder {
  private IdCardActivity target;

  private View view7f0a0094;

  private View view7f0a00d9;

  private View view7f0a0498;

  private View view7f0a061a;

  @UiThread
  public IdCardActivity_ViewBinding(IdCardActivity target) {
    // Looks up views in the decor view, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdCardActivity_ViewBinding(final IdCardActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.nameET = Utils.findRequiredViewAsType(source, R.id.nameET, "field 'nameET'", EditText.class);
    target.idcardET = Utils.findRequiredViewAsType(source, R.id.idcardET, "field 'idcardET'", EditText.class);
    // The checkbox is found as a plain View and cast to CompoundButton to attach a check listener.
    // That listener is not debounced, so every change reaches the activity.
    view = Utils.findRequiredView(source, R.id.checkCB, "method 'onCheckedChanged'");
    view7f0a00d9 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    view7f0a0094 = view;
    // The click listeners are debounced, and all three feed one onClick that switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startBtn, "method 'onClick'");
    view7f0a0498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xyTV, "method 'onClick'");
    view7f0a061a = view;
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
    IdCardActivity target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.nameET = null;
    target.idcardET = null;

    ((CompoundButton) view7f0a00d9).setOnCheckedChangeListener(null);
    view7f0a00d9 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a0498.setOnClickListener(null);
    view7f0a0498 = null;
    view7f0a061a.setOnClickListener(null);
    view7f0a061a = null;
  }
}
