/*
 * Attaches MyCommentActivity's title, placeholder layout, image, loading text and comment list to
 * its fields, and routes taps on the back button to its OnClick method. unbind() clears those
 * fields and the listener, and it may be called only once.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class MyCommentActivity_ViewBinding implements Unbinder {
  private MyCommentActivity target;

  private View view7f0b026b;

  /**
   * Binds against the window's decor view, so ids are looked up across the whole activity layout.
   */
  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails straight away if the id is missing or the view has a different
   * type, so all five fields are set before onCreate continues.
   */
  public MyCommentActivity_ViewBinding(final MyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
    target.initxrv = Utils.findRequiredViewAsType(source, R.id.initxrv, "field 'initxrv'", RelativeLayout.class);
    target.movieImgV = Utils.findRequiredViewAsType(source, R.id.movieImgV, "field 'movieImgV'", ImageView.class);
    target.loadingTit = Utils.findRequiredViewAsType(source, R.id.loadingTit, "field 'loadingTit'", TextView.class);
    target.mycomXRV = Utils.findRequiredViewAsType(source, R.id.mycomXRV, "field 'mycomXRV'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0b026b = view;
    // Debounced, so rapid repeat taps on the back button call OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCommentActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTitle = null;
    target.initxrv = null;
    target.movieImgV = null;
    target.loadingTit = null;
    target.mycomXRV = null;

    view7f0b026b.setOnClickListener(null);
    view7f0b026b = null;
  }
}
