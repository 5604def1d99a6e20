/*
 * Lists friend entries requested 20 per page from app/zbappfindnotjoinfriends, sending the ecode
 * stored in preferences and, unless it is -1, the istask argument. Loading follows the page
 * counter curr: refresh resets it to 1 and replaces the rows, load-more advances it and appends,
 * and an empty or failed later page steps it back. When the first page is empty or fails, the
 * EmptyView ev_friend shows a no-data message. searchFriend filters the rows already loaded by
 * title and shows the matches on a new adapter, and clearSearch puts the full loaded list back.
 */
package com.lormelin.friends.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.friends.adapter.FriendAdapter;
import com.lormelin.friends.bean.FriendBean;
import com.lormelin.friends.bean.RetPage;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：友荟
 */

public class FriendFragment extends BaseFragment {

    /**
     * All loaded rows; search results are kept apart in searchResult, so this list stays whole for
     * clearSearch.
     */
    private List<FriendBean> friendBeansList = new ArrayList<>();
    /**
     * Page number sent as offset, starting at 1; nFriendVal reads it directly, so callers set it
     * before each request.
     */
    private int curr = 1;
    @BindView(R.id.xrv_friendList)
    XRecyclerView xrvfollowlist;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.ev_friend)
    EmptyView ev_friend;
    /**
     * Stored ecode, sent with every request and passed to each adapter.
     */
    private String uecode;
    private List<FriendBean> searchResult;
    /**
     * Filter sent with requests; -1 leaves it out.
     */
    private int istask;

    public FriendFragment() {
    }

    /**
     * Saves istask in the arguments bundle for onCreate to read back.
     */
    public FriendFragment(int istask) {
        Bundle args = new Bundle();
        args.putInt("istask", istask);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // istask is read here, before initBusiness builds the first request that uses it.
        istask = getArguments().getInt("istask");
    }

    @Override
    protected void initBusiness() {
        initMsg();
        settingView();
        nFriendVal(1);
    }

    private void initMsg() {
        // uecode stays null when no ecode is stored.
        uecode = PreferencesUtil.getString(mContext, "ecode", null);
    }

    /**
     * 初始化布局中各种控件*
     */
    private void settingView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvfollowlist.setLayoutManager(linearLayoutManager);
        xrvfollowlist.setPullRefreshEnabled(true);
        xrvfollowlist.setLoadingMoreEnabled(true);
        xrvfollowlist.setRefreshProgressStyle(12);
        xrvfollowlist.setLoadingMoreProgressStyle(12);
        xrvfollowlist.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xrvfollowlist.getDefaultFootView().setLoadingHint("正在努力加载");
        xrvfollowlist.getDefaultFootView().setNoMoreHint("没有更多了");
        xrvfollowlist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh waits 3000 ms, then reloads page 1 as a replace.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr = 1;
                        nFriendVal(1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the page before the request, so page 2 follows page 1.
                        curr++;
                        nFriendVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * Takes no page number: the request uses the current curr, and type 1 replaces rows while type
     * 2 appends them.
     */
    private void nFriendVal(final int type) {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {

                try {
                    RetPage friendPage = ParseJsonUtils.parseByGson(response, RetPage.class);

                    // An empty page past the first undoes the advance and shows the end hint, e.g.
                    // curr 4 with no rows becomes 3; an empty first page clears the rows and shows
                    // the empty view.
                    if (friendPage.rows.size() == 0) {
                        if (curr > 1) {
                            curr -= 1;
                            xrvfollowlist.setNoMore(true);
                        } else {
                            friendBeansList.clear();
                            ev_friend.setVisibility(View.VISIBLE);
                            ev_friend.setMessage("暂无数据");
                            final FriendAdapter mAdapter = new FriendAdapter(
                                    mContext, friendBeansList, uecode);
                            xrvfollowlist.setAdapter(mAdapter);
                            xrvfollowlist.refreshComplete();
                        }
                    } else {
                        // Any returned rows hide the empty view again.
                        ev_friend.setVisibility(View.GONE);
                        if (type == 1) {
                            friendBeansList.clear();
                            friendBeansList.addAll(friendPage.rows);
                            final FriendAdapter mAdapter = new FriendAdapter(
                                    mContext, friendBeansList, uecode);
                            xrvfollowlist.setAdapter(mAdapter);
                            xrvfollowlist.refreshComplete();
                        } else if (type == 2) {
                            friendBeansList.addAll(friendPage.rows);
                            xrvfollowlist.getAdapter().notifyDataSetChanged();
                            xrvfollowlist.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure takes back a later page and ends the header or footer that
                    // this request started.
                    if (curr > 1)
                        curr -= 1;
                    if (type == 1)
                        xrvfollowlist.refreshComplete();
                    else
                        xrvfollowlist.loadMoreComplete();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed later page is taken back so the next load-more asks for it again.
                if (curr > 1)
                    curr -= 1;
                // Type 1 means the first page failed: the list is cleared and
                // the empty view is shown.
                if (type == 1) {
                    friendBeansList.clear();
                    ev_friend.setVisibility(View.VISIBLE);
                    ev_friend.setMessage("暂无数据");
                    final FriendAdapter mAdapter = new FriendAdapter(mContext, friendBeansList, uecode);
                    xrvfollowlist.setAdapter(mAdapter);
                    xrvfollowlist.refreshComplete();
                } else {
                    final FriendAdapter mAdapter = new FriendAdapter(mContext, friendBeansList, uecode);
                    mAdapter.notifyDataSetChanged();
                    xrvfollowlist.loadMoreComplete();
                }

            }
        };

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("limit", 20);
        // The page number goes out as offset, with 20 rows per page.
        params.put("offset", curr);
        params.put("uecode", uecode);
        if (istask != -1)
            params.put("istask", istask);
        HttpUtils.doPost(mContext, "app/zbappfindnotjoinfriends", stringCallbackListener, params);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.friendfregment;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keeps the beans whose title contains searchkey, case-sensitively, e.g. "ab" matches "cab"
     * but not "AB". With nothing loaded yet it changes nothing on screen.
     */
    public void searchFriend(String searchkey) {
        searchResult = new ArrayList<>();
        if (!friendBeansList.isEmpty()) {
            for (FriendBean bean : friendBeansList) {
                if (bean.title.contains(searchkey)) {
                    searchResult.add(bean);
                }
            }
            showData(searchResult, "无查询到的伙会");
        }

    }

    /**
     * Always installs a new adapter over the given list; an empty list shows msg in the empty
     * view, any other hides it.
     */
    private void showData(List<FriendBean> searchResult2, String msg) {
        if (searchResult2.isEmpty()) {
            ev_friend.setVisibility(View.VISIBLE);
            ev_friend.setMessage(msg);
        } else {
            ev_friend.setVisibility(View.GONE);
        }
        final FriendAdapter mAdapter = new FriendAdapter(mContext, searchResult2, uecode);
        xrvfollowlist.setAdapter(mAdapter);
    }

    /**
     * Shows the whole loaded list again, with the no-data message if nothing has been loaded.
     */
    public void clearSearch() {
        showData(friendBeansList, "暂无数据");
    }
}
