/*
 * Screen that lists the user's messages in a pull-to-refresh, load-more list and pages through
 * them from the server. onCreate binds the views, reads the user code from shared preferences,
 * sets up the list and loads page 1. Refresh and load-more each wait, then call assignVal with
 * mode 1 or 2. assignVal posts limit, offset and ecode to app/messgelist. Its callback either
 * replaces the rows under a new MessageAdapter or appends to the same list. When a page comes back
 * empty or fails, it steps offset back.
 */
package com.lormelin.message;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.message.adapter.MessageAdapter;
import com.lormelin.message.bean.MessageBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends Base2Activity {
    /**
     * Shared by reference with every MessageAdapter built here, so clearing or appending here
     * followed by notifyDataSetChanged updates the rows on screen.
     */
    private List<MessageBean> beanList = new ArrayList<>();
    private String uecode;
    /**
     * offset counts pages from 1 and moves by one per load-more, not by limit; both values go into
     * each request as they are.
     */
    private int offset = 1,limit = 50;
    @BindView(R.id.title) TextView tv_title;
    @BindView(R.id.messageXRV) XRecyclerView messageXRV;
    @BindView(R.id.ev_message) EmptyView ev_message;
    /**
     * The back button only closes this screen.
     */
    @OnClick(R.id.backbtn) public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);
        // Must run before tv_title and the list are touched, because those fields stay null until
        // bound.
        ButterKnife.bind(this);
        tv_title.setText("消息提示");
        // Runs before assignVal so that uecode is set when the first request is built.
        initData();
        initXRV();
        assignVal(1);
    }

    private void initData() {
        // uecode is null when no ecode is stored; that null is sent in the request and handed to
        // each adapter unchanged.
        SharedPreferences spf = getSharedPreferences("zhwzbusers", MODE_PRIVATE);
        uecode = spf.getString("ecode",null);
    }

    /**
     * 初始化下拉刷新
     */
    private void initXRV() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        messageXRV.setLayoutManager(mLayoutManager);
        messageXRV.setPullRefreshEnabled(true);
        messageXRV.setLoadingMoreEnabled(true);
        messageXRV.setRefreshProgressStyle(12);
        messageXRV.setLoadingMoreProgressStyle(12);
        messageXRV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        messageXRV.getDefaultFootView().setLoadingHint("正在努力加载");
        messageXRV.getDefaultFootView().setNoMoreHint("没有更多了");
        messageXRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The empty view is hidden while a reload is pending so it does not cover the
                // refresh header.
                ev_message.setVisibility(View.GONE);
                // A Handler made with no arguments on the main thread posts back to the main
                // thread. Refresh waits 3000 ms, then resets offset to 1 so that page 1 replaces
                // the list.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        offset = 1;
                        assignVal(1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                ev_message.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // offset is raised before the request, and the empty, parse-failure and
                        // error paths lower it again. For example, offset 3 becomes 4, and an
                        // empty reply turns it back to 3 so the next load-more asks for page 4
                        // again.
                        offset = offset + 1;
                        assignVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * 消息订阅列表
     * @param string 1 刷新, 2 加载更多
     */
    private void assignVal(int string) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean bean = ListBean.fromJson(response,MessageBean.class);
                    // Empty page: there is nothing to add, so the increment made by load-more is
                    // undone.
                    if (bean.data.size() == 0) {
                        // The guard keeps offset at 1 or above; a refresh already sits at 1, so it
                        // is left alone.
                        if (offset > 1) {
                            offset = offset - 1;
                        }
                        // An empty refresh drops any rows shown before, so stale messages do not
                        // stay visible.
                        if (string == 1) {
                            beanList.clear();
                            if (messageXRV.getAdapter() != null) {
                                messageXRV.getAdapter().notifyDataSetChanged();
                            }
                            messageXRV.refreshComplete();
                        }
                        // Reached for both modes. On load-more, the footer switches to its no-more
                        // state here and loadMoreComplete is not called.
                        messageXRV.setNoMore(true);
                        // The empty view appears only when no rows remain, not when a later page
                        // alone was empty.
                        if (beanList.isEmpty()) {
                            ev_message.setVisibility(View.VISIBLE);
                            ev_message.setMessage("暂无通知消息");
                        }
                    } else {
                        ev_message.setVisibility(View.GONE);
                        // A refresh installs a fresh adapter over the refilled list instead of
                        // notifying the old one.
                        if (string == 1) {
                            beanList.clear();
                            beanList.addAll(bean.data);
                            MessageAdapter adapter = new MessageAdapter(MessageActivity.this,beanList,uecode);
                            messageXRV.setAdapter(adapter);
                            messageXRV.refreshComplete();
                        }else if (string == 2) {
                            // Load-more appends to the shared list and lets the current adapter
                            // redraw it.
                            beanList.addAll(bean.data);
                            if (messageXRV.getAdapter() != null) {
                                messageXRV.getAdapter().notifyDataSetChanged();
                            }
                            messageXRV.loadMoreComplete();
                        }
                    }
                }catch (Exception e){
                    // A reply that fails to parse also undoes the offset increment and stops the
                    // refresh or load-more spinner.
                    if (offset > 1) {
                        offset = offset - 1;
                    }
                    // With no rows yet, the failure text goes into the empty view; otherwise the
                    // rows stay and a toast reports it.
                    if (beanList.isEmpty()) {
                        ev_message.setVisibility(View.VISIBLE);
                        ev_message.setMessage("获取消息异常,稍候重试");
                    } else {
                        showToast("获取消息异常,稍候重试");
                    }
                    // Any mode other than 1 is handled as a load-more here.
                    if (string == 1) {
                        messageXRV.refreshComplete();
                    } else {
                        messageXRV.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                ev_message.setVisibility(View.VISIBLE);
                ev_message.setMessage("获取消息异常,稍候重试");
                // Same rollback as the empty-page path, so a failed load-more can be retried for
                // the same page.
                if (offset > 1) {
                    offset = offset - 1;
                }
                // A failed refresh clears the list and sets an adapter over the now-empty list.
                if (string == 1) {
                    beanList.clear();
                    MessageAdapter adapter = new MessageAdapter(MessageActivity.this,beanList,uecode);
                    messageXRV.setAdapter(adapter);
                    messageXRV.refreshComplete();
                }else {
                    MessageAdapter adapter = new MessageAdapter(MessageActivity.this,beanList,uecode);
                    adapter.notifyDataSetChanged();
                    messageXRV.loadMoreComplete();
                }
            }
        };
        // Request body: the page size, the current page counter and the user code read in
        // initData.
        Map<String, Object> param = new HashMap<>();
        param.put("limit",limit);
        param.put("offset",offset);
        param.put("ecode",uecode);
        HttpUtils.doPost(this,"app/messgelist",listener,param);
    }
}
