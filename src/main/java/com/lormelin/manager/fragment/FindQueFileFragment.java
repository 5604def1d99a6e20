/*
 * Loads, page by page, the FileBean records the server lists for one ecode through
 * app/apprequelistbyqid and shows them in a pull-to-refresh XRecyclerView with FindQueFileAdapter.
 * onCreate reads ecode, then initBusiness sets up the list and requests page 1; pulling down
 * reloads page 1, and reaching the end requests the next page. assignVal posts each request. Its
 * callback replaces fileBeansList and sets a fresh adapter for update 1, or appends to the list
 * and notifies the current adapter for update 2. curr holds the last page requested and is stepped
 * back when a later page is empty or fails.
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
public class FindQueFileFragment extends BaseFragment {
    @BindView(R.id.xrv_fileList)
    XRecyclerView xRecyclerView;
    private List<FileBean> fileBeansList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;    //布局管理器
    /**
     * Page last requested, starting at 1 and shared by the listeners and callbacks; refresh resets
     * it and load-more raises it.
     */
    private int curr=1;
    private String ecode;

    public FindQueFileFragment() {
    }

    public FindQueFileFragment(String ecode){
        Bundle args = new Bundle();
        args.putString("ecode", ecode);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before initBusiness runs. getArguments() is null unless the
        // one-argument constructor or setArguments supplied a Bundle.
        ecode = getArguments().getString("ecode");
    }

    @Override
    protected void initBusiness() {
        settingView();
        assignVal(curr,1);
    }

    private void settingView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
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
                // Waits a fixed 3000 ms before resetting to page 1 and replacing the list, while
                // load-more waits CommonUtils.refreshTime.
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
                        // Raised before the request, for example from 2 to 3. If page 3 comes back
                        // empty or fails, the callback returns curr to 2, so the next load-more
                        // asks for page 3 again.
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
                    // An empty page shows the no-more footer; during a refresh it also clears the
                    // list and sets an empty adapter.
                    if(listBean.data.size()==0){
                        if(c>1){
                            curr--;
                        }
                        if(update==1){
                            fileBeansList.clear();
                            xRecyclerView.setAdapter(new FindQueFileAdapter(mContext,fileBeansList));
                            xRecyclerView.refreshComplete();
                        }
                        xRecyclerView.setNoMore(true);
                    }else{
                        if(update==1){
                            fileBeansList.clear();
                            fileBeansList.addAll(listBean.data);
                            FindQueFileAdapter messageAdapter=new FindQueFileAdapter(mContext,fileBeansList);
                            xRecyclerView.setAdapter(messageAdapter);
                            xRecyclerView.refreshComplete();

                        }else if(update==2){
                            // Appends to the list held by the adapter from an earlier page-1 load,
                            // so notifying that adapter adds the new rows beneath the old ones.
                            fileBeansList.addAll(listBean.data);
                            xRecyclerView.getAdapter().notifyDataSetChanged();
                            xRecyclerView.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or updating undoes the page step and ends the
                    // spinner this request started.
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
                // Undoes the load-more increment so the failed page is requested again; page 1 has
                // no step to undo.
                if(c>1){
                    curr--;
                }

                // Tested on the requested page, so only a failure on page 1 empties the list.
                if(c==1){
                    //第一页，只能下拉刷新
                    fileBeansList.clear();
                    FindQueFileAdapter adapter=new FindQueFileAdapter(mContext,fileBeansList);

                    xRecyclerView.setAdapter(adapter);
                    xRecyclerView.refreshComplete();
                }else{
                    //上拉加载更多
                    FindQueFileAdapter adapter=new FindQueFileAdapter(mContext,fileBeansList);
                    adapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        };

        Map<String,Object> params=new HashMap<>();
        params.put("uecode",ecode);
        params.put("limit",30);
        // offset is the page number, not a row count: page 3 sends offset 3 with limit 30.
        params.put("offset",c);
        HttpUtils.doPost(mContext, "app/apprequelistbyqid",stringCallbackListener,params);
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
