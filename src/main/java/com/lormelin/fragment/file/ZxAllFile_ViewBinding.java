/*
 * Connects a ZxAllFile screen's layout to its fields and click handler through ButterKnife. The
 * constructor looks up the two text inputs and the list, stores them in the activity, and routes
 * clicks on the back and submit views to onClick. unbind reverses each step and may run only once.
 */
package com.lormelin.fragment.file;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class ZxAllFile_ViewBinding implements Unbinder {
  private ZxAllFile target;

  private View backbtnView;
  private View submitView;

  @UiThread
  public ZxAllFile_ViewBinding(ZxAllFile target) {
    // With no source view given, lookups search the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxAllFile_ViewBinding(final ZxAllFile target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a mismatch fails at bind time.
    target.titleET = Utils.findRequiredViewAsType(source, R.id.titleET, "field 'titleET'", EditText.class);
    target.askET = Utils.findRequiredViewAsType(source, R.id.askET, "field 'askET'", EditText.class);
    target.resumeXRV = Utils.findRequiredViewAsType(source, R.id.resumeXRV, "field 'resumeXRV'", XRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    backbtnView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs, which damps
    // double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZxAllFile target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleET = null;
    target.askET = null;
    target.resumeXRV = null;

    // Removing the listeners drops the views' references back to the activity.
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
