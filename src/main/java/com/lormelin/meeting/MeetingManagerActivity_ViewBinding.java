/*
 * Binds MeetingManagerActivity's four view fields from a root view and routes its events. Editor
 * actions on the search field go to onEditorAction, and taps on the back and search buttons go to
 * the shared OnClick. The views that carry listeners are kept in fields so unbind can detach them,
 * and unbind can run only once.
 */
package com.lormelin.meeting;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class MeetingManagerActivity_ViewBinding implements Unbinder {
  private MeetingManagerActivity target;

  private View etSearchView;
  private View view7f090022;
  private View view7f090079;

  /**
   * Looks views up from the window's decor view, so the layout must already be set.
   */
  public MeetingManagerActivity_ViewBinding(MeetingManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetingManagerActivity_ViewBinding(final MeetingManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.meetingRV, "field 'xRecyclerView'", XRecyclerView.class);
    // The search field is both a bound field and a listener source, so it is found once and then
    // cast; castView throws if it is not an EditText.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onEditorAction'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's return value is passed through, so true marks the action as consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.ev_noMeeting = Utils.findRequiredViewAsType(source, R.id.ev_meeting_manager, "field 'ev_noMeeting'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f090022 = view;
    // The debouncing listener keeps a quick double tap from running OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'OnClick'");
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingManagerActivity target = this.target;
    // A second unbind throws here, before any nulled field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.xRecyclerView = null;
    target.et_search = null;
    target.ev_noMeeting = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    // The editor listener is removed before the reference is dropped, so the field no longer holds
    // a listener that captures the activity.
    etSearchView = null;
    view7f090022.setOnClickListener(null);
    view7f090022 = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
  }
}
