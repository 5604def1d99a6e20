/*
 * Connects MenuPersion to its inflated layout. The constructor looks up each required view in
 * source, stores seven of them in the fragment's fields, and gives fifteen of them a debouncing
 * click listener that forwards to target.OnClick; headimg serves as both a field and a click
 * source. The view references kept in this object exist so that unbind can detach those listeners
 * and drop every reference, and unbind may be called only once.
 */
package com.lormelin.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;

public class MenuPersion_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings that have already
   * been released.
   */
  private MenuPersion target;

  /**
   * Each of these holds a view that was given a click listener, so unbind can remove it; views
   * bound only to fields need no entry.
   */
  private View headimgView;
  private View loginBtnView;
  private View levelCertView;
  private View meetingRelView;
  private View signedImgView;
  private View moneyImgView;
  private View myshopImgView;
  private View addressImgView;
  private View liveimgView;
  private View videoimgView;
  private View questImageView;
  private View followimgView;
  private View collectionimgView;
  private View friendsLLView;
  private View ivtpeoBtnView;

  public MenuPersion_ViewBinding(final MenuPersion target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string goes
    // into the error message; castView then checks that the view found is a RoundImageView before
    // the field is set.
    view = Utils.findRequiredView(source, R.id.headimg, "field 'headimg' and method 'OnClick'");
    target.headimg = Utils.castView(view, R.id.headimg, "field 'headimg'", RoundImageView.class);
    headimgView = view;
    // Every listener forwards the clicked view to the single OnClick, which tells them apart by
    // id; the debouncing base filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These views only fill fields, so no reference to them is kept here.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.gznum = Utils.findRequiredViewAsType(source, R.id.gznum, "field 'gznum'", TextView.class);
    target.fsnum = Utils.findRequiredViewAsType(source, R.id.fsnum, "field 'fsnum'", TextView.class);
    target.usermsgtop = Utils.findRequiredViewAsType(source, R.id.usermsgTop, "field 'usermsgtop'", LinearLayout.class);
    target.logintop = Utils.findRequiredViewAsType(source, R.id.loginTop, "field 'logintop'", LinearLayout.class);
    target.rcv_myUtil = Utils.findRequiredViewAsType(source, R.id.rcv_myUtil, "field 'rcv_myUtil'", RecyclerView.class);
    // Bound for its click only; the fragment holds no field for this view.
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'OnClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.levelCert, "method 'OnClick'");
    levelCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meetingRel, "method 'OnClick'");
    meetingRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signedImg, "method 'OnClick'");
    signedImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moneyImg, "method 'OnClick'");
    moneyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myshopImg, "method 'OnClick'");
    myshopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressImg, "method 'OnClick'");
    addressImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liveimg, "method 'OnClick'");
    liveimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoimg, "method 'OnClick'");
    videoimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.questImage, "method 'OnClick'");
    questImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.followimg, "method 'OnClick'");
    followimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionimg, "method 'OnClick'");
    collectionimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friendsLL, "method 'OnClick'");
    friendsLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivtpeoBtn, "method 'OnClick'");
    ivtpeoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuPersion target = this.target;
    // A second call finds target null and throws, so each binding must be paired with exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees the released state.
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view hierarchy; the fragment
    // must not touch these views after this point.
    target.headimg = null;
    target.name = null;
    target.gznum = null;
    target.fsnum = null;
    target.usermsgtop = null;
    target.logintop = null;
    target.rcv_myUtil = null;

    // Removing each listener stops clicks on a view that is still alive from reaching the
    // fragment; the reference is then dropped.
    headimgView.setOnClickListener(null);
    headimgView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    levelCertView.setOnClickListener(null);
    levelCertView = null;
    meetingRelView.setOnClickListener(null);
    meetingRelView = null;
    signedImgView.setOnClickListener(null);
    signedImgView = null;
    moneyImgView.setOnClickListener(null);
    moneyImgView = null;
    myshopImgView.setOnClickListener(null);
    myshopImgView = null;
    addressImgView.setOnClickListener(null);
    addressImgView = null;
    liveimgView.setOnClickListener(null);
    liveimgView = null;
    videoimgView.setOnClickListener(null);
    videoimgView = null;
    questImageView.setOnClickListener(null);
    questImageView = null;
    followimgView.setOnClickListener(null);
    followimgView = null;
    collectionimgView.setOnClickListener(null);
    collectionimgView = null;
    friendsLLView.setOnClickListener(null);
    friendsLLView = null;
    ivtpeoBtnView.setOnClickListener(null);
    ivtpeoBtnView = null;
  }
}
