/*
 * Shows the comments for one item, named by tid, in a pull-to-refresh XRecyclerView, ten at a
 * time. A pull-down or refreshCmt reloads page 1; a scroll to the bottom raises curr and appends
 * the next page. Both paths wait CommonUtils.refreshTime before posting to app/tribunecmtList.
 * assignVal parses the reply and either replaces or extends tribuneCmtList, then stops the header
 * or footer. Any failure is routed to loadFailed, which keeps curr pointing at the last page that
 * loaded.
 */
package com.lormelin.fragment.tribune.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.tribune.adapter.TribuneCmtAdapter;
import com.lormelin.fragment.tribune.model.TribuneCmt;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends BaseFragment {
    @BindView(R.id.tribuneCmtXRV)
    XRecyclerView xRcv_tribune;

    private List<TribuneCmt> tribuneCmtList = new ArrayList<>();
    /**
     * Page counter sent as offset; 1 is the first page.
     */
    private int curr = 1;
    private String tid;
    private TribuneCmtAdapter adapter;

    public CommentFragment() {
    }

    // tid travels in the arguments, so a fragment the system recreates still knows its item.
    public CommentFragment(String tid) {
        Bundle args = new Bundle();
        args.putString("tid", tid);
        setArguments(args);
    }

    @Override
    protected void initBusiness() {
        // Read here rather than in the constructor, so a recreated fragment gets tid back from the
        // restored arguments.
        tid = getArguments().getString("tid");
        initXRV();
        assignVal(1);
    }

    private void initXRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRcv_tribune.setLayoutManager(layoutManager);
        xRcv_tribune.setPullRefreshEnabled(true);
        xRcv_tribune.setLoadingMoreEnabled(true);
        xRcv_tribune.setRefreshProgressStyle(12);
        xRcv_tribune.setLoadingMoreProgressStyle(12);

        xRcv_tribune.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);// 设置是否显示刷新的时间
        xRcv_tribune.getDefaultFootView().setLoadingHint("正在努力加载");// 设置底部加载中文字
        xRcv_tribune.getDefaultFootView().setNoMoreHint("没有更多了");// 设置底部加载完毕的提示语
        // 上下拉监听
        xRcv_tribune.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The load is posted after CommonUtils.refreshTime on the main thread, so the
                // header animation shows before the request starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting curr makes the reload ask for the first page again, whatever
                        // page the list had reached.
                        curr = 1;
                        assignVal(1);
                    }
                }, CommonUtils.refreshTime);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // curr is raised before the request; loadFailed lowers it again if that
                        // page does not arrive.
                        curr++;
                        assignVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.tribunecmtfregment;
    }

    // loadType: 1 = reload the first page, 2 = append the next page
    private void assignVal(final int loadType) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A parse error throws and lands in the catch below, so it is treated like any
                    // other failure.
                    ListBean<TribuneCmt> bean = ListBean.fromJson(result, TribuneCmt.class);
                    if (bean.success) {
                        // An empty page marks the end of the list and leaves the data unchanged;
                        // a reload still ends its header.
                        if (bean.data.size() == 0) {
                            if (loadType == 1) {
                                xRcv_tribune.refreshComplete();
                            }
                            xRcv_tribune.setNoMore(true);
                        } else {
                            if (loadType == 1) {
                                tribuneCmtList.clear();
                                tribuneCmtList.addAll(bean.data);
                                // Each reload with data builds a new adapter over the same list
                                // object.
                                adapter = new TribuneCmtAdapter(getContext(), tribuneCmtList);
                                xRcv_tribune.setAdapter(adapter);
                                xRcv_tribune.refreshComplete();
                            } else if (loadType == 2) {
                                tribuneCmtList.addAll(bean.data);
                                // adapter is still null if no reload has delivered data yet, so
                                // there is nothing to notify.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                xRcv_tribune.loadMoreComplete();
                            }
                        }
                    } else {
                        loadFailed(loadType);
                    }
                } catch (Exception e) {
                    loadFailed(loadType);
                }
            }

            @Override
            public void onError(Exception e) {
                loadFailed(loadType);
            }
        };
        // Example: after two load-mores curr is 3, so the body carries fileid=tid, type=2,
        // limit=10 and offset=3.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("fileid", tid);
        paramsMap.put("type", 2);
        paramsMap.put("limit", 10);
        paramsMap.put("offset", curr);
        HttpUtils.doPost(mContext, "app/tribunecmtList", listener, paramsMap);
    }

    // A failed page is asked for again on the next load-more; the header or footer stops and
    // the user is told.
    private void loadFailed(int loadType) {
        if (loadType == 1) {
            xRcv_tribune.refreshComplete();
        } else {
            // Example: a load-more for page 3 fails, curr drops back to 2, and the next load-more
            // asks for page 3 again.
            curr--;
            xRcv_tribune.loadMoreComplete();
        }
        showLongToast("评论加载失败");
    }

    /**
     * 刷新评论数据
     */
    public void refreshCmt() {
        // refresh starts the header's refresh, which goes through onRefresh and so reloads page 1
        // after the delay.
        xRcv_tribune.refresh();
    }
}
