/*
 * Builds the friends screen: two horizontal strips of friend groups loaded from the server, and a
 * three-tab pager of FriendFragment pages that share one search box. initBusiness sets these parts
 * up in a fixed order. The pager and search listeners reach the visible page through
 * viewPagerAdapter.getItem(currentPosition), so currentPosition must always match the shown tab
 * for search and clear calls to reach the right FriendFragment.
 */
package com.lormelin.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.friends.CreateFriendsActivity;
import com.lormelin.friends.FriendMsgActivity;
import com.lormelin.friends.FriendTaskMsgActivity;
import com.lormelin.friends.JoinFriendsActivity;
import com.lormelin.friends.MyFriendsActivity;
import com.lormelin.friends.adapter.FriendTopAdapter;
import com.lormelin.friends.bean.FriendBean;
import com.lormelin.friends.bean.RetPage;
import com.lormelin.friends.fragment.FriendFragment;
import com.lormelin.release.RecorderActivity;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PermissionUtil;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuFriends extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.myjoinLL)
    LinearLayout ll_myJoin;
    @BindView(R.id.myjoinRV)
    RecyclerView rcv_myJoin;
    @BindView(R.id.myfLL)
    LinearLayout myfLL;
    @BindView(R.id.myfRV)
    RecyclerView myfRV;
    @BindView(R.id.et_search_friend)
    EditText et_search;

    /**
     * Adapter for the joined-groups strip, kept as a field so the ffMyJoinVal response can swap
     * its data instead of building a new adapter.
     */
    private FriendTopAdapter adapter;

    /**
     * The item click handler reads beans from this list by position, so it must be the same list
     * the adapter shows; ffMyJoinVal keeps them in step by giving ret.rows to both.
     */
    List<FriendBean> myJoinList;
    /**
     * Rows of the second strip, replaced on each successful ffmyfVal response.
     */
    List<FriendBean> myflist = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Read in initData; both list requests send it as uecode.
     */
    private String uecode;
    /**
     * One pager page is built per title, paired by index with the three-element fragment array in
     * initToolBar.
     */
    String[] tabTitle = new String[]{"全部","发起倡议", "伙会群"};
    /**
     * Starts at 0 to match the tab selected in initToolBar, and changes only in onPageSelected.
     */
    private int currentPosition = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * initData must run before the two requests that send uecode, and initRV must create the
     * adapter that the first response writes into; initToolBar must set viewPagerAdapter before
     * the search listeners look pages up through it.
     */
    @Override
    protected void initBusiness() {

        initData();
        initRV(); //我参与的
        ffMyJoinVal();
        ffmyfVal();
        initToolBar();
        addListeners();
    }

    /**
     * Each of the three bound buttons opens its own activity through skip; no other view ids are
     * routed here by the binding.
     */
    @OnClick({R.id.createBtn, R.id.joinAllTV, R.id.myAllTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.createBtn:
                skip(CreateFriendsActivity.class);
                break;
            case R.id.joinAllTV:
                skip(JoinFriendsActivity.class);
                break;
            case R.id.myAllTV:
                skip(MyFriendsActivity.class);
                break;
        }
    }

    private void initData() {
        uecode = PreferencesUtil.getString(mContext, "ecode");
    }


    /**
     * Wires page changes and the search box to the FriendFragment at currentPosition.
     */
    private void addListeners() {
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This runs before currentPosition is updated, so clearSearch reaches the page
                // being left; e.g. moving from tab 0 to tab 2 clears tab 0's results, then stores
                // 2. The box is emptied only when it has text.
                if(!TextUtils.isEmpty(et_search.getText().toString()))
                    et_search.setText("");
                ((FriendFragment)viewPagerAdapter.getItem(currentPosition)).clearSearch();
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning true stops further
                // handling of it, while other actions return false and get normal handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)
                            et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    String content = et_search.getText().toString();
                    // An empty query sends nothing, leaving the current page's results unchanged.
                    if (!TextUtils.isEmpty(content)) {
                        ((FriendFragment) viewPagerAdapter.getItem(currentPosition)).searchFriend(content);
                    }
                    return true;
                }
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // A delete key with an empty box restores the full list on the current page. The
                // listener fires for both key-down and key-up, and returns false so the EditText
                // still handles the key itself.
                if (i == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(et_search.getText().toString()))
                        ((FriendFragment) viewPagerAdapter.getItem(currentPosition)).clearSearch();
                }
                return false;
            }
        });
    }

    /**
     * Sets up the joined strip with an empty list and its click routing; the second strip only
     * gets a horizontal layout manager here, and its adapter is created in ffmyfVal.
     */
    private void initRV() {
        myJoinList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_myJoin.setLayoutManager(linearLayoutManager);
        adapter = new FriendTopAdapter(mContext, myJoinList);
        rcv_myJoin.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FriendBean bean = myJoinList.get(position);
                // Task items with status 1 open the recorder, other task items open the task
                // message page, and non-task items open the message page with their join count as
                // well.
                if(bean.istask == 1){
                    if(bean.status == 1) {
                        // The recorder starts only when PermissionUtil reports the permission;
                        // otherwise this handler starts nothing.
                        if(PermissionUtil.havePermission(getActivity())) {
                            Intent intent = new Intent(mContext, RecorderActivity.class);
                            // bean.id + "" sends fid as a String, whereas the other two branches
                            // put bean.id as it is, so each target activity must read fid with the
                            // matching type.
                            intent.putExtra("fid", bean.id + "");
                            mContext.startActivity(intent);
                        }
                    }else{
                        Intent intent = new Intent(mContext, FriendTaskMsgActivity.class);
                        intent.putExtra("title", bean.title);
                        intent.putExtra("content", bean.content);
                        intent.putExtra("fid",bean.id);
                        intent.putExtra("filepath",bean.filepath);
                        mContext.startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(mContext, FriendMsgActivity.class);
                    intent.putExtra("joinCount", bean.joincount);
                    intent.putExtra("title", bean.title);
                    intent.putExtra("content", bean.content);
                    intent.putExtra("fid",bean.id);
                    intent.putExtra("filepath",bean.filepath);
                    mContext.startActivity(intent);
                }
            }

        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        myfRV.setLayoutManager(linearLayoutManager2);
    }

    private void initToolBar() {
        Fragment[] fragments = {new FriendFragment(-1),new FriendFragment( 1),new FriendFragment( 0)};
        List<Fragment> list = new ArrayList<>();
        // Index i of the fragment array is paired with tabTitle[i], so the pages take arguments
        // -1, 1 and 0 in tab order; the loop bound comes from tabTitle, so the two arrays must
        // stay the same length.
        for (int i = 0; i < tabTitle.length; i++) {
            list.add(fragments[i]);
        }
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), list, Arrays.asList(tabTitle));
        view_pager.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates the tabs from the adapter's titles, so getTabAt(0) exists
        // only after this call.
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.getTabAt(0).select();
    }

    /**
     * Loads up to 10 joined groups; the strip is hidden when total is 0, when parsing throws, or
     * on a request error, and shown with the rows otherwise.
     */
    private void ffMyJoinVal() {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    RetPage ret = ParseJsonUtils.parseByGson(result, RetPage.class);
                    // A null result from parseByGson throws here inside the try, so it hides the
                    // strip the same way an empty result does.
                    if (ret.total == 0) {
                        ll_myJoin.setVisibility(View.GONE);
                    } else {
                        ll_myJoin.setVisibility(View.VISIBLE);
                        myJoinList = ret.rows;
                        // The adapter of initRV, which carries its item click listener.
                        adapter.setNewData(myJoinList);
                    }
                } catch (Exception e) {
                    ll_myJoin.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Exception e) {
                ll_myJoin.setVisibility(View.GONE);
            }
        };
        Map<String,Object> map = new HashMap<>();
        map.put("limit",10);
        map.put("offset",1);
        map.put("uecode",uecode);
        HttpUtils.doPost(mContext, "app/zbappfindjoinfriends", listener,map);
    }

    /**
     * Same request shape and hiding rules as ffMyJoinVal against another endpoint, but each
     * success builds a new FriendTopAdapter for myfRV rather than updating one, and that adapter
     * gets no item click listener here.
     */
    private void ffmyfVal() {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    RetPage ret = ParseJsonUtils.parseByGson(result, RetPage.class);
                    if (ret.total == 0) {
                        myfLL.setVisibility(View.GONE);
                    } else {
                        myfLL.setVisibility(View.VISIBLE);
                        myflist = ret.rows;
                        FriendTopAdapter adapter = new FriendTopAdapter(mContext, myflist);
                        myfRV.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    myfLL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {
                myfLL.setVisibility(View.GONE);
            }
        };
        Map<String,Object> map = new HashMap<>();
        map.put("limit",10);
        map.put("offset",1);
        map.put("uecode",uecode);
        HttpUtils.doPost(mContext, "app/zbappfindmycfriend", listener,map);
    }
    /**
     * The layout must contain every id that MenuFriends_ViewBinding looks up, or binding throws.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.friends_layout;
    }
}
