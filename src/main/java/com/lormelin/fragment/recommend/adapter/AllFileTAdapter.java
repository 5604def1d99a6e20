/*
 * Renders a recommendation feed where each row is a map carrying one list, and fills the row's
 * inner RecyclerView with the matching child adapter. convert checks the keys in a fixed order:
 * article, video, question, tribune. The first key present picks the layout manager, the child
 * adapter and whether the title and divider show. Every bind builds a fresh layout manager and
 * child adapter. A null list becomes an empty one, so that row shows no items instead of failing.
 */
package com.lormelin.fragment.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.fragment.file.adapter.FileAdapter;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.recommend.bean.ArticleBean;
import com.lormelin.fragment.tribune.adapter.TribuneAdapter;
import com.lormelin.fragment.tribune.model.Tribune;
import com.lormelin.fragment.video.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows are maps rather than beans, so one adapter can hold four unrelated list types; each map is
 * expected to carry one of the four keys.
 */
public class AllFileTAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {

    private Context mContext;

    public AllFileTAdapter(Context context, List<Map<String, Object>> mapList) {
        super(R.layout.item_allfiletype_list, mapList);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, Object> item) {
        // A null item returns early, so a recycled row keeps whatever its previous bind set up.
        if (item == null) {
            return;
        }
        RecyclerView commonRV = (RecyclerView) helper.getView(R.id.commonRV);
        TextView commonTitle = (TextView) helper.getView(R.id.commonTitle);
        View commonView = (View) helper.getView(R.id.commonView);
        // The divider is made visible on every bind because only the question branch hides it;
        // without this reset a row recycled from a question row would lose its divider.
        commonView.setVisibility(View.VISIBLE);
        // Order matters: a map holding both "article" and "video" renders only articles. A map
        // with none of the four keys leaves a recycled row's old layout manager and adapter in
        // place.
        if (item.containsKey("article")) {
            // A recycled row may come from a kind that hid or retitled the title.
            commonTitle.setVisibility(View.VISIBLE);
            commonTitle.setText("推荐文章");
            // Unchecked cast; a value that is not a List throws ClassCastException here.
            List<ArticleBean> articleBeanList = (List<ArticleBean>) item.get("article");
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            commonRV.setLayoutManager(layoutManager);
            if (articleBeanList != null) {
                // false is passed so clicking an article here never tries to finish the host as an
                // ArticleActivity.
                commonRV.setAdapter(new RecArticleAdapter(mContext, articleBeanList, false));
            } else {
                articleBeanList = new ArrayList<ArticleBean>();
                commonRV.setAdapter(new RecArticleAdapter(mContext, articleBeanList, false));
            }
        } else if (item.containsKey("video")) {
            List<VideoBean> videoBeanList = (List<VideoBean>) item.get("video");
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            // Videos scroll sideways as a strip, unlike the other three kinds.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            commonRV.setLayoutManager(layoutManager);
            // The title text is set but the title stays hidden; the article branch shows it
            // again for recycled rows.
            commonTitle.setVisibility(View.GONE);
            commonTitle.setText("精彩小视频 >");
            if (videoBeanList != null) {
                commonRV.setAdapter(new RecVideoAdapter(mContext, videoBeanList));
            } else {
                videoBeanList = new ArrayList<VideoBean>();
                commonRV.setAdapter(new RecVideoAdapter(mContext, videoBeanList));
            }
        } else if (item.containsKey("question")) {
            List<FileBean> questionList = (List<FileBean>) item.get("question");
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            commonRV.setLayoutManager(layoutManager);
            commonTitle.setVisibility(View.GONE);
            // Question rows hide both the title and the divider, so they show only the file list.
            commonView.setVisibility(View.GONE);
            if (questionList != null) {
                commonRV.setAdapter(new FileAdapter(mContext, questionList));
            } else {
                questionList = new ArrayList<FileBean>();
                commonRV.setAdapter(new FileAdapter(mContext, questionList));
            }
        } else if (item.containsKey("tribune")) {
            List<Tribune> tribuneList = (List<Tribune>) item.get("tribune");
            // Two-column grid; the orientation call keeps it scrolling vertically.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            commonRV.setLayoutManager(layoutManager);
            commonTitle.setVisibility(View.GONE);
            commonTitle.setText("行业论坛 >");
            if (tribuneList != null) {
                commonRV.setAdapter(new TribuneAdapter(mContext, tribuneList));
            } else {
                tribuneList = new ArrayList<Tribune>();
                commonRV.setAdapter(new TribuneAdapter(mContext, tribuneList));
            }
        }
    }
}
