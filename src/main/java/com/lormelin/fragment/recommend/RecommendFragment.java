/*
 * Builds a mixed recommendation feed from four content kinds, article, tribune, video and
 * question, each paged by its own offset. Every request posts all four offsets, and the response's
 * four lists become rows of allfiletypelist, one row per non-empty kind, which AllFileTAdapter
 * renders. Refresh resets the offsets to 1 and replaces the rows; load-more raises them all and
 * appends. A kind that comes back empty has only its own offset rolled back, so the kinds can
 * drift apart in page number.
 */
package com.lormelin.fragment.recommend;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.Bean;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.recommend.adapter.AllFileTAdapter;
import com.lormelin.fragment.recommend.bean.AllMap;
import com.lormelin.fragment.recommend.bean.ArticleBean;
import com.lormelin.fragment.tribune.model.Tribune;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐
 */
public class RecommendFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Bound by RecommendFragment_ViewBinding; null before bind and after unbind.
     */
    @BindView(R.id.sfl_follow)
    SmartRefreshLayout sfl_follow;
    @BindView(R.id.xrv_follow)
    RecyclerView xrv_follow;
    @BindView(R.id.ev_follow_list)
    EmptyView ev_follow_list;

    private AllFileTAdapter adapter;
    /**
     * kind selects the endpoint: 5 picks the sf list, any other value the default one.
     */
    private int kind;
    /**
     * Each row is a one-key map from a kind name to that kind's list; the adapter holds this same
     * list object.
     */
    private List<Map<String, Object>> allfiletypelist;
    @Override
    protected int setLayoutId() {
        return R.layout.followfregment;
    }
    /**
     * Separate 1-based page counters per kind, raised together on load-more and reset together on
     * refresh, but rolled back one by one.
     */
    private int aoffset=1, toffset=1,voffset=1, qoffset=1;

    @Override
    protected void initBusiness() {
        settingView();
        ffileVal(1);
    }

    private void settingView(){
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_follow.setLayoutManager(mLayoutManager);

        sfl_follow.setOnRefreshListener(this);//刷新
        sfl_follow.setOnLoadMoreListener(this);//加载更多

        allfiletypelist=new ArrayList<>();
        adapter=new AllFileTAdapter(mContext,allfiletypelist);
        xrv_follow.setAdapter(adapter);
    }
    /**
     * type 1 means refresh and type 2 load-more; the anonymous callback captures type, so each
     * response is applied in the mode its request was made with.
     */
    private void ffileVal(int type){
        String url=null;
        if(kind!=5){
            url="app/apprecfiletypelist";
        }else {
            url="app/apprecfiletypelistsf";
        }
        StringCallbackListener listener=new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Each absent list in the response is replaced by an empty one, so the checks
                    // below treat missing and empty alike.
                    Bean<AllMap> allMap=Bean.fromJson(result,AllMap.class);
                    List<ArticleBean> aFileBeans = new ArrayList<>();
                    if(allMap.data.article!=null){
                        aFileBeans=allMap.data.article;
                    }
                    List<Tribune> tFileBeans  =  new ArrayList<>();
                    if(allMap.data.tribune!=null){
                        tFileBeans=allMap.data.tribune;
                    }
                    List<VideoBean> vFileBeans  =  new ArrayList<>();
                    if(allMap.data.video!=null){
                        vFileBeans=allMap.data.video;
                    }
                    List<FileBean> qFileBeans  =  new ArrayList<>();
                    if(allMap.data.question!=null){
                        qFileBeans=allMap.data.question;
                    }
                    // Refresh clears old rows before adding the new page; load-more keeps them and
                    // appends.
                    if (type == 1) {//刷新
                        if(!allfiletypelist.isEmpty()){
                            allfiletypelist.clear();
                        }
                    }
                    // An empty kind undoes its load-more bump, e.g. all offsets go to 2, video
                    // returns nothing, voffset drops back to 1 while the others stay at 2, and the
                    // next load-more asks video for page 2 again.
                    if (null == aFileBeans || aFileBeans.size()==0) {
                        if(aoffset>1){
                            aoffset--;
                        }
                    }else {
                        // Each non-empty kind adds one row, always in the order article, tribune,
                        // video, question, so a page with all four adds four rows.
                        Map<String,Object> filemap=new HashMap<>();
                        filemap.put("article",aFileBeans);
                        allfiletypelist.add(filemap);
                    }
                    if (null == tFileBeans || tFileBeans.size()==0) {
                        if(toffset>1){
                            toffset--;
                        }
                    }else {
                        Map<String,Object> filemap=new HashMap<>();
                        filemap.put("tribune",tFileBeans);
                        allfiletypelist.add(filemap);
                    }
                    if (null == vFileBeans || vFileBeans.size()==0) {
                        if(voffset>1){
                            voffset--;
                        }
                    }else {
                        Map<String,Object> filemap=new HashMap<>();
                        filemap.put("video",vFileBeans);
                        allfiletypelist.add(filemap);
                    }
                    if (null == qFileBeans || qFileBeans.size()==0) {
                        if(qoffset>1){
                            qoffset--;
                        }
                    }else {
                        Map<String,Object> filemap=new HashMap<>();
                        filemap.put("question",qFileBeans);
                        allfiletypelist.add(filemap);
                    }

                    //adapter
                    if (type == 1) {
                        // Passes the list the adapter was built with; the empty view is shown only
                        // when no kind returned anything on refresh.
                        adapter.setNewData(allfiletypelist);
                        sfl_follow.finishRefresh(true);
                        if(allfiletypelist==null||allfiletypelist.isEmpty()){
                            ev_follow_list.setVisibility(View.VISIBLE);
                            ev_follow_list.setMessage("没有数据");
                        }else {
                            ev_follow_list.setVisibility(View.GONE);
                        }

                    } else if(type == 2){
                        // Load-more only ends the footer; the empty view keeps its previous state.
                        adapter.setNewData(allfiletypelist);
                        sfl_follow.finishLoadMore(true);
                    }
                }catch (Exception e){
                    finishFailed(type);
                }
            }

            @Override
            public void onError(Exception e) {
                finishFailed(type);
            }
        };

        Map<String, Object> map = new HashMap<>();
        map.put("aoffset", aoffset);
        map.put("toffset", toffset);
        map.put("voffset", voffset);
        map.put("qoffset", qoffset);
        map.put("isopen", 0);
        HttpUtils.doPost(mContext, url, listener, map);
    }

    private void finishFailed(int type){
        if(type==2){
            if(aoffset>1){
                aoffset--;
            }
            if(toffset>1){
                toffset--;
            }
            if(voffset>1){
                voffset--;
            }
            if(qoffset>1){
                qoffset--;
            }
        }
        if(sfl_follow==null){
            return;
        }
        if(type==1){
            sfl_follow.finishRefresh(false);
        }else if(type==2){
            sfl_follow.finishLoadMore(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Deferred by CommonUtils.refreshTime on the calling thread's looper, then all four kinds
        // restart from page 1.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aoffset=1;
                toffset=1;
                voffset=1;
                qoffset=1;
                ffileVal(1);
            }
        }, CommonUtils.refreshTime);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // All four offsets advance together, even for kinds whose last page came back empty.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aoffset++;
                toffset++;
                voffset++;
                qoffset++;
                ffileVal(2);
            }
        }, CommonUtils.refreshTime);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
