/*
 * ButterKnife view binding for MessageActivity. The constructor looks up three required views into
 * the activity's fields. It routes back-button clicks through a debouncing listener to the
 * activity's onClick. unbind nulls those fields and removes the listener, and it can succeed only
 * once per binding.
 */
package com.lormelin.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View backbtnView;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.messageXRV = Utils.findRequiredViewAsType(source, R.id.messageXRV, "field 'messageXRV'", XRecyclerView.class);
    target.ev_message = Utils.findRequiredViewAsType(source, R.id.ev_message, "field 'ev_message'", EmptyView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    // Kept so that unbind can detach the click listener later.
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.messageXRV = null;
    target.ev_message = null;

    backbtnView.setOnClickListener(null);
    backbtnView = null;
  }
}
