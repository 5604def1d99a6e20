/*
 * Shows the meetings home screen: a vertical banner of the user's meetings for today, a
 * pull-to-refresh and load-more list of open meetings, and buttons that open the create, join,
 * manage, quick and history screens. The banner is refilled from "app/mytmeetinglist" on every
 * onResume. The list is paged through "app/openmeetinglist" with a page size of 20 and the page
 * number curr as the offset. assignVal with type 1 replaces the list and with type 2 appends to
 * it; curr is stepped back whenever a later page fails or comes back empty, so the next load-more
 * asks for the same page again.
 */
package com.lormelin.meeting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.meeting.adapter.MeetingAdapter;
import com.lormelin.meeting.adapter.VBannerAdapter;
import com.lormelin.meeting.model.MeetingBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.widget.VerticalBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingActivity extends Base2Activity {
    @BindView(R.id.openMeetingRC)
    XRecyclerView openMeetingRC;
    @BindView(R.id.vBannerView)
    VerticalBannerView vBannerView;
    /**
     * Backing list of the open-meeting adapter; a refresh replaces its contents and a load-more
     * appends to them.
     */
    private List<MeetingBean> meetingBeansList = new ArrayList<>();
    /**
     * Page number sent as "offset", starting at 1; refresh resets it and load-more raises it
     * before the request.
     */
    private int curr = 1;
    private String ecode;
    /**
     * Banner entries from the last today's-meetings request, or a single placeholder with status
     * 0.
     */
    private List<MeetingBean> tMeetingList = new ArrayList<>();
    /**
     * The banner adapter is set and started only on the first response; later onResume calls just
     * refill tMeetingList.
     */
    private boolean firstload =true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_layout);
        ButterKnife.bind(this);
        initMsg();
        initXRecV();
        assignVal(1);
    }
    private void initMsg() {
        // The user code read here is sent as "uecode" for today's meetings; it is null if it was
        // never stored.
        ecode = PreferencesUtil.getString(this, "ecode", null);
    }
    private void initTMeeting() {//获取今天的会议
        // Cleared before each request so the banner holds only the latest answer.
        tMeetingList.clear();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uecode", ecode);
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {

            @Override
            public void onSuccess(final String response) {

                try {
                    ListBean<MeetingBean> gson = ListBean.fromJson(response, MeetingBean.class);
                    if (gson.success) {
                        if(gson.data.size()!=0){
                            tMeetingList.addAll(gson.data);
                        }else {
                            // An empty result becomes one placeholder entry with status 0, so the
                            // banner does not start empty.
                            MeetingBean meetinfo = new MeetingBean();
                            meetinfo.title="您暂无要开始的会议";
                            meetinfo.status =0;
                            tMeetingList.add(meetinfo);
                        }
                    }else {
                        MeetingBean meetinfo = new MeetingBean();
                        meetinfo.title="获取信息失败";
                        meetinfo.status =0;
                        tMeetingList.add(meetinfo);
                    }
                } catch (Exception ex) {
                    MeetingBean meetinfo = new MeetingBean();
                    meetinfo.title="获取信息失败";
                    meetinfo.status =0;
                    tMeetingList.add(meetinfo);
                }
                VBannerAdapter adapter = new VBannerAdapter(tMeetingList, MeetingActivity.this);
                if (firstload) {
                    vBannerView.setAdapter(adapter);
                    vBannerView.start();
                    firstload=false;
                }

            }

            @Override
            public void onError(Exception ex) {
                // The list was cleared before the request, so a network error leaves just this one
                // placeholder.
                MeetingBean aBean = new MeetingBean();
                aBean.title="访问数据异常";
                aBean.status =0;
                tMeetingList.add(aBean);
                VBannerAdapter adapter = new VBannerAdapter(tMeetingList, MeetingActivity.this);
                if (firstload) {
                    vBannerView.setAdapter(adapter);
                    vBannerView.start();
                    firstload=false;
                }

            }


        };
        HttpUtils.doPost(this, "app/mytmeetinglist", map, stringCallbackListener);

    }

    private void initXRecV() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置管理器为垂直方向的管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        openMeetingRC.setLayoutManager(linearLayoutManager);//开启一个linearLayoutManager管理器垂直滑动的rv
        openMeetingRC.setPullRefreshEnabled(true);//是否开启下拉刷新功能
        openMeetingRC.setLoadingMoreEnabled(true);//是否开启上拉加载功能
        openMeetingRC.setRefreshProgressStyle(12);//设置下拉刷新的样式
        openMeetingRC.setLoadingMoreProgressStyle(12);//设置上拉加载更多的样式
        openMeetingRC.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//显示上次刷新时间
        openMeetingRC.getDefaultFootView().setLoadingHint("正在努力加载");
        openMeetingRC.getDefaultFootView().setNoMoreHint("没有更多了");
        openMeetingRC.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh waits 3000 ms before reloading page 1, while load-more waits
                // CommonUtils.refreshTime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr = 1;
                        assignVal(1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // curr is raised before the request; assignVal lowers it again if that
                        // page fails or comes back empty.
                        curr++;
                        assignVal(2);
                    }
                }, CommonUtils.refreshTime);
            }


        });

    }

    /**
     * type 1 replaces the list and sets a new adapter, and type 2 appends to the current one;
     * every outcome stops the refresh or load-more spinner that matches type.
     */
    private void assignVal(final int type) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("limit", 20);
        map.put("offset", curr);
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {

            @Override
            public void onSuccess(final String response) {

                try {
                    ListBean<MeetingBean> gson = ListBean.fromJson(response, MeetingBean.class);
                    if (gson.success) {
                        if (type == 1) {
                            meetingBeansList.clear();
                            if(gson.data.size()!=0){
                                meetingBeansList.addAll(gson.data);
                            }
                            MeetingAdapter adapter = new MeetingAdapter(MeetingActivity.this, meetingBeansList);
                            openMeetingRC.setAdapter(adapter);
                            openMeetingRC.refreshComplete();
                            // An empty first page also marks the list as having no more pages.
                            if (gson.data.size()==0){
                                openMeetingRC.setNoMore(true);
                            }
                        } else if (type == 2) {
                            // Example: after two load-mores curr is 3; an empty page 3 sets it
                            // back to 2 and marks that there is no more data.
                            if (gson.data.size() == 0) {
                                if (curr>1){
                                    curr--;
                                }
                                openMeetingRC.loadMoreComplete();
                                openMeetingRC.setNoMore(true);
                            } else {
                                meetingBeansList.addAll(gson.data);
                                // Appends in place on the adapter set by the last refresh.
                                openMeetingRC.getAdapter().notifyDataSetChanged();
                                openMeetingRC.loadMoreComplete();
                            }
                        }
                    }else {
                        showToast(gson.msg);
                        if (type == 1) {
                            openMeetingRC.refreshComplete();
                        } else {
                            if (curr>1){
                                curr--;
                            }
                            openMeetingRC.loadMoreComplete();
                        }
                    }

                } catch (Exception ex) {
                    // On a refresh curr is already 1, so this only undoes a load-more's increment.
                    if (curr>1){
                        curr--;
                    }
                    showToast("获取信息失败");
                    if (type == 1) {
                        openMeetingRC.refreshComplete();
                    } else {
                        openMeetingRC.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                // Same rollback as above; curr never drops below 1.
                if (curr>1){
                    curr--;
                }
                // A failed refresh resets the list; a failed load-more keeps the list and stops
                // the load-more spinner.
                if (type==1){
                    meetingBeansList.clear();
                    MeetingAdapter adapter = new MeetingAdapter(MeetingActivity.this, meetingBeansList);
                    openMeetingRC.setAdapter(adapter);
                    openMeetingRC.refreshComplete();

                }else {
                    MeetingAdapter adapter = new MeetingAdapter(MeetingActivity.this, meetingBeansList);
                    adapter.notifyDataSetChanged();
                    openMeetingRC.loadMoreComplete();
                }
            }

        };
        HttpUtils.doPost(this, "app/openmeetinglist", map, stringCallbackListener);
    }

    /**
     * Each listed view opens its screen through skip, and the back arrow closes this one.
     */
    @OnClick({R.id.iv_search_back, R.id.ordermeetLL, R.id.joinmeetLL, R.id.managermeetLL, R.id.qutitmeetLL, R.id.historymeetLL})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.ordermeetLL:
                skip(CreateMeetingActivity.class);
                break;
            case R.id.joinmeetLL:
                skip(JoinMeetingActivity.class);
                break;
            case R.id.managermeetLL:
                skip(MeetingManagerActivity.class);
                break;
            case R.id.qutitmeetLL:
                skip(QuickMeetingActivity.class);
                break;
            case R.id.historymeetLL:
                skip(HistoryMeetingActivity.class);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loads today's meetings on the first start and again each time the screen returns.
        initTMeeting();
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
