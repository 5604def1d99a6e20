/*
 * Shows a pull-to-refresh, paged list of friend entries fetched from the server, optionally
 * filtered by a task value passed in at construction. onCreateView finds the list, reads the
 * stored user code, configures refresh and load-more, then requests page 1. Both gestures funnel
 * into ffriendVal, which posts the page number held in curr and, in its callbacks, either replaces
 * the shared friendBeansList (type 1, refresh) or appends to it (type 2, load-more). curr is
 * shared state: load-more increments it before the request, and an empty or failed later page
 * decrements it back.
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
import com.lormelin.friends.adapter.FriendAdapter;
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

public class FriendTalkFragment extends Fragment {
    private LinearLayoutManager linearLayoutManager;
    private XRecyclerView xrvfollowlist;
    private String uecode;
    /**
     * Backing list handed to every adapter created here; refresh clears and refills it, load-more
     * appends to it.
     */
    private List<FriendBean> friendBeansList = new ArrayList<>();
    /**
     * Page counter, starting at 1; its value is sent as the offset parameter, so the third page
     * goes out with offset 3.
     */
    private int curr = 1;
    /**
     * Optional filter; when null it is left out of the request entirely.
     */
    private Integer istask;

    public FriendTalkFragment() {
    }

    /**
     * Keeps the value in the arguments Bundle, which Android restores when it recreates the
     * fragment through the no-argument constructor.
     */
    public FriendTalkFragment(Integer istask) {
        Bundle args = new Bundle();
        args.putSerializable("istask", istask);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by the one-argument constructor; the value may still be null,
        // which ffriendVal handles by omitting it.
        istask = (Integer) getArguments().getSerializable("istask");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friendfregment, container, false);
        // Order matters: the list must be found before settingView configures it, and uecode must
        // be read before the first request sends it.
        findView(view);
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
        // Null when the preference was never written; that null is still put into the request
        // parameters.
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
                // Refresh waits a fixed 3000 ms, then resets to page 1; the Handler runs the task
                // on the thread that created it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        curr = 1;
                        ffriendVal(v, 1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                // Load-more waits CommonUtils.refreshTime, then advances the counter before
                // requesting, so the second page is sent with offset 2.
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
                    RetPage retPage = ParseJsonUtils.parseByGson(response, RetPage.class);
                    // An empty page past the first means the end is reached: the counter rolls
                    // back so the next load-more asks for the same page again. An empty first page
                    // empties the list and stops the header spinner.
                    if (retPage.rows.size() == 0) {
                        if (curr > 1) {
                            curr--;
                            xrvfollowlist.setNoMore(true);
                        } else {
                            friendBeansList.clear();
                            FriendAdapter friendAdapter = new FriendAdapter(view.getContext(), friendBeansList, uecode);
                            xrvfollowlist.setAdapter(friendAdapter);
                            xrvfollowlist.refreshComplete();
                        }
                    } else {
                        // Refresh installs a fresh adapter over the refilled list; load-more only
                        // notifies the adapter already set by an earlier refresh or the initial
                        // load.
                        if (refreshload == 1) {
                            friendBeansList.clear();
                            friendBeansList.addAll(retPage.rows);
                            FriendAdapter frindAdapter = new FriendAdapter(view.getContext(), friendBeansList, uecode);
                            xrvfollowlist.setAdapter(frindAdapter);
                            xrvfollowlist.refreshComplete();
                        } else if (refreshload == 2) {
                            friendBeansList.addAll(retPage.rows);
                            xrvfollowlist.getAdapter().notifyDataSetChanged();
                            xrvfollowlist.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating undoes the page increment (a failed
                    // page 4 leaves curr at 3) and stops whichever spinner the request started.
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
                // During a refresh curr is already 1, so the rollback above does nothing and only
                // the list is emptied.
                if (refreshload == 1) {
                    friendBeansList.clear();
                    FriendAdapter frindAdapter = new FriendAdapter(view.getContext(), friendBeansList, uecode);
                    xrvfollowlist.setAdapter(frindAdapter);
                    xrvfollowlist.refreshComplete();
                } else {
                    FriendAdapter frindAdapter = new FriendAdapter(view.getContext(), friendBeansList, uecode);
                    frindAdapter.notifyDataSetChanged();
                    xrvfollowlist.loadMoreComplete();
                }
            }
        };
        Map<String, Object> paramsm1 = new HashMap<String, Object>();
        // Twenty rows per page; curr goes in as offset.
        paramsm1.put("limit", 20);
        paramsm1.put("offset", curr);
        paramsm1.put("uecode", uecode);
        // Sent only when a task value was supplied.
        if (istask != null) {
            paramsm1.put("istask", istask);
        }
        // The reply is delivered to stringCallbackListener, which decides from refreshload how to
        // merge the rows.
        HttpUtils.doPost(view.getContext(), CommonUtils.dataUrl, "app/zbappfindnotjoinfriends", stringCallbackListener, paramsm1);

    }

    /**
     * Adds no behaviour beyond the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

}
