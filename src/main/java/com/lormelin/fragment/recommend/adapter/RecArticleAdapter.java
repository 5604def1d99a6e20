/*
 * Binds a list of ArticleBean into article rows showing title, abstract, a prefixed creation time
 * and an optional cover image. A click on a row opens the article detail through
 * DetailActivityUtil. When the constructor flag is true, the click then finishes the hosting
 * context, which must therefore be an ArticleActivity.
 */
package com.lormelin.fragment.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.recommend.ArticleActivity;
import com.lormelin.fragment.recommend.bean.ArticleBean;
import com.lormelin.util.DetailActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class RecArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int REQUEST_CODE = 1;
    /**
     * The empty default is replaced by the constructor argument; a null argument would make
     * getItemCount throw.
     */
    private List<ArticleBean> articleBeanList = new ArrayList<ArticleBean>();
    private Context context;
    /**
     * When true, the context passed in must be an ArticleActivity, or the cast in the click
     * handler throws ClassCastException.
     */
    private boolean firstflag;

    public RecArticleAdapter(Context context, List<ArticleBean> articleBeanList, boolean flag) {
        this.context = context;
        this.articleBeanList = articleBeanList;
        this.firstflag = flag;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArticleBean articlebean = articleBeanList.get(position);
        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;
        viewHolderMsg.title.setText(articlebean.title);
        viewHolderMsg.abstracts.setText(articlebean.abstracts);
        viewHolderMsg.timeTV.setText("示例网推荐  " + articlebean.createdat);
        // A null or empty cover hides the image view instead of loading it.
        if (!TextUtils.isEmpty(articlebean.cover)) {
            Glide.with(context).load(articlebean.cover).into(viewHolderMsg.coverIV);
        } else {
            viewHolderMsg.coverIV.setVisibility(View.GONE);
        }

        // The tag records the bound position on the row view.
        holder.itemView.setTag(position);
        viewHolderMsg.articleLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean captured at bind time is passed on, so the click opens the article this
                // row showed.
                DetailActivityUtil.startArticle(context, articlebean);
                if (firstflag) {
                    ((ArticleActivity) context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return articleBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position; for example, a holder created for position 3 is only ever rebound to
        // position 3.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        LinearLayout articleLL;
        TextView title;
        TextView abstracts;
        TextView timeTV;
        ImageView coverIV;

        public ViewHolderMsg(View view) {
            super(view);
            articleLL = view.findViewById(R.id.articleLL);
            title = view.findViewById(R.id.title);
            abstracts = view.findViewById(R.id.abstracts);
            timeTV = view.findViewById(R.id.timeTV);
            coverIV = view.findViewById(R.id.coverIV);
        }
    }
}
