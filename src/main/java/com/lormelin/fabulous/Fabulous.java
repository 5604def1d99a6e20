/*
 * Shows a screen with two tabs, a video list and an expert question list, both filtered by the
 * integer `kind` that the launching intent carries, under a title taken from the intent's `title`
 * extra. `onCreate` inflates the layout, binds the back button, looks up the views, reads the
 * extras and only then builds the tabs. This order matters because `initToolBar` hands the
 * already-read `kind` to both fragments. The back button closes the activity.
 */
package com.lormelin.fabulous;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.fabulous.fragment.AskFileFragment;
import com.lormelin.fabulous.fragment.VideoFragment;
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabulous extends Base2Activity {
    private TabLayout tableLayout;
    private ViewPager viewPager;
    private TextView title;

    /**
     * Defaults to 0 when the intent has no `kind` extra; it is forwarded unchanged to both
     * fragments.
     */
    private int kind;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.fablous_layout);
		ButterKnife.bind(this);
		// `findView` must come before `initMsg`, which writes into `title`, and `initMsg` before
		// `initToolBar`, which reads `kind`.
		findView();
		initMsg();
		initToolBar();
    }

    private void findView() {
        title = findViewById(R.id.title);
        tableLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

	private void initMsg() {
	    Intent intent = getIntent();
	    kind = intent.getIntExtra("kind", 0);
        String ttl = intent.getStringExtra("title");
        title.setText(ttl);
    }
    
    private void initToolBar() {
        Bundle bundle = new Bundle();
        bundle.putInt("kind",kind);
        // Titles pair with fragments by index, so this order must match the order of
        // `fragmentList` below: the first title labels the video tab.
        String[] titles = {"视频", "专家答疑"};
        VideoFragment videofragment = new VideoFragment();
        videofragment.setArguments(bundle);
        // Unlike VideoFragment, this fragment takes kind through its constructor with type fixed
        // at 3; the constructor keeps both in the arguments bundle.
        AskFileFragment askfileFragment = new AskFileFragment( kind  ,3);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(videofragment);
        fragmentList.add(askfileFragment);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(titles));
        viewPager.setAdapter(viewPagerAdapter);
        tableLayout.setupWithViewPager(viewPager);
        // `setupWithViewPager` has just created one tab per adapter page, so index 0 exists here;
        // selecting it opens the screen on the video tab.
        tableLayout.getTabAt(0).select();
    }
    
    @OnClick({R.id.backbtn})
	public void OnClick(View view) {
		switch (view.getId()) {
		// The back button is the only view routed to this handler; any other id is ignored.
		case R.id.backbtn:
			finish();
			break;
		default:
			break;
		}
	}
}
