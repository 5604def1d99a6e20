/*
 * Shows one expert's profile, taken from the launching Intent, in a header above a paged list
 * fetched from the server, with pull-to-refresh and load-more. The header views are created in
 * settingView and filled in initData, so onCreate must call them in that order. Refresh, load more
 * and onResume all go through assignVal. It reads and adjusts the shared page counter curr, and
 * its type argument chooses between replacing the list with a new adapter (1) and appending to the
 * current one (2).
 */
package com.lormelin.fragment.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.file.adapter.ResumeMsgAdapter;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.file.model.ResumeAllBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeActivity extends Base2Activity {

    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.rqXRV)
    XRecyclerView rqXRV;
    private String ecode;

    private List<FileBean> fileBeansList = new ArrayList<>();

    private RoundImageView rheadimg;
    private TextView realnameTV, levelTV, levelnumTV, professorTV, introductionTV;
    private Button zxbtn;
    private ResumeAllBean resumeBean;
    /**
     * Page number sent as offset: reset to 1 by refresh and onResume, raised by load more, and
     * lowered again after an empty or failed load-more, but never below 1.
     */
    private Integer curr = 1;
    /**
     * Labels indexed by resumeBean.level, so level must lie in 0 to 4.
     */
    private String[] relevel = {"未认证", "技术人员", "岗位工程师", "环保专家", "特聘专家"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_layout);
        ButterKnife.bind(this);
        tv_title.setText("专家详情");
        // initIntent only reads a stored preference; settingView must run before initData, because
        // initData writes into the header views that settingView inflates.
        initIntent();
        settingView();
        initData();
    }

    @OnClick(R.id.backbtn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
        }
    }

    //初始化变量信息
    private void initIntent() {
        ecode = PreferencesUtil.getString(this, "ecode");
    }

    private void initData() {
        // The launching Intent must carry the profile under "resume"; resumeBean is later read by
        // the consult button and by every list request.
        resumeBean = getIntent().getParcelableExtra("resume");
        Glide.with(this).load(resumeBean.resumephoto).into(rheadimg);
        realnameTV.setText(resumeBean.realname);
        // For level 2, the label is the third entry and levelnumTV shows "2".
        levelTV.setText(relevel[resumeBean.level]);
        levelnumTV.setText(resumeBean.level+"");
        professorTV.setText(resumeBean.professional);
        introductionTV.setText("简介：" + resumeBean.introduction);
    }

    private void settingView() {
        //XrecyclerView属性设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rqXRV.setLayoutManager(linearLayoutManager);
        rqXRV.setPullRefreshEnabled(true);// 是否开启下拉刷新功能
        rqXRV.setLoadingMoreEnabled(true);// 是否开启上拉加载功能
        rqXRV.setRefreshProgressStyle(12);// 设置下拉刷新样式
        rqXRV.setLoadingMoreProgressStyle(12);// 设置上拉加载样式
        rqXRV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);


        // Inflated against the content view to get its layout parameters but not attached, since
        // the header belongs to the XRecyclerView.
        final View headView = LayoutInflater.from(this).inflate(R.layout.resume_headmsg, (ViewGroup) findViewById(android.R.id.content), false);
        rheadimg = headView.findViewById(R.id.rheadimg);
        realnameTV = headView.findViewById(R.id.realnameTV);
        levelTV = headView.findViewById(R.id.levelTV);
        levelnumTV = headView.findViewById(R.id.levelnumTV);
        professorTV = headView.findViewById(R.id.professorTV);
        introductionTV = headView.findViewById(R.id.introductionTV);
        zxbtn = headView.findViewById(R.id.zxbtn);//在线咨询
        zxbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResumeActivity.this, ZxFile.class);
                // The consult screen gets the profile id, while list requests use userid.
                intent.putExtra("rid",resumeBean.id);
                startActivity(intent);
            }
        });
        rqXRV.addHeaderView(headView);
        //上拉加载更多 提醒
        rqXRV.getDefaultFootView().setLoadingHint("正在努力加载");
        rqXRV.getDefaultFootView().setNoMoreHint("没有更多了");

        rqXRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh waits a fixed 3000 ms before asking for page 1; load more waits
                // CommonUtils.refreshTime.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        curr = 1;
                        assignVal(1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // curr moves to the next page before the request; for example 2 becomes 3,
                        // and an empty or failed reply turns it back to 2, so the next attempt
                        // asks for page 3 again.
                        curr++;
                        assignVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }


    //数据赋值
    private void assignVal(int type) {
        StringCallbackListener callbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ListBean<FileBean> resumeListBean = ListBean.fromJson(result, FileBean.class);
                    // An empty page undoes the load-more increment and stops further loading. The
                    // refresh or load-more spinner is completed here.
                    if (resumeListBean.data.size() == 0) {
                        if (curr > 1) curr--;
                        if (type == 1) {
                            fileBeansList.clear();
                            // An empty refresh still swaps in a fresh adapter over the cleared
                            // list so old rows disappear.
                            rqXRV.setAdapter(new ResumeMsgAdapter(ResumeActivity.this, fileBeansList));
                            rqXRV.refreshComplete();
                        } else {
                            rqXRV.loadMoreComplete();
                        }
                        rqXRV.setNoMore(true);
                    } else if (type == 1) {
                        fileBeansList.clear();
                        fileBeansList.addAll(resumeListBean.data);
                        ResumeMsgAdapter mainPageAdapter = new ResumeMsgAdapter(ResumeActivity.this, fileBeansList);
                        rqXRV.setAdapter(mainPageAdapter);
                        rqXRV.refreshComplete();
                    } else if (type == 2) {
                        fileBeansList.addAll(resumeListBean.data);
                        // Appending relies on the adapter set by an earlier type 1 load, which
                        // shares fileBeansList.
                        rqXRV.getAdapter().notifyDataSetChanged();
                        rqXRV.loadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishFailedLoad(type);
                }
            }

            @Override
            public void onError(Exception e) {
                finishFailedLoad(type);
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("limit", 30);
        map.put("rid",resumeBean.userid);
        // curr is sent unchanged, so page 3 posts offset 3 with limit 30.
        map.put("offset", curr);
        HttpUtils.doPost(this, "app/apprequelist", callbackListener, map);
    }

    /**
     * Stops the spinner for the given type and shows a toast; only a load-more rolls curr back,
     * since refresh already set it to 1.
     */
    private void finishFailedLoad(int type) {
        if (type == 1) {
            rqXRV.refreshComplete();
        } else {
            if (curr > 1) curr--;
            rqXRV.loadMoreComplete();
        }
        Toast.makeText(ResumeActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        // onResume also follows onCreate, so the first list load happens here after initData has
        // set resumeBean.
        super.onResume();
        // Runs on every return to the screen: page 1 again with type 1, which replaces the list.
        curr = 1;
        assignVal(1);
    }

}
