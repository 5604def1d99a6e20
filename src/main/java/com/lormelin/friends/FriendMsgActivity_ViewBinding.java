/*
 * Connects FriendMsgActivity's view fields to the views in its layout, and forwards clicks on the
 * back and share views to the activity's onClick method. The constructor looks up each view by id
 * and assigns it straight into the activity's fields, so the layout must contain all ten ids or
 * construction fails. unbind reverses this: it clears the fields and detaches both click
 * listeners, and it may be called only once.
 */
package com.lormelin.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;

public class FriendMsgActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private FriendMsgActivity target;

    /**
     * Back view kept so unbind can remove the click listener attached to it.
     */
    private View view7f0a0094;

    /**
     * Share view kept for the same reason as view7f0a0094.
     */
    private View view7f0a0283;

    public FriendMsgActivity_ViewBinding(FriendMsgActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public FriendMsgActivity_ViewBinding(final FriendMsgActivity target, View source) {
        this.target = target;

        View view;
        target.rl_top_title = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rl_top_title'", RelativeLayout.class);
        // The back view is looked up once and serves as both the field value and the click source.
        // Utils.findRequiredView throws when the id is absent instead of returning null.
        view = Utils.findRequiredView(source, R.id.backbtn, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.backbtn, "field 'iv_back'", ImageView.class);
        view7f0a0094 = view;
        // Clicks go through a debouncing listener, so taps that arrive in rapid succession reach
        // target.onClick once. The same onClick receives both the back view and the share view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.friendpic = Utils.findRequiredViewAsType(source, R.id.friendpic, "field 'friendpic'", ImageView.class);
        target.contentTV = Utils.findRequiredViewAsType(source, R.id.contentTV, "field 'contentTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        view7f0a0283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.friendNum = Utils.findRequiredViewAsType(source, R.id.friendnum, "field 'friendNum'", TextView.class);
        target.userMsg = Utils.findRequiredViewAsType(source, R.id.usermsg, "field 'userMsg'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FriendMsgActivity target = this.target;
        // A second unbind finds target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_top_title = null;
        target.iv_back = null;
        target.tv_title = null;
        target.tab_layout = null;
        target.view_pager = null;
        target.friendpic = null;
        target.contentTV = null;
        target.iv_share = null;
        target.friendNum = null;
        target.userMsg = null;

        // Removing the listeners drops the anonymous listeners, which capture the activity, from
        // views that may outlive it.
        view7f0a0094.setOnClickListener(null);
        view7f0a0094 = null;
        view7f0a0283.setOnClickListener(null);
        view7f0a0283 = null;
    }
}
