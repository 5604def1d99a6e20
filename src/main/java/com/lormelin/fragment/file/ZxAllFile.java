/*
 * Lets the current user pick an entry (rid) from a paged list of ResumeAllBean rows and send it a
 * titled question. onCreate binds the views, reads the user code from the "zhwzbusers"
 * preferences, sets up the list and then loads page 1. Refresh and load-more gestures reset or
 * advance the shared page counter curr before calling assignResumeVal, whose callback fills
 * resumeList and ends the list's progress indicator. Submitting posts the selected rid, the user
 * code, the title and the question, and closes the screen only on a success reply.
 */
package com.lormelin.fragment.file;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.file.adapter.ResumeSelAdapter;
import com.lormelin.fragment.file.model.ResumeAllBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.bean.CommonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZxAllFile extends Base2Activity {
    /**
     * submitRQ treats 0 as nothing selected and refuses to send; no code in this class assigns
     * another value.
     */
    public Integer rid=0;//当前被选中的简历id
    /**
     * Null when the preferences hold no "ecode" key, and that null is then sent as uecode.
     */
    private String ecode;
    /**
     * Backing list shared with each ResumeSelAdapter created here: a refresh clears and refills
     * it, a load-more appends to it, and the adapter shows the new rows after
     * notifyDataSetChanged.
     */
    private List<ResumeAllBean> resumeList = new ArrayList<>();
    /**
     * 1-based page number sent as offset; it is raised before a load-more request and lowered
     * again when that page comes back empty or fails.
     */
    private int curr = 1;

    @BindView(R.id.titleET)
    EditText titleET;
    @BindView(R.id.askET)
    EditText askET;
    @BindView(R.id.resumeXRV)
    XRecyclerView resumeXRV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxallfile);
        ButterKnife.bind(this);

        initIntent();//读取当前用户的ecode
        initResumeXRV();//初始化专家列表
        // The first load uses backCode 1, the refresh path, so the first adapter is attached
        // inside its callback.
        assignResumeVal(1);
    }
    @OnClick({R.id.backbtn,R.id.submit})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.submit:
                submitRQ();
                break;
        }
    }

    //读取当前用户的ecode
    private void initIntent(){
        SharedPreferences sp_shared = getSharedPreferences("zhwzbusers", MODE_PRIVATE);
        ecode = sp_shared.getString("ecode", null);//通过键值对得方式将用户编码取出
    }
    //初始化专家列表
    private void initResumeXRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resumeXRV.setLayoutManager(layoutManager);
        //设置上拉下拉功能
        resumeXRV.setPullRefreshEnabled(true);
        resumeXRV.setLoadingMoreEnabled(true);
        resumeXRV.setRefreshProgressStyle(12);
        resumeXRV.setLoadingMoreProgressStyle(12);
        resumeXRV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        resumeXRV.getDefaultFootView().setLoadingHint("正在努力加载");
        resumeXRV.getDefaultFootView().setNoMoreHint("没有更多了");
        XRecyclerView.LoadingListener mLoadingListener = new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The 3000 ms delay keeps the pull indicator visible before the request starts;
                // Handler() posts to the looper of the thread that called onRefresh.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Resetting curr before the request makes it ask for page 1 again.
                        curr = 1;
                        assignResumeVal(1);
                    }
                }, 3000);
            }
            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Advancing first makes the request ask for the next page, e.g. curr 2
                        // becomes 3.
                        curr++;
                        assignResumeVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        };
        //为XRecyclerView添加下拉加载的事件监听器
        resumeXRV.setLoadingListener(mLoadingListener);
    }
    /**
     * backCode 1 replaces the list and ends a refresh, and 2 appends and ends a load-more. Any
     * other value takes the load-more branch on error but changes nothing when a non-empty page
     * arrives.
     */
    private void assignResumeVal(final int backCode) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    ListBean bean = ListBean.fromJson(responseBody, ResumeAllBean.class);
                    // An empty page marks the list as finished; on a refresh it also empties the
                    // list and calls refreshComplete.
                    if (bean.data.size() == 0) {//如果加载的是最后一页,再点击加载更多时就没有数据,此时就展示最后一页的数据,且页码减一
                        // Example: load-more raises curr from 3 to 4 and page 4 is empty, so curr
                        // returns to 3 and the next load-more asks for 4 again.
                        if (curr > 1) curr--;
                        if (backCode == 1) {
                            resumeList.clear();
                            // A fresh adapter over the emptied list removes rows left over from an
                            // earlier load.
                            resumeXRV.setAdapter(new ResumeSelAdapter(ZxAllFile.this, resumeList));
                            resumeXRV.refreshComplete();
                        }
                        // Marks the footer as having no more data to load.
                        resumeXRV.setNoMore(true);
                    } else {
                        if (backCode == 1) {//刷新
                            resumeList.clear();
                            resumeList.addAll(bean.data);

                            ResumeSelAdapter mAdapter = new ResumeSelAdapter(ZxAllFile.this, resumeList);
                            resumeXRV.setAdapter(mAdapter);
                            resumeXRV.refreshComplete();
                        } else if (backCode == 2) {//加载更多
                            resumeList.addAll(bean.data);

                            // The existing adapter already wraps resumeList, so appending and
                            // notifying is enough and no new adapter is needed.
                            resumeXRV.getAdapter().notifyDataSetChanged();
                            resumeXRV.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure rolls the page back like an empty page and ends the pull or
                    // load indicator.
                    if (curr > 1) curr--;
                    if (backCode == 1) resumeXRV.refreshComplete();
                    else resumeXRV.loadMoreComplete();
                }
            }

            @Override
            public void onError(Exception e) {
                // The branch below follows backCode, so a failed load of page 2 keeps the rows
                // already shown.
                if (curr > 1) curr--;//该页无数据，加载数据为上一页数据，需要将当前页码减一，并返回上一页码的数据参数

                if (backCode == 1) {//说明刚进来
                    resumeList.clear();

                    ResumeSelAdapter mAdapter = new ResumeSelAdapter(ZxAllFile.this, resumeList);
                    resumeXRV.setAdapter(mAdapter);
                    resumeXRV.refreshComplete();
                } else {//不是刚进来,说明是加载更多失败
                    resumeXRV.getAdapter().notifyDataSetChanged();
                    resumeXRV.loadMoreComplete();
                }
            }
        };

        // offset carries the page counter, not a row count: page 3 with limit 20 sends offset 3.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("offset", curr);
        params.put("limit", 20);
        // The reply comes back through listener, whose onSuccess parses it as a ListBean of
        // ResumeAllBean rows.
        HttpUtils.doPost(ZxAllFile.this, "app/appresumelist", listener, params);
    }

    //提交提问
    private void submitRQ(){
        // Checked first, so a form with no selection reports only the missing selection, even if
        // other fields are also empty.
        if(rid==0){
            showToast("请选择专家");
            return;
        }

        // Trimming makes a whitespace-only title count as empty.
        String title = titleET.getText().toString().trim();
        if(null==title || "".equals(title)){
            showToast("标题不能为空");
            return;
        }

        String ask = askET.getText().toString().trim();
        if(null==ask || "".equals(ask)){
            showToast("问题不能为空");
            return;
        }

        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    Bean bean = Bean.fromJson(responseBody, CommonBean.class);
                    // Only a server-confirmed success closes the screen; otherwise the form stays
                    // open with a message.
                    if(bean.success) finish();
                    else showToast(bean.msg);
                } catch (Exception e) {
                    showToast("提交失败");
                }
            }
            @Override
            public void onError(Exception e) {
                showToast("提交失败");
            }
        };
        // rid goes in as its Integer value, and the user code goes under the key uecode.
        Map<String,Object> params=new HashMap<>();
        params.put("uecode",ecode);
        params.put("rid",rid);
        params.put("title",title);
        params.put("ask", ask);
        HttpUtils.doPost(ZxAllFile.this, "app/editRQ", listener, params);
    }
}
