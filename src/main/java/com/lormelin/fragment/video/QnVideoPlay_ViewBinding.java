/*
 * Connects a QnVideoPlay screen to its layout by looking up each required view by id in a source
 * view, casting it into a field on the target and attaching a click listener that forwards to the
 * target's onClick. The first constructor searches the target's whole window. All the click
 * handlers call the same target.onClick, so that method has to tell the views apart by the View it
 * receives. The View fields here keep every view that got a listener, so unbind can detach them
 * later. unbind may run only once, and a second call throws.
 */
package com.lormelin.fragment.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;

public class QnVideoPlay_ViewBinding implements Unbinder {
  /**
   * Holds the screen being bound until unbind; a null value marks the bindings as already cleared.
   */
  private QnVideoPlay target;

  /**
   * Each of these View fields keeps one view that got a click listener so unbind can remove it.
   * The share, item, close and comment click views have no matching field on the target, so this
   * class holds the only reference to them.
   */
  private View qnvideoPlayView;

  private View followBtnView;

  private View followImgView;

  private View collectBtnView;

  private View thumbBtnView;

  private View shareBtnView;

  private View itemVideoPlayView;

  private View closeBtnView;

  private View commentClickView;

  private View commentClick2View;

  private View commentCloseView;

  private View commentBtnView;

  public QnVideoPlay_ViewBinding(QnVideoPlay target) {
    // Uses the window's decor view as the source, so every id is searched across the whole
    // window's view tree. The window must already hold the inflated layout when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public QnVideoPlay_ViewBinding(final QnVideoPlay target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the description string names the field and
    // the handler so the error message points at the right binding.
    view = Utils.findRequiredView(source, R.id.qnvideo_play, "field 'qnvideo_play' and method 'onClick'");
    // castView checks that the found view really is a PLVideoTextureView before it is stored. A
    // layout with a different widget under this id fails here rather than later.
    target.qnvideo_play = Utils.castView(view, R.id.qnvideo_play, "field 'qnvideo_play'", PLVideoTextureView.class);
    qnvideoPlayView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // finished being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only stored on the target and get no listener. findRequiredViewAsType does
    // the lookup and the type check in one call.
    target.videostateLL = Utils.findRequiredViewAsType(source, R.id.videostateLL, "field 'videostateLL'", RelativeLayout.class);
    target.videoheadimg = Utils.findRequiredViewAsType(source, R.id.videoheadimg, "field 'videoheadimg'", RoundImageView.class);
    target.userzbFlag = Utils.findRequiredViewAsType(source, R.id.userzbFlag, "field 'userzbFlag'", TextView.class);
    // The layout id is videoname but the target field is videoName, so this binding is where the
    // two names are matched.
    target.videoName = Utils.findRequiredViewAsType(source, R.id.videoname, "field 'videoName'", TextView.class);
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.videocontent, "field 'videoContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'onClick'");
    target.followBtn = Utils.castView(view, R.id.followBtn, "field 'followBtn'", Button.class);
    followBtnView = view;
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
    target.followNum = Utils.findRequiredViewAsType(source, R.id.followNum, "field 'followNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collectBtn, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = Utils.castView(view, R.id.collectBtn, "field 'collectBtn'", ImageView.class);
    collectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.collectNum = Utils.findRequiredViewAsType(source, R.id.collectNum, "field 'collectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.thumbBtn, "field 'thumbBtn' and method 'onClick'");
    target.thumbBtn = Utils.castView(view, R.id.thumbBtn, "field 'thumbBtn'", ImageView.class);
    thumbBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.thumbNum = Utils.findRequiredViewAsType(source, R.id.thumbNum, "field 'thumbNum'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", LinearLayout.class);
    target.commentXRV = Utils.findRequiredViewAsType(source, R.id.commentXRV, "field 'commentXRV'", XRecyclerView.class);
    target.commonCount = Utils.findRequiredViewAsType(source, R.id.commonCount, "field 'commonCount'", TextView.class);
    // From here on the views only get a click handler, which is why the description mentions just
    // the method.
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemvideoplay, "method 'onClick'");
    itemVideoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.commentClick2, "method 'onClick'");
    commentClick2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentClose, "method 'onClick'");
    commentCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentBtn, "method 'onClick'");
    commentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target into a local and then nulling the field lets a second unbind see null and
    // throw.
    QnVideoPlay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops its references to the views once the bindings are
    // cleared.
    target.qnvideo_play = null;
    target.videostateLL = null;
    target.videoheadimg = null;
    target.userzbFlag = null;
    target.videoName = null;
    target.videoContent = null;
    target.followBtn = null;
    target.followImg = null;
    target.followNum = null;
    target.commentNum = null;
    target.collectBtn = null;
    target.collectNum = null;
    target.thumbBtn = null;
    target.thumbNum = null;
    target.commentView = null;
    target.commentXRV = null;
    target.commonCount = null;

    // Each listener captures the target, so it is removed before the stored view is dropped.
    // Otherwise a view that outlives the screen would keep the target reachable.
    qnvideoPlayView.setOnClickListener(null);
    qnvideoPlayView = null;
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    followImgView.setOnClickListener(null);
    followImgView = null;
    collectBtnView.setOnClickListener(null);
    collectBtnView = null;
    thumbBtnView.setOnClickListener(null);
    thumbBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    itemVideoPlayView.setOnClickListener(null);
    itemVideoPlayView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    commentClick2View.setOnClickListener(null);
    commentClick2View = null;
    commentCloseView.setOnClickListener(null);
    commentCloseView = null;
    commentBtnView.setOnClickListener(null);
    commentBtnView = null;
  }
}
