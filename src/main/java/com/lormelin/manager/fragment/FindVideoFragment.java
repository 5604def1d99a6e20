/*
 * Shows the videos for the user code passed in as the eCode argument, in a three-column
 * pull-to-refresh grid that fetches pages of ten from app/appmyvideolist. A refresh resets the
 * page counter curr to 1 and replaces the list. A load-more raises curr and appends to the list.
 * Each response path that brings no new items lowers curr again, so the next load-more asks for
 * the same page. Every FindVideoAdapter made here wraps the same videoBeansList instance.
 */
package com.lormelin.manager.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindVideoFragment extends BaseFragment {

    private String eCode;

    public FindVideoFragment() {
    }

    /**
     * The code is kept in the arguments, so a recreated fragment built through the no-argument
     * constructor gets it back.
     */
    public FindVideoFragment(String eCode){
        Bundle args = new Bundle();
        args.putString("eCode", eCode);
        setArguments(args);
    }
    @BindView(R.id.xrv_videoList)
    XRecyclerView xRecyclerView;
    /**
     * One instance for the fragment's lifetime: refreshes clear and refill it in place, and
     * appends go into the list the attached adapter already holds.
     */
    private List<VideoBean> videoBeansList = new ArrayList<>();
    /**
     * Page number of the last page requested, sent as offset; the first load uses page 1.
     */
    private int curr = 1;
    @Override
    protected int setLayoutId() {
        return R.layout.videofregment;
    }

    @Override
    protected void initBusiness() {
        // Relies on the arguments set by the one-argument constructor; when only the no-argument
        // constructor has run, getArguments() returns null here.
        eCode = getArguments().getString("eCode");
        // The layout manager and listeners are set up before the first request, so its callback
        // has a configured grid to attach an adapter to.
        settingView();
        // The first load uses page 1 with typeStatus 1, the same call a refresh makes.
        assignVal(1,1);

    }
    private void settingView() {
        // Three tiles per row, scrolling vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(mLayoutManager);
        //设置可以刷新
        xRecyclerView.setPullRefreshEnabled(true);
        //设置可以加载
        xRecyclerView.setLoadingMoreEnabled(true);
        //刷新的样式
        xRecyclerView.setRefreshProgressStyle(12);
        //加载的更多的样式
        xRecyclerView.setLoadingMoreProgressStyle(12);
        //刷新的时候的提示文字
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.getDefaultFootView().setLoadingHint("正在努力加载");
        //已经加载完的文字提示
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多了");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both handlers post their request on a Handler bound to the calling thread's
                // looper, after 3 s for a refresh and 1 s for a load-more.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                curr =1 ;
                                assignVal(curr,1);
                            }
                        },
                        3000);
            }

            @Override
            public void onLoadMore() {
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Example: after pages 1 and 2 have loaded, curr is 2; this step
                                // makes it 3 and requests offset 3.
                                curr++;
                                assignVal(curr,2);
                            }
                        },
                        1000);
            }
        });
    }

    /**
     * count is the page to request. typeStatus 1 replaces the list and ends the refresh;
     * typeStatus 2 appends to the list and ends the load-more.
     */
    private void assignVal(final int count, final int typeStatus) {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    ListBean<VideoBean> listBean = ListBean.fromJson(body, VideoBean.class);
                    if (listBean.success) {
                        // An empty page ends paging: for a later page curr rolls back, for example
                        // from 3 to 2, and the footer switches to its no-more hint.
                        if (listBean.data.size() == 0) {
                            if (count > 1) {
                                curr--;
                            }
                            // For a refresh the list is emptied and a fresh adapter is attached,
                            // so the grid shows no tiles.
                            if (typeStatus == 1) {
                                videoBeansList.clear();
                                xRecyclerView.setAdapter(new FindVideoAdapter(mContext, videoBeansList));
                                xRecyclerView.refreshComplete();
                            }
                            //不能加载更多
                            xRecyclerView.setNoMore(true);
                        } else {
                            if (typeStatus == 1) {
                                videoBeansList.clear();
                                videoBeansList.addAll(listBean.data);
                                // Each refresh attaches a new adapter, but it wraps the same list
                                // instance.
                                FindVideoAdapter adapter = new FindVideoAdapter(mContext, videoBeansList);
                                xRecyclerView.setAdapter(adapter);
                                xRecyclerView.refreshComplete();
                            } else if (typeStatus == 2) {
                                // The new items go into the list the attached adapter already
                                // wraps, so notifying that adapter is enough to show them.
                                videoBeansList.addAll(listBean.data);
                                xRecyclerView.getAdapter().notifyDataSetChanged();
                                xRecyclerView.loadMoreComplete();
                            }

                        }
                    } else {
                        // A response with success false leaves the list untouched; only the page
                        // counter and the spinner are reset.
                        if (count > 1) {
                            curr--;
                        }
                        finishLoading(typeStatus);
                    }
                } catch (Exception e) {
                    // A parse failure rolls the page counter back and stops the spinner.
                    if (count > 1) {
                        curr--;
                    }
                    finishLoading(typeStatus);
                }
            }

            @Override
            public void onError(Exception e) {
                if (count > 1) {
                    curr--;
                }
                // A failed request for page 1 means the refresh itself failed, so the list is
                // cleared and shown empty.
                if (count == 1) {
                    videoBeansList.clear();
                    FindVideoAdapter adapter = new FindVideoAdapter(mContext, videoBeansList);
                    xRecyclerView.setAdapter(adapter);
                    xRecyclerView.refreshComplete();
                } else {
                    FindVideoAdapter adapter = new FindVideoAdapter(mContext, videoBeansList);
                    adapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        };
        // The request body holds the user code, a page size of ten and the page number as offset,
        // so page 3 sends offset 3.
        Map<String, Object> map = new HashMap<>();
        map.put("uecode",eCode);
        map.put("limit",10);
        map.put("offset",count);
        HttpUtils.doPost(mContext, "app/appmyvideolist", stringCallbackListener, map);
    }

    /**
     * Stops the indicator the request started: the refresh header for typeStatus 1, the load-more
     * footer for any other value.
     */
    private void finishLoading(int typeStatus) {
        if (typeStatus == 1) {
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
