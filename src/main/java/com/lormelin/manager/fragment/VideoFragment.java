/*
 * Shows the videos of the user whose ecode is stored in preferences, in a two-column
 * pull-to-refresh grid backed by VideoAdapter, and pages ten at a time from app/appmyvideolist.
 * curr tracks the last page requested: a refresh sets it to 1 and replaces the list, and a
 * load-more raises it and appends. Response paths that bring no new items lower curr again, so the
 * next load-more asks for the same page. initBusiness runs settingView, which creates
 * videoBeansList, before the first request is sent.
 */
package com.lormelin.manager.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends BaseFragment {
    /**
     * Created in settingView rather than at the declaration, so it stays null until initBusiness
     * has run.
     */
    private List<VideoBean> videoBeansList;

    @BindView(R.id.xrv_videoList)
    XRecyclerView xRecyclerView;
    /**
     * Page number of the last page requested, sent as offset; it starts at 1.
     */
    private int curr = 1;


    @Override
    protected int setLayoutId() {
        return R.layout.videofregment;
    }

    @Override
    protected void initBusiness() {
        settingView();
        // The first load uses page 1 with typeStatus 1, the same call a refresh makes.
        assignVal(1, 1);

    }


    private void settingView() {
        videoBeansList = new ArrayList<>();

        // Two tiles per row, scrolling vertically.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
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
        // Both handlers post their request on a Handler bound to the calling thread's looper,
        // after 3 s for a refresh and 1 s for a load-more.
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                curr = 1;
                                assignVal(curr, 1);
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
                                // Example: after pages 1 to 3 have loaded, curr is 3; this step
                                // makes it 4 and requests offset 4.
                                curr++;
                                assignVal(curr, 2);
                            }
                        },
                        1000);
            }
        });
    }

    /**
     * currentPage is the page to request. typeStatus 1 replaces the list and ends the refresh;
     * typeStatus 2 appends to the list and ends the load-more.
     */
    private void assignVal(final int currentPage, final int typeStatus) {
        Map<String, Object> mapvideo = new HashMap<String, Object>();
        // The stored "ecode" is read on every request; when none is stored, uecode is sent as
        // null.
        mapvideo.put("uecode", PreferencesUtil.getString(mContext, "ecode", null));
        mapvideo.put("limit", 10);
        mapvideo.put("offset", currentPage);
        HttpUtils.doPost(mContext, "app/appmyvideolist", mapvideo, new StringCallbackListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    ListBean<VideoBean> listBean = ListBean.fromJson(body, VideoBean.class);
                    if (listBean.success) {
                        if (listBean.data.size() == 0) {
                            // An empty later page rolls curr back, for example from 4 to 3, and
                            // switches the footer to its no-more hint.
                            if (currentPage > 1) {
                                curr--;
                                VideoAdapter adapter = new VideoAdapter(mContext, videoBeansList);
                                adapter.notifyDataSetChanged();
                                //不能加载更多
                                xRecyclerView.setNoMore(true);
                            } else {
                                //第一页没有数据,显示空列表
                                videoBeansList.clear();
                                // The no-more state is cleared before the empty adapter is
                                // attached and set again once the refresh has ended.
                                xRecyclerView.setNoMore(false);
                                VideoAdapter adapter = new VideoAdapter(mContext, videoBeansList);
                                xRecyclerView.setAdapter(adapter);
                                xRecyclerView.refreshComplete();
                                xRecyclerView.setNoMore(true);
                            }
                        } else {
                            // A refresh with data refills the shared list in place and attaches a
                            // new adapter over it.
                            if (typeStatus == 1) {
                                videoBeansList.clear();
                                videoBeansList.addAll(listBean.data);
                                VideoAdapter adapter = new VideoAdapter(view.getContext(), videoBeansList);
                                xRecyclerView.setAdapter(adapter);
                                //告诉XRecyclerView刷新数据成功
                                xRecyclerView.refreshComplete();
                            } else if (typeStatus == 2) {
                                // The new items go into the list the attached adapter already
                                // wraps, so notifying that adapter shows them.
                                videoBeansList.addAll(listBean.data);
                                xRecyclerView.getAdapter().notifyDataSetChanged();
                                xRecyclerView.loadMoreComplete();
                            }

                        }
                    } else {
                        // A response with success false leaves the list untouched; only the page
                        // counter and the spinner are reset.
                        if (currentPage > 1) {
                            curr--;
                        }
                        finishLoading(typeStatus);
                    }
                } catch (Exception e) {
                    // A parse failure rolls the page back and stops the refresh or load-more
                    // spinner.
                    if (currentPage > 1) {
                        curr--;
                    }
                    finishLoading(typeStatus);
                }
            }

            @Override
            public void onError(Exception e) {
                if (currentPage > 1) {
                    curr--;
                }
                // A failed request for page 1 means a first load or refresh failed, so the list is
                // cleared and shown empty.
                if (currentPage == 1) {
                    videoBeansList.clear();
                    VideoAdapter adapter = new VideoAdapter(view.getContext(), videoBeansList);
                    xRecyclerView.setAdapter(adapter);
                    xRecyclerView.refreshComplete();
                } else {
                    VideoAdapter adapter = new VideoAdapter(view.getContext(), videoBeansList);
                    adapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });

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
}
