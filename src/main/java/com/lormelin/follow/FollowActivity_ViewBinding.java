/*
 * Connects FollowActivity's annotated fields and its click handler to views in its layout, and
 * releases them again. The constructor looks up each view by id and stores it in the activity,
 * then attaches a debounced click listener on the back button that calls OnClick. unbind reverses
 * this and may run only once.
 */
package com.lormelin.follow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.view.EmptyView;

public class FollowActivity_ViewBinding implements Unbinder {
    private FollowActivity target;

    private View backbtn;

    @UiThread
    public FollowActivity_ViewBinding(FollowActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowActivity_ViewBinding(final FollowActivity target, View source) {
        this.target = target;

        // Required lookups throw, naming the field, when the id is absent or the view is of
        // another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
        target.ev_follow = Utils.findRequiredViewAsType(source, R.id.ev_follow, "field 'ev_follow'", EmptyView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
        backbtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.xRecyclerView = null;
        target.ev_follow = null;

        // Detaching the listener stops the view from holding a reference to the activity.
        backbtn.setOnClickListener(null);
        backbtn = null;
    }
}
