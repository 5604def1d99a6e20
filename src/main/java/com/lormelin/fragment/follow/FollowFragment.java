/*
 * Shows a horizontal header row of FollowBean items above a vertically paged list of AllFileBean
 * items, both fetched by POST requests keyed on the ecode stored in preferences. initBusiness
 * wires the views and loads the header row once. The file list loads from onResume and then
 * through pull-to-refresh and load-more, all of which go through ffileVal. These paths share the
 * page counter curr: refresh resets it to 1, load-more advances it, and an empty, failed or
 * unparsable load-more steps it back.
 */
package com.lormelin.fragment.follow;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.ListBean;
import com.lormelin.follow.bean.FollowBean;
import com.lormelin.fragment.follow.adapter.AllFileAdapter;
import com.lormelin.fragment.follow.adapter.FollowAdapter;
import com.lormelin.fragment.follow.bean.AllFileBean;
import com.lormelin.fragment.follow.bean.RetAllFile2;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//定义一个我关注专家的fragment
public class FollowFragment extends BaseFragment {

    //加载动画图片
    @BindView(R.id.movieImgV)
    ImageView movieImgV;

    //进度描述
    @BindView(R.id.loadingTit)
    TextView loadingTit;

    @BindView(R.id.xrv_followlist)
    XRecyclerView xrvfollowlist;
    @BindView(R.id.ev_foll)
    EmptyView ev_foll;
    //头部View
    private View header;

    /**
     * Read from preferences in initMsg; it is null if nothing is stored and is then sent as-is as
     * the uecode parameter of both requests.
     */
    private String ecode;
    private LinearLayoutManager linearLayoutManager;
    //关注的专家列表
    private RecyclerView recyclerView;
    private List<FollowBean> followBeanList = new ArrayList<FollowBean>();
    /**
     * Backing list for the AllFileAdapter that a type-1 load creates. Type-2 loads append to this
     * same object and only notify, so the list must not be reassigned.
     */
    private List<AllFileBean> allfileBeansList = new ArrayList<AllFileBean>();
    /**
     * A 1-based page number sent as offset; the guarded decrements keep it at or above 1.
     */
    private int curr = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBusiness() {
        // Order matters here. ecode must be set before fuserVal sends it, and settingView must
        // find recyclerView inside the header before initHead sets its layout manager, or initHead
        // would hit a null.
        initMsg();
        settingView();
        initHead();
        fuserVal();
    }

    private void initMsg() {
        //图片动效
        Glide.with(this).load(R.drawable.logomovepic).into(movieImgV);
        ecode = PreferencesUtil.getString(mContext, "ecode", null);

    }

    private void settingView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrvfollowlist.setLayoutManager(linearLayoutManager);
        //开启下拉刷新和上拉加载更多
        xrvfollowlist.setPullRefreshEnabled(true);
        xrvfollowlist.setLoadingMoreEnabled(true);
        xrvfollowlist.setRefreshProgressStyle(12);
        xrvfollowlist.setLoadingMoreProgressStyle(12);

        xrvfollowlist.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        //设置headerView
        header = LayoutInflater.from(mContext).inflate(R.layout.follow_head_layout, (ViewGroup) view.findViewById(android.R.id.content), false);
        recyclerView = header.findViewById(R.id.rv_followList);

        xrvfollowlist.addHeaderView(header);
        xrvfollowlist.getDefaultFootView().setLoadingHint("正在努力加载");
        xrvfollowlist.getDefaultFootView().setNoMoreHint("没有更多了");
        xrvfollowlist.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                loadingTit.setText("数据加载中...");
                // The reload runs after CommonUtils.refreshTime milliseconds. curr is reset inside
                // the delayed task, so it changes only when the request is actually sent.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        curr = 1;
                        ffileVal(1);
                    }
                }, CommonUtils.refreshTime);
            }

            @Override
            public void onLoadMore() {
                loadingTit.setText("数据加载中...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the page before the request. If that page comes back empty or
                        // fails, ffileVal steps it back: curr 3 becomes 4, then returns to 3, so
                        // the next load-more asks for page 4 again.
                        curr ++;
                        ffileVal(2);
                    }
                }, CommonUtils.refreshTime);
            }

        });
    }


    //初始化头部
    private void initHead() {
        //水平滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    //我关注的专家信息
    private void fuserVal() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uecode", ecode);

        HttpUtils.doPost(mContext, "app/findmyfollow",
                params, new StringCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ListBean<FollowBean> data = ListBean.fromJson(result, FollowBean.class);
                            // On success the old list is cleared, the field then points to the
                            // response list, and a fresh FollowAdapter is attached. If the success
                            // flag is false, the data is null, parsing throws or the request
                            // errors, the header keeps its previous content.
                            if (data.success && data.data != null) {
                                //进行专家信息绑定
                                //先清空，再赋值
                                followBeanList.clear();
                                followBeanList = data.data;
                                FollowAdapter followAdapter = new FollowAdapter(mContext, followBeanList);
                                followAdapter.notifyDataSetChanged();
                                recyclerView.setAdapter(followAdapter);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

    }

    //关注专家发布的所有内容
    private void ffileVal(final int type) {
        // type 1 replaces the list (first page or refresh) and type 2 appends a further page. The
        // type also decides whether refreshComplete or loadMoreComplete ends the spinner.
        StringCallbackListener backlist = new StringCallbackListener() {

            @Override
            public void onSuccess(String result) {
                try {
                    //后台获取数据
                    RetAllFile2 rap = ParseJsonUtils.parseByGson(result, RetAllFile2.class);
                    // An empty page shows the empty view; a null rows list throws here and is
                    // handled by the catch below.
                    if (rap.rows.size() > 0) {
                        ev_foll.setVisibility(View.GONE);
                        //重新赋值，使其数据与 notifyDataSetChanged 同步
                        if (type == 1) {
                            allfileBeansList.clear();
                            allfileBeansList.addAll(rap.rows);
                            AllFileAdapter allFileAdapter = new AllFileAdapter(mContext, allfileBeansList);
                            xrvfollowlist.setAdapter(allFileAdapter);
                            xrvfollowlist.refreshComplete();
                        } else if (type == 2) {
                            allfileBeansList.addAll(rap.rows);
                            // Relies on the adapter attached by an earlier type-1 load, which was
                            // built on allfileBeansList.
                            xrvfollowlist.getAdapter().notifyDataSetChanged();
                            xrvfollowlist.loadMoreComplete();
                        }

                    } else {
                        ev_foll.setVisibility(View.VISIBLE);
                        ev_foll.setMessage("暂无数据");
                        // An empty first page clears the old rows. The adapter is still null if no
                        // page 1 has succeeded yet, hence the check.
                        if (type == 1) {
                            allfileBeansList.clear();
                            if (xrvfollowlist.getAdapter() != null) {
                                xrvfollowlist.getAdapter().notifyDataSetChanged();
                            }
                            xrvfollowlist.refreshComplete();
                        }
                        // Called for both types, so a pending load-more footer is dismissed.
                        // Stepping curr back lets the same page be requested again.
                        xrvfollowlist.loadMoreComplete();
                        if (curr > 1) {
                            curr--;
                        }
                    }

                } catch (Exception E) {
                    // Any parse failure rolls back the page counter and ends the pending
                    // refresh or load-more.
                    if (curr > 1) {
                        curr--;
                    }
                    if (type == 1) {
                        xrvfollowlist.refreshComplete();
                    } else {
                        xrvfollowlist.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (curr > 1) {
                    curr--;
                }
                if (type == 1) {
                    xrvfollowlist.refreshComplete();
                } else {
                    xrvfollowlist.loadMoreComplete();
                }
            }
        };
        // offset is sent the page counter curr (1, 2, 3...), not a row count; limit is the page
        // size of 20.
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 20);
        params.put("offset", curr);
        params.put("uecode", ecode);
        HttpUtils.doPost(mContext, CommonUtils.dataUrl,
                "app/appallfilelist", backlist, params);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1.
        curr = 1;
        ffileVal(1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
