/*
 * Binds TribuneFragment's two @BindView fields from the given root view and sets them back to null
 * in unbind. unbind works once; a second call throws IllegalStateException.
 */
package com.lormelin.fragment.tribune;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lormelin.R;

public class TribuneFragment_ViewBinding implements Unbinder {
  private TribuneFragment target;

  @UiThread
  public TribuneFragment_ViewBinding(TribuneFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type.
    target.sfl_course = Utils.findRequiredViewAsType(source, R.id.sfl_course, "field 'sfl_course'", SmartRefreshLayout.class);
    target.rcv_course = Utils.findRequiredViewAsType(source, R.id.rcv_course, "field 'rcv_course'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribuneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sfl_course = null;
    target.rcv_course = null;
  }
}
