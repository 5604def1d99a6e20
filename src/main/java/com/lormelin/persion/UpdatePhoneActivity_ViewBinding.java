/*
 * Connects UpdatePhoneActivity's fields and handlers to its views. The constructor finds each view
 * by id, stores it in the activity's fields, and attaches click listeners and a text watcher that
 * forward to onClick and onTextChanged. It keeps its own reference to each view that has a
 * listener so unbind can detach those listeners and null the activity's fields. A second call to
 * unbind throws IllegalStateException.
 */
package com.lormelin.persion;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.lormelin.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  /**
   * These view references exist only so unbind can remove the listeners attached to them.
   */
  private View mbPhoneClickView;

  private View phoneETWatchedView;

  private TextWatcher phoneETTextWatcher;

  private View mbCodeClickView;

  private View backBtnClickView;

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // findRequiredView throws if the id is absent, and the text names the field and method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.mb_phone, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.mb_phone, "field 'okBtn'", MaterialButton.class);
    mbPhoneClickView = view;
    // A debouncing listener suppresses rapid repeat clicks before forwarding to the shared onClick
    // switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneET, "field 'phoneET' and method 'onTextChanged'");
    target.phoneET = Utils.castView(view, R.id.phoneET, "field 'phoneET'", EditText.class);
    phoneETWatchedView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks do nothing.
    phoneETTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneETTextWatcher);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mb_code, "field 'mb_code' and method 'onClick'");
    target.mb_code = Utils.castView(view, R.id.mb_code, "field 'mb_code'", MaterialButton.class);
    mbCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is bound for clicks only and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    backBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // The target is cleared first, so a second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.okBtn = null;
    target.phoneET = null;
    target.code = null;
    target.mb_code = null;

    // Removing the listeners stops the views from holding references to the activity after
    // unbinding.
    mbPhoneClickView.setOnClickListener(null);
    mbPhoneClickView = null;
    ((TextView) phoneETWatchedView).removeTextChangedListener(phoneETTextWatcher);
    phoneETTextWatcher = null;
    phoneETWatchedView = null;
    mbCodeClickView.setOnClickListener(null);
    mbCodeClickView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
  }
}
