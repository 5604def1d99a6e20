/*
 * Connects an OrderActivity to its layout. The constructor fills thirteen view fields through
 * required lookups and attaches a click listener to eight views, each forwarding to the activity's
 * single onClick, which picks the action by view id. The eight clicked views are kept in this
 * class only so unbind can detach their listeners. unbind nulls both those and the activity's
 * fields and can run once per binding.
 */
package com.lormelin.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding was already released.
   */
  private OrderActivity target;

  /**
   * Held only so unbind can remove the listener from each view; the activity never reads them.
   */
  private View arrawleftView;
  private View addressLLView;
  private View zfbpayLLView;
  private View wxpayLLView;
  private View payLLView;
  private View shopLLView;
  private View addbtnView;
  private View minbtnView;

  public OrderActivity_ViewBinding(OrderActivity target) {
    // Uses the window's decor view as the search root, so the activity must have set its content
    // view first, as OrderActivity.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, quoting its field description, if the id is missing or the view has
    // another class, so layout ids and field types must match.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goodsImg, "field 'goodsImg'", ImageView.class);
    target.equpmentnameTV = Utils.findRequiredViewAsType(source, R.id.equpmentnameTV, "field 'equpmentnameTV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.priceTV, "field 'priceTV'", TextView.class);
    target.shopImg = Utils.findRequiredViewAsType(source, R.id.shopImg, "field 'shopImg'", ImageView.class);
    target.shoptitle = Utils.findRequiredViewAsType(source, R.id.shoptitle, "field 'shoptitle'", TextView.class);
    target.goodnum = Utils.findRequiredViewAsType(source, R.id.goodnum, "field 'goodnum'", EditText.class);
    target.allmoneyTV = Utils.findRequiredViewAsType(source, R.id.allmoneyTV, "field 'allmoneyTV'", TextView.class);
    target.leavemessageET = Utils.findRequiredViewAsType(source, R.id.leavemessageET, "field 'leavemessageET'", EditText.class);
    // The payment markers are bound under ids that differ from their field names: wxpayflagTV
    // fills tv_wx and zfbpayflagTV fills tv_zfb.
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.wxpayflagTV, "field 'tv_wx'", TextView.class);
    target.tv_zfb = Utils.findRequiredViewAsType(source, R.id.zfbpayflagTV, "field 'tv_zfb'", TextView.class);
    // Every click view gets its own debouncing listener, which drops rapid repeat clicks; the
    // lookup string names the target method only for the error message.
    view = Utils.findRequiredView(source, R.id.arrawleft, "method 'onClick'");
    arrawleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLL, "method 'onClick'");
    addressLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfbpayLL, "method 'onClick'");
    zfbpayLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpayLL, "method 'onClick'");
    wxpayLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payLL, "method 'onClick'");
    payLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopLL, "method 'onClick'");
    shopLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addbtn, "method 'onClick'");
    addbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.minbtn, "method 'onClick'");
    minbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.address = null;
    target.goodsImg = null;
    target.equpmentnameTV = null;
    target.priceTV = null;
    target.shopImg = null;
    target.shoptitle = null;
    target.goodnum = null;
    target.allmoneyTV = null;
    target.leavemessageET = null;
    target.tv_wx = null;
    target.tv_zfb = null;

    // Removing the listeners stops the views from holding the activity, which each anonymous
    // listener captures as target.
    arrawleftView.setOnClickListener(null);
    arrawleftView = null;
    addressLLView.setOnClickListener(null);
    addressLLView = null;
    zfbpayLLView.setOnClickListener(null);
    zfbpayLLView = null;
    wxpayLLView.setOnClickListener(null);
    wxpayLLView = null;
    payLLView.setOnClickListener(null);
    payLLView = null;
    shopLLView.setOnClickListener(null);
    shopLLView = null;
    addbtnView.setOnClickListener(null);
    addbtnView = null;
    minbtnView.setOnClickListener(null);
    minbtnView = null;
  }
}
