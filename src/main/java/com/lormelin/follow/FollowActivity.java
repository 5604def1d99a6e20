/*
 * Lists the users the current user follows, in a single request with no paging. onCreate sets the
 * layout, binds the views, reads ecode, configures the list and calls getMyFollow once. Its
 * callback fills followBeansList and sets a FollowAdapter over it, or shows the empty view.
 * Tapping the back button closes the screen.
 */
package com.lormelin.follow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.application.MyApp;
import com.lormelin.comment.ListBean;
import com.lormelin.follow.bean.FollowBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowActivity extends Base2Activity {
    /**
     * User code read from preferences; sent as uecode.
     */
    private String ecode;
    /**
     * Passed by reference to the adapter, so rows removed there also leave this list.
     */
    private List<FollowBean> followBeansList = new ArrayList<>();
    private int curr = 1;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ev_follow)
    EmptyView ev_follow;
    @BindView(R.id.title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfollow_layout);
        // Must follow setContentView, since binding looks the views up in the content that was
        // just set.
        ButterKnife.bind(this);

        tv_title.setText("我的关注");

        initMsg();
        initXRV();
        getMyFollow(1);
    }

    private void initMsg() {
        ecode = PreferencesUtil.getString(this, "ecode", null);
    }

    private void initXRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        // Pull-refresh and load-more are both off, so the list is loaded only once each time the
        // activity is created.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setRefreshProgressStyle(12);
        xRecyclerView.setLoadingMoreProgressStyle(12);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.getDefaultFootView().setLoadingHint("正在努力加载");
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多了");
    }

    private void getMyFollow(final int count) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean<FollowBean> listBean = ListBean.fromJson(response, FollowBean.class);
                    // An unsuccessful response, a parse failure or a network error leaves the
                    // screen as it is.
                    if (listBean.success) {
                        // Non-empty data replaces the list and attaches a new adapter; null or
                        // empty data shows the empty view instead.
                        if (listBean.data != null && !listBean.data.isEmpty()) {
                            ev_follow.setVisibility(View.GONE);
                            followBeansList.clear();
                            followBeansList.addAll(listBean.data);

                            // Built with the application context, not with this activity.
                            FollowAdapter followAdapter = new FollowAdapter(MyApp.getContext(), followBeansList);
                            xRecyclerView.setAdapter(followAdapter);
                            xRecyclerView.refreshComplete();
                        } else {
                            ev_follow.setVisibility(View.VISIBLE);
                            ev_follow.setMessage("暂无数据");
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("uecode", ecode);
        HttpUtils.doPost(this, "app/findmyfollow", params, listener);
    }

    /**
     * Bound to the back button; it closes the activity.
     */
    @OnClick(R.id.backbtn)
    public void OnClick(View view) {
        finish();
    }
}
