/*
 * Connects AnswerActivity to its layout. It looks up the title, the answer field and the question
 * text, and routes clicks on the back and submit controls to OnClick. Both control views are kept
 * so unbind can detach their listeners.
 */
package com.lormelin.fragment.file;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  private View view2131361940;

  private View view2131361918;

  /**
   * Activity form that uses the window's decor view as the root to search for the bound ids.
   */
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.et_answer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'et_answer'", EditText.class);
    target.tv_ask = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tv_ask'", TextView.class);
    // The back and submit controls are bound only for their click handler and not to any field, so
    // each is kept in its own member for unbinding.
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_submit, "method 'OnClick'");
    view2131361918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * May run only once: target is nulled first, so a repeat call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_answer = null;
    target.tv_ask = null;

    // Detaching both listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131361918.setOnClickListener(null);
    view2131361918 = null;
  }
}
