/*
 * Home screen fragment with a search field, a company name bar and a nine-tab pager. The pager is
 * rebuilt on every onResume from the stored user level: levels 1 and 2 get a company page as the
 * first tab, other levels a follow page. The static Cons.TAB_INDEX and Cons.isStart carry the
 * selected tab across rebuilds, and showCompanyName swaps the company bar and the search field
 * depending on the tab.
 */
package com.lormelin.menu;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.Cons;
import com.lormelin.fragment.corporate.CorporateFragment;
import com.lormelin.fragment.criterion.CriterionFragment;
import com.lormelin.fragment.file.FileFragment;
import com.lormelin.fragment.follow.FollowFragment;
import com.lormelin.fragment.live.LiveFragment;
import com.lormelin.fragment.recommend.RecommendFragment;
import com.lormelin.fragment.tribune.TribuneFragment;
import com.lormelin.fragment.video.VideoFragment;
import com.lormelin.message.MessageActivity;
import com.lormelin.persion.LoginActivity;
import com.lormelin.search.SearchActivity;
import com.lormelin.util.FloatButtonUtil;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuMain extends BaseFragment {

    @BindView(R.id.searchET)
    EditText et_search;
    @BindView(R.id.tab_layout)
    TabLayout tableLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_company)
    RelativeLayout rl_company;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;

    /**
     * Read in initToolBar; levels 1 and 2 get the company tab, and only level 1 shows the float
     * button on tab 0.
     */
    private int userLevel;
    private List<Fragment> fragments;
    private CorporateFragment corporateFragment;

    /**
     * Only fills the search field and resizes its left drawable; the pager is built in onResume.
     */
    @Override
    protected void initBusiness() {
        et_search.setText("环保直播");

        Drawable drawable = et_search.getCompoundDrawables()[0];
        if (drawable != null) {
            // The bounds give the drawable a 50 by 50 box starting 30 pixels in (right 80 minus
            // left 30, bottom 50 minus top 0); setCompoundDrawables keeps those bounds, and the
            // other three sides are passed back as they were.
            drawable.setBounds(30, 0, 80, 50);
            et_search.setCompoundDrawables(drawable, et_search.getCompoundDrawables()[1], et_search.getCompoundDrawables()[2],
                    et_search.getCompoundDrawables()[3]);
        }
    }

    @OnClick({R.id.messageimg, R.id.iv_search,R.id.searchET})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.messageimg:
                checkLogin();
                break;
            case R.id.iv_search:
            // Both the search icon and the field itself open the search screen.
            case R.id. searchET:
                skip(SearchActivity.class);
                break;
        }
    }

    private void initToolBar() {
        String[] tabTitle = new String[]{"关注", "推荐", "视频", "直播","专家", "标准", "论坛", "培训", "专访"};
        fragments = new ArrayList<>();
        userLevel = PreferencesUtil.getInt(mContext, "userLevel");
        // For levels 1 and 2 the first title and page become the company page; Cons.TAB_INDEX is
        // reset to 0 only while Cons.isStart is still true, which onPageSelected clears.
        if (userLevel == 1 || userLevel == 2) {
            tabTitle[0] = "企业";
            corporateFragment = new CorporateFragment();
            fragments.add(corporateFragment);
            if (Cons.isStart) {
                Cons.TAB_INDEX = 0;
            }
        }else {
            fragments.add(new FollowFragment());
        }
        fragments.add(new RecommendFragment());
        fragments.add(new VideoFragment());
        fragments.add(new LiveFragment());
		fragments.add(new FileFragment());
        fragments.add(new CriterionFragment());
        fragments.add(TribuneFragment.newInstance(1));
        fragments.add(TribuneFragment.newInstance(2));
        fragments.add(TribuneFragment.newInstance(3));
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList(tabTitle));
        // Because onResume calls this every time, old page listeners are cleared first; without it
        // each resume would add another listener.
        viewPager.clearOnPageChangeListeners();
        viewPager.setAdapter(viewPagerAdapter);
        tableLayout.setupWithViewPager(viewPager);



        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change ends the start state and records the index that the next
                // onResume restores.
                Cons.isStart = false;
                Cons.TAB_INDEX = position;
                showCompanyName(position);
                // The float button is hidden off tab 0 and shown on tab 0 only for level 1; for
                // level 2 on tab 0 it is left as it was.
                if (position != 0) {
                    FloatButtonUtil.getInstance().hide();
                } else {
                    if (userLevel == 1) {
                        FloatButtonUtil.getInstance().show();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * With the null default, a missing ecode opens login and any stored value opens messages.
     */
    private void checkLogin() {
        String verify = PreferencesUtil.getString(mContext, "ecode", null);
        if (verify == null) {
            skip(LoginActivity.class);
        } else {
            skip(MessageActivity.class);
        }
    }

    /**
     * Rebuilds the pager, then restores the tab from Cons.TAB_INDEX, which must be below the nine
     * tabs since getTabAt returns null for an index out of range.
     */
    @Override
    public void onResume() {
        super.onResume();
        initToolBar();
        tableLayout.getTabAt(Cons.TAB_INDEX).select();
        // Called with the restored tab index, so the layout matches the selected tab.
        showCompanyName(Cons.TAB_INDEX);
        // The bar shows operation-coName when an operation is stored and coName alone otherwise,
        // the same rule as setCompanyName.
        if(TextUtils.isEmpty(PreferencesUtil.getString(mContext,"operation"))){
            tv_company_name.setText(PreferencesUtil.getString(mContext, "coName"));
        }else{
            tv_company_name.setText(PreferencesUtil.getString(mContext,"operation") + "-" +
                    PreferencesUtil.getString(mContext, "coName"));
        }
    }

    /**
     * 根据第一个页面展示公司名称
     */
    private void showCompanyName(int position) {
        if (position == 0 && (userLevel == 1 || userLevel == 2)) {
            rl_company.setVisibility(View.VISIBLE);
            et_search.setVisibility(View.GONE);
        } else {
            rl_company.setVisibility(View.GONE);
            et_search.setVisibility(View.VISIBLE);
        }
    }


    /**
     * E.g. operation "A" and coName "B" show "A-B", while an empty or null operation shows just
     * "B".
     */
    public void setCompanyName(String operation, String coName) {
        if(TextUtils.isEmpty(operation)){
            tv_company_name.setText(coName);
        }else{
            tv_company_name.setText(operation + "-" + coName);
        }
    }

    /**
     * The layout must contain every id that MenuMain_ViewBinding looks up, or binding throws.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.main_layout;
    }

}
