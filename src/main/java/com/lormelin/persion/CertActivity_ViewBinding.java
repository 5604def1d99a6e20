/*
 * Connects CertActivity's title field and four buttons to their views. Each button's click goes
 * through a debouncing listener to onClick, which switches on the view id. The views are stored so
 * unbind can remove the listeners and null the references.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class CertActivity_ViewBinding implements Unbinder {
  private CertActivity target;

  private View backbtnView;
  private View idCardBtnView;
  private View resumeBtnView;
  private View businessBtnView;

  public CertActivity_ViewBinding(CertActivity target) {
    // Resolves views from the decor view, which needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public CertActivity_ViewBinding(final CertActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.title is absent or not a TextView; the quoted label names the field in that
    // error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    backbtnView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // released, guarding against opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idCardBtn, "method 'onClick'");
    idCardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resumeBtn, "method 'onClick'");
    resumeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.businessBtn, "method 'onClick'");
    businessBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CertActivity target = this.target;
    // Nulling target before the views means a repeated unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    backbtnView.setOnClickListener(null);
    backbtnView = null;
    idCardBtnView.setOnClickListener(null);
    idCardBtnView = null;
    resumeBtnView.setOnClickListener(null);
    resumeBtnView = null;
    businessBtnView.setOnClickListener(null);
    businessBtnView = null;
  }
}
