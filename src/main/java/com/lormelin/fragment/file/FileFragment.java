/*
 * Shows a paged, pull-to-refresh list of FileBean items. A header holds a horizontal resume strip
 * and a button that opens ZxAllFile. The curr field is the page counter shared by refresh,
 * load-more and onResume. assignVal(page, mode) fetches one page: mode 1 replaces the list and
 * installs a new adapter, while mode 2 appends to it. Failed or empty pages roll curr back so the
 * same page is requested again. settingView must run before initHeadXRV, because it inflates the
 * header that contains the resume RecyclerView.
 */
package com.lormelin.fragment.file;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.file.adapter.FileAdapter;
import com.lormelin.fragment.file.adapter.ResumeAdapter;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.file.model.ResumeAllBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.LogUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileFragment extends BaseFragment {

    @BindView(R.id.xrv_fileList)
    XRecyclerView xRecyclerView;
    /**
     * Backing list shared with FileAdapter: a refresh clears and refills it in place, and
     * load-more appends to it.
     */
    private List<FileBean> fileBeansList = new ArrayList<>();
    private RecyclerView resumerecyclerView;
    /**
     * One-based page number sent as "offset". It is incremented before a load-more request and
     * decremented again when that page fails or comes back empty.
     */
    private int curr = 1;
    private List<ResumeAllBean> resumes = new ArrayList<>();
    private ResumeAdapter resumeAdapter;

    @Override
    protected void initBusiness() {
        // Order matters: initHeadXRV uses resumerecyclerView, which is assigned only inside
        // settingView.
        settingView();
        initHeadXRV();

    }

    private void settingView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(12);
        xRecyclerView.setLoadingMoreProgressStyle(12);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // attachToRoot is false, so the header is not added to a parent here; XRecyclerView takes
        // it as a header at addHeaderView below.
        View view = LayoutInflater.from(this.view.getContext()).inflate(R.layout.resume_head_layout, (ViewGroup) this.view.findViewById(android.R.id.content), false);
        resumerecyclerView = view.findViewById(R.id.rv_resumeList);
        view.findViewById(R.id.zxbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ZxAllFile.class);
                startActivity(intent);
            }
        });
        xRecyclerView.addHeaderView(view);
        xRecyclerView.getDefaultFootView().setLoadingHint("正在努力加载");
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多了");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The request waits CommonUtils.refreshTime after the pull gesture, and the new
                // Handler runs the delayed task on the thread that called onRefresh.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // A refresh always restarts from page 1, whatever page load-more had
                        // reached.
                        curr = 1;
                        assignVal(curr, 1);
                    }
                }, CommonUtils.refreshTime);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Increments before fetching. For example, curr goes from 3 to 4; if page
                        // 4 is empty or fails, the callback sets it back to 3, so the next
                        // load-more asks for 4 again.
                        curr++;
                        assignVal(curr, 2);
                    }
                }, CommonUtils.refreshTime);
            }

        });
    }

    /**
     * offset is the page number and i is the mode: 1 means refresh (replace the list), and any
     * other value finishes as load-more. Only 2 appends data on success.
     */
    private void assignVal(final int offset, final int i) {
        StringCallbackListener callbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("expert", s);
                try {
                    ListBean listBean = ListBean.fromJson(s, FileBean.class);
                    if (listBean.success) {
                        // Empty page: the counter is rolled back for pages after the first, a
                        // refresh indicator is stopped, and the footer switches to the no-more
                        // hint.
                        if (listBean.data.size() == 0) {
                            if (offset > 1) {
                                curr--;
                            }
                            if (i == 1) {
                                xRecyclerView.refreshComplete();
                            }
                            xRecyclerView.setNoMore(true);
                        } else {
                            // Refresh rebuilds the content: the list is refilled and a new
                            // FileAdapter is installed, replacing the one from the previous load.
                            if (i == 1) {
                                fileBeansList.clear();
                                fileBeansList.addAll(listBean.data);
                                FileAdapter recyclerAdapter = new FileAdapter(mContext, fileBeansList);
                                xRecyclerView.setAdapter(recyclerAdapter);
                                xRecyclerView.refreshComplete();
                            } else if (i == 2) {
                                // Load-more keeps the existing adapter, which shares
                                // fileBeansList, so a notify after addAll is enough to show the
                                // new rows.
                                fileBeansList.addAll(listBean.data);
                                xRecyclerView.getAdapter().notifyDataSetChanged();
                                xRecyclerView.loadMoreComplete();
                            }
                        }
                    } else {
                        // The server reported failure: the page counter is restored and only the
                        // spinner is stopped, and the shown rows stay as they were.
                        if (offset > 1) {
                            curr--;
                        }
                        finishLoading(i);
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed is handled like a server failure.
                    if (offset > 1) {
                        curr--;
                    }
                    finishLoading(i);
                }
            }

            @Override
            public void onError(Exception e) {
                // On a network error a refresh empties the list behind a new adapter, while
                // load-more keeps the rows already shown.
                if (offset > 1) {
                    curr--;
                }
                if (i == 1) {
                    fileBeansList.clear();
                    FileAdapter recyclerAdapter = new FileAdapter(mContext, fileBeansList);
                    xRecyclerView.setAdapter(recyclerAdapter);
                    xRecyclerView.refreshComplete();
                } else {
                    xRecyclerView.getAdapter().notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        };
        Map<String, Object> map = new HashMap<>();
        // Requests 30 rows per page; offset carries curr itself (1, 2, 3...), not a row count such
        // as curr times 30.
        int limit = 30;
        map.put("limit", limit);
        map.put("offset", offset);
        HttpUtils.doPost(mContext, "app/apprequelist", callbackListener, map);
    }

    /**
     * Stops whichever indicator the mode started: the pull header for mode 1, the footer for any
     * other value.
     */
    private void finishLoading(int i) {
        if (i == 1) {
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads page 1 and replaces the list, discarding pages added
        // by load-more.
        curr = 1;
        assignVal(curr, 1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Sets up the header's horizontal resume strip with an empty list, then fills it from the
     * server.
     */
    private void initHeadXRV() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        resumerecyclerView.setLayoutManager(manager);
        resumeAdapter = new ResumeAdapter(view.getContext(), resumes);
        resumerecyclerView.setAdapter(resumeAdapter);
        assignHeadVal();
    }

    /**
     * Fetches up to 100 resumes in one request. The strip is updated only on success with a
     * non-empty list. Errors and parse failures are ignored, so the strip keeps its earlier
     * content.
     */
    private void assignHeadVal() {
        Map<String, Object> map = new HashMap<>();
        map.put("offset", 1);
        map.put("limit", 100);
        HttpUtils.doPost(mContext, "app/appresumelist", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    ListBean listBean = ListBean.fromJson(s, ResumeAllBean.class);
                    if (listBean.success && !listBean.data.isEmpty()) {
                        resumes = listBean.data;
                        resumeAdapter.setNewData(resumes);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.filefregment;
    }
}
