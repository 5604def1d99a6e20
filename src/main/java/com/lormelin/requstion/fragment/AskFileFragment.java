/*
 * Shows the user's own questions in a pull-to-refresh, load-more list, fetched page by page from
 * app/apprequelistbyuid. The field curr is the page number. A refresh resets it to 1 and replaces
 * both the list and the adapter; a load-more increments it and appends to the same list the
 * current adapter reads. Every outcome of a request ends the matching spinner, and an empty or
 * failed load-more undoes the increment so the same page is requested next time. The empty view is
 * hidden when loading starts and is shown only when a page comes back with no rows.
 */
package com.lormelin.requstion.fragment;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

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
    @BindView(R.id.ev_expert)
    EmptyView ev_expert;

    private List<FileBean> fileBeansList = new ArrayList<>();

    /**
     * Page number sent as offset, starting at 1. The request callbacks read a copy passed in as a
     * parameter, but they decrement this field.
     */
    private int curr = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.filefregment;
    }

    @Override
    protected void initBusiness() {
        settingView(view);
        // The first load goes through the refresh path, so it installs the adapter that later
        // load-mores append through.
        assignVal(curr,1);
    }

    /**
     * xrecyclerview 设置
     */
    private void settingView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // 刷新控件开启刷新和加载更多功能
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(12);
        xRecyclerView.setLoadingMoreProgressStyle(12);
        // 下拉头部显示刷新时间
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // 底部加载提示
        xRecyclerView.getDefaultFootView().setLoadingHint("正在努力加载");
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多了");
        // 设置xrecyclerview监听函数
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                ev_expert.setVisibility(View.GONE);
                // Refresh waits a fixed 3000 ms before requesting, while load-more waits
                // CommonUtils.refreshTime. The Handler posts to the thread that created it.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        curr = 1;
                        assignVal(curr, 1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                ev_expert.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request, for example from 1 to 2 so that page 2
                        // is fetched; the callbacks step it back if that page brings nothing.
                        curr++;
                        assignVal(curr, 2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * refType 1 is a refresh and 2 is a load-more. The parameter curr shadows the field, so the
     * callbacks test the page that was requested but change the field through
     * AskFileFragment.this.
     */
    private void assignVal(final int curr , final int refType){
        Map<String,Object> map = new HashMap<>();
        String userEcode = PreferencesUtil.getString(mContext,"ecode",null);
        map.put("uecode",userEcode); // 用户ID
        // Page size is 30. Because curr counts 1, 2, 3, offset grows by one per page, not by 30.
        map.put("limit",30); // 分页大小
        map.put("offset",curr); // 分页页数
        HttpUtils.doPost(mContext,"app/apprequelistbyuid",map,new StringCallbackListener() {
            @Override
            public void onSuccess(String date) {
                try {
                    // A parse failure, including a reply with no data list, lands in the catch
                    // below, which only stops the spinner and rolls the page back.
                    ListBean listBean = ListBean.fromJson(date, FileBean.class);
                    // 判断数据是否为空
                    if(listBean.data.size() == 0 ){
                        if(curr > 1){ // 如果为上拉加载  则页数-1
                            AskFileFragment.this.curr -- ;
                        }
                        if(refType == 1){
                            AskFileFragment.this.fileBeansList.clear();
                            // An empty refresh still swaps in a fresh adapter over the now-empty
                            // list, so stale rows disappear.
                            xRecyclerView.setAdapter(new AskFileAdapter(mContext, AskFileFragment.this.fileBeansList));
                            xRecyclerView.refreshComplete();
                        }else{
                            xRecyclerView.loadMoreComplete();
                        }
                        // 没有更多
                        xRecyclerView.setNoMore(true);
                        // 显示缺省页面
                        ev_expert.setVisibility(View.VISIBLE);
                        ev_expert.setMessage("暂无数据");
                    }else{
                        // 去除缺省页面
                        ev_expert.setVisibility(View.GONE);
                        // 判断是加载还是刷新
                        if(refType == 1){  // 刷新
                            AskFileFragment.this.fileBeansList.clear();
                            // The cleared list is dropped, and the parsed list becomes the one
                            // that both the new adapter and later load-mores use.
                            AskFileFragment.this.fileBeansList = listBean.data;
                            final AskFileAdapter adapter = new AskFileAdapter(mContext,AskFileFragment.this.fileBeansList);
                            xRecyclerView.setAdapter(adapter);
                            xRecyclerView.refreshComplete();
                        }else if(refType == 2){ // 加载
                            AskFileFragment.this.fileBeansList.addAll(listBean.data);
                            // This works because the installed adapter holds this same list
                            // object, so appending and then notifying shows the new rows without a
                            // new adapter.
                            xRecyclerView.getAdapter().notifyDataSetChanged();
                            xRecyclerView.loadMoreComplete();
                        }
                    }
                }catch (Exception e){
                    if(curr > 1){ // 如果为上拉加载  则页数-1
                        AskFileFragment.this.curr -- ;
                    }
                    if(refType == 1){
                        xRecyclerView.refreshComplete();
                    }else{
                        xRecyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(curr > 1){ // 如果为上拉加载  则页数-1
                    AskFileFragment.this.curr -- ;
                }
                // A failed refresh clears the list; otherwise the loader is just stopped.
                if(refType == 1) {
                    AskFileFragment.this.fileBeansList.clear();
                    final AskFileAdapter adapter = new AskFileAdapter(mContext, AskFileFragment.this.fileBeansList);
                    xRecyclerView.setAdapter(adapter);
                    xRecyclerView.refreshComplete();
                }else{
                    AskFileAdapter askFileAdapter = new AskFileAdapter(mContext, AskFileFragment.this.fileBeansList);
                    askFileAdapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }

}
