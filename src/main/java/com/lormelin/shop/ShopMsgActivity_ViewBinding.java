/*
 * Connects ShopMsgActivity's annotated fields to views in a layout and sends clicks on the back
 * arrow to its onClick; unbind undoes all of it. Each lookup throws when its id is missing or the
 * view has the wrong type, so the layout must contain all seven ids used here.
 */
package com.lormelin.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;

public class ShopMsgActivity_ViewBinding implements Unbinder {
	private ShopMsgActivity target;

	/**
	 * Kept only so that unbind can remove the click listener from the back arrow.
	 */
	private View view7f0a0083;

	public ShopMsgActivity_ViewBinding(ShopMsgActivity target) {
		// Searches from the window's decor view, so views anywhere in the activity's content are
		// found.
		this(target, target.getWindow().getDecorView());
	}

	public ShopMsgActivity_ViewBinding(final ShopMsgActivity target, View source) {
		this.target = target;

		View view;
		target.shopImg = Utils.findRequiredViewAsType(source, R.id.shopImg, "field 'shopImg'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.signTV = Utils.findRequiredViewAsType(source, R.id.signTV, "field 'signTV'", TextView.class);
		target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tableLayout'", TabLayout.class);
		view = Utils.findRequiredView(source, R.id.arrawleft, "method 'onClick'");
		view7f0a0083 = view;
		// The debouncing listener ignores a click that comes too soon after the previous one, so a
		// quick double tap calls onClick, and thus finish, only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		ShopMsgActivity target = this.target;
		// A second call to unbind throws instead of running against a target that has already been
		// cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.shopImg = null;
		target.title = null;
		target.signTV = null;
		target.headImg = null;
		target.viewPager = null;
		target.tableLayout = null;

		view7f0a0083.setOnClickListener(null);
		view7f0a0083 = null;
	}
}
