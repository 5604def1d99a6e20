/*
 * Shows one article whose title, time, abstract, cover and HTML body arrive as Intent extras, and
 * below it a paged list of articles fetched from app/apparticlelist. onCreate inflates the layout,
 * binds views, fills the header, configures the list and requests page 1. The list is load-more
 * only: each load-more raises curr and requests that page, and the callback appends to
 * articleBeanList, while a page-1 response replaces the list and installs a new adapter. Images
 * inside the HTML body are loaded asynchronously and patched into the already shown text.
 */
package com.lormelin.fragment.recommend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.recommend.adapter.RecArticleAdapter;
import com.lormelin.fragment.recommend.bean.ArticleBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.URLDrawable;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章详情
 */
public class ArticleActivity extends Base2Activity {
    /**
     * These fields are assigned by ArticleActivity_ViewBinding during ButterKnife.bind and set
     * back to null by its unbind.
     */
    @BindView(R.id.backbtn)
    ImageView iv_back;
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.article_title)
    TextView article_title;
    @BindView(R.id.gficon)
    RoundImageView gficon;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.rl_top_title)
    RelativeLayout rl_title;
    @BindView(R.id.abstracts)
    TextView abstracts;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.articleXRV)
    XRecyclerView articleXRV;
    private RecArticleAdapter recArticleAdapter;
    /**
     * Backing list shared with the adapter; page 1 replaces its contents and later pages append to
     * it.
     */
    private List<ArticleBean> articleBeanList = new ArrayList<>();
    /**
     * 1-based page counter sent as offset; load-more raises it before the request and a failed
     * request lowers it again, never below 1.
     */
    private int curr=1;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.showarticle);
        mImmersionBar.statusBarDarkFont(true).init();
        // The layout must be inflated first, or the required-view lookups in the binding throw.
        ButterKnife.bind(this);
        tv_title.setText("环保直播");
        tv_title.setTextColor(this.getResources().getColor(R.color.black90));
        iv_back.setImageResource(R.mipmap.close);
        rl_title.setBackgroundColor(this.getResources().getColor(R.color.white));
        initMsg();
        initXRV();
        // Loads page 1 with curr still 1; the adapter is only created when this response arrives.
        ffileVal(1);
    }

    @OnClick({R.id.backbtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backbtn:
                finish();
            break;
        }
    }
    /**
     * Fills the header from the extras title, time, abstracts, cover and content; gficon always
     * shows the bundled logo drawable whatever the extras hold.
     */
    private void initMsg(){
        Intent intent = getIntent();
        article_title.setText(intent.getStringExtra("title"));
        Glide.with(ArticleActivity.this).load(R.drawable.logomovepic).into(gficon);
        time.setText("发布于:"+intent.getStringExtra("time"));
        abstracts.setText("扼要："+intent.getStringExtra("abstracts"));
        Glide.with(ArticleActivity.this).load(intent.getStringExtra("cover")).into(cover);
        // The ImageGetter is called once per img tag in the HTML while fromHtml builds the Spanned
        // text.
        Spanned spanned = Html.fromHtml(intent.getStringExtra("content"), new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Returned at once as an empty placeholder, because fromHtml needs a drawable
                // synchronously while Glide delivers the bitmap later.
                final URLDrawable urlDrawable = new URLDrawable();
                Glide.with(ArticleActivity.this).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        urlDrawable.bitmap = bitmap;
                        // Bounds follow the bitmap, e.g. a 640 by 480 image gets 0,0,640,480;
                        // re-setting the same text then makes the TextView lay out the image span
                        // at its new size.
                        urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        content.invalidate();
                        content.setText(content.getText());
                    }
                });
                return urlDrawable;
            }

        },null);
        content.setText(spanned);

    }
    private void initXRV() {
        // Only load-more is enabled; pull-to-refresh is switched off here.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        articleXRV.setLayoutManager(mLayoutManager);
        articleXRV.setLoadingMoreEnabled(true);  //是否启用上拉加载功能
        articleXRV.setPullRefreshEnabled(false);  //是否启用下拉刷新功能
        articleXRV.setRefreshProgressStyle(12);  //设置下拉刷新的样式
        articleXRV.setLoadingMoreProgressStyle(12);  //设置上拉刷新的样式
        articleXRV.getDefaultRefreshHeaderView().setRefreshTimeVisible(false);//可以不让显示上次刷新的时间
        articleXRV.getDefaultFootView().setLoadingHint("正在努力加载");
        articleXRV.getDefaultFootView().setNoMoreHint("没有更多了");
        articleXRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // Both listeners defer the load by CommonUtils.refreshTime on a Handler tied to
                // the calling thread's looper.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr=1;
                        ffileVal(1);
                    }
                }, CommonUtils.refreshTime);

            }

            @Override
            public void onLoadMore() {
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // curr is raised before the call so the request asks for the next page;
                        // the callbacks undo this if the request fails.
                        curr++;
                        ffileVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * type 1 replaces the list and builds a fresh adapter, any other value appends to the current
     * list; the anonymous callback captures type, so each request keeps the mode it was started
     * with.
     */
    private void ffileVal(int type){
        StringCallbackListener listener=new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ListBean<ArticleBean> allMap=ListBean.fromJson(result,ArticleBean.class);
                        if(type==1){
                            articleBeanList.clear();
                            articleBeanList.addAll(allMap.data);
                            // A new adapter on every page-1 load; later appends notify this one,
                            // and before any page 1 has succeeded the null check below skips
                            // notifying.
                            recArticleAdapter=new RecArticleAdapter(ArticleActivity.this,articleBeanList,true);
                                articleXRV.setAdapter(recArticleAdapter);
                                articleXRV.refreshComplete();
                        }else {
                            articleBeanList.addAll(allMap.data);
                            if (recArticleAdapter != null) {
                                recArticleAdapter.notifyDataSetChanged();
                            }
                            articleXRV.loadMoreComplete();
                        }
                }catch (Exception e){
                    // Any failure while parsing or applying, such as a response without data,
                    // rolls back the page bump so the next load-more asks for the same page; e.g.
                    // curr 3 fails, drops to 2, and the next load-more requests 3 again.
                    articleXRV.loadMoreComplete();
                    if(curr>1){
                        curr--;
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                articleXRV.loadMoreComplete();
                if(curr>1){
                    curr--;
                }
            }
        };
        // offset carries curr, which steps by one per page rather than by limit; isopen is always
        // sent as 0.
        Map<String, Object> map = new HashMap<>();
        map.put("limit",10);
        map.put("offset",curr);
        map.put("isopen", 0);
        HttpUtils.doPost(ArticleActivity.this, "app/apparticlelist", listener, map);
    }
}
