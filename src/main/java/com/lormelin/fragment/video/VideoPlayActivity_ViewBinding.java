/*
 * Connects the views of a VideoPlayActivity to its fields and sends clicks on four buttons to its
 * onClick method, then undoes all of it on unbind. The one-argument constructor searches the
 * activity's decor view, so the content view must already be set.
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

public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind reads it to refuse a second call.
   */
  private VideoPlayActivity target;

  /**
   * These four fields keep the clicked views only so that unbind can remove their listeners; the
   * activity has no field for any of them.
   */
  private View view7f0a00ee;

  private View view7f0a010c;

  private View view7f0a0452;

  private View view7f0a010a;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every id below; a view that is missing or of the wrong type makes the
   * lookup throw, which leaves the activity only partly bound.
   */
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.rcv_video = Utils.findRequiredViewAsType(source, R.id.rcv_video, "field 'rcv_video'", RecyclerView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.commentView, "field 'commentView'", LinearLayout.class);
    target.downLoadLL = Utils.findRequiredViewAsType(source, R.id.downLoadLL, "field 'downLoadLL'", LinearLayout.class);
    target.commentXRV = Utils.findRequiredViewAsType(source, R.id.commentXRV, "field 'commentXRV'", XRecyclerView.class);
    target.commonCount = Utils.findRequiredViewAsType(source, R.id.commonCount, "field 'commonCount'", TextView.class);
    // pb is bound to the id down_pb, a name unlike the field's.
    target.pb = Utils.findRequiredViewAsType(source, R.id.down_pb, "field 'pb'", PercentCircleView.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onClick'");
    view7f0a00ee = view;
    // All four buttons go to the same target.onClick, which tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the captured final parameter, not this.target, so the listener keeps the activity
        // reachable until unbind removes it.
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
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
    view7f0a0452 = view;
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
    VideoPlayActivity target = this.target;
    // unbind runs once; the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so if a later step throws, a repeat call still fails at the
    // check.
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbind
    // finds null in them.
    target.rcv_video = null;
    target.commentView = null;
    target.downLoadLL = null;
    target.commentXRV = null;
    target.commonCount = null;
    target.pb = null;

    // Removing the listeners drops the links back to the activity that the anonymous listeners
    // hold; each private field is then cleared.
    view7f0a00ee.setOnClickListener(null);
    view7f0a00ee = null;
    view7f0a010c.setOnClickListener(null);
    view7f0a010c = null;
    view7f0a0452.setOnClickListener(null);
    view7f0a0452 = null;
    view7f0a010a.setOnClickListener(null);
    view7f0a010a = null;
  }
}
