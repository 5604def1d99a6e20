/*
 * Finds the views of a SetLiveActivity layout, stores five of them in the activity's fields and
 * routes events from seven of them to the activity. The savefalg switch goes to onCheckedChanged,
 * and clicks on selImage, zbtype, arrawleft, creatbtn, beautyIV and cameraFB all go to the single
 * onClick. The constructor does every lookup and all wiring at once. unbind later clears the
 * fields and detaches each listener, and may run only once.
 */
package com.lormelin.live;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.lormelin.R;

public class SetLiveActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private SetLiveActivity target;

  /**
   * Each view that gets a listener is kept here so unbind can remove that listener again.
   */
  private View savefalgView;

  private View selImageView;

  private View zbtypeView;

  private View arrawleftView;

  private View creatbtnView;

  private View beautyIVView;

  private View cameraFBView;

  public SetLiveActivity_ViewBinding(SetLiveActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or each
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SetLiveActivity_ViewBinding(final SetLiveActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted description when the id is
    // absent from source; the typed variants also throw when the view has another class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.savefalg, "field 'savefalg' and method 'onCheckedChanged'");
    target.savefalg = Utils.castView(view, R.id.savefalg, "field 'savefalg'", Switch.class);
    savefalgView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.selImage, "field 'selImage' and method 'onClick'");
    target.selImage = Utils.castView(view, R.id.selImage, "field 'selImage'", ImageView.class);
    selImageView = view;
    // The debouncing listener drops a click that arrives while a previous click is still pending
    // on the main thread, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id zbtype fills the field zbtypeTV; id and field names differ.
    view = Utils.findRequiredView(source, R.id.zbtype, "field 'zbtypeTV' and method 'onClick'");
    target.zbtypeTV = Utils.castView(view, R.id.zbtype, "field 'zbtypeTV'", MaterialButton.class);
    zbtypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on views are bound for their click only, so the activity reaches them just through
    // the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.arrawleft, "method 'onClick'");
    arrawleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.creatbtn, "method 'onClick'");
    creatbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beautyIV, "method 'onClick'");
    beautyIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraFB, "method 'onClick'");
    cameraFBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and each listener drops the links between the views and the anonymous
    // listeners that hold the activity.
    target.title = null;
    target.content = null;
    target.savefalg = null;
    target.selImage = null;
    target.zbtypeTV = null;

    ((CompoundButton) savefalgView).setOnCheckedChangeListener(null);
    savefalgView = null;
    selImageView.setOnClickListener(null);
    selImageView = null;
    zbtypeView.setOnClickListener(null);
    zbtypeView = null;
    arrawleftView.setOnClickListener(null);
    arrawleftView = null;
    creatbtnView.setOnClickListener(null);
    creatbtnView = null;
    beautyIVView.setOnClickListener(null);
    beautyIVView = null;
    cameraFBView.setOnClickListener(null);
    cameraFBView = null;
  }
}
