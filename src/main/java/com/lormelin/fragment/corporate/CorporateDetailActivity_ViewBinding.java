/*
 * Assigns CorporateDetailActivity's bound fields and its back-button handler from views found
 * under a root view. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup throws if the id is absent or the view has another type, and the description
 * string names the field or method in that error. unbind nulls the fields and removes the click
 * listener, and it may run only once.
 */
package com.lormelin.fragment.corporate;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class CorporateDetailActivity_ViewBinding implements Unbinder {
  private CorporateDetailActivity target;

  private View backbtnView;

  public CorporateDetailActivity_ViewBinding(CorporateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorporateDetailActivity_ViewBinding(final CorporateDetailActivity target, View source) {
    this.target = target;

    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_co_detail, "field 'iv_detail'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.wv_co_detail = Utils.findRequiredViewAsType(source, R.id.wv_co_detail, "field 'wv_co_detail'", WebView.class);
    target.ll_co_detail = Utils.findRequiredViewAsType(source, R.id.ll_co_detail, "field 'll_co_detail'", LinearLayout.class);
    target.ev_introduce = Utils.findRequiredViewAsType(source, R.id.ev_co_introduce, "field 'ev_introduce'", EmptyView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    backbtnView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding one to the
    // activity's OnClick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CorporateDetailActivity target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_detail = null;
    target.tv_title = null;
    target.wv_co_detail = null;
    target.ll_co_detail = null;
    target.ev_introduce = null;

    // Clearing the listener stops the button from keeping a reference to the anonymous listener,
    // which captures the activity.
    backbtnView.setOnClickListener(null);
    backbtnView = null;
  }
}
