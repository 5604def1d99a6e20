/*
 * Lists the users the current user has invited, in a pull-to-refresh list, and lets the user share
 * an invite code. onCreate binds the views, and init attaches the adapter. getBeInViteUser posts
 * the stored "ecode" and replaces the adapter data on success. A pull-to-refresh repeats that same
 * request. The invite buttons set `from` before they request a code of the chosen type.
 * oneKeyShare reads `from` when the code arrives, so `from` must already be set by then.
 */
package com.lormelin.persion;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.android.material.button.MaterialButton;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Cons;
import com.lormelin.comment.ListBean;
import com.lormelin.persion.adapter.BeInvitedAdapter;
import com.lormelin.persion.model.Users;
import com.lormelin.util.CommonHttpUtil;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitePeoActivity extends Base2Activity implements OnRefreshListener{

    @BindView(R.id.sfl_be_invited)
    SmartRefreshLayout sfl_be_invited;
    @BindView(R.id.rcv_be_invited) RecyclerView rcv_be_invited;
    @BindView(R.id.title) TextView tv_title;
    @BindView(R.id.ev_be_invited) EmptyView ev_be_invited;
    @BindView(R.id.moneyCount) TextView moneyCount;
    @BindView(R.id.tv_invite_code) TextView tv_invite_code;
    @BindView(R.id.mb_co_invite) MaterialButton mb_co_invite;

    /**
     * Replaced as a whole by the server's list on each successful load, never appended to.
     */
    private List<Users> usersList;
    private BeInvitedAdapter adapter;

    /**
     * Prefix for the share title. OnClick sets it just before requesting a code, and oneKeyShare
     * reads it later.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.invitepeo_layout);
        ButterKnife.bind(this);
        tv_title.setText("我的邀请");
        init();
        getBeInViteUser();
    }

    private void init() {
        // Only pull-to-refresh is enabled, because the list request sends no page parameter.
        sfl_be_invited.setEnableLoadMore(false);
        sfl_be_invited.setOnRefreshListener(this);

        rcv_be_invited.setLayoutManager(new LinearLayoutManager(this));
        usersList = new ArrayList<>();
        adapter = new BeInvitedAdapter(this, usersList);

        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayout.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        rcv_be_invited.addItemDecoration(decoration);
        rcv_be_invited.setAdapter(adapter);

        // The company invite button is shown only when a nonzero "coId" is stored. Otherwise it
        // keeps the visibility declared in the layout.
        if(PreferencesUtil.getInt(this, "coId") != 0){
            mb_co_invite.setVisibility(View.VISIBLE);
        }
    }

    private void getBeInViteUser() {
        Map<String, Object> params = new HashMap<>();
        params.put("uecode", PreferencesUtil.getString(this, "ecode"));
        HttpUtils.doPost(this, "app/getInviteList", params, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ListBean<Users> list = ListBean.fromJson(result, Users.class);
                    // When success is false, nothing changes: the list and the empty view keep
                    // their previous state.
                    if(list.success){
                        usersList = list.data;
                        adapter.setNewData(usersList);
                        // A null or empty list shows the empty view with its message. For example,
                        // zero invited users gives an empty list and only the empty view is
                        // visible.
                        if(list.data == null || list.data.isEmpty()){
                            ev_be_invited.setVisibility(View.VISIBLE);
                            ev_be_invited.setMessage("没有被邀请的用户");
                        } else {
                            ev_be_invited.setVisibility(View.GONE);
                        }
                    }
                    sfl_be_invited.finishRefresh(true);
                } catch (Exception e){
                    // Parse failures end the refresh as failed, and the list keeps its previous contents.
                    sfl_be_invited.finishRefresh(false);
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Exception e) {
                sfl_be_invited.finishRefresh(false);
            }
        });
    }

    @OnClick({R.id.backbtn, R.id.mb_invite, R.id.mb_co_invite})
    public void OnClick (View view){
        switch (view.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.mb_invite:
                from = "环保直播";
                getInviteCode(Cons.USER_INVITE);
                break;
            case R.id.mb_co_invite:
                // The company name comes from preferences, so the share title uses whatever
                // "coName" was stored.
                from = PreferencesUtil.getString(this, "coName");
                getInviteCode(Cons.CO_INVITE);
                break;
        }
    }

    private void getInviteCode(String type) {
        // Only a success callback exists here, so the share sheet opens only if the helper calls
        // success with a code.
        CommonHttpUtil.getInstance().getInViteCode(this, type, new CommonHttpUtil.CallBack() {
            @Override
            public void success(String inviteCode) {
                oneKeyShare(inviteCode);
            }
        });
    }

    private void oneKeyShare(String inviteCode) {
        OnekeyShare oks = new OnekeyShare();
        oks.setDisappearShareToast(true);
        // With from set to "X", the title becomes "X-邀请".
        oks.setTitle(from + "-" + "邀请");
        oks.setTitleUrl(Cons.APK_PATH);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("欢迎使用环保直播，您的邀请码为:" + inviteCode);
        oks.setImageUrl(Cons.APK_PATH);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(Cons.APK_PATH);
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh reruns the same full load and replaces the list again.
        getBeInViteUser();
    }
}
