/*
 * Connects QnLiveActivity's view fields to its layout and sends clicks on twelve views to the
 * activity's single onClick method. Views are found under source and cast to each field's type,
 * and the clickable ones are also kept in private fields here so that unbind can remove their
 * listeners. unbind reverses all of it: it clears the listed activity fields, detaches each
 * listener and drops the target, after which a second call throws.
 */
package com.lormelin.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;

public class QnLiveActivity_ViewBinding implements Unbinder {
  private QnLiveActivity target;

  /**
   * Kept only so unbind can detach the listener set on each view; four of them, closeBtn through
   * nJoinBtn, have no matching field on the activity.
   */
  private View switchBtnView;
  private View btnMirrorView;
  private View closemicroBtnView;
  private View showScreenBtnView;
  private View clearScreenBtnView;
  private View btnInviteView;
  private View joinBtnView;
  private View voiceBtnView;
  private View closeBtnView;
  private View sureBtnView;
  private View cancleBtnView;
  private View nJoinBtnView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public QnLiveActivity_ViewBinding(QnLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QnLiveActivity_ViewBinding(final QnLiveActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the activity field, remembered in a
    // private field, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that exception message.
    target.headimg = Utils.findRequiredViewAsType(source, R.id.headimg, "field 'headimg'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.user_audience = Utils.findRequiredViewAsType(source, R.id.user_audience, "field 'user_audience'", RecyclerView.class);
    target.gknum = Utils.findRequiredViewAsType(source, R.id.gknum, "field 'gknum'", TextView.class);
    target.lv_message = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lv_message'", ListView.class);
    target.followBtn = Utils.findRequiredViewAsType(source, R.id.followBtn, "field 'followBtn'", Button.class);
    // The description names both the field and onClick, so a missing switchBtn is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.switchBtn, "field 'switchBtn' and method 'onClick'");
    target.switchBtn = Utils.castView(view, R.id.switchBtn, "field 'switchBtn'", ImageView.class);
    switchBtnView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick, which passes
    // the tapped view on to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMirror, "field 'btnMirror' and method 'onClick'");
    target.btnMirror = Utils.castView(view, R.id.btnMirror, "field 'btnMirror'", ImageView.class);
    btnMirrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closemicroBtn, "field 'closemicroBtn' and method 'onClick'");
    target.closemicroBtn = Utils.castView(view, R.id.closemicroBtn, "field 'closemicroBtn'", ImageView.class);
    closemicroBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hideCtlView = Utils.findRequiredViewAsType(source, R.id.hideCtlView, "field 'hideCtlView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.showScreenBtn, "field 'showScreenBtn' and method 'onClick'");
    target.showScreenBtn = Utils.castView(view, R.id.showScreenBtn, "field 'showScreenBtn'", ImageView.class);
    showScreenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.showCtlView = Utils.findRequiredViewAsType(source, R.id.showCtlView, "field 'showCtlView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clearScreenBtn, "field 'clearScreenBtn' and method 'onClick'");
    target.clearScreenBtn = Utils.castView(view, R.id.clearScreenBtn, "field 'clearScreenBtn'", ImageView.class);
    clearScreenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chartMsgLayout = Utils.findRequiredViewAsType(source, R.id.chartMsgLayout, "field 'chartMsgLayout'", LinearLayout.class);
    // Field names and id spellings differ here (topMsgView bound to topmsgView), as with
    // rcv_online_zbs bound to zbuserRV below.
    target.topMsgView = Utils.findRequiredViewAsType(source, R.id.topmsgView, "field 'topMsgView'", LinearLayout.class);
    target.ll_gift_group = Utils.findRequiredViewAsType(source, R.id.ll_gift_group, "field 'll_gift_group'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnInvite, "field 'btnInvite' and method 'onClick'");
    target.btnInvite = Utils.castView(view, R.id.btnInvite, "field 'btnInvite'", ImageView.class);
    btnInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zbuserLL = Utils.findRequiredViewAsType(source, R.id.zbuserLL, "field 'zbuserLL'", LinearLayout.class);
    target.rcv_online_zbs = Utils.findRequiredViewAsType(source, R.id.zbuserRV, "field 'rcv_online_zbs'", RecyclerView.class);
    target.inviteTipLL = Utils.findRequiredViewAsType(source, R.id.inviteTipLL, "field 'inviteTipLL'", LinearLayout.class);
    target.yqtipMsg = Utils.findRequiredViewAsType(source, R.id.yqtipMsg, "field 'yqtipMsg'", TextView.class);
    target.zheadimg = Utils.findRequiredViewAsType(source, R.id.zheadimg, "field 'zheadimg'", RoundImageView.class);
    target.zname = Utils.findRequiredViewAsType(source, R.id.zname, "field 'zname'", TextView.class);
    // Binds the activity's own count_text, separate from LiveRecordFrag's field of the same name.
    target.count_text = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'count_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.joinBtn, "field 'joinBtn' and method 'onClick'");
    target.joinBtn = Utils.castView(view, R.id.joinBtn, "field 'joinBtn'", Button.class);
    joinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceBtn, "field 'voiceBtn' and method 'onClick'");
    target.voiceBtn = Utils.castView(view, R.id.voiceBtn, "field 'voiceBtn'", ImageView.class);
    voiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // closeBtn, sureBtn, cancleBtn and nJoinBtn are bound only for clicks: no activity field
    // receives them, so only the View fields here keep hold of them.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancleBtn, "method 'onClick'");
    cancleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nJoinBtn, "method 'onClick'");
    nJoinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QnLiveActivity target = this.target;
    // Throws IllegalStateException on a second call, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once the binding ends.
    target.headimg = null;
    target.name = null;
    target.user_audience = null;
    target.gknum = null;
    target.lv_message = null;
    target.followBtn = null;
    target.switchBtn = null;
    target.btnMirror = null;
    target.closemicroBtn = null;
    target.hideCtlView = null;
    target.showScreenBtn = null;
    target.showCtlView = null;
    target.clearScreenBtn = null;
    target.chartMsgLayout = null;
    target.topMsgView = null;
    target.ll_gift_group = null;
    target.btnInvite = null;
    target.zbuserLL = null;
    target.rcv_online_zbs = null;
    target.inviteTipLL = null;
    target.yqtipMsg = null;
    target.zheadimg = null;
    target.zname = null;
    target.count_text = null;
    target.joinBtn = null;
    target.voiceBtn = null;

    // Each listener is removed before its View reference is dropped, so the view no longer calls
    // back into the activity.
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    btnMirrorView.setOnClickListener(null);
    btnMirrorView = null;
    closemicroBtnView.setOnClickListener(null);
    closemicroBtnView = null;
    showScreenBtnView.setOnClickListener(null);
    showScreenBtnView = null;
    clearScreenBtnView.setOnClickListener(null);
    clearScreenBtnView = null;
    btnInviteView.setOnClickListener(null);
    btnInviteView = null;
    joinBtnView.setOnClickListener(null);
    joinBtnView = null;
    voiceBtnView.setOnClickListener(null);
    voiceBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
    nJoinBtnView.setOnClickListener(null);
    nJoinBtnView = null;
  }
}
