/*
 * Binds CorporateFragment's views by id into its fields and routes clicks on tv_message,
 * iv_all_screen and tv_more_history to its OnClick method. unbind reverses all of it by clearing
 * the fields and removing the listeners. The constructor must run once the fragment's view exists,
 * and unbind may be called only once.
 */
package com.lormelin.fragment.corporate;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class CorporateFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which marks the bindings as cleared.
   */
  private CorporateFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View view7f0a059f;

  private View view7f0a0264;

  private View view7f0a05a2;

  public CorporateFragment_ViewBinding(final CorporateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the quoted field in the error.
    target.sfl_co_info = Utils.findRequiredViewAsType(source, R.id.sfl_co_info, "field 'sfl_co_info'", SmartRefreshLayout.class);
    target.rcv_corporate = Utils.findRequiredViewAsType(source, R.id.rcv_corporate, "field 'rcv_corporate'", RecyclerView.class);
    target.rcv_user_online = Utils.findRequiredViewAsType(source, R.id.rcv_user_online, "field 'rcv_user_online'", RecyclerView.class);
    target.rcv_co_chat = Utils.findRequiredViewAsType(source, R.id.rcv_co_chat, "field 'rcv_co_chat'", RecyclerView.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.sc_co = Utils.findRequiredViewAsType(source, R.id.sc_co, "field 'sc_co'", SelectCompany.class);
    target.ev_co_info = Utils.findRequiredViewAsType(source, R.id.ev_co_info, "field 'ev_co_info'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tv_message' and method 'OnClick'");
    target.tv_message = Utils.castView(view, R.id.tv_message, "field 'tv_message'", TextView.class);
    view7f0a059f = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the fragment's
    // OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_all_screen, "field 'iv_chat_all' and method 'OnClick'");
    target.iv_chat_all = Utils.castView(view, R.id.iv_all_screen, "field 'iv_chat_all'", ImageView.class);
    view7f0a0264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_more_history has no field on the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_more_history, "method 'OnClick'");
    view7f0a05a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CorporateFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is gone; this is why
    // finishRefresh checks sfl_co_info for null.
    target.sfl_co_info = null;
    target.rcv_corporate = null;
    target.rcv_user_online = null;
    target.rcv_co_chat = null;
    target.rl_info = null;
    target.sc_co = null;
    target.ev_co_info = null;
    target.tv_message = null;
    target.iv_chat_all = null;

    // Listeners are removed so the views no longer reference the fragment.
    view7f0a059f.setOnClickListener(null);
    view7f0a059f = null;
    view7f0a0264.setOnClickListener(null);
    view7f0a0264 = null;
    view7f0a05a2.setOnClickListener(null);
    view7f0a05a2 = null;
  }
}
