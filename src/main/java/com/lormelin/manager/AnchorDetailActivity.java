/*
 * Shows another user's page: the header comes from intent extras, and three pager tabs each hold a
 * fragment built from fuecode. A follow button posts a follow request to the server. onCreate must
 * bind views before initMsg writes tv_title, and initMsg must run before the other steps because
 * they read the fields it fills. Follow data flows as a chain: setFollow on success calls
 * getFollow, which sets the button label and then calls getFollow2 to fill the counts.
 */
package com.lormelin.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.manager.fragment.FindAskFileFragment;
import com.lormelin.manager.fragment.FindQueFileFragment;
import com.lormelin.manager.fragment.FindVideoFragment;
import com.lormelin.menu.bean.FollowCount;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.bean.CommonBean;
import com.lormelin.util.view.RoundImageView;
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorDetailActivity extends Base2Activity {

    @BindView(R.id.tab_layout)
    TabLayout tableLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.followBtn)
    Button followBtn;
    /**
     * Holds gzTV, fsTV and zbTV in that order; getFollow2 writes indices 0 and 1.
     */
    @BindViews({R.id.gzTV,R.id.fsTV,R.id.zbTV})
    List<TextView> tvs;

    /**
     * uecode comes from the stored preference ecode; the other four come from the launching intent
     * and stay null when an extra is missing.
     */
    private String uecode;
    private String fuecode;
    private String fuid;
    private String name;
    private String headimg;

    @BindView(R.id.headImg)
    RoundImageView headImg;
    @BindView(R.id.name)
    TextView tv_name;
    @BindView(R.id.title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findmanager_layout);
        ButterKnife.bind(this);
        initMsg();
        initView();
        initToolBar();
        getFollow(uecode,fuid);
    }

    @OnClick({R.id.backbtn,R.id.followBtn})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Both ids reach this method through the binding class; any other id is ignored.
            case R.id.backbtn:
                finish();
                break;
            case R.id.followBtn:
                setFollow(uecode,fuid);
                break;
        }
    }

    private void initMsg() {
        uecode = PreferencesUtil.getString(this,"ecode",null);
        Intent intent = getIntent();
        fuecode = intent.getStringExtra("fuecode");
        fuid = intent.getStringExtra("fuid");
        name = intent.getStringExtra("name");
        headimg = intent.getStringExtra("headimg");
        tv_title.setText(intent.getStringExtra("title"));
    }

    private void initView() {
        Glide.with(this).load(headimg).into(headImg);
        tv_name.setText(name);
    }

    private void initToolBar() {
        String[] urls = {"视频", "提问", "回复"};
        // The loop copies by the length of urls, so urls and fragments must have equal length and
        // matching order; titles travel to the adapter in that same order.
        Fragment[] fragments = {
                new FindVideoFragment(fuecode),
                new FindAskFileFragment(fuecode),
                new FindQueFileFragment(fuecode)
        };
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            list.add(fragments[i]);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), list, Arrays.asList(urls));
        viewPager.setAdapter(adapter);
        tableLayout.setupWithViewPager(viewPager);
        // Relies on the adapter having at least one page, since setupWithViewPager creates the
        // tabs from it.
        tableLayout.getTabAt(0).select();
    }

    private void setFollow(String ecode,String fuid)
    {
        // The new follow state is not set locally: after a success getFollow reads it back, so the
        // label shows what the server reports.
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<CommonBean> bean = Bean.fromJson(response, CommonBean.class);
                    if(bean.success)
                    {
                        getFollow(ecode,fuid);
                    }else {
                        // A failed response shows its msg; a parse exception or network error
                        // leaves the page unchanged without notice.
                        showToast(bean.msg);
                    }
                }catch (Exception ignored){}
            }

            @Override
            public void onError(Exception e) {

            }
        };
        Map<String,Object> map = new HashMap<>();
        map.put("uecode",ecode);
        map.put("fuid",fuid);
        HttpUtils.doPost(this,"app/userfollow",listener,map);
    }

    private void getFollow(String ecode,String fuid)
    {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<CommonBean> bean = Bean.fromJson(response, CommonBean.class);
                    if(bean.success)
                    {
                        // data.flag picks one of the two button labels; the count refresh runs
                        // only after a successful status read.
                        followBtn.setText(bean.data.flag?"已关注":"关注");
                        getFollow2();
                    }
                }catch (Exception ignored){}
            }

            @Override
            public void onError(Exception e) {

            }
        };
        Map<String,Object> map = new HashMap<>();
        map.put("uecode",ecode);
        map.put("fuid",fuid);
        HttpUtils.doPost(this,"app/findfollowconut",listener,map);
    }

    private void getFollow2()
    {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    FollowCount followCount = ParseJsonUtils.parseByGson(response, FollowCount.class);
                    if(followCount.success)
                    {
                        tvs.get(0).setText(followCount.data.get("gnum"));
                        tvs.get(1).setText(followCount.data.get("bgnum"));
                    }
                }catch (Exception ignored){}
            }

            @Override
            public void onError(Exception e) {

            }
        };
        Map<String,Object> map = new HashMap<>();
        // Sends only fuecode, unlike getFollow, which sends uecode and fuid to the same endpoint.
        map.put("uecode",fuecode);
        HttpUtils.doPost(this,"app/findfollowconut",listener,map);
    }

}
