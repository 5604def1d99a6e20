/*
 * Shows a two-column, paged grid of the user's liked videos of one kind, fetched by POST in pages
 * of ten. onCreate reads kind from the arguments, and onCreateView binds the views, reads ecode
 * from shared preferences, configures the list and requests page 1. Pull-to-refresh and load-more
 * post delayed calls to assignVal, whose callback either replaces or appends to videoBeansList and
 * builds a VideoAdapter over it. The field curr holds the last requested page and is rolled back
 * when a later page fails or comes back empty.
 */
package com.lormelin.fabulous.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends Fragment {

    /**
     * User code read from preferences; sent as uecode with each request and handed to every
     * adapter built here.
     */
    private String ecode;
    private Integer kind;
    private XRecyclerView xRecyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Single backing list wrapped by every VideoAdapter built here; a refresh clears it and
     * load-more appends to it.
     */
    private List<VideoBean> videoBeansList = new ArrayList<>();
    /**
     * One-based number of the last page requested; it is sent as offset.
     */
    private int curr = 1;
    private EmptyView ev_video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, since getArguments() returning
        // null would throw here; a bundle without "kind" yields 0.
        kind = getArguments().getInt("kind");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videofregment, container, false);
        // findView must run before settingView and assignVal, which use xRecyclerView and
        // ev_video, and initMsg must run before assignVal so ecode is in the first request.
        findView(view);
        initMsg(view);
        settingView(view);
        assignVal(view, 1, 1);
        return view;
    }

    private void findView(View view) {
        xRecyclerView = view.findViewById(R.id.xrv_videoList);
        ev_video = view.findViewById(R.id.ev_video);
    }

    private void initMsg(View view) {
        SharedPreferences preferences = view.getContext().getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        ecode = preferences.getString("ecode", null);
    }

    private void settingView(final View view) {
        gridLayoutManager = new GridLayoutManager(view.getContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(gridLayoutManager);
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
                ev_video.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Reset before the call so a refresh always asks for page 1 and the next
                        // load-more continues from page 2.
                        curr = 1;
                        assignVal(view, curr, 1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                ev_video.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Advanced before the request and undone by the callbacks when the page
                        // fails or is empty, e.g. curr 3 failing goes back to 2, so the next
                        // load-more asks for page 3 again.
                        curr++;
                        assignVal(view, curr, 2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * count is the page to fetch; type 1 replaces the list (first load or refresh) and type 2
     * appends to it (load-more).
     */
    private void assignVal(final View v, final int count, final int type) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean<VideoBean> listBean = ListBean.fromJson(response, VideoBean.class);
                    if (listBean.success) {
                        // An empty page shows the empty view, rolls back a later page and tells
                        // the list there is nothing more to load.
                        if (listBean.data.size() == 0) {
                            ev_video.setVisibility(View.VISIBLE);
                            ev_video.setMessage("您没有喜欢的视频？请点赞自己所爱");
                            if (count > 1) {//撤销当前页数
                                curr--;
                            }
                            if (type == 1) {
                                videoBeansList.clear();
                                VideoAdapter videoAdapter = new VideoAdapter(v.getContext(), videoBeansList, ecode, kind);
                                xRecyclerView.setAdapter(videoAdapter);
                                xRecyclerView.refreshComplete();
                            }
                            xRecyclerView.setNoMore(true);
                        } else {
                            ev_video.setVisibility(View.GONE);
                            if (type == 1) {
                                videoBeansList.clear();
                                videoBeansList.addAll(listBean.data);
                                VideoAdapter videoAdapter = new VideoAdapter(v.getContext(), videoBeansList, ecode, kind);
                                xRecyclerView.setAdapter(videoAdapter);
                                xRecyclerView.refreshComplete();
                            } else if (type == 2) {
                                videoBeansList.addAll(listBean.data);
                                xRecyclerView.getAdapter().notifyDataSetChanged();
                                xRecyclerView.loadMoreComplete();
                            }
                        }
                    } else {
                        // An unsuccessful response rolls back the page and ends the loading state;
                        // a parse failure only rolls back the page.
                        if (count > 1) {//撤销当前页数
                            curr--;
                        }
                        if (type == 1) {
                            xRecyclerView.refreshComplete();
                        } else {
                            xRecyclerView.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    if (count > 1) {//撤销当前页数
                        curr--;
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // On a network failure the page is rolled back first, then the branch is chosen by
                // the request type, so a failed load-more keeps the videos already shown.
                if (count > 1) {//撤销当前页数
                    curr--;
                }
                if (type == 1) {
                    videoBeansList.clear();
                    VideoAdapter videoAdapter = new VideoAdapter(v.getContext(), videoBeansList, ecode, kind);
                    xRecyclerView.setAdapter(videoAdapter);
                    xRecyclerView.refreshComplete();
                } else {
                    VideoAdapter videoAdapter = new VideoAdapter(v.getContext(), videoBeansList, ecode, kind);
                    videoAdapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        };
        // limit is fixed at 10 and offset carries the page number count rather than an item
        // offset; type is always sent as 1.
        Map<String, Object> params = new HashMap<>();
        params.put("uecode", ecode);
        params.put("type", 1);
        params.put("kind", kind);
        params.put("limit", 10);
        params.put("offset", count);
        HttpUtils.doPost(v.getContext(), CommonUtils.dataUrl, "app/appmyfabvideolist", listener, params);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
