/*
 * Binds MenuShop's five view fields to views found by id in the inflated layout, and clears them
 * on unbind. findRequiredViewAsType looks up each id, checks it against the class given in the
 * call and names the field in its error. unbind nulls the stored target before clearing the
 * fields, so a second call throws IllegalStateException.
 */
package com.lormelin.menu;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class MenuShop_ViewBinding implements Unbinder {
  private MenuShop target;

  @UiThread
  public MenuShop_ViewBinding(MenuShop target, View source) {
    this.target = target;

    target.shopKind = Utils.findRequiredViewAsType(source, R.id.shopKind, "field 'shopKind'", RecyclerView.class);
    target.sfl_shop = Utils.findRequiredViewAsType(source, R.id.sfl_shop, "field 'sfl_shop'", SmartRefreshLayout.class);
    target.shopMsg = Utils.findRequiredViewAsType(source, R.id.shopMsg, "field 'shopMsg'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search_shop, "field 'et_search'", EditText.class);
    target.ev_good = Utils.findRequiredViewAsType(source, R.id.ev_good, "field 'ev_good'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuShop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopKind = null;
    target.sfl_shop = null;
    target.shopMsg = null;
    target.et_search = null;
    target.ev_good = null;
  }
}
