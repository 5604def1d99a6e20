/*
 * Shows a single-column list of video entries for one fid and ordertype, loaded 20 at a time by
 * POST to app/appvideofriendlist. After initBusiness reads both values from the arguments and
 * loads page 1, pull-to-refresh reloads page 1 and replaces the rows, and load-more requests the
 * next page and appends it. Replies are parsed with ListBean.fromJson and their rows are used only
 * when the success flag is set. The shared page counter curr is advanced before each load-more and
 * stepped back whenever that page yields nothing, so the next load-more repeats it.
 */
package com.lormelin.friends.fragment;

import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.friends.adapter.FVideoAdapter;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：友荟video
 */

public class FVideoFragment extends BaseFragment {


    /**
     * Rows on screen, handed to every adapter built here; refreshes refill it and load-mores
     * append to it.
     */
    private List<VideoBean> videoBeansList = new ArrayList<>();
    /**
     * Page number of the last requested page, starting at 1 and sent as offset.
     */
    private int curr = 1;

    /**
     * Taken from the arguments and sent with every request, together with ordertype.
     */
    private Integer fid;
    @BindView(R.id.xrv_videoList)
    XRecyclerView xRecyclerView;
    private Integer ordertype;

    public FVideoFragment() {
    }

    /**
     * Puts ordertype and fid into the arguments bundle for initBusiness to read back.
     */
    public FVideoFragment(Integer ordertype, Integer fid) {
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
        // The first page is loaded as type 1, a replace.
        assignVal(1, 1);
    }


    private void settingView() {
        // One item per row, scrolling vertically.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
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
                // A refresh waits 3000 ms before resetting curr to 1 and reloading the first page.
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
                        // The page counter moves on before the request, so page 2 follows page 1.
                        curr++;
                        assignVal(curr, 2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * Loads page count; type 1 replaces the rows and ends the refresh header, type 2 appends and
     * ends the load-more footer.
     */
    private void assignVal(final int count, final int type) {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {

                try {
                    // The body must hold a success flag and a data list of VideoBean; any parse
                    // error falls into the catch below.
                    ListBean<VideoBean> videoPage = ListBean.fromJson(response, VideoBean.class);
                    if (videoPage.success) {
                        // No rows means the end: a load-more of page 2 that returns nothing puts
                        // curr back to 1 and shows the end hint, and an empty refresh also
                        // installs an empty adapter.
                        if (videoPage.data.size() == 0) {
                            if (count > 1)
                                curr -= 1;
                            if (type == 1) {
                                videoBeansList.clear();
                                xRecyclerView.setAdapter(new FVideoAdapter(mContext, videoBeansList));
                                xRecyclerView.refreshComplete();
                            }
                            xRecyclerView.setNoMore(true);
                        } else {
                            // A refresh builds a new adapter over the refilled list, while a
                            // load-more only notifies the one already shown.
                            if (type == 1) {
                                videoBeansList.clear();
                                videoBeansList.addAll(videoPage.data);
                                final FVideoAdapter videoAdapter = new FVideoAdapter(
                                        mContext, videoBeansList);
                                xRecyclerView.setAdapter(videoAdapter);
                                xRecyclerView.refreshComplete();
                            } else if (type == 2) {
                                videoBeansList.addAll(videoPage.data);
                                xRecyclerView.getAdapter().notifyDataSetChanged();
                                xRecyclerView.loadMoreComplete();
                            }
                        }
                    } else {
                        // An unsuccessful reply leaves the rows as they are and only takes back a
                        // load-more's page advance.
                        if (count > 1)
                            curr -= 1;
                    }
                } catch (Exception e) {
                    // A parse failure undoes the page advance and ends whichever progress
                    // indicator this request started.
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
                if (count > 1)
                    curr -= 1;
                // A failed refresh or first load clears the list; a failed load-more keeps the
                // current rows.
                if (type == 1) {
                    videoBeansList.clear();
                    final FVideoAdapter videoAdapter = new FVideoAdapter(
                            mContext, videoBeansList);
                    xRecyclerView.setAdapter(videoAdapter);
                    xRecyclerView.refreshComplete();
                } else {
                    final FVideoAdapter videoAdapter = new FVideoAdapter(
                            mContext, videoBeansList);
                    videoAdapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        };

        // Each request asks for 20 rows, with the page number in offset.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", 20);
        params.put("offset", count);
        params.put("ordertype", ordertype);
        params.put("fid", fid);
        // Posted without a base URL argument; the reply comes back through the listener above.
        HttpUtils.doPost(mContext, "app/appvideofriendlist", stringCallbackListener, params);
    }


    /**
     * The returned layout must contain the xrv_videoList view that the binding requires.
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
