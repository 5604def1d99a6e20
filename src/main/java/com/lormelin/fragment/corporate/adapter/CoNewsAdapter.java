/*
 * Shows the company's articles as rows with a cover image, a title and an abstract, using the
 * item_co_news layout. The delete view works like the one in the expert list: the bound position
 * is kept in the view's tag, one click handler per view reads it, and taps go to an optional
 * OnDeleteClickLister.
 */
package com.lormelin.fragment.corporate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.recommend.bean.ArticleBean;
import com.lormelin.persion.co.BaseRecyclerViewAdapter;
import com.lormelin.persion.co.RecyclerViewHolder;

import java.util.List;

public class CoNewsAdapter extends BaseRecyclerViewAdapter<ArticleBean> {

    private OnDeleteClickLister mDeleteClickListener;
    private Context context;

    public interface OnDeleteClickLister{
        void onDeleteClick(View view, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister deleteClickLister){
        this.mDeleteClickListener = deleteClickLister;
    }

    public CoNewsAdapter(Context context, List<ArticleBean> datas) {
        super(context, datas, R.layout.item_co_news);
        this.context = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, ArticleBean data, int position) {
        View deleteView = holder.getView(R.id.tv_delete_news);
        // Refreshed on each bind so the single reused handler reports the row this recycled view
        // holds now; a view moved from row 3 to row 0 reports 0.
        deleteView.setTag(position);
        if (!deleteView.hasOnClickListeners()) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stays null until a listener is registered, and until then taps do nothing.
                    if (mDeleteClickListener != null){
                        mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });
        }

        TextView title = (TextView) holder.getView(R.id.tv_coNews_title);
        title.setText(data.title);

        TextView abstracts = (TextView) holder.getView(R.id.tv_coNews_abstracts);
        // Four leading spaces indent the first line of the abstract.
        abstracts.setText("    " + data.abstracts);

        ImageView imageView = (ImageView) holder.getView(R.id.iv_co_news);
        Glide.with(context).load(data.cover).into(imageView);
    }
}
