/*
 * Shows one shop's page. It reads the shop id from the launching intent and posts it to
 * app/findshop to fill the cover image, avatar, title and sign text. It also builds three tabbed
 * GoodsMsgFragment pages, each given the same shop id plus its own tab index. The request and the
 * tab setup do not depend on each other, but both need the views bound first.
 */
package com.lormelin.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.shop.bean.ShopBean;
import com.lormelin.shop.fragment.GoodsMsgFragment;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopMsgActivity extends Base2Activity {
	@BindView(R.id.shopImg)
	ImageView shopImg;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.signTV)
	TextView signTV;
	@BindView(R.id.headImg)
	ImageView headImg;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.tab_layout)
	TabLayout tableLayout;
	/**
	 * Holds one fragment per tab label, in the same order as the labels handed to the adapter, so
	 * position i shows label i.
	 */
	private List<Fragment> fragments;
	/**
	 * This is 0 when the intent has no "shopid" extra, and that 0 is then sent to the server and
	 * passed to every tab.
	 */
	private int shopid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopmsg_layout);
		mImmersionBar.statusBarDarkFont(true).init();
		// Binding must come after setContentView, because the bound views are looked up in the
		// inflated layout and both init calls below use them.
		ButterKnife.bind(this);
		shopid = getIntent().getIntExtra("shopid", 0);
		initShopMsg();
		initToolBar();
	}

	private void initToolBar() {
		fragments = new ArrayList<>();
		String list[] = {"全部", "服务", "设备"};
		for (int i = 0; i < list.length; i++) {
			Fragment fr = new GoodsMsgFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("shopId", shopid);
			// The tab index 0, 1 or 2 becomes shopType. The three fragments therefore differ only
			// by this value.
			bundle.putInt("shopType", i);
			fr.setArguments(bundle);
			fragments.add(fr);
		}
		ViewPagerAdapter adapter = new ViewPagerAdapter(
				getSupportFragmentManager(), fragments, Arrays.asList(list));
		viewPager.setAdapter(adapter);
		tableLayout.setupWithViewPager(viewPager);
		// Selects the first tab explicitly once the tabs have been created from the pager's
		// adapter.
		tableLayout.getTabAt(0).select();
	}

	@OnClick(R.id.arrawleft)
	public void onClick(View v) {
		finish();
	}

	private void initShopMsg() {
		Map<String, Object> map = new HashMap<>();
		map.put("id", shopid);
		HttpUtils.doPost(this, "app/findshop", new StringCallbackListener() {
			@Override
			public void onSuccess(String s) {
				try {
					Bean<ShopBean> bean = Bean.fromJson(s, ShopBean.class);
					// On success all four views are filled from bean.data. A false flag shows the
					// server's message, and any parse error or null field goes to the catch toast
					// instead.
					if (bean.success) {
						Glide.with(ShopMsgActivity.this)
								.load(bean.data.coverurl).into(shopImg);
						Glide.with(ShopMsgActivity.this)
								.load(bean.data.headimg).into(headImg);
						title.setText(bean.data.title);
						signTV.setText(bean.data.sign);
					} else {
						showToast(bean.msg);
					}
				} catch (Exception e) {
					showToast("获取信息异常");
				}
			}

			@Override
			public void onError(Exception e) {
				showToast("获取信息异常");
			}
		}, map);
	}
}
