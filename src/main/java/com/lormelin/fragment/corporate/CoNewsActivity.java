package com.lormelin.fragment.corporate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.corporate.adapter.CoNewsShowAdapter;
import com.lormelin.fragment.recommend.bean.ArticleBean;
import com.lormelin.util.DetailActivityUtil;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业新闻 ("more news" of the company page): the company's articles from "app/apparticlelist"
 * with cover and abstract, pull-to-refresh and load-more; a tap opens the article. The read-only
 * twin of CoNewsManagerActivity, with the same request.
 */
public class CoNewsActivity extends Base2Activity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.sfl_co_news)
    SmartRefreshLayout sfl_co_news;
    @BindView(R.id.rcv_co_news)
    RecyclerView rcv_co_news;
    @BindView(R.id.ev_co_news)
    EmptyView ev_news;
    private Context mContext;
    private List<ArticleBean> coNews = new ArrayList<>();
    private CoNewsShowAdapter adapter;
    private int currentPage = 1;
    private static final int number = 10;
    private boolean haveMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_news);
        ButterKnife.bind(this);
        mContext = this;
        tv_title.setText("企业新闻");
        rcv_co_news.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        rcv_co_news.addItemDecoration(decoration);
        adapter = new CoNewsShowAdapter(this, coNews, true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DetailActivityUtil.startArticle(mContext, coNews.get(position));
            }
        });
        rcv_co_news.setAdapter(adapter);
        sfl_co_news.setOnRefreshListener(this);
        sfl_co_news.setOnLoadMoreListener(this);
        getCoNews(1);
    }

    private void getCoNews(final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", PreferencesUtil.getString(this, "ecode", null));
        map.put("limit", number);
        map.put("offset", page);
        map.put("isopen", 1);
        map.put("cid", getIntent().getIntExtra("companyId", PreferencesUtil.getInt(this, "coId")));
        HttpUtils.doPost(this, "app/apparticlelist", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ListBean<ArticleBean> bean = ListBean.fromJson(result, ArticleBean.class);
                    if (bean.success) {
                        currentPage = page;
                        if (page == 1) {
                            coNews.clear();
                        }
                        coNews.addAll(bean.data);
                        adapter.setNewData(coNews);
                        haveMore = bean.data.size() >= number;
                        if (coNews.isEmpty()) {
                            ev_news.setVisibility(View.VISIBLE);
                            ev_news.setMessage("没有企业新闻");
                        } else {
                            ev_news.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sfl_co_news.finishRefresh(true);
                sfl_co_news.finishLoadMore();
            }

            @Override
            public void onError(Exception ex) {
                sfl_co_news.finishRefresh(true);
                sfl_co_news.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getCoNews(1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (haveMore) {
            getCoNews(currentPage + 1);
        } else {
            sfl_co_news.finishLoadMore();
        }
    }

    @OnClick({R.id.backbtn})
    public void OnClick(View view) {
        finish();
    }
}
