/*
 * Connects ExpertCostActivity's fields and handlers to the views of a layout. The one-argument
 * constructor uses the activity's window decor view as the root. The two-argument constructor
 * looks up each required view, stores it in the target's fields, and attaches listeners that
 * forward clicks to OnClick and check changes to onCheckedChanged. Each clickable or checkable
 * view is also kept in a private field so unbind can remove its listener. unbind clears the
 * target's fields and those listeners and may run only once.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;

public class ExpertCostActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private ExpertCostActivity target;

  /**
   * These view fields are kept only so unbind can detach the listener from each view that received
   * one.
   */
  private View view2131363227;

  private View view2131363221;

  private View view2131362745;

  private View view2131362744;

  private View view2131362747;

  private View view2131362749;

  private View view2131361940;

  private View view2131362535;

  public ExpertCostActivity_ViewBinding(ExpertCostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup uses a findRequired method, which throws if the id is absent from source, so the
   * layout must contain each view named here.
   */
  public ExpertCostActivity_ViewBinding(final ExpertCostActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'tv_name'", TextView.class);
    target.riv_photo = Utils.findRequiredViewAsType(source, R.id.riv_expert_photo, "field 'riv_photo'", RoundImageView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_expert_introduce, "field 'tv_introduce'", TextView.class);
    // The start and end views serve both as a field and as a click source, so one lookup feeds
    // both the cast into the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_invite_start, "field 'tv_start' and method 'OnClick'");
    target.tv_start = Utils.castView(view, R.id.tv_invite_start, "field 'tv_start'", TextView.class);
    view2131363227 = view;
    // Debounced clicks pass the clicked view along, so the activity's switch on its id chooses the
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_end, "field 'tv_end' and method 'OnClick'");
    target.tv_end = Utils.castView(view, R.id.tv_invite_end, "field 'tv_end'", TextView.class);
    view2131363221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_expert_money, "field 'tv_money'", TextView.class);
    // The radio buttons are looked up here only for their check listeners; they are gathered into
    // rbs separately at the end.
    view = Utils.findRequiredView(source, R.id.rb_hour, "method 'onCheckedChanged'");
    view2131362745 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_day, "method 'onCheckedChanged'");
    view2131362744 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_month, "method 'onCheckedChanged'");
    view2131362747 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_year, "method 'onCheckedChanged'");
    view2131362749 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mb_invite, "method 'OnClick'");
    view2131362535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The list keeps the order hour, day, month, year, which the activity relies on when it reads
    // rbs by index 0 to 3. listFilteringNull drops any null entries.
    target.rbs = Utils.listFilteringNull(Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_hour, "field 'rbs'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_day, "field 'rbs'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_month, "field 'rbs'", RadioButton.class), Utils.<RadioButton>findRequiredViewAsType(source, R.id.rb_year, "field 'rbs'", RadioButton.class));
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it nulls the target's bound fields
   * first, then detaches each stored listener and drops the view references.
   */
  @Override
  public void unbind() {
    ExpertCostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_name = null;
    target.riv_photo = null;
    target.tv_introduce = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_money = null;
    target.rbs = null;

    view2131363227.setOnClickListener(null);
    view2131363227 = null;
    view2131363221.setOnClickListener(null);
    view2131363221 = null;
    ((CompoundButton) view2131362745).setOnCheckedChangeListener(null);
    view2131362745 = null;
    ((CompoundButton) view2131362744).setOnCheckedChangeListener(null);
    view2131362744 = null;
    ((CompoundButton) view2131362747).setOnCheckedChangeListener(null);
    view2131362747 = null;
    ((CompoundButton) view2131362749).setOnCheckedChangeListener(null);
    view2131362749 = null;
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131362535.setOnClickListener(null);
    view2131362535 = null;
  }
}
