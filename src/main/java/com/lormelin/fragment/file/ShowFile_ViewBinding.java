/*
 * Links the ShowFile screen's views to its fields, sends clicks on six views to its onClick, and
 * undoes both on unbind. The one-argument constructor searches the window's decor view. If a view
 * id is missing, the lookup fails with a message naming the field or method. Each click listener
 * is a debouncing wrapper that passes the clicked view on, so the switch on the view id in onClick
 * decides the action.
 */
package com.lormelin.fragment.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sum.slike.SuperLikeLayout;
import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;

public class ShowFile_ViewBinding implements Unbinder {
  private ShowFile target;

  /**
   * Kept so unbind can remove the click listeners. closeBtn and commentClick have no field on the
   * activity and are held only here.
   */
  private View headimgView;
  private View thumbImgView;
  private View collectImgView;
  private View followImgView;
  private View closeBtnView;
  private View commentClickView;

  public ShowFile_ViewBinding(ShowFile target) {
    // Uses the activity's whole decor view as the search root, so views anywhere in the window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ShowFile_ViewBinding(final ShowFile target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error thrown when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.headimg, "field 'headimg' and method 'onClick'");
    target.headimg = Utils.castView(view, R.id.headimg, "field 'headimg'", RoundImageView.class);
    headimgView = view;
    // A debouncing wrapper; the action is chosen by the switch in onClick on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.followNum = Utils.findRequiredViewAsType(source, R.id.followNum, "field 'followNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.thumbImg, "field 'thumbImg' and method 'onClick'");
    target.thumbImg = Utils.castView(view, R.id.thumbImg, "field 'thumbImg'", ImageView.class);
    thumbImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomLL = Utils.findRequiredViewAsType(source, R.id.bottomLL, "field 'bottomLL'", LinearLayout.class);
    target.superLikeLayout = Utils.findRequiredViewAsType(source, R.id.super_like_layout, "field 'superLikeLayout'", SuperLikeLayout.class);
    target.srl_open_expert = Utils.findRequiredViewAsType(source, R.id.srl_open_expert, "field 'srl_open_expert'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.collectImg, "field 'collectImg' and method 'onClick'");
    target.collectImg = Utils.castView(view, R.id.collectImg, "field 'collectImg'", ImageView.class);
    collectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.followImg, "field 'followImg' and method 'onClick'");
    target.followImg = Utils.castView(view, R.id.followImg, "field 'followImg'", ImageView.class);
    followImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcv_open_expert = Utils.findRequiredViewAsType(source, R.id.rcv_open_expert, "field 'rcv_open_expert'", RecyclerView.class);
    // The close and comment views are bound to the click handler only, with no field.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentClick, "method 'onClick'");
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowFile target = this.target;
    // Calling unbind a second time throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.headimg = null;
    target.name = null;
    target.followNum = null;
    target.thumbImg = null;
    target.bottomLL = null;
    target.superLikeLayout = null;
    target.srl_open_expert = null;
    target.collectImg = null;
    target.followImg = null;
    target.rcv_open_expert = null;

    // Removing the listeners drops the anonymous classes that keep a reference to the activity.
    headimgView.setOnClickListener(null);
    headimgView = null;
    thumbImgView.setOnClickListener(null);
    thumbImgView = null;
    collectImgView.setOnClickListener(null);
    collectImgView = null;
    followImgView.setOnClickListener(null);
    followImgView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
  }
}
