/*
 * Binds CreateMeetingActivity to its layout by looking up the title TextView and sending
 * back-button clicks through a debounced listener to OnClick. unbind undoes both. It may run only
 * once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.lormelin.meeting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class CreateMeetingActivity_ViewBinding implements Unbinder {
  private CreateMeetingActivity target;

  private View view2131361940;

  @UiThread
  public CreateMeetingActivity_ViewBinding(CreateMeetingActivity target) {
    // The views are searched from the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateMeetingActivity_ViewBinding(final CreateMeetingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    // The view is kept only so unbind can detach its listener.
    view2131361940 = view;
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
    CreateMeetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    view2131361940.setOnClickListener(null);
    view2131361940 = null;
  }
}
