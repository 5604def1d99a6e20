/*
 * Shows the user's orders as five tabs, one per order status, each backed by its own
 * MyOrderFragment paged in a ViewPager with a TabLayout as the tab strip. onCreate sets the
 * layout, binds the views and sets the title ("My orders") before initToolBar builds the pages, so
 * the pager exists when it gets its adapter.
 */
package com.lormelin.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.shop.fragment.MyOrderFragment;
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderActivity extends Base2Activity {

    @BindView(R.id.title)
    TextView tv_title;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tableLayout;

    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_layout);
        // Binding must follow setContentView, since the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        tv_title.setText("我的订单");
        initToolBar();

    }

    private void initToolBar() {
        // Looks up the same id that binding already filled, so the field holds the tab layout
        // either way.
        tableLayout = findViewById(R.id.tab_layout);

        fragmentList = new ArrayList<>();
        String tabs[] = {"全部", "待付款", "待发货", "待收货", "待评价"};
        for(int i=0;i<tabs.length;i++){
            Fragment fragment = new MyOrderFragment();
            Bundle bundle = new Bundle();
            // Each page gets the index of its label in tabs as "status", from 0 for the first tab
            // to 4 for the last; reordering tabs changes which status each page receives.
            bundle.putInt("status",i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // Fragments and titles go in as parallel lists, so page i is labelled tabs[i].
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),fragmentList, Arrays.asList(tabs));
        viewPager.setAdapter(adapter);
        tableLayout.setupWithViewPager(viewPager);
        // Starts on the first tab, status 0.
        tableLayout.getTabAt(0).select();

    }

    /**
     * Toolbar 相关按钮操作
     */
    @OnClick({R.id.backbtn})
    public void OnClick(View v){
        // Only the back button is routed here, and it closes the screen.
        switch (v.getId()){
            case R.id.backbtn:
                finish();
                break;
        }
    }
}
