/*
 * Binds MenuActivity's four tab views: each gets a debouncing click listener that forwards to
 * target.onClick, and the same four views, in the same order, fill target.menus. The constructor
 * binds from a root view, and unbind clears the listeners and references; it can succeed only
 * once.
 */
package com.lormelin;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MenuActivity_ViewBinding implements Unbinder {
  private MenuActivity target;

  private View viewMain;
  private View viewFriend;
  private View viewShop;
  private View viewPersion;

  /**
   * Uses the window's decor view as the root, so the layout must already be set; MenuActivity
   * binds after setContentView.
   */
  public MenuActivity_ViewBinding(MenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuActivity_ViewBinding(final MenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.menu_main, "method 'onClick'");
    viewMain = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
    // passing the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_friend, "method 'onClick'");
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_shop, "method 'onClick'");
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_persion, "method 'onClick'");
    viewPersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order gives the indexes 0 to 3 that selMenu uses; required lookups throw before any
    // null could reach the filter.
    target.menus = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.menu_main, "field 'menus'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.menu_friend, "field 'menus'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.menu_shop, "field 'menus'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.menu_persion, "field 'menus'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menus = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    viewMain.setOnClickListener(null);
    viewMain = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewPersion.setOnClickListener(null);
    viewPersion = null;
  }
}
