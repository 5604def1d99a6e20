/*
 * Loads, page by page, the FileBean records the server returns for one ecode and shows them in a
 * pull-to-refresh XRecyclerView through FindAskFileAdapter. initBusiness reads ecode, sets up the
 * list and requests page 1; pulling down reloads page 1, and scrolling to the end asks for the
 * next page. assignVal posts each request. Its callback either replaces fileBeansList and sets a
 * fresh adapter (update 1) or appends to the list and notifies the current adapter (update 2).
 * curr tracks the last page requested and is stepped back when a later page returns nothing or
 * fails.
 */
package com.lormelin.manager.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Silences lint's check on the one-argument constructor. ecode goes through the arguments Bundle,
 * which Android restores when it re-creates the fragment with the empty constructor.
 */
@SuppressLint("ValidFragment")
public class FindAskFileFragment extends BaseFragment {
    @BindView(R.id.xrv_fileList)
    XRecyclerView xRecyclerView;

    private List<FileBean> fileBeansList = new ArrayList<>();
    /**
     * Current page, starting at 1, shared by both loading listeners and the request callbacks.
     */
    private int curr=1;
    private String ecode;

    public FindAskFileFragment() {
    }

    public FindAskFileFragment(String ecode){
        Bundle args = new Bundle();
        args.putString("ecode", ecode);
        setArguments(args);
    }

    @Override
    protected void initBusiness() {
        // getArguments() is null unless a Bundle was supplied, so this needs the one-argument
        // constructor or setArguments.
        ecode = getArguments().getString("ecode");
        settingView();
        assignVal(curr,1);
    }

    private void settingView() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(12);
        xRecyclerView.setLoadingMoreProgressStyle(12);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.getDefaultFootView().setLoadingHint("正在努力加载");
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多了");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr = 1;
                        assignVal(curr,1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // curr rises before the request, for example from 2 to 3, so page 3 is
                        // asked for. The callback moves it back to 2 if page 3 is empty or fails,
                        // so the next load-more tries page 3 again.
                        curr++;
                        assignVal(curr,2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    private void assignVal(final int c,final int update) {
        StringCallbackListener stringCallbackListener=new StringCallbackListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ListBean listBean=ListBean.fromJson(json,FileBean.class);
                    // An empty page marks the end with the no-more footer; on a refresh the list
                    // is also cleared and an empty adapter set.
                    if(listBean.data.size()==0){
                        if(c>1){
                            curr--;
                        }
                        if(update==1){
                            fileBeansList.clear();
                            xRecyclerView.setAdapter(new FindAskFileAdapter(view.getContext(),fileBeansList));
                            xRecyclerView.refreshComplete();
                        }
                        xRecyclerView.setNoMore(true);
                    }else{
                        if(update==1){
                            fileBeansList.clear();
                            fileBeansList.addAll(listBean.data);
                            FindAskFileAdapter messageAdapter=new FindAskFileAdapter(view.getContext(),fileBeansList);
                            xRecyclerView.setAdapter(messageAdapter);
                            xRecyclerView.refreshComplete();

                        }else if(update==2){
                            // Appends to the list held by the adapter from an earlier page-1 load,
                            // so notifying that adapter shows the new rows below the old ones.
                            fileBeansList.addAll(listBean.data);
                            xRecyclerView.getAdapter().notifyDataSetChanged();
                            xRecyclerView.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or any other exception above undoes the page step and stops
                    // whichever spinner this request started.
                    if(c>1){
                        curr--;
                    }
                    if(update==1){
                        xRecyclerView.refreshComplete();
                    }else{
                        xRecyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(c>1){
                    curr--;
                }

                // Chosen by page, not by update: a page-1 failure empties the list, while a
                // failure on a later page keeps the rows already shown.
                if(c==1){
                    //第一页，只能下拉刷新
                    fileBeansList.clear();
                    FindAskFileAdapter adapter=new FindAskFileAdapter(mContext,fileBeansList);

                    xRecyclerView.setAdapter(adapter);
                    xRecyclerView.refreshComplete();
                }else{
                    //上拉加载更多
                    FindAskFileAdapter adapter=new FindAskFileAdapter(mContext,fileBeansList);
                    adapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        };

        Map<String,Object> params=new HashMap<>();
        params.put("uecode",ecode);
        params.put("limit",30);
        // offset carries the page number, not a row count: the third page sends offset 3 with
        // limit 30.
        params.put("offset",c);
        HttpUtils.doPost(mContext, "app/apprequelistbyuid",stringCallbackListener,params);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.filefregment;
    }
}
