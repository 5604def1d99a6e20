package com.lormelin.fragment.corporate;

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
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 客户管理: two tabs, the customers and the experts invited by the company.
 */
public class CoCustomerActivity extends Base2Activity {
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.tab_layout)
    TabLayout tableLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_customer);
        ButterKnife.bind(this);
        tv_title.setText("客户管理");
        initToolBar();
    }

    private void initToolBar() {
        String[] titles = {"客户", "专家"};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CustomerManagerFragment());
        fragments.add(new ExpertManagerFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));
        viewPager.setAdapter(adapter);
        tableLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.backbtn})
    public void OnClick(View view) {
        finish();
    }
}
