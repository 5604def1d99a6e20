/*
 * Shows a paged, pull-to-refresh list of the friend groups fetched for the stored user code, and
 * opens the create screen or closes when its buttons are tapped. onCreate finds the views, reads
 * the user code from shared preferences, sets up the list and requests the first page. Later, the
 * XRecyclerView listener either reloads page 1 or moves to the next page, each after a delay.
 * ffriendVal posts the current page to the server, and its callback either replaces the list (type
 * 1) or appends to it (type 2). The listener and the callback share the curr counter and
 * myjoinlist, so curr tracks the last page that returned rows.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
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

public class MyFriendsActivity extends AppCompatActivity {
    private XRecyclerView friendXV;
    private ImageView backbtn;
    private Button createBtn;
    /**
     * Backing list handed to each MyFriendAdapter built here; a refresh replaces its contents and
     * a load-more appends to it.
     */
    List<FriendBean> myjoinlist = new ArrayList<>();

    /**
     * Read once in initData and sent with every request; it is null when nothing is stored under
     * "ecode".
     */
    private String uecode;
    /**
     * Page counter sent as "offset". For example, after two load-mores it is 3, and if page 3
     * comes back empty it drops back to 2.
     */
    private int curr = 1;
    /**
     * Runs the delayed refresh and load-more tasks, so onDestroy can drop any that are still
     * pending.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joinfriends_layout);
        // findView must run before viewClick and initRV because both use the views it finds;
        // initData must run before ffriendVal so the first request carries uecode.
        findView();
        initData();
        viewClick();
        initRV();
        ffriendVal(1);
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed reloads so ffriendVal does not run against views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void findView() {
        backbtn = findViewById(R.id.backbtn);
        createBtn = findViewById(R.id.createBtn);
        friendXV = findViewById(R.id.friendXV);
    }

    private void viewClick() {
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyFriendsActivity.this, CreateFriendsActivity.class);
                startActivity(intent);
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData(){
        SharedPreferences sp = getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        uecode = sp.getString("ecode",null);
    }

    private void initRV(){

        LinearLayoutManager layoutManager =new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        friendXV.setLayoutManager(layoutManager);
        friendXV.setPullRefreshEnabled(true);
        friendXV.setLoadingMoreEnabled(true);
        friendXV.setRefreshProgressStyle(12);
        friendXV.setLoadingMoreProgressStyle(12);
        friendXV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        friendXV.getDefaultFootView().setLoadingHint("正在努力加载");
        friendXV.getDefaultFootView().setNoMoreHint("没有更多了");
        //顶部刷新
        friendXV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh waits 3000 ms, then resets curr to 1 and requests with type 1, which
                // replaces the list.
                handler.postDelayed(new Runnable(){
                    public void run() {
                        curr=1;
                        ffriendVal(1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                // A load-more waits CommonUtils.refreshTime, then advances curr before requesting,
                // so the new page number is the one sent; type 2 appends the rows.
                handler.postDelayed(new Runnable(){
                    public void run() {
                        curr++;
                        ffriendVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });

    }

    /**
     * type 1 means replace (first load and refresh) and type 2 means append (load-more). The
     * request reads curr at call time, so callers must set curr first.
     */
    private void ffriendVal(final int type){
        StringCallbackListener callback = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetPage retPage = ParseJsonUtils.parseByGson(response, RetPage.class);
                    // An empty page beyond page 1 means no more data, so the page is rolled back
                    // and the footer shows the no-more hint. An empty first page empties the list
                    // and installs a fresh adapter.
                    if(retPage.rows.size()==0){
                        if(curr>1){
                            curr--;
                            friendXV.setNoMore(true);
                        }else {
                            myjoinlist.clear();
                            MyFriendAdapter myFriendAdapter = new MyFriendAdapter(MyFriendsActivity.this, myjoinlist, uecode);
                            friendXV.setAdapter(myFriendAdapter);
                            friendXV.refreshComplete();
                        }
                    }else if(type==1){
                        myjoinlist.clear();
                        myjoinlist.addAll(retPage.rows);
                        // Each refresh installs a new adapter over the same list rather than
                        // notifying the existing one.
                        MyFriendAdapter myFriendAdapter = new MyFriendAdapter(MyFriendsActivity.this, myjoinlist,uecode);
                        friendXV.setAdapter(myFriendAdapter);
                        friendXV.refreshComplete();
                    }else if(type==2){
                        myjoinlist.addAll(retPage.rows);
                        // The adapter is null if no page has loaded yet; in that case the rows are
                        // added to the list but nothing is notified.
                        RecyclerView.Adapter adapter = friendXV.getAdapter();
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        friendXV.loadMoreComplete();
                    }
                }catch(Exception e){
                    // A parse failure rolls the page back and ends the refresh or load-more.
                    if(curr>1){
                        curr--;
                    }
                    if(type==1){
                        friendXV.refreshComplete();
                    }else{
                        friendXV.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Undoes the increment made in onLoadMore, so the next load-more requests the same
                // page again.
                if(curr>1){
                    curr--;
                }

                // A failed refresh clears the list; a failed load-more keeps the loaded rows.
                if(type==1){
                    myjoinlist.clear();
                    RecyclerView.Adapter adapter = friendXV.getAdapter();
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    friendXV.refreshComplete();
                }else{
                    RecyclerView.Adapter adapter = friendXV.getAdapter();
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    friendXV.loadMoreComplete();
                }

            }
        };
        // Each request asks for 20 rows; "offset" carries the page counter curr, not a row count
        // computed here.
        Map <String,Object> map= new HashMap<>();
        map.put("limit",20);
        map.put("offset",curr);
        map.put("uecode",uecode);
        HttpUtils.doPost(MyFriendsActivity.this, CommonUtils.dataUrl, "app/zbappfindmyfriends", callback, map);
    }
}
