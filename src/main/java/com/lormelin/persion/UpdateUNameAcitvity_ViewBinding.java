/*
 * Binds UpdateUNameAcitvity's title, confirm button and name field from its view tree. Clicks on
 * the confirm and back buttons go to onClick, and edits to the name field go to onTextChanged.
 * Views that carry listeners are kept so unbind can detach them and clear the activity's fields;
 * calling unbind twice throws IllegalStateException.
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

public class UpdateUNameAcitvity_ViewBinding implements Unbinder {
  private UpdateUNameAcitvity target;

  private View okBtnClickView;

  private View nameETWatchedView;

  private TextWatcher nameETTextWatcher;

  private View backBtnClickView;

  public UpdateUNameAcitvity_ViewBinding(UpdateUNameAcitvity target) {
    // The decor view is the search root, so all ids are looked up in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateUNameAcitvity_ViewBinding(final UpdateUNameAcitvity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // A missing id throws, with the quoted text naming the field and method involved.
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", MaterialButton.class);
    okBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameET, "field 'nameET' and method 'onTextChanged'");
    target.nameET = Utils.castView(view, R.id.nameET, "field 'nameET'", EditText.class);
    nameETWatchedView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks are empty.
    nameETTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(nameETTextWatcher);
    // The back button gets a click binding only and no activity field.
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
    UpdateUNameAcitvity target = this.target;
    // Clearing the target before anything else makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.okBtn = null;
    target.nameET = null;

    // Detaching the listeners stops the views from keeping the activity reachable.
    okBtnClickView.setOnClickListener(null);
    okBtnClickView = null;
    ((TextView) nameETWatchedView).removeTextChangedListener(nameETTextWatcher);
    nameETTextWatcher = null;
    nameETWatchedView = null;
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
  }
}
