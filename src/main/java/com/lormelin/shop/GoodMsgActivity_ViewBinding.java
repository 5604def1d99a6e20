/*
 * Connects a GoodMsgActivity to its layout. The constructor looks up six display views by id and
 * stores them in the activity's fields. It then finds three clickable views and sends each click
 * to the activity's single onClick method, which must tell them apart by view id. Those three
 * views are kept so unbind can detach their listeners; unbind clears both groups and works once
 * per binding.
 */
package com.lormelin.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class GoodMsgActivity_ViewBinding implements Unbinder {
  private GoodMsgActivity target;

  private View arrawleftView;
  private View shopmsgIVView;
  private View buybtnView;

  /**
   * Binds against the window's decor view, so the whole content tree is searched; the content view
   * must already be set, or each required lookup fails.
   */
  public GoodMsgActivity_ViewBinding(GoodMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodMsgActivity_ViewBinding(final GoodMsgActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, quoting the field description, when the id is missing or the
    // view is not of the given class, so a layout mismatch shows up at bind time.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goodsImg, "field 'goodsImg'", ImageView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.priceTV, "field 'priceTV'", TextView.class);
    target.totalsellTV = Utils.findRequiredViewAsType(source, R.id.totalsellTV, "field 'totalsellTV'", TextView.class);
    target.equpmentnameTV = Utils.findRequiredViewAsType(source, R.id.equpmentnameTV, "field 'equpmentnameTV'", TextView.class);
    target.introdutionTV = Utils.findRequiredViewAsType(source, R.id.introdutionTV, "field 'introdutionTV'", TextView.class);
    target.priceTV2 = Utils.findRequiredViewAsType(source, R.id.priceTV2, "field 'priceTV2'", TextView.class);
    // The lookup string names the handler method only for the error message; the view is stored so
    // unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.arrawleft, "method 'onClick'");
    arrawleftView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopmsgIV, "method 'onClick'");
    shopmsgIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buybtn, "method 'onClick'");
    buybtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodMsgActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.priceTV = null;
    target.totalsellTV = null;
    target.equpmentnameTV = null;
    target.introdutionTV = null;
    target.priceTV2 = null;

    // Removing the listeners stops the views from holding the activity, which the anonymous
    // listeners capture as target.
    arrawleftView.setOnClickListener(null);
    arrawleftView = null;
    shopmsgIVView.setOnClickListener(null);
    shopmsgIVView = null;
    buybtnView.setOnClickListener(null);
    buybtnView = null;
  }
}
