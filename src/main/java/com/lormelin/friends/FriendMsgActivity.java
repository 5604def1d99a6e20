/*
 * Shows one friend group: cover, title, intro and member count come straight from the launching
 * intent, a share button passes the title and cover path to a one-key share dialog, and a
 * horizontal list shows joined users fetched from the server. onCreate binds views, reads the
 * intent into fid and the other fields, sets the avatar list's layout, builds four tabbed pages
 * and finally requests members. Since the tab pages and the member request both use fid, initData
 * must run before initToolBar and joinUser.
 */
package com.lormelin.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.mob.MobSDK;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.friends.adapter.JoinUserAdapter;
import com.lormelin.friends.bean.RetJoinPage;
import com.lormelin.friends.fragment.FVideoFragment;
import com.lormelin.friends.fragment.FriendFragment;
import com.lormelin.friends.fragment.FriendUserFragment;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendMsgActivity extends Base2Activity {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.rl_top_title)
    RelativeLayout rl_top_title;
    @BindView(R.id.backbtn)
    ImageView iv_back;

    // 显示用户头像
    @BindView(R.id.usermsg)
    RecyclerView userMsg;
    @BindView(R.id.friendpic)
    ImageView friendpic;
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.contentTV)
    TextView contentTV;
    @BindView(R.id.friendnum)
    TextView friendNum;

    /**
     * Read from the fid extra, 0 when absent, and passed both to the tab fragments and to the
     * member request.
     */
    private Integer fid ;
    private String uecode ;
    private String friendTitle ;
    private String friendPath ;

    /**
     * Each title labels the page at the same index in initToolBar, so this array must not be
     * longer than that fragment array.
     */
    String[] tabTitle = {"热门","最新","讨论","伙会成员"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.friendmsg_layout);

        ButterKnife.bind(this);

        initView();

        initData();

        initRV();

        initToolBar();

        joinUser();
    }

    private void initView() {
        // Gives the back button a circular background, makes the top bar transparent and reveals
        // the share icon.
        iv_back.setBackground(getResources().getDrawable(R.drawable.ll_circle_34_bg));
        rl_top_title.setBackgroundColor(getResources().getColor(R.color.trans));
        iv_share.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.backbtn, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.iv_share:
                // 分享
                share();
                break;
        }
    }

    private void share() {
        OnekeyShare oks = new OnekeyShare();
        // The title link, the image and the link all use friendPath, the cover path from the
        // intent.
        oks.setDisappearShareToast(true);
        // 标题链接
        oks.setTitleUrl(friendPath);
        // 标题
        oks.setTitle("环保直播-伙会");
        // 分享文本
        oks.setText(friendTitle);

        //网络图片的url
        oks.setImageUrl(friendPath);
        // 链接
        oks.setUrl(friendPath);

        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    private void initData(){
        // null when no ecode is stored; sent as uecode with the member request.
        uecode = PreferencesUtil.getString(this,"ecode",null);
        Intent intent = getIntent();
        // Missing int extras default to 0, so an intent without fid or joinCount shows group 0 and
        // "0" members.
        fid = intent.getIntExtra("fid",0);
        friendTitle = intent.getStringExtra("title");
        friendPath = intent.getStringExtra("filepath");

        //填充数据
        Glide.with(this).load(friendPath).into(friendpic);
        tv_title.setText(friendTitle);
        contentTV.setText("简介:"+intent.getStringExtra("content"));
        friendNum.setText("共"+intent.getIntExtra("joinCount",0 )+"人加入");
    }

    //加入用户头像部分
    private void initRV() {
        //设置为横向布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal and not reversed, so avatars run left to right in a single row.
        userMsg.setLayoutManager(layoutManager);
    }

    private void initToolBar(){
        // 初始化热门最新
        Fragment [] fg = {
                new FVideoFragment(2,fid),
                new FVideoFragment(1,fid),
                new FriendFragment(0),
                new FriendUserFragment(fid)
        } ;

        // Fragments are copied by tabTitle's index, so fg needs at least as many entries as there
        // are titles; with four of each, FVideoFragment(2,fid) sits under the first title,
        // FVideoFragment(1,fid) under the second, FriendFragment(0) under the third and
        // FriendUserFragment(fid) under the fourth.
        List<Fragment> mFragments = new ArrayList<>();
        for (int i = 0; i < tabTitle.length; i++) {
            mFragments.add(fg[i]);
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragments, Arrays.asList(tabTitle));
        view_pager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's titles, so selecting tab 0 has to
        // come after it.
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.getTabAt(0).select();
    }


    private  void joinUser(){
        StringCallbackListener callbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try{
                    RetJoinPage bean = ParseJsonUtils.parseByGson(result,RetJoinPage.class);
                    // With no rows the list gets no adapter; a parse failure drops into the empty
                    // catch and leaves the avatars empty as well.
                    if(bean.rows.size()!=0){
                        JoinUserAdapter adapter = new JoinUserAdapter(FriendMsgActivity.this,bean.rows);
                        userMsg.setAdapter(adapter);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onError(Exception e) {

            }
        };

        Map<String,Object> params = new HashMap<>();
        // Requests at most 7 users with offset 1 for group fid, together with the stored uecode.
        params.put("limit", 7);
        params.put("offset", 1);
        params.put("fid", fid);

        params.put("uecode", uecode);
        HttpUtils.doPost(this,"app/friendjoinuserPage",callbackListener,params);
    }
}
