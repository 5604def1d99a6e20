/*
 * Loads the current user's question list from the server page by page and shows it in a
 * pull-to-refresh XRecyclerView through AskFileAdapter. assignVal posts the user code, a page size
 * of 30 and the page number. Type 1 replaces the list and installs a fresh adapter; type 2 appends
 * to fileBeansList and notifies the current adapter. curr holds the last requested page: refresh
 * sets it to 1, load-more raises it before the request, and a page above the first that comes back
 * empty, fails to parse or errors steps it back.
 */
package com.lormelin.manager.fragment;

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
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskFileFragment extends BaseFragment {

    @BindView(R.id.xrv_fileList)
    XRecyclerView xRecyclerView;


    private String ecode;
    /**
     * The page index starts at 1; the offset sent is this page number, not an item count.
     */
    private int curr = 1;

    /**
     * Every adapter created here shares this list, so load-more can append and notify without
     * building a new adapter.
     */
    private List<FileBean> fileBeansList =new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.filefregment;

    }

    @Override
    protected void initBusiness() {
        initMsg();
        settingView();
        // The first load counts as a refresh, so it installs the adapter.
        assignVal(curr, 1);
    }

    private void initMsg() {
        ecode= PreferencesUtil.getString(mContext, "ecode",null);
    }

    private void settingView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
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
                // Refresh waits a fixed 3000 ms before loading, while load-more waits
                // CommonUtils.refreshTime.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        curr=1;
                        assignVal(curr, 1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Raised before the request; the callbacks roll it back when the page
                        // brings nothing.
                        curr++;
                        assignVal(curr, 2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    // type:1  刷新
    private void assignVal(int page, int type) {

        /*初始化数据*/
        final int count = page;
        StringCallbackListener listener=new StringCallbackListener() {
            @Override
            public void onSuccess(final String response) {
                try {
                    ListBean bean = ListBean.fromJson(response, FileBean.class);

                    // An empty page ends paging. On refresh the list is cleared and an empty
                    // adapter installed, and in either case setNoMore marks that all data has been
                    // loaded.
                    if(bean.data.size()==0){
                        if(count>1){
                            // For example, if load-more to page 3 returns nothing, curr drops back
                            // to 2 and the next load-more asks for page 3 again.
                            curr--;
                        }
                        if(type==1){
                            fileBeansList.clear();
                            xRecyclerView.setAdapter(new AskFileAdapter(view.getContext(), fileBeansList));
                            xRecyclerView.refreshComplete();
                        }
                        xRecyclerView.setNoMore(true);  //已经加载了所有数据
                    }
                    else if(type==1){
                        fileBeansList.clear();
                        fileBeansList.addAll(bean.data);

                        AskFileAdapter adapter = new AskFileAdapter(view.getContext(), fileBeansList);
                        xRecyclerView.setAdapter(adapter);
                        xRecyclerView.refreshComplete();

                    }else if(type==2){
                        fileBeansList.addAll(bean.data);

                        if (xRecyclerView.getAdapter() != null) {
                            xRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                        xRecyclerView.loadMoreComplete();
                    }
                } catch (Exception e) {
                    // A response that fails to parse leaves the shown list as it is and only ends
                    // the refresh or load-more indicator that is running.
                    if(count>1){
                        curr--;
                    }
                    if(type==1){
                        xRecyclerView.refreshComplete();
                    }else{
                        xRecyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(count>1){
                    curr--;
                }
                // On error, a first-page request clears the list and shows it empty, while a later
                // page keeps the rows already shown.
                if (count == 1) {
                    fileBeansList.clear();
                    AskFileAdapter adapter = new AskFileAdapter(view.getContext(), fileBeansList);
                    xRecyclerView.setAdapter(adapter);

                    xRecyclerView.refreshComplete();
                } else {
                    AskFileAdapter adapter = new AskFileAdapter(view.getContext(),fileBeansList);
                    adapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        };

        Map<String, Object> map = new HashMap<>();
        map.put("uecode", ecode);
        // Requests 30 items per page.
        map.put("limit", 30);
        map.put("offset", count);
        HttpUtils.doPost(mContext, "app/apprequelistbyuid", listener, map);
    }


    @Override
    public void onPause() {
        super.onPause();

    }
}
