/*
 * Wires AboutXZActivity's annotated fields and click method to views. The constructor looks up
 * each required view in the source view and keeps the clickable ones. It routes their clicks to
 * OnClick through debouncing listeners, and unbind undoes all of this once.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class AboutXZActivity_ViewBinding implements Unbinder {
  private AboutXZActivity target;

  private View backbtnView;
  private View userxyView;
  private View pernazcView;

  /**
   * Uses the window's decor view as the lookup root, so it has to be called after the activity has
   * set its content view.
   */
  public AboutXZActivity_ViewBinding(AboutXZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutXZActivity_ViewBinding(final AboutXZActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
    target.editionTV = Utils.findRequiredViewAsType(source, R.id.editionTV, "field 'editionTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userxy, "method 'OnClick'");
    userxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pernazc, "method 'OnClick'");
    pernazcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutXZActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.editionTV = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    userxyView.setOnClickListener(null);
    userxyView = null;
    pernazcView.setOnClickListener(null);
    pernazcView = null;
  }
}
