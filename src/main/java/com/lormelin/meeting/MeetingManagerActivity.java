/*
 * Shows the current user's meetings in a pull-to-refresh, load-more list and lets the user filter
 * the loaded meetings locally by text. onCreate reads the user code and loads page 1 through
 * assignVal. A refresh or load-more later sets the page counter curr and calls assignVal with type
 * 1 (replace) or type 2 (append). The search and delete-key handlers share meetingList: a search
 * filters it into a separate list, and clearing the field restores it. share builds a text from a
 * meeting's code, password and start time and opens a share dialog.
 */
package com.lormelin.meeting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.MobSDK;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.ListBean;
import com.lormelin.meeting.adapter.MMeetingAdapter;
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

public class MeetingManagerActivity extends Base2Activity {
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.meetingRV)
    XRecyclerView xRecyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ev_meeting_manager)
    EmptyView ev_noMeeting;
    /**
     * Page number sent as "offset". It starts at 1, is raised before each load-more, and is
     * lowered again (never below 1) when that page is empty or fails.
     */
    private int curr = 1;
    private List<MeetingBean> meetingList = new ArrayList<>();//会议列表
    private String ecode;//用户编码
    /**
     * Rebuilt on every search from meetingList alone; searching never goes to the server.
     */
    private List<MeetingBean> searchMeeting;//搜索会议列表
    /**
     * Last trimmed search text; while it is non-empty, each assignVal empties the search field.
     */
    private String criteria;//查询条件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks up views in
        // the window.
        setContentView(R.layout.mymeeting_layout);
        ButterKnife.bind(this);
        tv_title.setText("会议管理");
        // initMsg must run before assignVal, because the request sends ecode as "uecode".
        initMsg();
        assignVal(1);
        initXRecV();
        listenDelete();
    }

    @OnClick({R.id.backbtn, R.id.search_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.search_btn:
                search();
                break;
        }
    }

    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves it to the field's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        }
        return false;
    }

    /**
     * 监听删除键
     */
    private void listenDelete() {
        // On the delete key, the "no results" view is hidden, and if the field is empty the full
        // meetingList is shown again through a fresh adapter.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (ev_noMeeting.getVisibility() == View.VISIBLE) ev_noMeeting.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(et_search.getText().toString())) {
                        MMeetingAdapter adapter = new MMeetingAdapter(MeetingManagerActivity.this, meetingList);
                        xRecyclerView.setAdapter(adapter);
                    }
                }
                // Returning false lets the field still handle the delete key itself.
                return false;
            }
        });
    }


    /**
     * 搜索会议
     */
    private void search() {
        searchMeeting = new ArrayList<>();
        // With no meetings loaded, the search does nothing at all, not even hiding the keyboard.
        if (!meetingList.isEmpty()) {
            criteria = et_search.getText().toString().trim();
            // Blank or whitespace-only text leaves the shown list unchanged.
            if (TextUtils.isEmpty(criteria)) return;
            InputMethodManager manager = (InputMethodManager) et_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            for (MeetingBean meeting : meetingList) {
                // Case-sensitive substring match on title, content or code; for example, criteria
                // "123" matches a meeting whose code is "A1234".
                if (meeting.title.contains(criteria) || meeting.content.contains(criteria) || meeting.code.contains(criteria)) {
                    searchMeeting.add(meeting);
                }
            }
            if (searchMeeting.isEmpty()) {
                ev_noMeeting.setVisibility(View.VISIBLE);
                ev_noMeeting.setMessage("没有查询到会议，请更换查询条件查询");
            } else {
                ev_noMeeting.setVisibility(View.GONE);
            }
            // A new adapter is attached even when there are no matches, so the list shows no rows
            // behind the empty message.
            MMeetingAdapter adapter = new MMeetingAdapter(MeetingManagerActivity.this, searchMeeting);
            xRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void initMsg() {
        ecode = PreferencesUtil.getString(this, "ecode", null);
        Drawable drawable = getResources().getDrawable(R.mipmap.searck_black);
        // setCompoundDrawables draws the icon with the bounds it already has, so they are set here
        // to 60 by 60 pixels.
        drawable.setBounds(0, 0, 60, 60);
        et_search.setCompoundDrawables(null, null, drawable, null);
    }

    private void initXRecV() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setRefreshProgressStyle(12);
        xRecyclerView.setLoadingMoreProgressStyle(12);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);// 显示下拉刷新时间
        xRecyclerView.getDefaultFootView().setLoadingHint("正在努力加载");// 上拉加载提示文字
        xRecyclerView.getDefaultFootView().setNoMoreHint("没有更多了");
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The reload starts CommonUtils.refreshTime milliseconds after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting curr to 1 makes a refresh fetch the first page again.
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
                        // curr is advanced before the request so the params carry the next page;
                        // after pages 1 and 2 have loaded, it becomes 3.
                        curr++;
                        assignVal(2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }


    /**
     * 赋值
     */
    private void assignVal(final int type) {
        // Hides any earlier empty message; it comes back only if a first page arrives empty.
        ev_noMeeting.setVisibility(View.GONE);
        // Once a search has run, the field is emptied so it no longer shows that search text while
        // the full list reloads.
        if (!TextUtils.isEmpty(criteria)) et_search.setText("");
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Any parse failure jumps to the catch below, which only rolls back curr and
                    // stops the loading indicator.
                    ListBean list = ListBean.fromJson(result, MeetingBean.class);
                    if (list.success) {

                        // Type 1 is the first load or a refresh, and it replaces the whole list.
                        if (type == 1) {
                            meetingList.clear();
                            // An empty first page marks no-more and shows the empty view.
                            if (list.data.size() != 0) {
                                meetingList.addAll(list.data);
                                MMeetingAdapter adapter = new MMeetingAdapter(MeetingManagerActivity.this, meetingList);
                                xRecyclerView.setAdapter(adapter);
                                xRecyclerView.refreshComplete();
                            }
                            if (list.data.size() == 0) {
                                xRecyclerView.refreshComplete();
                                xRecyclerView.setNoMore(true);
                                ev_noMeeting.setVisibility(View.VISIBLE);
                            }
                        } else if (type == 2) {
                            if (list.data.size() == 0) {
                                // An empty page marks the end of the list: curr steps back to the
                                // last page that had rows, so a curr of 3 becomes 2, and no-more
                                // is set.
                                if (curr > 1) curr--;
                                xRecyclerView.loadMoreComplete();
                                xRecyclerView.setNoMore(true);
                            } else {
                                meetingList.addAll(list.data);
                                // Reuses the adapter that is already attached, which wraps
                                // meetingList, so the appended rows show after the notify.
                                xRecyclerView.getAdapter().notifyDataSetChanged();
                                xRecyclerView.loadMoreComplete();
                            }
                        }
                    } else {
                        // The server reported failure: curr is rolled back, the indicator for this
                        // type is stopped, and the server's msg is shown as a toast.
                        if (curr > 1) curr--;
                        if (type == 1) xRecyclerView.refreshComplete();
                        else xRecyclerView.loadMoreComplete();
                        showToast(list.msg);
                    }
                } catch (Exception e) {
                    if (curr > 1) curr--;
                    if (type == 1) xRecyclerView.refreshComplete();
                    else xRecyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed request undoes the page advance made by a load-more.
                if (curr > 1) curr--;
                // Type 1 means a first page or refresh failed, so the list is cleared; otherwise
                // the pages already loaded are kept.
                if (type == 1) {
                    meetingList.clear();
                    MMeetingAdapter adapter = new MMeetingAdapter(MeetingManagerActivity.this, meetingList);
                    xRecyclerView.setAdapter(adapter);
                    xRecyclerView.refreshComplete();
                } else {
                    MMeetingAdapter adapter = new MMeetingAdapter(MeetingManagerActivity.this, meetingList);
                    adapter.notifyDataSetChanged();
                    xRecyclerView.loadMoreComplete();
                }
            }
        };
        // Page size 20 and page number curr, plus the user code; "title" is added only when the
        // search field holds text at the moment the request is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 20);
        params.put("offset", curr);
        params.put("uecode", ecode);
        String searchValue = et_search.getText().toString();
        if (searchValue != null && !searchValue.equals("")) {
            params.put("title", searchValue);
        }

        // Posts the params to the "app/mymeetinglist" path under CommonUtils.dataUrl and passes
        // the reply to the listener above.
        HttpUtils.doPost(this, CommonUtils.dataUrl, "app/mymeetinglist", listener, params);
    }

    /**
     * 分享
     */
    public void share(MeetingBean mb) {
        // The share text has three lines: meeting code, join password and start time, each after a
        // label.
        final String text = "会议编码：" + mb.code + "\n" + "加入密码：" + mb.password + "\n" +
                "开始时间：" + mb.startTime;
        OnekeyShare oks = new OnekeyShare();
        oks.setDisappearShareToast(true);
        // 分享标题
        oks.setTitle("环保直播-会议");
        // 分享内容
        oks.setText(text);
        oks.setImageUrl("https://cdn.example/meeting/pic/meetingback.jpg");
        // The image and the link both point to the same picture address.
        oks.setUrl("https://cdn.example/meeting/pic/meetingback.jpg");
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }
}
