/*
 * Binds the InvitePeoActivity layout's views into the activity's fields and sends clicks from the
 * back, invite and company-invite buttons to its single OnClick. OnClick then branches on the view
 * id. unbind clears the fields and removes the three click listeners. It must run at most once
 * after binding.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class InvitePeoActivity_ViewBinding implements Unbinder {
  private InvitePeoActivity target;

  /**
   * Each held view exists only so that unbind can remove its listener later.
   */
  private View view7f0b0131;

  private View view7f0b0193;

  private View view7f0b0192;

  public InvitePeoActivity_ViewBinding(InvitePeoActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public InvitePeoActivity_ViewBinding(final InvitePeoActivity target, View source) {
    this.target = target;

    View view;
    target.sfl_be_invited = Utils.findRequiredViewAsType(source, R.id.sfl_be_invited, "field 'sfl_be_invited'", SmartRefreshLayout.class);
    target.rcv_be_invited = Utils.findRequiredViewAsType(source, R.id.rcv_be_invited, "field 'rcv_be_invited'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.ev_be_invited = Utils.findRequiredViewAsType(source, R.id.ev_be_invited, "field 'ev_be_invited'", EmptyView.class);
    target.moneyCount = Utils.findRequiredViewAsType(source, R.id.moneyCount, "field 'moneyCount'", TextView.class);
    target.tv_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tv_invite_code'", TextView.class);
    // mb_co_invite is both a field and a click target. It is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.mb_co_invite, "field 'mb_co_invite' and method 'OnClick'");
    // castView checks that the view is a MaterialButton and fails at bind time if it is not.
    target.mb_co_invite = Utils.castView(view, R.id.mb_co_invite, "field 'mb_co_invite'", MaterialButton.class);
    view7f0b0193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0b0131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The invite button has no field. It is kept only in view7f0b0192 for unbinding.
    view = Utils.findRequiredView(source, R.id.mb_invite, "method 'OnClick'");
    view7f0b0192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvitePeoActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfl_be_invited = null;
    target.rcv_be_invited = null;
    target.tv_title = null;
    target.ev_be_invited = null;
    target.moneyCount = null;
    target.tv_invite_code = null;
    target.mb_co_invite = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view7f0b0193.setOnClickListener(null);
    view7f0b0193 = null;
    view7f0b0131.setOnClickListener(null);
    view7f0b0131 = null;
    view7f0b0192.setOnClickListener(null);
    view7f0b0192 = null;
  }
}
