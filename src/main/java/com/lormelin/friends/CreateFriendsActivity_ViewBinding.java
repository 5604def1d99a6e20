/*
 * Binds CreateFriendsActivity's fields to views looked up by id and routes their clicks and check
 * changes to the activity's onClick and onCheckedChanged. The constructor finds each required
 * view, casts it where a field needs it, and installs a listener that forwards to the target.
 * Views that received listeners are kept so that unbind can detach them. unbind clears the
 * target's fields and every listener, and can run only once.
 */
package com.lormelin.friends;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class CreateFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private CreateFriendsActivity target;

  /**
   * Views that carry listeners, kept only so unbind can remove those listeners.
   */
  private View selpicClickView;
  private View openCheckView;
  private View personalCheckView;
  private View istaskCheckView;
  private View backClickView;
  private View creatClickView;

  public CreateFriendsActivity_ViewBinding(CreateFriendsActivity target) {
    // With only the activity given, lookups start from its window's decor view, so the whole
    // window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CreateFriendsActivity_ViewBinding(final CreateFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // findRequiredView throws when the id is missing, so a layout without one of these ids fails
    // at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.selpic, "field 'selpic' and method 'onClick'");
    target.selpic = Utils.castView(view, R.id.selpic, "field 'selpic'", ImageView.class);
    selpicClickView = view;
    // Clicks pass through a debouncing listener, so rapid repeated taps on selpic, backbtn or
    // creatBtn do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both radio buttons and the istask box share the activity's single onCheckedChanged, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rbt_open, "field 'rbt_open' and method 'onCheckedChanged'");
    target.rbt_open = Utils.castView(view, R.id.rbt_open, "field 'rbt_open'", RadioButton.class);
    openCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_personal, "field 'rbt_personal' and method 'onCheckedChanged'");
    target.rbt_personal = Utils.castView(view, R.id.rbt_personal, "field 'rbt_personal'", RadioButton.class);
    personalCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.kindrv = Utils.findRequiredViewAsType(source, R.id.kindrv, "field 'kindrv'", RecyclerView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_friend_title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_friend_content, "field 'et_content'", EditText.class);
    target.tasknote = Utils.findRequiredViewAsType(source, R.id.tasknote, "field 'tasknote'", TextView.class);
    // istask gets a listener but no field, so the activity has no direct reference to this view.
    view = Utils.findRequiredView(source, R.id.istask, "method 'onCheckedChanged'");
    istaskCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.creatBtn, "method 'onClick'");
    creatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateFriendsActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.selpic = null;
    target.rbt_open = null;
    target.rbt_personal = null;
    target.kindrv = null;
    target.et_title = null;
    target.et_content = null;
    target.tasknote = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    selpicClickView.setOnClickListener(null);
    selpicClickView = null;
    ((CompoundButton) openCheckView).setOnCheckedChangeListener(null);
    openCheckView = null;
    ((CompoundButton) personalCheckView).setOnCheckedChangeListener(null);
    personalCheckView = null;
    ((CompoundButton) istaskCheckView).setOnCheckedChangeListener(null);
    istaskCheckView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    creatClickView.setOnClickListener(null);
    creatClickView = null;
  }
}
