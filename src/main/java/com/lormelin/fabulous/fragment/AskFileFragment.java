/*
 * Shows a paged list of questions fetched from `app/appmyfabresumelist`, filtered by the `kind`
 * and `type` stored in the fragment arguments and by the user's `ecode` from preferences.
 * Pull-to-refresh resets the page counter `curr` to 1 and calls `assignVal(1)`, which replaces the
 * list and installs a fresh `AskFileAdapter`. Load-more increments `curr` and calls
 * `assignVal(2)`, which appends rows and notifies the adapter already attached. `curr` is shared
 * by the delayed runnables and the response callbacks; an empty or failed page steps it back so
 * the next load asks for the same page again. The `EmptyView` appears when a page comes back
 * empty.
 */
package com.lormelin.fabulous.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskFileFragment extends BaseFragment {

    @BindView(R.id.xrv_fileList)
    XRecyclerView xRecyclerView;

    /**
     * One list shared with every adapter created here; responses mutate it in place instead of
     * replacing it.
     */
    private List<FileBean> fileBeansList = new ArrayList<>();
    /**
     * Page counter starting at 1 and sent as the request's `offset`.
     */
    private int curr = 1;
    @BindView(R.id.ev_expert) EmptyView ev_expert;


    private int kind;

    private int type;

    /**
     * Fragments need a public no-argument constructor so that the system can recreate them; that
     * path restores the saved arguments.
     */
    public AskFileFragment() {
    }

    // kind and type travel in the arguments, so a fragment the system recreates keeps its filter.
    public AskFileFragment(int kind, int type) {
        Bundle args = new Bundle();
        args.putInt("kind", kind);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.filefregment;
    }


    @Override
    protected void initBusiness() {
        // Reads the filter that the two-argument constructor stored in the arguments.
        kind = getArguments().getInt("kind");
        type = getArguments().getInt("type");
        settingView();

        // The first load uses mode 1 so that an adapter is attached. Mode 2 calls
        // `xRecyclerView.getAdapter()` and relies on that adapter existing.
        assignVal(1);
    }

    private void settingView() {
//设置样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        //设置线性布局
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        xRecyclerView.setLayoutManager(linearLayoutManager);
        //刷新效果
        xRecyclerView.setPullRefreshEnabled(true);
        //加载更多
        xRecyclerView.setLoadingMoreEnabled(true);
        //刷新样式
        xRecyclerView.setRefreshProgressStyle(12);
        //加载样式
        xRecyclerView.setLoadingMoreProgressStyle(12);
        //刷新的时间
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        //加载提示
        xRecyclerView.getDefaultFootView().setLoadingHint("正在努力加载");
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多了");

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新重新定位到第一页
                ev_expert.setVisibility(View.GONE);
                // The refresh request goes out 3000 ms after the gesture; `curr` is reset inside
                // the runnable, just before the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr = 1;
                        assignVal(1);
                    }
                }, 3000);


            }
            //上拉加载更多
            @Override
            public void onLoadMore() {
                //在原来的位置加载更多的信息
                ev_expert.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the page before the request, so the request sends the next
                        // page; failure paths undo this. For example, `curr` 2 becomes 3, and an
                        // empty reply brings it back to 2.
                        curr++;
                        assignVal(2);

                    }
                }, CommonUtils.refreshTime);

            }
        });

    }

    /**
     * `qType` 1 replaces the list and adapter (initial load and refresh); 2 appends to the current
     * list (load-more).
     */
    private void assignVal( final int qType) {
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", PreferencesUtil.getString(mContext,"ecode",null));
        map.put("kind", kind);
        map.put("type", type);
        // Pages hold up to 30 rows, and `offset` carries the page counter rather than a row index.
        // For example, the third page sends offset 3 with limit 30.
        map.put("limit", 30);
        map.put("offset", curr);

        String url = "app/appmyfabresumelist";
        HttpUtils.doPost(mContext, url, map, new StringCallbackListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    ListBean<FileBean> voResult = ListBean.fromJson(body, FileBean.class);
                    if (voResult.success) {
                        // An empty page shows the empty view and steps `curr` back, though never
                        // below 1. On refresh it also clears the list and attaches an empty
                        // adapter. `setNoMore(true)` then stops further load-more until the flag
                        // is reset.
                        if(voResult.data.size() == 0){
                            ev_expert.setVisibility(View.VISIBLE);
                            ev_expert.setMessage("暂无数据");
                            if(curr>1){
                                curr--;
                            }
                            if(qType == 1){
                                fileBeansList.clear();
                                AskFileAdapter mAdapter = new AskFileAdapter(mContext, fileBeansList);
                                xRecyclerView.setAdapter(mAdapter);
                                xRecyclerView.refreshComplete();
                            }
                            xRecyclerView.setNoMore(true);
                        }else {
                            ev_expert.setVisibility(View.GONE);
                            // A refresh swaps in the new page's rows and attaches a new adapter
                            // over the same list object.
                            if(qType == 1){
                                fileBeansList.clear();
                                fileBeansList.addAll(voResult.data);

                                AskFileAdapter mAdapter = new AskFileAdapter(mContext, fileBeansList);
                                xRecyclerView.setAdapter(mAdapter);
                                xRecyclerView.refreshComplete();//下拉加载成功
                            }
                            else if(qType == 2){
                                // Load-more appends to the shared list and notifies the adapter
                                // already attached, which holds that same list.
                                fileBeansList.addAll(voResult.data);
                                xRecyclerView.getAdapter().notifyDataSetChanged();
                                xRecyclerView.loadMoreComplete();//上拉加载成功
                            }
                        }
                    }else{
                        // The server reported failure: undo the page advance and end whichever
                        // indicator, refresh or load-more, is spinning.
                        if(curr>1){
                            curr--;
                        }
                        if(qType == 1){
                            xRecyclerView.refreshComplete();
                        }else{
                            xRecyclerView.loadMoreComplete();
                        }
                    }
                }catch(Exception ex){
                    // A parse or binding failure only undoes the page advance; the refresh or
                    // load-more indicator is not ended on this path.
                    if(curr>1){
                        curr--;
                    }
                }
            }
            @Override
            public void onError(Exception e) {
                // The branch follows the request type, so a failed load-more keeps the rows shown.
                if(curr>1){
                    curr--;
                }
                // A failed refresh clears the rows and attaches an empty adapter, so the list
                // shows nothing rather than stale data.
                if(qType == 1){
                    fileBeansList.clear();
                    AskFileAdapter mAdapter = new AskFileAdapter(mContext, fileBeansList);
                    xRecyclerView.setAdapter(mAdapter);
                    xRecyclerView.refreshComplete();
                }
                else{
                    AskFileAdapter mAdapter = new AskFileAdapter(mContext, fileBeansList);
                    mAdapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
