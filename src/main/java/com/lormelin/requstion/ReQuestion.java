/*
 * Hosts two tab pages over one ViewPager, the user's questions and the user's replies, under a
 * fixed title; the back button closes the screen. ButterKnife.bind must run after setContentView,
 * so the annotated fields resolve against this layout, and before initToolBar, which uses them.
 */
package com.lormelin.requstion;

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
import com.lormelin.requstion.fragment.AskFileFragment;
import com.lormelin.requstion.fragment.QueFileFragment;
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReQuestion extends Base2Activity {
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.tab_layout)
    TabLayout tableLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requestion_layout);
        ButterKnife.bind(this);
        tv_title.setText("我的咨询");
        initToolBar();
    }

    private void initToolBar(){
        String[] titles = {"我的提问","我的回复"};
        // fragments[i] pairs with titles[i], so tab 0 shows questions and tab 1 shows replies. The
        // two lists given to the adapter must keep the same length and order.
        Fragment[] fragments = new Fragment[titles.length];
        AskFileFragment askFileFragment = new AskFileFragment();
        QueFileFragment queFileFragment =new QueFileFragment();
        fragments[0] = askFileFragment;
        fragments[1] = queFileFragment;
        List<Fragment>  listfrag = new ArrayList<Fragment>();
        for (int i=0;i<titles.length;i++){
            listfrag.add(fragments[i]);
        }
        ViewPagerAdapter fpAdp = new ViewPagerAdapter(getSupportFragmentManager(),listfrag, Arrays.asList(titles));
        viewPager.setAdapter(fpAdp);
        tableLayout.setupWithViewPager(viewPager);
        // Opens on the replies tab rather than the first tab.
        tableLayout.getTabAt(1).select();
    }

    @OnClick({R.id.backbtn})
    public void OnClick(View view){
        finish();
    }

}
