/*
 * Shows the live rooms in a two-column pull list fed by app/applivelist. initBusiness sets up the
 * list and loads page 1. A pull refreshes page 1, and a scroll to the end asks for the next page,
 * each after a short delay. curr is the page number that both paths share: assignVal sends it as
 * offset, and when a next-page load is empty or fails, curr is stepped back so the same page is
 * asked for again.
 */
package com.lormelin.fragment.live;

import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.live.adapter.LiveAdapter;
import com.lormelin.fragment.live.model.LiveBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播页：两列的直播间列表，下拉刷新、上拉加载；点击由 LiveAdapter 进入直播间或主播主页。
 */
public class LiveFragment extends BaseFragment {

    @BindView(R.id.xrv_liveList)
    XRecyclerView xRecyclerView;

    /**
     * The one list that the adapter shows; a refresh clears and refills it, and each next page is
     * appended to it.
     */
    private List<LiveBean> liveBeansList = new ArrayList<>();
    /**
     * Changed before each request, not after, so assignVal always sends the page it is asking for.
     */
    private int curr = 1;//页码

    @Override
    protected int setLayoutId() {
        return R.layout.livefregment;
    }

    @Override
    protected void initBusiness() {
        settingView();
        assignVal(1);
    }

    private void settingView() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(12);
        xRecyclerView.setLoadingMoreProgressStyle(12);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.getDefaultFootView().setLoadingHint("正在努力加载");
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多了");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The load starts only after CommonUtils.refreshTime, so the refresh header stays
                // up at least that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting curr first makes a refresh start over from page 1, even after
                        // several pages have loaded.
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
                        // Example: after page 3 loads curr is 3; this makes it 4, and if page 4
                        // comes back empty or fails, assignVal puts it back to 3.
                        curr++;
                        assignVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * 1 刷新第一页，2 加载下一页；offset 传页码
     */
    private void assignVal(final int type) {
        Map<String, Object> map = new HashMap<>();
        // Ten rooms to a page.
        map.put("limit", 10);
        map.put("offset", curr);
        HttpUtils.doPost(mContext, "app/applivelist", new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean<LiveBean> listBean = ListBean.fromJson(response, LiveBean.class);
                    if (type == 1) {
                        liveBeansList.clear();
                        liveBeansList.addAll(listBean.data);
                        // A refresh wraps the same list in a new adapter instead of notifying the
                        // old one.
                        xRecyclerView.setAdapter(new LiveAdapter(mContext, liveBeansList));
                        xRecyclerView.refreshComplete();
                        // Clears the no-more state that an earlier empty page may have set, so
                        // loading more works again after a refresh.
                        xRecyclerView.setNoMore(false);
                    } else {
                        // An empty page marks the end: curr goes back to the last page that had
                        // rooms, and the footer shows the no-more hint.
                        if (listBean.data.size() == 0) {
                            curr--;
                            xRecyclerView.setNoMore(true);
                        } else {
                            liveBeansList.addAll(listBean.data);
                            RecyclerView.Adapter adapter = xRecyclerView.getAdapter();
                            // The adapter is null only if no refresh has succeeded yet; the rows
                            // still go into the list and appear once a refresh sets an adapter.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            xRecyclerView.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure takes the same path as a network failure, so the spinner
                    // stops and curr is rolled back.
                    onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed refresh keeps the rows already shown, and curr stays at 1.
                if (type == 1) {
                    xRecyclerView.refreshComplete();
                } else {
                    curr--;
                    xRecyclerView.loadMoreComplete();
                }
            }
        }, map);
    }
}
