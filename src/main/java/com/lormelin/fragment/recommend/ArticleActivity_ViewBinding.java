/*
 * Connects ArticleActivity's view fields and back-button click to views found by id, and clears
 * them again on unbind. The constructor looks up each required view under the given root and casts
 * it to the field's type, failing with a message that names the field when an id is missing or the
 * type differs. unbind may be called only once per binding.
 */
package com.lormelin.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;

public class ArticleActivity_ViewBinding implements Unbinder {
    private ArticleActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back button.
     */
    private View ivBackView;

    public ArticleActivity_ViewBinding(ArticleActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backbtn, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.backbtn, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // Clicks pass through DebouncingOnClickListener, which drops rapid repeat clicks, before
        // reaching target.onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
        target.article_title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'article_title'", TextView.class);
        target.gficon = Utils.findRequiredViewAsType(source, R.id.gficon, "field 'gficon'", RoundImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rl_title'", RelativeLayout.class);
        target.abstracts = Utils.findRequiredViewAsType(source, R.id.abstracts, "field 'abstracts'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.articleXRV = Utils.findRequiredViewAsType(source, R.id.articleXRV, "field 'articleXRV'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        ArticleActivity target = this.target;
        // A second unbind throws because the first already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.article_title = null;
        target.gficon = null;
        target.time = null;
        target.rl_title = null;
        target.abstracts = null;
        target.cover = null;
        target.content = null;
        target.articleXRV = null;

        // Detaching the listener drops the anonymous listener's reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
