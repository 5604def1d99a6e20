/*
 * Connects HistoryMeetingActivity to its layout. The title, list, search box and empty view are
 * looked up by id into the activity's fields, and each lookup throws if the id is missing or has
 * another type. Clicks on the back and search buttons go through debounced listeners to the same
 * OnClick method, which then switches on the view id. The two clickable views are kept in fields
 * so unbind can detach their listeners. unbind may run only once: it nulls target first, so a
 * second call throws IllegalStateException; it then clears all four view fields and both
 * listeners.
 */
package com.lormelin.meeting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class HistoryMeetingActivity_ViewBinding implements Unbinder {
  private HistoryMeetingActivity target;

  private View view2131361940;

  private View view2131362850;

  @UiThread
  public HistoryMeetingActivity_ViewBinding(HistoryMeetingActivity target) {
    // The search starts at the window's decor view, so setContentView must run before binding, as
    // it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryMeetingActivity_ViewBinding(final HistoryMeetingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.meetingRV, "field 'xRecyclerView'", XRecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ev_noMeeting = Utils.findRequiredViewAsType(source, R.id.ev_meeting_manager, "field 'ev_noMeeting'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'OnClick'");
    view2131362850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryMeetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.xRecyclerView = null;
    target.et_search = null;
    target.ev_noMeeting = null;

    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131362850.setOnClickListener(null);
    view2131362850 = null;
  }
}
