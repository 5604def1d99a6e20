/*
 * Connects AddCoUserActivity's title and list fields to their views and sends clicks on the back
 * and add buttons to its OnClick through debouncing listeners. unbind clears those fields and
 * listeners and may run only once.
 */
package com.lormelin.persion;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class AddCoUserActivity_ViewBinding implements Unbinder {
  private AddCoUserActivity target;

  private View backbtnView;
  private View btnAddCoView;

  public AddCoUserActivity_ViewBinding(AddCoUserActivity target) {
    // Looks up views under the window's decor view, so the content view has to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public AddCoUserActivity_ViewBinding(final AddCoUserActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // The list view must be a RecyclerView, or the lookup throws.
    target.rcv_add_user = Utils.findRequiredViewAsType(source, R.id.rcv_add_user, "field 'rcv_add_user'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    backbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_co, "method 'OnClick'");
    btnAddCoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCoUserActivity target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcv_add_user = null;

    // Removing the listeners drops their reference to the activity.
    backbtnView.setOnClickListener(null);
    backbtnView = null;
    btnAddCoView.setOnClickListener(null);
    btnAddCoView = null;
  }
}
