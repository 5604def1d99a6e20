/*
 * Connects ResumeActivity's title and list fields to their views and sends back-button clicks to
 * its onClick, searching the window's decor view when only the activity is given. The
 * required-view lookups fail if a view is missing or of the wrong type. unbind clears the fields
 * and the click listener, and a second call throws.
 */
package com.lormelin.fragment.file;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class ResumeActivity_ViewBinding implements Unbinder {
  private ResumeActivity target;

  private View view7f0a0094;

  @UiThread
  public ResumeActivity_ViewBinding(ResumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeActivity_ViewBinding(final ResumeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.rqXRV = Utils.findRequiredViewAsType(source, R.id.rqXRV, "field 'rqXRV'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    view7f0a0094 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before forwarding
    // one to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rqXRV = null;

    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
  }
}
