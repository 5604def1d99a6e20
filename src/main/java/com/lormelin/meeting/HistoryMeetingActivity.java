/*
 * Shows the user's past meetings in a paged, pull-to-refresh list loaded from app/hismeetinglist,
 * with a local text search over the loaded items. onCreate binds the views and reads the stored
 * ecode, then requests the first page and sets up the list and a delete-key listener. assignVal is
 * the only loader: type 1 replaces meetingList, type 2 appends to it. curr holds the page number
 * and is stepped back when a later page fails or comes back empty. search filters meetingList into
 * searchMeeting and shows the result, and clearing the box with the delete key shows the full list
 * again.
 */
package com.lormelin.meeting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.meeting.adapter.HMeetingAdapter;
import com.lormelin.meeting.model.MeetingBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryMeetingActivity extends Base2Activity {
    @BindView(R.id.ev_meeting_manager)
    EmptyView ev_noMeeting;
    @BindView(R.id.meetingRV)
    XRecyclerView xRecyclerView;

    @BindView(R.id.title)
    TextView tv_title;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Read from preferences in initMsg and sent as uecode; null if nothing was stored.
     */
    private String ecode;
    /**
     * Holds every page loaded since the last refresh; adapters built from it show appended items
     * after notifyDataSetChanged.
     */
    private List<MeetingBean> meetingList = new ArrayList<>();
    /**
     * Rebuilt as a new list at the start of every search, even when no filtering happens.
     */
    private List<MeetingBean> searchMeeting = new ArrayList<>();
    /**
     * Starts at 1, is set back to 1 on refresh and is raised before each load-more request.
     */
    private int curr = 1;
    /**
     * Set only when meetingList is not empty at search time.
     */
    private String criteria;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymeeting_layout);
        ButterKnife.bind(this);
        tv_title.setText("历史会议");
        initMsg();
        // initMsg runs first so that the request carries ecode.
        assignVal(1);
        initXRecV();
        listenDelete();
    }

    @OnClick({R.id.backbtn,R.id.search_btn})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;

            case R.id.search_btn:
                search();
                break;
        }
    }

    /**
     * Nothing is shown when no meetings are loaded or the trimmed text is empty. Otherwise
     * matching is a case-sensitive substring test on title, content or code. For example, the text
     * "A1" keeps a meeting whose code contains "A1" even if its title does not. The result goes to
     * a new adapter.
     */
    private void search() {
        searchMeeting = new ArrayList<>();
        if (!meetingList.isEmpty()) {
            criteria = et_search.getText().toString().trim();
            if (!TextUtils.isEmpty(criteria)) {
                InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                for (MeetingBean meetingBean : meetingList) {
                    if ( meetingBean.title.contains(criteria) || meetingBean.content.contains(criteria) ||
                    meetingBean.code.contains(criteria)) {
                        searchMeeting.add(meetingBean);
                    }
                }
                if (searchMeeting.isEmpty()) {
                    ev_noMeeting.setVisibility(View.VISIBLE);
                    ev_noMeeting.setMessage("没有查询到会议，请更换查询条件查询");
                } else {
                    ev_noMeeting.setVisibility(View.GONE);
                }
                HMeetingAdapter adapter = new HMeetingAdapter(HistoryMeetingActivity.this, searchMeeting);
                xRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }
    }

    private void listenDelete() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Any delete key event hides the empty message. Once the box is empty, the full
                // meetingList is bound again, which undoes a search result.
                if (keyCode == KeyEvent.KEYCODE_DEL) { // 监听删除键
                    if (ev_noMeeting.getVisibility() == View.VISIBLE){
                        ev_noMeeting.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(et_search.getText().toString())) {
                        HMeetingAdapter adapter = new HMeetingAdapter(HistoryMeetingActivity.this, meetingList);
                        xRecyclerView.setAdapter(adapter);
                    }
                }
                // Returning false lets the EditText still handle the key, so deletion works as
                // usual.
                return false;
            }
        });
    }

    /**
     * 初始化信息
     */
    private void initMsg() {
        ecode = PreferencesUtil.getString(this, "ecode", null);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is given
        // fixed 60 by 60 pixel bounds.
        Drawable searchIconDrawable = getResources().getDrawable(R.mipmap.searck_black);
        searchIconDrawable.setBounds(0, 0, 60, 60);
        et_search.setCompoundDrawables(null, null, searchIconDrawable, null);
    }

    /**
     * Refresh and load-more both wait CommonUtils.refreshTime milliseconds on a Handler before
     * requesting.
     */
    private void initXRecV() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        //设置下拉刷新
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(12);
        xRecyclerView.setLoadingMoreProgressStyle(12);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.getDefaultFootView().setLoadingHint("正在努力加载");//加载提示
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多了");//没有更多提示

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh goes back to page 1 and uses type 1, which replaces the list.
                        curr = 1;
                        assignVal(1);
                    }
                }, CommonUtils.refreshTime);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request; assignVal lowers it again if the
                        // page fails or comes back empty.
                        curr++;
                        assignVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * 加载数据
     */
    private void assignVal(final int type) {
        ev_noMeeting.setVisibility(View.GONE);
        Map<String, Object> params = new HashMap<>();
        // Each request asks for 20 items and sends curr unchanged as offset, so the second
        // load-more after a refresh sends offset 3.
        params.put("limit", 20);
        params.put("offset", curr);
        params.put("uecode", ecode);
        // When the search box is not empty, its raw text is also sent as code, so a refresh with
        // text typed in loads a narrower list.
        String code = et_search.getText().toString();
        if (code != null && !code.equals("")) {
            params.put("code", code);
        }

        HttpUtils.doPost(HistoryMeetingActivity.this, "app/hismeetinglist",
                params, new StringCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ListBean listBean = ListBean.fromJson(result, MeetingBean.class);
                            if (listBean.success) {
                                // On refresh, meetingList is cleared and refilled, then a new
                                // adapter is set on it. An empty page also marks that there is no
                                // more to load and shows the empty view.
                                if (type == 1) {
                                    meetingList.clear();
                                    if (listBean.data.size() != 0) {
                                        meetingList.addAll(listBean.data);
                                    }
                                    HMeetingAdapter adapter = new HMeetingAdapter(HistoryMeetingActivity.this, meetingList);
                                    xRecyclerView.setAdapter(adapter);
                                    xRecyclerView.refreshComplete();
                                    if (listBean.data.size() == 0) {
                                        xRecyclerView.setNoMore(true);
                                        ev_noMeeting.setVisibility(View.VISIBLE);
                                    }
                                } else if (type == 2) {
                                    // On load-more, an empty page undoes the curr increment and
                                    // marks that there is no more to load.
                                    if (listBean.data.size() == 0) {
                                        if (curr > 1) {
                                            curr--;
                                        }
                                        xRecyclerView.loadMoreComplete();
                                        xRecyclerView.setNoMore(true);
                                    } else {
                                        meetingList.addAll(listBean.data);
                                        // meetingList is extended in place, so the list's current
                                        // adapter is notified rather than replaced.
                                        xRecyclerView.getAdapter().notifyDataSetChanged();
                                        xRecyclerView.loadMoreComplete();
                                    }
                                }
                            } else {
                                // When the server reports failure, only the load-more increment is
                                // undone and the indicator is stopped; the list is left as it is.
                                if (type == 2 && curr > 1) {
                                    curr--;
                                }
                                if (type == 1) {
                                    xRecyclerView.refreshComplete();
                                } else {
                                    xRecyclerView.loadMoreComplete();
                                }
                            }
                        } catch (Exception ex) {
                            // A parse failure steps curr back and completes the refresh or
                            // load-more indicator.
                            if (curr > 1) {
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
                    public void onError(Exception e) {
                        // A failed first page or refresh (type 1) clears the list and shows it
                        // empty.
                        if (curr > 1) {
                            curr--;
                        }
                        if (type == 1) {
                            meetingList.clear();
                            HMeetingAdapter adapter = new HMeetingAdapter(HistoryMeetingActivity.this, meetingList);
                            xRecyclerView.setAdapter(adapter);
                            xRecyclerView.refreshComplete();
                        } else {
                            HMeetingAdapter AboutmeAdapter = new HMeetingAdapter(HistoryMeetingActivity.this, meetingList);
                            AboutmeAdapter.notifyDataSetChanged();
                            // After a failed load-more the loaded items stay and curr drops back,
                            // so the next load-more asks for the same page again.
                            xRecyclerView.loadMoreComplete();
                        }
                    }
                });
    }
}
