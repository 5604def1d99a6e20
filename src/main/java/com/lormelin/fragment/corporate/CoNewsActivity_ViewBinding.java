/*
 * Connects a CoNewsActivity to its layout. The constructor finds the title, the refresh layout,
 * the list and the empty view by id and stores each one in the activity's field, then sends clicks
 * on the back button to the activity's OnClick. unbind clears those fields and that listener, and
 * it can run only once.
 */
package com.lormelin.fragment.corporate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class CoNewsActivity_ViewBinding implements Unbinder {
  private CoNewsActivity target;

  /**
   * Holds the back button only so that unbind can remove its listener; the activity has no field
   * for it.
   */
  private View view7f0a0094;

  public CoNewsActivity_ViewBinding(CoNewsActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CoNewsActivity_ViewBinding(final CoNewsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.sfl_co_news = Utils.findRequiredViewAsType(source, R.id.sfl_co_news, "field 'sfl_co_news'", SmartRefreshLayout.class);
    target.rcv_co_news = Utils.findRequiredViewAsType(source, R.id.rcv_co_news, "field 'rcv_co_news'", RecyclerView.class);
    target.ev_news = Utils.findRequiredViewAsType(source, R.id.ev_co_news, "field 'ev_news'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoNewsActivity target = this.target;
    // A second call throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.sfl_co_news = null;
    target.rcv_co_news = null;
    target.ev_news = null;

    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
  }
}
