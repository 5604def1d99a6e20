/*
 * Renders read-only article rows with a title, an abstract, a publish time and a cover. The
 * showCover flag is fixed at construction and decides whether the cover and abstract are laid out
 * at all.
 */
package com.lormelin.fragment.corporate.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.fragment.recommend.bean.ArticleBean;

import java.util.List;

public class CoNewsShowAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {

    private boolean showCover;
    private Context mContext;

    public CoNewsShowAdapter(Context mContext, List<ArticleBean> data, boolean showCover) {
        super(R.layout.item_article_list, data);
        this.mContext = mContext;
        this.showCover = showCover;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        // setGone shows a view when its flag is true and makes it GONE when false, so with
        // showCover false only the title and time remain, though Glide still loads the cover. A
        // null item leaves the row as it was inflated.
        if (item != null) {
            helper.setText(R.id.title, item.title)
                    .setText(R.id.abstracts, "  " + item.abstracts)
                    .setText(R.id.timeTV, "发表时间： " + item.createdat)
                    .setGone(R.id.coverIV, showCover)
                    .setGone(R.id.abstracts, showCover);
            ImageView imageView = (ImageView) helper.getView(R.id.coverIV);
            Glide.with(mContext).load(item.cover).into(imageView);
        }
    }
}
