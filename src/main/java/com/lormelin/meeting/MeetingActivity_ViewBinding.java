/*
 * Binds a MeetingActivity's views from a root view. It stores the XRecyclerView and the
 * VerticalBannerView into the activity's fields, and routes taps on six views to the activity's
 * single OnClick method. Each tapped view is also kept in a field of its own so that unbind can
 * remove its listener later. The constructor must run before unbind, and unbind works only once: a
 * second call throws.
 */
package com.lormelin.meeting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.util.widget.VerticalBannerView;

public class MeetingActivity_ViewBinding implements Unbinder {
  private MeetingActivity target;

  private View view7f09008b;
  private View view7f09024b;
  private View view7f0901ba;
  private View view7f090167;
  private View view7f090126;
  private View view7f0900f3;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set,
   * or the required lookups below throw.
   */
  public MeetingActivity_ViewBinding(MeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetingActivity_ViewBinding(final MeetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.openMeetingRC = Utils.findRequiredViewAsType(source, R.id.openMeetingRC, "field 'openMeetingRC'", XRecyclerView.class);
    target.vBannerView = Utils.findRequiredViewAsType(source, R.id.vBannerView, "field 'vBannerView'", VerticalBannerView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'OnClick'");
    view7f09008b = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap does not run
    // OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // All six listeners call the same OnClick, which has to tell the views apart by their ids.
    view = Utils.findRequiredView(source, R.id.qutitmeetLL, "method 'OnClick'");
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ordermeetLL, "method 'OnClick'");
    view7f0901ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.managermeetLL, "method 'OnClick'");
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinmeetLL, "method 'OnClick'");
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.historymeetLL, "method 'OnClick'");
    view7f0900f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here, before any nulled field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openMeetingRC = null;
    target.vBannerView = null;

    // Each listener is detached before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures the activity.
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f0900f3.setOnClickListener(null);
    view7f0900f3 = null;
  }
}
