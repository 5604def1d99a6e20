/*
 * Connects the views of a VideoJzPlayActivity to its fields and sends clicks on four buttons to
 * its onClick method, then undoes all of it on unbind. The constructor looks up each required view
 * under a source view and assigns six fields on the target. It keeps its own references to the
 * four clickable views so unbind can detach their listeners later. unbind is meant to run once
 * after construction, and a second call throws.
 */
package com.lormelin.fragment.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.util.widget.PercentCircleView;

public class VideoJzPlayActivity_ViewBinding implements Unbinder {
  private VideoJzPlayActivity target;

  private View view7f0a00ee;

  private View view7f0a010a;

  private View view7f0a0452;

  private View view7f0a010c;

  public VideoJzPlayActivity_ViewBinding(VideoJzPlayActivity target) {
    // The one-argument form searches the activity's whole window through its decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoJzPlayActivity_ViewBinding(final VideoJzPlayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change fails here rather than later.
    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", LinearLayout.class);
    target.tv_commentcount = Utils.findRequiredViewAsType(source, R.id.commonCount, "field 'commonCount'", TextView.class);
    target.commentXRV = Utils.findRequiredViewAsType(source, R.id.commentXRV, "field 'commentXRV'", XRecyclerView.class);
    target.rcv_video = Utils.findRequiredViewAsType(source, R.id.rcv_video, "field 'rcv_video'", RecyclerView.class);
    target.downLoadLL = Utils.findRequiredViewAsType(source, R.id.downLoadLL, "field 'downLoadLL'", LinearLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.down_pb, "field 'pb'", PercentCircleView.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onClick'");
    view7f0a00ee = view;
    // Every button forwards to the same target.onClick, which has to tell them apart by the
    // clicked view; the debouncing listener drops a click that comes too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
    view7f0a0452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentClose, "method 'onClick'");
    view7f0a010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentClick, "method 'onClick'");
    view7f0a010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoJzPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.commentView = null;
    target.tv_commentcount = null;
    target.commentXRV = null;
    target.rcv_video = null;
    target.downLoadLL = null;
    target.pb = null;

    // Removing the listeners stops these views from holding the anonymous listeners that refer to
    // the activity.
    view7f0a00ee.setOnClickListener(null);
    view7f0a00ee = null;
    view7f0a0452.setOnClickListener(null);
    view7f0a0452 = null;
    view7f0a010c.setOnClickListener(null);
    view7f0a010c = null;
    view7f0a010a.setOnClickListener(null);
    view7f0a010a = null;
  }
}
