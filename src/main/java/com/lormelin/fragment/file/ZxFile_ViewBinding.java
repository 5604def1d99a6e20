/*
 * Wires a ZxFile screen through ButterKnife. It looks up the header text, both inputs and the back
 * and submit views in the given source, stores the first three in the activity and forwards clicks
 * on the other two to onClick. unbind clears all of it and throws if called again.
 */
package com.lormelin.fragment.file;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class ZxFile_ViewBinding implements Unbinder {
  private ZxFile target;

  private View backbtnView;
  private View submitView;

  @UiThread
  public ZxFile_ViewBinding(ZxFile target) {
    // Defaulting to the decor view means binding must follow setContentView, as ZxFile.onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxFile_ViewBinding(final ZxFile target, View source) {
    this.target = target;

    // Each required lookup throws at once if the layout lacks the id or holds a different view
    // type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.titleET = Utils.findRequiredViewAsType(source, R.id.titleET, "field 'titleET'", EditText.class);
    target.askET = Utils.findRequiredViewAsType(source, R.id.askET, "field 'askET'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'onClick'");
    backbtnView = view;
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
    ZxFile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, ZxFile must not touch them again.
    target.tv_title = null;
    target.titleET = null;
    target.askET = null;

    backbtnView.setOnClickListener(null);
    backbtnView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
