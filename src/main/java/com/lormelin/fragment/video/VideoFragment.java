/*
 * Shows videos in a two-column list that pulls data from the app/appvideolist endpoint.
 * initBusiness sets up the list and loads the first page. A pull-down refresh clears the list and
 * reloads (type 1), and scrolling to the end fetches the next page (type 2); both wait
 * CommonUtils.refreshTime before sending the request. A type 1 response installs a new
 * VideoAdapter over the shared list, a type 2 response appends to it and notifies the adapter. An
 * empty page, a parse failure or a network error goes through finishLoading to stop the running
 * indicator.
 */
package com.lormelin.fragment.video;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.video.adapter.VideoAdapter;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.xrv_videoList)
    XRecyclerView xRecyclerView;

    /**
     * The adapter is built on this same list object, so items appended to it on load-more show up
     * after notifyDataSetChanged without building a new adapter.
     */
    private List<VideoBean>videoBeansList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.videofregment;
    }

    @Override
    protected void initBusiness() {
          settingView();
          // Type 1 is the first-page request; the same code path also serves pull-down refresh.
          assignVal(1);
    }

    private void settingView(){
        GridLayoutManager videoListmanager=new GridLayoutManager(mContext,2);
        videoListmanager.setOrientation(GridLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(videoListmanager);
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
                // Handler() binds to the calling thread's Looper, so the delayed run happens on
                // the thread that delivered the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Emptying the list before the request means that a failed or empty
                        // refresh leaves an empty grid once finishLoading notifies the adapter.
                        videoBeansList.clear();
                        assignVal(1);
                    }
                },CommonUtils.refreshTime);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        assignVal(2);
                    }
                },CommonUtils.refreshTime);
            }
        });
    }

    /**
     * Every request asks for limit 20 at offset 0. Paging is done by sending the createdTime of
     * the last loaded item: after 20 items, a load-more sends the createdTime of the item at index
     * 19.
     */
    private void assignVal(int type){
        Map<String,Object>map=new HashMap<>();
        map.put("limit",20);
        map.put("offset",0);
        // With an empty list, a load-more sends no createdTime, so it asks for the first page
        // again and appends it.
        if (type!=1&&videoBeansList.size()!=0){
            int position=videoBeansList.size()-1;
            map.put("createdTime",videoBeansList.get(position).createdTime);
        }
        HttpUtils.doPost(mContext, "app/appvideolist", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                Log.d("dddddddddddd", "onSuccess: "+response);
                try{
                    // fromJson may throw on a malformed body; the catch below then stops the
                    // indicator.
                    ListBean<VideoBean> listBean = ListBean.fromJson(response, VideoBean.class);
                    if (listBean.success){
                        // An empty page ends the running indicator and turns on the no-more footer
                        // for either type.
                        if (listBean.data.size()==0) {
                            // Stops the refresh or load-more spinner that matches the request type
                            // before the footer switches to its no-more text.
                            finishLoading(type);
                            xRecyclerView.setNoMore(true);
                        }else if (type==1){
                            videoBeansList.clear();
                            videoBeansList.addAll(listBean.data);
                            // Each refresh attaches a new adapter over the shared list instead of
                            // notifying the old one.
                            VideoAdapter videoAdapter=new VideoAdapter(mContext,videoBeansList);
                            xRecyclerView.setAdapter(videoAdapter);
                            xRecyclerView.refreshComplete();
                        }else if (type==2){
                            videoBeansList.addAll(listBean.data);
                            // notify the adapter attached to the list so the new items show
                            RecyclerView.Adapter videoAdapter=xRecyclerView.getAdapter();
                            if (videoAdapter!=null){
                                videoAdapter.notifyDataSetChanged();
                            }
                            xRecyclerView.loadMoreComplete();
                        }
                    }
                }catch (Exception e){
                    // A parse failure still has to stop the spinner, or the list would stay stuck
                    // in its loading state.
                    Log.e("VideoFragment", "onSuccess: ", e);
                    finishLoading(type);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e("VideoFragment", "onError: ", e);
                // A network error takes the same path as a parse failure.
                finishLoading(type);
            }
        });
    }

    /**
     * Any type other than 1 is treated as load-more. For type 1 the adapter, if one is attached,
     * is notified first so a list cleared by refresh is redrawn.
     */
    private void finishLoading(int type){
        if (type==1){
            RecyclerView.Adapter videoAdapter=xRecyclerView.getAdapter();
            if (videoAdapter!=null){
                videoAdapter.notifyDataSetChanged();
            }
            xRecyclerView.refreshComplete();
        }else{
            xRecyclerView.loadMoreComplete();
        }
    }
}
