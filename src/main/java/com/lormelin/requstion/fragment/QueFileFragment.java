/*
 * Shows a paged list of FileBean items for the user code stored in preferences, in a
 * pull-to-refresh XRecyclerView. initBusiness reads the code, sets up the list and requests page
 * 1; refresh and load-more then call assignVal after a delay. The page number curr is shared by
 * these callbacks: it is reset to 1 on refresh, raised before a load-more and lowered again when
 * that page comes back empty, unreadable or failed. The type argument picks the mode: 1 replaces
 * the list and sets a new adapter, 2 appends to the list behind the existing adapter.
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

public class QueFileFragment extends BaseFragment {
    @BindView(R.id.xrv_fileList)
    XRecyclerView xRecyclerView;
    @BindView(R.id.ev_expert)
    EmptyView ev_expert;
    /**
     * Backing list handed to each QueFileAdapter; a refresh clears and refills this same list, and
     * a load-more appends to it and only notifies the adapter.
     */
    private List<FileBean> fileBeansList = new ArrayList<>();
    /**
     * 1-based page number, sent as the offset parameter.
     */
    private int curr = 1;
    /**
     * Read once in initMsg; null when no value was stored, and then sent as null.
     */
    private String ecode;

    public QueFileFragment() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.filefregment;
    }

    @Override
    protected void initBusiness() {
        // The code must be read before the first request, which puts it in the request body.
        initMsg();
        settingView();
        assignVal(curr, 1);
    }

    private void initMsg() {
        ecode = PreferencesUtil.getString(mContext, "ecode", null);
    }

    private void settingView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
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
                ev_expert.setVisibility(View.GONE);
                // Waits 3000 ms before asking for page 1 again; the header spinner keeps running
                // until refreshComplete is called in a callback.
                new Handler().postDelayed(new Runnable() {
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
                        // Raises the page before the request; the callbacks lower it again on an
                        // empty or failed page, e.g. curr goes from 2 to 3, and an empty page 3
                        // puts it back to 2.
                        curr++;
                        assignVal(curr, 2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * count is the page requested and is captured by the callbacks, so the rollbacks test the
     * requested page, not the value curr has when the response arrives.
     */
    private void assignVal(int count, int type) {
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    ListBean listBean = ListBean.fromJson(data, FileBean.class);
                    // An empty page marks the list as exhausted and shows the empty message, even
                    // when earlier pages are on screen after a load-more.
                    if (listBean.data.size() == 0) {
                        // Page 1 is never rolled back, so curr does not drop below 1.
                        if (count > 1) {
                            curr--;
                        }
                        if (type == 1) {
                            fileBeansList.clear();
                            // The adapter is null when the very first load comes back empty, since
                            // only a non-empty type-1 page sets one.
                            if (xRecyclerView.getAdapter() != null) {
                                xRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                            xRecyclerView.refreshComplete();
                        }
                        xRecyclerView.setNoMore(true);
                        ev_expert.setVisibility(View.VISIBLE);
                        ev_expert.setMessage("暂无数据");
                    } else {
                        // Hides the empty message that an earlier empty page may have left
                        // visible.
                        ev_expert.setVisibility(View.GONE);
                        if (type == 1) {

                            fileBeansList.clear();
                            fileBeansList.addAll(listBean.data);
                            QueFileAdapter queFileAdapter = new QueFileAdapter(view.getContext(), fileBeansList);
                            xRecyclerView.setAdapter(queFileAdapter);
                            xRecyclerView.refreshComplete();
                        } else if (type == 2) {
                            fileBeansList.addAll(listBean.data);
                            // Relies on the adapter set by an earlier type-1 page, which wraps
                            // this same list.
                            xRecyclerView.getAdapter().notifyDataSetChanged();
                            xRecyclerView.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure rolls back the page and ends the running refresh or
                    // load-more.
                    if (count > 1) {
                        curr--;
                    }
                    if (type == 1) {
                        xRecyclerView.refreshComplete();
                    } else {
                        xRecyclerView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                // Rolls back first, so the next load-more asks for the failed page again.
                if (count > 1) {
                    curr--;
                }
                // A failed first page clears the rows and sets an adapter over the empty list, so
                // nothing stale stays on screen.
                if (count == 1) {
                    fileBeansList.clear();
                    QueFileAdapter queFileAdapter = new QueFileAdapter(mContext, fileBeansList);
                    xRecyclerView.setAdapter(queFileAdapter);
                    xRecyclerView.refreshComplete();
                } else {
                    QueFileAdapter queFileAdapter = new QueFileAdapter(mContext, fileBeansList);
                    queFileAdapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", ecode);
        // Asks for 30 rows per page; offset carries the page number count.
        map.put("limit", 30);
        map.put("offset", count);
        HttpUtils.doPost(mContext, "app/apprequelistbyqid", stringCallbackListener, map);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
