/*
 * Binds the InviteExpertActivity layout's views into the activity's fields and sends back-button
 * clicks to its OnClick method. unbind reverses this. Each view is looked up by id under the
 * source view. A view that is absent or of the wrong class fails during binding, not later when it
 * is used.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.view.EmptyView;
import com.lormelin.view.spanner.TradeSpanner;

public class InviteExpertActivity_ViewBinding implements Unbinder {
  private InviteExpertActivity target;

  /**
   * Holds the back button so that unbind can remove its click listener.
   */
  private View view7f0b0131;

  public InviteExpertActivity_ViewBinding(InviteExpertActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public InviteExpertActivity_ViewBinding(final InviteExpertActivity target, View source) {
    this.target = target;

    View view;
    target.rcv_expert = Utils.findRequiredViewAsType(source, R.id.rcv_expert, "field 'rcv_expert'", RecyclerView.class);
    target.ev_expert = Utils.findRequiredViewAsType(source, R.id.ev_invite_expert, "field 'ev_expert'", EmptyView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.ts_invite = Utils.findRequiredViewAsType(source, R.id.ts_invite, "field 'ts_invite'", TradeSpanner.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0b0131 = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread
    // re-enables clicks, so a rapid double tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteExpertActivity target = this.target;
    // A second call to unbind throws here, because the target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_expert = null;
    target.ev_expert = null;
    target.tv_title = null;
    target.ts_invite = null;

    view7f0b0131.setOnClickListener(null);
    view7f0b0131 = null;
  }
}
