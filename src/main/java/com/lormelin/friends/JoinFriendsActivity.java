/*
 * Lists the friend groups the current user has joined, twenty per page, in a list that supports
 * both pull-to-refresh and loading more at the bottom. curr holds the page being requested and is
 * sent as the offset. Refresh resets it to 1, and load more advances it before its delayed
 * request. ffriendVal(1) replaces the list and ffriendVal(2) appends to it, and each ends the
 * matching spinner. An empty later page, a parse failure or a request error steps curr back.
 */
package com.lormelin.friends;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.friends.adapter.FriendAdapter;
import com.lormelin.friends.adapter.MyFriendAdapter;
import com.lormelin.friends.bean.FriendBean;
import com.lormelin.friends.bean.RetPage;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinFriendsActivity extends Base2Activity {

    private ImageView backbtn;
    private Button createBtn;
    private XRecyclerView friendXV;
    private String uecode;
    /**
     * Backing list given to the adapter. It is cleared on a page-1 reply and extended on later
     * pages.
     */
    List<FriendBean>myjoinlist=new ArrayList<>();

    /**
     * 1-based page index sent as the offset parameter. It goes above 1 only through load more.
     */
    private int curr=1;
    /**
     * Handler created on the main thread with the activity. It is used only for the delayed
     * refresh and load-more requests.
     */
    private final Handler handler=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joinfriends_layout);
        findView();
        initData();
        viewClick();
        initRV();
        // The first page loads at once. Refresh and load more go through the handler's delays.
        ffriendVal(1);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message for this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void findView() {
        backbtn=findViewById(R.id.backbtn);
        createBtn=findViewById(R.id.createBtn);
        friendXV=findViewById(R.id.friendXV);
    }

    private void viewClick(){
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(JoinFriendsActivity.this,CreateFriendsActivity.class);
                startActivity(intent);
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        SharedPreferences sp = getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        uecode=sp.getString("ecode",null);
    }

    private void initRV() {
        LinearLayoutManager llt = new LinearLayoutManager(this);
        llt.setOrientation(RecyclerView.VERTICAL);//设置线性排列,参数VERTICAL--竖直方向   HORIZONTAL:水平方向排列
        friendXV.setLayoutManager(llt);
        friendXV.setPullRefreshEnabled(true);
        friendXV.setLoadingMoreEnabled(true);
        friendXV.setRefreshProgressStyle(12);
        friendXV.setLoadingMoreProgressStyle(12);
        friendXV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        friendXV.getDefaultFootView().setLoadingHint("正在努力加载");
        friendXV.getDefaultFootView().setNoMoreHint("没有更多了");
        friendXV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The delays of 3 s for refresh and 1 s for load more postpone the request. Pending
                // runnables are removed in onDestroy.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts from page 1 before requesting, so a later load more
                        // continues from page 2.
                        curr=1;
                        ffriendVal(1);
                    }
                }, 3000);
            }
            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the page before requesting. For example, at curr 2 a load more
                        // asks for offset 3. If that page is empty, curr returns to 2 and the
                        // footer shows the no-more hint.
                        curr=curr+1;
                        ffriendVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }
    private void ffriendVal(int flag){
        StringCallbackListener listener=new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetPage rt = ParseJsonUtils.parseByGson(response, RetPage.class);
                    // An empty page after page 1 means the end of the list. On page 1 it clears the
                    // list and stops the refresh spinner.
                    if (rt.rows.size()==0){
                        if(curr>1){
                            curr=curr-1;
                            friendXV.setNoMore(true);
                        }else {
                            // A fresh adapter over the now empty list replaces whatever was shown.
                            myjoinlist.clear();
                            MyFriendAdapter friendAdapter = new MyFriendAdapter(JoinFriendsActivity.this, myjoinlist,uecode);
                            friendXV.setAdapter(friendAdapter);
                            friendXV.refreshComplete();
                        }
                    }else {
                        // A page-1 reply builds a new adapter over the cleared list. Load more
                        // keeps the adapter attached earlier and only notifies it.
                        if(flag==1){
                            myjoinlist.clear();
                            myjoinlist.addAll(rt.rows);
                            MyFriendAdapter friendAdapter = new MyFriendAdapter(JoinFriendsActivity.this, myjoinlist,uecode);
                            friendXV.setAdapter(friendAdapter);
                            friendXV.refreshComplete();
                        }else if(flag==2){
                            myjoinlist.addAll(rt.rows);
                            // Relies on an adapter already attached by a page-1 load. Without one,
                            // getAdapter returns null and the catch below rolls back curr and ends
                            // the load-more spinner.
                            friendXV.getAdapter().notifyDataSetChanged();
                            friendXV.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or a null rows list lands here. The advanced page is undone,
                    // and the spinner for this request's kind stops.
                    if(curr>1){
                        curr=curr-1;
                    }
                    if(flag==1){
                        friendXV.refreshComplete();
                    }else {
                        friendXV.loadMoreComplete();
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                // Rolls back a page number advanced by load more. A failed refresh on page 1
                // clears the list and notifies the attached adapter.
                if(curr>1){
                    curr=curr-1;
                }
                if(flag==1){
                    myjoinlist.clear();
                    FriendAdapter friendAdapter = new FriendAdapter(JoinFriendsActivity.this, myjoinlist,uecode);
                    friendAdapter.notifyDataSetChanged();
                    if(friendXV.getAdapter()!=null){
                        friendXV.getAdapter().notifyDataSetChanged();
                    }
                    friendXV.refreshComplete();
                }else {
                    FriendAdapter friendAdapter = new FriendAdapter(JoinFriendsActivity.this, myjoinlist,uecode);
                    friendAdapter.notifyDataSetChanged();
                    friendXV.loadMoreComplete();
                }
            }
        };
        Map<String,Object>parms=new HashMap<>();
        // Twenty rows per page; curr selects which page.
        parms.put("limit",20);
        parms.put("offset",curr);
        parms.put("uecode",uecode);
        HttpUtils.doPost(this,"app/zbappfindjoinfriends",listener,parms);
    }
}
