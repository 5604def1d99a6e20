/*
 * Shows a two-column grid of task entries for one fid and ordertype, loaded 20 at a time by POST
 * to app/friendstaskpage. initBusiness reads both values back from the arguments, sets up the list
 * and loads page 1. Pull-to-refresh reloads page 1 and replaces the rows, while load-more asks for
 * the next page and appends it. The page counter curr is shared by the listeners and the reply
 * callbacks: it is advanced before a load-more request and stepped back when that page brings no
 * rows, cannot be parsed or fails, so the next load-more asks for the same page again.
 */
package com.lormelin.friends.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.friends.adapter.FriendTaskVideoAdapter;
import com.lormelin.friends.bean.FriendTaskBean;
import com.lormelin.friends.bean.RetTaskPage;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：友荟task
 */

public class FVTaskFragment extends BaseFragment {


    /**
     * Rows on screen: a refresh clears and refills this list, a load-more appends to it, and each
     * adapter built here is handed this same list.
     */
    private List<FriendTaskBean> videoBeansList = new ArrayList<>();
    /**
     * Page number of the last requested page, starting at 1 and sent to the server as offset.
     */
    private int curr = 1;

    /**
     * Read from the arguments in initBusiness and sent unchanged with every page request, as is
     * ordertype.
     */
    private Integer fid;
    @BindView(R.id.xrv_videoList)
    XRecyclerView xRecyclerView;
    private Integer ordertype;

    public FVTaskFragment() {
    }

    /**
     * Stores ordertype and fid in the arguments bundle, where initBusiness reads them back.
     */
    public FVTaskFragment(Integer ordertype, Integer fid) {
        Bundle args = new Bundle();
        args.putSerializable("ordertype", ordertype);
        args.putSerializable("fid", fid);
        setArguments(args);
    }

    @Override
    protected void initBusiness() {
        ordertype = (Integer) getArguments().getSerializable("ordertype");
        fid = (Integer) getArguments().getSerializable("fid");
        settingView();
        // Page 1 is loaded as type 1, so its rows replace whatever the list holds.
        assignVal(1, 1);
    }


    private void settingView() {
        // Two cells per row, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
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
                // A refresh waits 3000 ms, then resets curr to 1 and reloads the first page as a
                // replace.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr = 1;
                        assignVal(curr, 1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // curr is advanced before the request so the new page is asked for, e.g.
                        // from 1 to 2.
                        curr++;
                        assignVal(curr, 2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * Requests page count: type 1 replaces the rows and ends the refresh header, type 2 appends
     * and ends the load-more footer. The callbacks test count, the page that was asked for, rather
     * than the live curr.
     */
    private void assignVal(final int count, final int type) {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {

                try {
                    RetTaskPage videoPage = ParseJsonUtils.parseByGson(response, RetTaskPage.class);
                    // An empty page ends paging: if a load-more of page 3 returns no rows, curr
                    // drops back to 2 and setNoMore(true) shows the end hint; a refresh with no
                    // rows also installs an empty adapter.
                    if (videoPage.rows.size() == 0) {
                        if (count > 1)
                            curr -= 1;
                        if (type == 1) {
                            videoBeansList.clear();
                            xRecyclerView.setAdapter(new FriendTaskVideoAdapter(mContext, videoBeansList));
                            xRecyclerView.refreshComplete();
                        }
                        xRecyclerView.setNoMore(true);
                    } else {
                        // A refresh swaps in a new adapter over the refilled list; a load-more
                        // keeps the shown adapter and only notifies it.
                        if (type == 1) {
                            videoBeansList.clear();
                            videoBeansList.addAll(videoPage.rows);
                            final FriendTaskVideoAdapter videoAdapter = new FriendTaskVideoAdapter(
                                    mContext, videoBeansList);
                            xRecyclerView.setAdapter(videoAdapter);
                            xRecyclerView.refreshComplete();
                        } else if (type == 2) {
                            videoBeansList.addAll(videoPage.rows);
                            xRecyclerView.getAdapter().notifyDataSetChanged();
                            xRecyclerView.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure also undoes the page advance and completes the progress
                    // header or footer.
                    if (count > 1)
                        curr -= 1;
                    if (type == 1)
                        xRecyclerView.refreshComplete();
                    else
                        xRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed later page is taken back so that page is asked for again next time;
                // page 1 is never stepped below 1.
                if (count > 1)
                    curr -= 1;
                // A failed first page or refresh clears the list, while a failed later page keeps
                // what is shown.
                if (count == 1) {
                    videoBeansList.clear();
                    final FriendTaskVideoAdapter videoAdapter = new FriendTaskVideoAdapter(
                            mContext, videoBeansList);
                    xRecyclerView.setAdapter(videoAdapter);
                    xRecyclerView.refreshComplete();
                } else {
                    final FriendTaskVideoAdapter videoAdapter = new FriendTaskVideoAdapter(
                            mContext, videoBeansList);
                    videoAdapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        };

        // Each request asks for 20 rows, and offset carries the page number, not a row index.
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 20);
        params.put("offset", count);
        params.put("ordertype", ordertype);
        params.put("fid", fid);
        // Posted to the CommonUtils.dataUrl base with the path app/friendstaskpage; the reply
        // comes back through the listener built above.
        HttpUtils.doPost(mContext, CommonUtils.dataUrl, "app/friendstaskpage", stringCallbackListener, params);
    }


    /**
     * The returned layout must contain the xrv_videoList view that the binding looks up.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.videofregment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
