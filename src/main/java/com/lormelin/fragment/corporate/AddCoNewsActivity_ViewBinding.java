/*
 * Connects AddCoNewsActivity's fields and click handling to its layout for ButterKnife. The
 * constructor looks up each required view, stores it in the activity's fields, and routes clicks
 * on the cover image, back button and submit button to OnClick through debouncing listeners. The
 * three clickable views are also kept here so unbind can detach their listeners. unbind clears
 * fields and listeners and may run only once.
 */
package com.lormelin.fragment.corporate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class AddCoNewsActivity_ViewBinding implements Unbinder {
  private AddCoNewsActivity target;

  private View view7f080195;

  private View view7f0803ac;

  private View view7f080194;

  /**
   * Searches from the window's decor view, so it has to run after setContentView, as the activity
   * does.
   */
  public AddCoNewsActivity_ViewBinding(AddCoNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCoNewsActivity_ViewBinding(final AddCoNewsActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of another type throws an error naming the field, so a layout mismatch
    // shows up at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_add_coNews_title, "field 'et_title'", EditText.class);
    target.et_synopsis = Utils.findRequiredViewAsType(source, R.id.et_add_coNews_synopsis, "field 'et_synopsis'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_add_coNews_content, "field 'et_content'", EditText.class);
    // The cover view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_add_news_cover, "field 'iv_cover' and method 'OnClick'");
    target.iv_cover = Utils.castView(view, R.id.iv_add_news_cover, "field 'iv_cover'", ImageView.class);
    view7f080195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.et_from = Utils.findRequiredViewAsType(source, R.id.et_add_coNews_from, "field 'et_from'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f080194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mb_add_coNews, "method 'OnClick'");
    view7f0803ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCoNewsActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_title = null;
    target.et_synopsis = null;
    target.et_content = null;
    target.iv_cover = null;
    target.et_from = null;

    view7f080195.setOnClickListener(null);
    view7f080195 = null;
    view7f080194.setOnClickListener(null);
    view7f080194 = null;
    view7f0803ac.setOnClickListener(null);
    view7f0803ac = null;
  }
}
