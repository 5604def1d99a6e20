/*
 * Shows a pull-to-refresh, paged list of users tied to one fid, using the same paging scheme as
 * the friend list. onCreateView wires the list, loads the stored user code, sets up refresh and
 * load-more, then fetches page 1. Each gesture calls ffriendVal, which posts the current page and,
 * when the reply arrives, rebuilds friendjoinBeansList on refresh (type 1) or extends it on
 * load-more (type 2). The page counter curr is moved forward before a load-more request and moved
 * back whenever that page comes back empty or fails.
 */
package com.lormelin.friends.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.friends.adapter.JoinUserMsgAdapter;
import com.lormelin.friends.bean.FriendJoinBean;
import com.lormelin.friends.bean.RetJoinPage;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendUserFragment extends Fragment {
    private LinearLayoutManager linearLayoutManager;
    private XRecyclerView xrvfollowlist;
    private String uecode;
    private Integer fid;
    /**
     * Shared with every adapter built here, so appending to it and notifying the set adapter is
     * enough to show new rows.
     */
    private List<FriendJoinBean> friendjoinBeansList = new ArrayList<>();
    /**
     * Page number sent as offset; starts at 1 and never drops below 1.
     */
    private int curr = 1;

    public FriendUserFragment() {
    }

    /**
     * Stores fid in the arguments Bundle so it survives fragment recreation via the empty
     * constructor.
     */
    public FriendUserFragment(Integer fid) {
        Bundle args = new Bundle();
        args.putSerializable("fid", fid);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads fid back; unlike the task filter in the friend list, it is put into every request
        // even when null.
        fid = (Integer) getArguments().getSerializable("fid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friendfregment, container, false);
        findView(view);
        // Must run before the first ffriendVal call so uecode is set when page 1 is posted.
        initMsg(view);
        settingView(view);
        ffriendVal(view, 1);
        return view;
    }

    private void findView(View v) {
        xrvfollowlist = v.findViewById(R.id.xrv_friendList);
    }

    private void initMsg(View v) {
        SharedPreferences preferences = v.getContext().getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        // Null if no user code was saved under "ecode".
        uecode = preferences.getString("ecode", null);
    }

    private void settingView(final View v) {
        linearLayoutManager = new LinearLayoutManager(v.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvfollowlist.setLayoutManager(linearLayoutManager);

        xrvfollowlist.setPullRefreshEnabled(true); // set whether pulling can update
        xrvfollowlist.setLoadingMoreEnabled(true); // set whether to load more
        xrvfollowlist.setRefreshProgressStyle(12);
        xrvfollowlist.setLoadingMoreProgressStyle(12);
        xrvfollowlist.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xrvfollowlist.getDefaultFootView().setLoadingHint("正在努力加载");
        xrvfollowlist.getDefaultFootView().setNoMoreHint("没有更多了");

        xrvfollowlist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh delays 3000 ms before resetting curr to 1 and reloading.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        curr = 1;
                        ffriendVal(v, 1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                // Load-more delays CommonUtils.refreshTime, then increments curr, so from page 2
                // the next request carries offset 3.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        curr++;
                        ffriendVal(v, 2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    private void ffriendVal(final View view, final int refreshload) {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetJoinPage retJoinPage = ParseJsonUtils.parseByGson(response, RetJoinPage.class);
                    // No rows past the first page marks the end and undoes the increment. No rows
                    // on page 1 empties the list and ends the refresh spinner.
                    if (retJoinPage.rows.size() == 0) {
                        if (curr > 1) {
                            curr--;
                            xrvfollowlist.setNoMore(true);
                        } else {
                            friendjoinBeansList.clear();
                            JoinUserMsgAdapter joinUserMsgAdapter = new JoinUserMsgAdapter(view.getContext(), friendjoinBeansList, uecode);
                            xrvfollowlist.setAdapter(joinUserMsgAdapter);
                            xrvfollowlist.refreshComplete();
                        }
                    } else {
                        // A refresh replaces the rows and sets a new adapter; a load-more appends
                        // and notifies the existing one.
                        if (refreshload == 1) {
                            friendjoinBeansList.clear();
                            friendjoinBeansList.addAll(retJoinPage.rows);
                            JoinUserMsgAdapter joinUserMsgAdapter = new JoinUserMsgAdapter(view.getContext(), friendjoinBeansList, uecode);
                            xrvfollowlist.setAdapter(joinUserMsgAdapter);
                            xrvfollowlist.refreshComplete();
                        } else if (refreshload == 2) {
                            friendjoinBeansList.addAll(retJoinPage.rows);
                            xrvfollowlist.getAdapter().notifyDataSetChanged();
                            xrvfollowlist.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // Parse or update failures roll curr back one page (only above 1) and end the
                    // active spinner, leaving the list as it was.
                    if (curr > 1)
                        curr--;
                    if (refreshload == 1)
                        xrvfollowlist.refreshComplete();
                    else
                        xrvfollowlist.loadMoreComplete();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed refresh (type 1) clears the list; a failed later page keeps it.
                if (curr > 1)
                    curr--;
                // A failed refresh ends with an empty list and adapter; a failed load-more leaves
                // the shown rows in place.
                if (refreshload == 1) {
                    friendjoinBeansList.clear();
                    JoinUserMsgAdapter joinUserMsgAdapter = new JoinUserMsgAdapter(view.getContext(), friendjoinBeansList, uecode);
                    xrvfollowlist.setAdapter(joinUserMsgAdapter);
                    xrvfollowlist.refreshComplete();
                } else {
                    JoinUserMsgAdapter joinUserMsgAdapter = new JoinUserMsgAdapter(view.getContext(), friendjoinBeansList, uecode);
                    joinUserMsgAdapter.notifyDataSetChanged();
                    xrvfollowlist.loadMoreComplete();
                }
            }
        };
        Map<String, Object> paramsm1 = new HashMap<String, Object>();
        // Pages hold 20 rows; offset is the page counter itself.
        paramsm1.put("limit", 20);
        paramsm1.put("offset", curr);
        paramsm1.put("fid", fid);
        paramsm1.put("uecode", uecode);
        // Results return through stringCallbackListener with refreshload deciding replace or
        // append.
        HttpUtils.doPost(view.getContext(), CommonUtils.dataUrl, "app/friendjoinuserPage", stringCallbackListener, paramsm1);

    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
}
