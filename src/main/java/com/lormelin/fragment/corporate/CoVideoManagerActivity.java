/*
 * Shows an enterprise's videos in a two-column grid loaded from "app/appmyvideolist", with
 * pull-to-refresh and load-more. Later pages are selected by the last item's createdTime rather
 * than by an offset. The "manage" intent extra sets the title, whether the add button shows, and
 * what the adapter is given. The adapter and the first load are created inside a post() so that
 * the refresh layout's measured height can be passed to the adapter. Deletions arrive as
 * DeleteEvent through EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package com.lormelin.fragment.corporate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.corporate.adapter.CoVideoManagerAdapter;
import com.lormelin.fragment.corporate.model.DeleteEvent;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.release.RecorderActivity;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PermissionUtil;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoVideoManagerActivity extends Base2Activity implements OnRefreshListener,OnLoadMoreListener {
    @BindView(R.id.sfl_co_video)
    SmartRefreshLayout sfl_video;
    @BindView(R.id.rcv_co_video)
    RecyclerView rcv_video;
    @BindView(R.id.ev_co_video)
    EmptyView ev_video;
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.iv_share)
    ImageView iv_add;
    private Context mContext;
    private List<VideoBean> videoList;
    private CoVideoManagerAdapter adapter;
    /**
     * Page size sent as "limit"; a shorter reply ends paging.
     */
    private static int number = 20;
    /**
     * Starts false, so load-more before the first reply only closes the spinner.
     */
    private boolean haveMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_video_manager);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        init();
    }

    private void init() {
        final boolean manage = getIntent().getBooleanExtra("manage", false);
        if (manage){
            tv_title.setText("视频管理");
            iv_add.setVisibility(View.VISIBLE);
            iv_add.setImageResource(R.mipmap.add_user);
        }else {
            tv_title.setText("视频");
            iv_add.setVisibility(View.GONE);
        }
        // An empty list exists before the posted runnable builds the adapter around it.
        videoList = new ArrayList<>();
        rcv_video.setLayoutManager(new GridLayoutManager(this, 2));
        // post runs after layout, so getWidth returns the measured width instead of 0. The first
        // load starts here because onSuccess calls adapter.setNewData, and adapter is only set in
        // this runnable.
        sfl_video.post(new Runnable() {
            @Override
            public void run() {
                adapter = new CoVideoManagerAdapter(mContext, videoList, sfl_video.getWidth(), manage);
                rcv_video.setAdapter(adapter);
                getCoVideo(0);
            }
        });
        sfl_video.setOnRefreshListener(this);
        sfl_video.setOnLoadMoreListener(this);
    }

    /**
     * Runs on the main thread, so the list and adapter are changed on the UI thread. The event's
     * position indexes videoList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDeleteEvent(DeleteEvent event){
        videoList.remove(event.getPosition());
        adapter.setNewData(videoList);
    }

    /**
     * type 0 replaces the list (first load and refresh); any other value appends the next page.
     */
    private void getCoVideo(final int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", PreferencesUtil.getString(this, "ecode"));
        // offset always stays 0; the createdTime cursor added below selects later pages.
        map.put("offset", 0);
        map.put("limit", number);
        // the company the page showed, when it hands one on
        if (getIntent().hasExtra("companyId"))
            map.put("cid", getIntent().getIntExtra("companyId", 0));
        // only page by the last item's time when loading more
        if (type != 0 && !videoList.isEmpty())
            map.put("createdTime", videoList.get(videoList.size() - 1).createdTime);
        HttpUtils.doPost(this, "app/appmyvideolist", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ListBean bean = ListBean.fromJson(result, VideoBean.class);
                    // A failed reply, or one without data, changes no rows; its spinner stops.
                    if (bean.success && bean.data != null){
                        if (type == 0){
                            if (!videoList.isEmpty())
                                videoList.clear();
                            // The server's list becomes videoList, so later appends and deletions
                            // act on it.
                            videoList = bean.data;
                            if (videoList.isEmpty()){
                                ev_video.setVisibility(View.VISIBLE);
                                ev_video.setMessage("企业没有视频");
                            }else {
                                ev_video.setVisibility(View.GONE);
                            }
                            sfl_video.finishRefresh(true);
                        }else {
                            videoList.addAll(bean.data);
                            sfl_video.finishLoadMore(true);
                        }
                        // The adapter is handed the current list after either branch.
                        adapter.setNewData(videoList);
                        // With number = 20, a 20-item reply keeps haveMore true; a 13-item reply
                        // sets it false.
                        if (bean.data.size() < number){
                            haveMore = false;
                        }else {
                            haveMore = true;
                        }
                    } else {
                        loadFailed(type);
                    }
                } catch (Exception e) {
                    // Parse failures leave the list as it is and stop the spinner.
                    e.printStackTrace();
                    loadFailed(type);
                }
            }
            @Override
            public void onError(Exception ex) {
                loadFailed(type);
            }
        });
    }

    private void loadFailed(int type) {
        if (type == 0) {
            sfl_video.finishRefresh(false);
        } else {
            sfl_video.finishLoadMore(false);
        }
        showToast("加载失败");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getCoVideo(0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (haveMore){
            getCoVideo(1);
        }else {
            // With nothing more to fetch, the spinner is closed without a request.
            sfl_video.finishLoadMore(true);
        }
    }

    @OnClick({R.id.backbtn,R.id.iv_share})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.iv_share:
                // The recorder opens only when PermissionUtil.havePermission returns true;
                // otherwise the click does nothing here.
                if (PermissionUtil.havePermission(this))
                    skip(RecorderActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

}
