/*
 * Shows the signed-in user's comments as a paged list with pull-to-refresh and load-more. onCreate
 * binds the views, sets the placeholder image and title, configures the XRecyclerView, and then
 * requests page 1. A refresh resets the page counter curr to 1 and calls assignVal(1), which
 * replaces the list and installs a new adapter. A load-more increments curr and calls
 * assignVal(2), which appends items and notifies the current adapter. When a request fails, curr
 * is rolled back so the next load-more asks for the same page again, and completeLoading stops the
 * spinner that matches the request type.
 */
package com.lormelin.persion;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.persion.adapter.MyCommentAdapter;
import com.lormelin.persion.model.MyComment;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommentActivity extends Base2Activity {


    @BindView(R.id.title)
    TextView topTitle;

    @BindView(R.id.initxrv)
    RelativeLayout initxrv;

    @BindView(R.id.movieImgV)
    ImageView movieImgV;
    @BindView(R.id.loadingTit)
    TextView loadingTit;
    @BindView(R.id.mycomXRV)
    XRecyclerView mycomXRV;
    /**
     * Backing list for the comments. Type 1 clears and refills it, type 2 appends to it, and the
     * same instance is handed to each new adapter.
     */
    List<MyComment> myCommentList=new ArrayList<>();
    /**
     * Page counter sent as "offset". It starts at 1, is reset to 1 on refresh, goes up by one
     * before each load-more, and goes down by one on failure but never below 1.
     */
    private int curr=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycommetn_layout);
        ButterKnife.bind(this);
        // The views are configured before assignVal(1) runs, so the first response already finds
        // the list ready to receive an adapter.
        initData();
        initXRV();
        assignVal(1);
    }

    private void initData(){

        Glide.with(this).load(R.drawable.logomovepic).into(movieImgV);

        topTitle.setText("我的评论");
    }

    private void initXRV(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mycomXRV.setLayoutManager(manager);
        mycomXRV.setPullRefreshEnabled(true);
        mycomXRV.setLoadingMoreEnabled(true);
        mycomXRV.setRefreshProgressStyle(12);

        mycomXRV.setLoadingMoreProgressStyle(12);
        mycomXRV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mycomXRV.getDefaultFootView().setLoadingHint("正在努力加载");
        mycomXRV.getDefaultFootView().setNoMoreHint("没有更多了");
        mycomXRV.setLoadingListener(new XRecyclerView.LoadingListener(){

            @Override
            public void onRefresh() {
                loadingTit.setText("数据加载中...");
                // The request is delayed by CommonUtils.refreshTime, and curr is reset inside the
                // runnable, just before the request goes out.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr=1;
                        assignVal(1);
                    }
                }, CommonUtils.refreshTime);
            }

            @Override
            public void onLoadMore() {
                loadingTit.setText("数据加载中...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       // Increments before requesting. For example, with curr at 2 this asks for
                       // offset 3, and if that request fails the handlers set curr back to 2.
                       curr++;
                        assignVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    // type 1: refresh (replace list), type 2: load more (append)
    private void assignVal(final int type){
        Map<String,Object> paramMap=new HashMap<>();
        // The offset carries the page counter, the page size is fixed at 20, and uecode comes from
        // the stored "ecode" preference, which is null if it was never saved.
        paramMap.put("offset",curr);
        paramMap.put("limit",20);
        paramMap.put("uecode", PreferencesUtil.getString(this,"ecode",null));

        HttpUtils.doPost(this, "app/appmycomment", paramMap, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean<MyComment> listBean= ListBean.fromJson(response,MyComment.class);
                    // On a response with success false, curr is rolled back, the server's msg is
                    // shown, and the spinner is stopped.
                    if(listBean.success){
                        // An empty page hides neither the placeholder nor the list; it only
                        // changes the footer hint and ends the spinner of the request.
                        if(listBean.data.size()>0){
                            initxrv.setVisibility(View.GONE);
                            mycomXRV.getDefaultFootView().setLoadingHint("正在努力加载");
                            if(type==1){
                                myCommentList.clear();
                                myCommentList.addAll(listBean.data);
                                // Each refresh builds a new adapter over the same list instead of
                                // notifying the old one.
                                MyCommentAdapter commentAdapter=new MyCommentAdapter(MyCommentActivity.this,myCommentList);
                                mycomXRV.setAdapter(commentAdapter);
                                mycomXRV.refreshComplete();
                            }else{
                                myCommentList.addAll(listBean.data);
                                // The null check guards a load-more that finishes before any
                                // refresh has set an adapter; the items are still appended to the
                                // list.
                                if(mycomXRV.getAdapter()!=null){
                                    mycomXRV.getAdapter().notifyDataSetChanged();
                                }
                                mycomXRV.loadMoreComplete();
                            }
                        }else{
                            loadingTit.setText("暂无数据");
                            mycomXRV.getDefaultFootView().setLoadingHint("没有更多数据");
                            // The spinner of the request type that returned the empty page is
                            // ended.
                            completeLoading(type);
                        }
                    }else{
                        // Rolls back only above 1. A failed load-more from page 2 to 3 returns
                        // curr to 2, while a failed refresh leaves curr at 1.
                        if(curr>1){
                            curr--;
                        }
                        showToast(listBean.msg);
                        completeLoading(type);
                    }
                }catch (Exception e){
                    if(curr>1){
                        curr--;
                    }
                    loadingTit.setText("暂无数据");
                    completeLoading(type);
                }
            }

            @Override
            public void onError(Exception e) {
                if(curr>1){
                    curr--;
                }
                loadingTit.setText("暂无数据");
                completeLoading(type);
            }
        });
    }

    /**
     * Ends the refresh spinner for type 1 and the load-more spinner for any other type, so every
     * return path stops the indicator it started.
     */
    private void completeLoading(int type){
        if(type==1){
            mycomXRV.refreshComplete();
        }else{
            mycomXRV.loadMoreComplete();
        }
    }




    /**
     * The back button only closes this screen.
     */
    @OnClick(R.id.backbtn)
    public void OnClick(View view){
        finish();
    }
}
