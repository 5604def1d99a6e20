/*
 * Runs a daily sign-in screen above a goods list. On start it reads the stored ecode and opens
 * LoginActivity when there is none; otherwise it fetches the sign-in state, which sets the
 * balance, the streak count and a seven-slot strip of dates and reward labels. The sign button
 * posts a sign-in and then fetches that state again. Separately, a two-column grid loads goods
 * twenty per page: refresh restarts at page one and load-more appends the next page, with curr and
 * haveMore shared between these callbacks.
 */
package com.lormelin.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.persion.LoginActivity;
import com.lormelin.shop.adapter.GoodsAdapter;
import com.lormelin.shop.bean.GoodsBean;
import com.lormelin.shop.bean.MoneyTypeBean;
import com.lormelin.shop.bean.RetGoodsPage;
import com.lormelin.shop.bean.SignedBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.DateUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignedActivity extends Base2Activity implements OnRefreshListener,
		OnLoadMoreListener {
	@BindView(R.id.title)
	TextView tv_title;
	@BindView(R.id.moneyCount)
	TextView moneyCount;
	@BindView(R.id.signedNmu)
	TextView signedNmu;
	@BindView(R.id.sfl_green_shop)
	SmartRefreshLayout sfl_green_shop;
	@BindView(R.id.rcv_green_shop)
	RecyclerView rcv_green_shop;
	/**
	 * Holds the seven date labels in slot order; index i belongs to the same slot as the i-th
	 * signedIcon field.
	 */
	@BindViews({R.id.signedDateOne, R.id.signedDateTwo, R.id.signedDateThree,
			R.id.signedDateFour, R.id.signedDateFive, R.id.signedDateSix,
			R.id.signedDateSeven})
	List<TextView> signedDates;
	/**
	 * These are looked up by hand in findView, not bound. Each one shows either a reward amount
	 * from resetMoney or the tick from signedTrue.
	 */
	private TextView signedIconOne, signedIconTwo, signedIconThree,
			signedIconFour, signedIconFive, signedIconSix, signedIconSeven;
	private List<GoodsBean> goodsBeanList;
	private GoodsAdapter adapter;

	/**
	 * Stays null until a value is stored under "ecode". While it is null, onCreate and onRestart
	 * skip findSigned.
	 */
	private String ecode;
	/**
	 * Page number sent as "offset". It starts at 1, rises before each load-more and goes back down
	 * if that request fails.
	 */
	private int curr = 1;
	/**
	 * Set from the size of the last page received. It is false until the first page arrives, so a
	 * load-more before then only closes the indicator.
	 */
	private boolean haveMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_layout);
		ButterKnife.bind(this);
		tv_title.setText("天天签到");
		// findView and initXRV must run before the requests below, because their callbacks write
		// to the icon fields, goodsBeanList and adapter.
		findView();
		initData();
		// Starting LoginActivity does not stop this screen; onRestart reads the ecode again when
		// the user comes back.
		tologin();
		if (ecode != null) {
			findSigned();
		}
		initXRV();
		assignVal(1);
	}

	private void findView() {
		signedIconOne = findViewById(R.id.signedIconOne);
		signedIconTwo = findViewById(R.id.signedIconTwo);
		signedIconThree = findViewById(R.id.signedIconThree);
		signedIconFour = findViewById(R.id.signedIconFour);
		signedIconFive = findViewById(R.id.signedIconFive);
		signedIconSix = findViewById(R.id.signedIconSix);
		signedIconSeven = findViewById(R.id.signedIconSeven);
	}

	private void initData() {
		ecode = PreferencesUtil.getString(this, "ecode", null);
	}

	@OnClick({R.id.backbtn, R.id.signedBtn})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.backbtn:
				finish();
				break;
			case R.id.signedBtn:
				editsigned();
				break;
		}
	}

	private void initXRV() {
		goodsBeanList = new ArrayList<>();
		rcv_green_shop.setLayoutManager(new GridLayoutManager(this, 2));
		adapter = new GoodsAdapter(SignedActivity.this, goodsBeanList);
		rcv_green_shop.setAdapter(adapter);
		sfl_green_shop.setOnRefreshListener(this);
		sfl_green_shop.setOnLoadMoreListener(this);
	}

	private void findSigned() {
		Map<String, Object> map = new HashMap<>();
		map.put("uecode", ecode);
		HttpUtils.doPost(this, "app/appfindsigned", new StringCallbackListener() {
			@Override
			public void onSuccess(String s) {
				try {
					Bean<SignedBean> bean = Bean.fromJson(s, SignedBean.class);
					if (bean.success) {
						moneyCount.setText(bean.data.balance + "");
						// resetMoney must run first. It writes a "+amount" label on all seven
						// icons, and resetday then replaces the signed ones with a tick; the other
						// order would wipe out the ticks.
						resetMoney(bean.data.daynum, bean.data.typelist, bean.data.ndaysigned);
						resetday(bean.data.daynum, bean.data.ndaysigned);
					} else {
						showToast(bean.msg);
					}
				} catch (Exception e) {
					showToast("签到信息异常");
				}
			}

			@Override
			public void onError(Exception e) {
				showToast("获取签到信息异常");
			}
		}, map);
	}

	private void editsigned() {
		Map<String, Object> map = new HashMap<>();
		map.put("uecode", ecode);
		HttpUtils.doPost(this, "app/appeditsigned", new StringCallbackListener() {
			@Override
			public void onSuccess(String s) {
				try {
					Bean<SignedBean> bean = Bean.fromJson(s, SignedBean.class);
					if (bean.success) {
						// A successful reply with no data only shows the message. With data, the
						// whole state is fetched again instead of being read from this reply.
						if (bean.data == null) {
							showToast(bean.msg);
						} else {
							findSigned();
						}
					} else {
						showToast(bean.msg);
					}
				} catch (Exception e) {
					showToast("获取签到信息异常");
				}
			}

			@Override
			public void onError(Exception e) {
				showToast("获取签到信息异常");
			}
		}, map);
	}

	/**
	 * Lays out the seven date slots from the count (first argument) and the flag. For counts 0 to
	 * 3, today sits right after the ticked slots, or on the last ticked slot when the flag is set.
	 * Any other count, negative ones included, fixes today at slot 3 and ticks slots 0 to 2.
	 * Example: count 2 with the flag unset gives offsets -2, -1, today, then +1 to +4, and the
	 * first two slots are ticked.
	 */
	private void resetday(int ndaysigned, boolean ndaysigned2) {
		signedNmu.setText(ndaysigned + "");
		// Nine offsets from -3 to +6 with 0 left out, since today's slot shows a fixed label; each
		// branch uses a window of seven of them.
		Date date1 = DateUtils.getdate(-3);
		Date date2 = DateUtils.getdate(-2);
		Date date3 = DateUtils.getdate(-1);
		Date date4 = DateUtils.getdate(1);
		Date date5 = DateUtils.getdate(2);
		Date date6 = DateUtils.getdate(3);
		Date date7 = DateUtils.getdate(4);
		Date date8 = DateUtils.getdate(5);
		Date date9 = DateUtils.getdate(6);
		if (ndaysigned == 0) {
			signedDates.get(0).setText("今天");
			signedDates.get(1).setText(DateUtils.getDateMDStr(date4));
			signedDates.get(2).setText(DateUtils.getDateMDStr(date5));
			signedDates.get(3).setText(DateUtils.getDateMDStr(date6));
			signedDates.get(4).setText(DateUtils.getDateMDStr(date7));
			signedDates.get(5).setText(DateUtils.getDateMDStr(date8));
			signedDates.get(6).setText(DateUtils.getDateMDStr(date9));
		} else if (ndaysigned == 1) {
			if (ndaysigned2) {
				signedDates.get(0).setText("今天");
				signedTrue(signedIconOne);
				signedDates.get(1).setText(DateUtils.getDateMDStr(date4));
				signedDates.get(2).setText(DateUtils.getDateMDStr(date5));
				signedDates.get(3).setText(DateUtils.getDateMDStr(date6));
				signedDates.get(4).setText(DateUtils.getDateMDStr(date7));
				signedDates.get(5).setText(DateUtils.getDateMDStr(date8));
				signedDates.get(6).setText(DateUtils.getDateMDStr(date9));
			} else {
				signedDates.get(0).setText(DateUtils.getDateMDStr(date3));
				signedTrue(signedIconOne);
				signedDates.get(1).setText("今天");
				signedDates.get(2).setText(DateUtils.getDateMDStr(date4));
				signedDates.get(3).setText(DateUtils.getDateMDStr(date5));
				signedDates.get(4).setText(DateUtils.getDateMDStr(date6));
				signedDates.get(5).setText(DateUtils.getDateMDStr(date7));
				signedDates.get(6).setText(DateUtils.getDateMDStr(date8));
			}
		} else if (ndaysigned == 2) {
			if (ndaysigned2) {
				signedDates.get(0).setText(DateUtils.getDateMDStr(date3));
				signedTrue(signedIconOne);
				signedDates.get(1).setText("今天");
				signedTrue(signedIconTwo);
				signedDates.get(2).setText(DateUtils.getDateMDStr(date4));
				signedDates.get(3).setText(DateUtils.getDateMDStr(date5));
				signedDates.get(4).setText(DateUtils.getDateMDStr(date6));
				signedDates.get(5).setText(DateUtils.getDateMDStr(date7));
				signedDates.get(6).setText(DateUtils.getDateMDStr(date8));
			} else {
				signedDates.get(0).setText(DateUtils.getDateMDStr(date2));
				signedTrue(signedIconOne);
				signedDates.get(1).setText(DateUtils.getDateMDStr(date3));
				signedTrue(signedIconTwo);
				signedDates.get(2).setText("今天");
				signedDates.get(3).setText(DateUtils.getDateMDStr(date4));
				signedDates.get(4).setText(DateUtils.getDateMDStr(date5));
				signedDates.get(5).setText(DateUtils.getDateMDStr(date6));
				signedDates.get(6).setText(DateUtils.getDateMDStr(date7));
			}
		} else if (ndaysigned == 3) {
			if (ndaysigned2) {
				signedDates.get(0).setText(DateUtils.getDateMDStr(date2));
				signedTrue(signedIconOne);
				signedDates.get(1).setText(DateUtils.getDateMDStr(date3));
				signedTrue(signedIconTwo);
				signedDates.get(2).setText("今天");
				signedTrue(signedIconThree);
				signedDates.get(3).setText(DateUtils.getDateMDStr(date4));
				signedDates.get(4).setText(DateUtils.getDateMDStr(date5));
				signedDates.get(5).setText(DateUtils.getDateMDStr(date6));
				signedDates.get(6).setText(DateUtils.getDateMDStr(date7));
			} else {
				signedDates.get(0).setText(DateUtils.getDateMDStr(date1));
				signedTrue(signedIconOne);
				signedDates.get(1).setText(DateUtils.getDateMDStr(date2));
				signedTrue(signedIconTwo);
				signedDates.get(2).setText(DateUtils.getDateMDStr(date3));
				signedTrue(signedIconThree);
				signedDates.get(3).setText("今天");
				signedDates.get(4).setText(DateUtils.getDateMDStr(date4));
				signedDates.get(5).setText(DateUtils.getDateMDStr(date5));
				signedDates.get(6).setText(DateUtils.getDateMDStr(date6));
			}
		} else {
			signedDates.get(0).setText(DateUtils.getDateMDStr(date1));
			signedTrue(signedIconOne);
			signedDates.get(1).setText(DateUtils.getDateMDStr(date2));
			signedTrue(signedIconTwo);
			signedDates.get(2).setText(DateUtils.getDateMDStr(date3));
			signedTrue(signedIconThree);
			signedDates.get(3).setText("今天");
			// From here on the window no longer slides, so the flag only decides whether today's
			// slot gets a tick.
			if (ndaysigned2)
				signedTrue(signedIconFour);
			signedDates.get(4).setText(DateUtils.getDateMDStr(date4));
			signedDates.get(5).setText(DateUtils.getDateMDStr(date5));
			signedDates.get(6).setText(DateUtils.getDateMDStr(date6));
		}
	}

	/**
	 * Writes "+money" labels from typelist. Below 4 days, slots show entries 0 to 6, so seven
	 * entries are needed. Otherwise the window starts at daynum minus 4 when the flag is set and
	 * daynum minus 3 when it is not, and any position of 7 or more uses entry 7, so eight entries
	 * are needed. Example: daynum 5 with the flag set gives day 1, so the slots read entries 1 to
	 * 6 and then 7.
	 */
	private void resetMoney(int daynum, List<MoneyTypeBean> typelist, boolean ndaysigned) {
		signedNmu.setText(daynum + "");
		if (daynum < 4) {
			signedIconOne.setText("+" + typelist.get(0).money);
			signedIconTwo.setText("+" + typelist.get(1).money);
			signedIconThree.setText("+" + typelist.get(2).money);
			signedIconFour.setText("+" + typelist.get(3).money);
			signedIconFive.setText("+" + typelist.get(4).money);
			signedIconSix.setText("+" + typelist.get(5).money);
			signedIconSeven.setText("+" + typelist.get(6).money);
		} else if (ndaysigned) {
			int day = daynum - 4;
			if (day < 7) {
				signedIconOne.setText("+" + typelist.get(day).money);
			} else {
				signedIconOne.setText("+" + typelist.get(7).money);
			}
			if (day + 1 < 7) {
				signedIconTwo.setText("+" + typelist.get(day + 1).money);
			} else {
				signedIconTwo.setText("+" + typelist.get(7).money);
			}
			if (day + 2 < 7) {
				signedIconThree.setText("+" + typelist.get(day + 2).money);
			} else {
				signedIconThree.setText("+" + typelist.get(7).money);
			}
			if (day + 3 < 7) {
				signedIconFour.setText("+" + typelist.get(day + 3).money);
			} else {
				signedIconFour.setText("+" + typelist.get(7).money);
			}
			if (day + 4 < 7) {
				signedIconFive.setText("+" + typelist.get(day + 4).money);
			} else {
				signedIconFive.setText("+" + typelist.get(7).money);
			}
			if (day + 5 < 7) {
				signedIconSix.setText("+" + typelist.get(day + 5).money);
			} else {
				signedIconSix.setText("+" + typelist.get(7).money);
			}
			if (day + 6 < 7) {
				signedIconSeven.setText("+" + typelist.get(day + 6).money);
			} else {
				signedIconSeven.setText("+" + typelist.get(7).money);
			}
		} else {
			int day = daynum - 3;
			if (day < 7) {
				signedIconOne.setText("+" + typelist.get(day).money);
			} else {
				signedIconOne.setText("+" + typelist.get(7).money);
			}
			if (day + 1 < 7) {
				signedIconTwo.setText("+" + typelist.get(day + 1).money);
			} else {
				signedIconTwo.setText("+" + typelist.get(7).money);
			}
			if (day + 2 < 7) {
				signedIconThree.setText("+" + typelist.get(day + 2).money);
			} else {
				signedIconThree.setText("+" + typelist.get(7).money);
			}
			if (day + 3 < 7) {
				signedIconFour.setText("+" + typelist.get(day + 3).money);
			} else {
				signedIconFour.setText("+" + typelist.get(7).money);
			}
			if (day + 4 < 7) {
				signedIconFive.setText("+" + typelist.get(day + 4).money);
			} else {
				signedIconFive.setText("+" + typelist.get(7).money);
			}
			if (day + 5 < 7) {
				signedIconSix.setText("+" + typelist.get(day + 5).money);
			} else {
				signedIconSix.setText("+" + typelist.get(7).money);
			}
			if (day + 6 < 7) {
				signedIconSeven.setText("+" + typelist.get(day + 6).money);
			} else {
				signedIconSeven.setText("+" + typelist.get(7).money);
			}
		}
	}

	/**
	 * Marks a slot as signed by replacing its text with a tick and changing its text color and
	 * background.
	 */
	private void signedTrue(TextView signedicon) {
		signedicon.setText("✔");
		signedicon.setTextColor(getResources().getColor(R.color.black30));
		signedicon.setBackground(getResources().getDrawable(R.drawable.ll_circle_34_white_bg));
	}

	/**
	 * Requests page curr, 20 items per page. Type 1 replaces the list (first load and refresh) and
	 * type 2 appends to it (load-more); every outcome closes the matching indicator. An empty page
	 * closes both indicators and leaves the current list as it is, even on refresh.
	 */
	private void assignVal(final int type) {
		StringCallbackListener callback = new StringCallbackListener() {
			@Override
			public void onSuccess(String s) {
				try {
					RetGoodsPage retGoodsPage =
							ParseJsonUtils.parseByGson(s, RetGoodsPage.class);
					// 满一页（20 条）才可能还有下一页
					haveMore = retGoodsPage.rows.size() == 20;
					if (retGoodsPage.rows.size() == 0) {
						sfl_green_shop.finishRefresh(true);
						sfl_green_shop.finishLoadMore(true);
					} else if (type == 1) {
						goodsBeanList.clear();
						// The field now points to the reply's own list, which later load-more
						// pages are appended to.
						goodsBeanList = retGoodsPage.rows;
						adapter.setNewData(goodsBeanList);
						sfl_green_shop.finishRefresh(true);
					} else if (type == 2) {
						goodsBeanList.addAll(retGoodsPage.rows);
						adapter.setNewData(goodsBeanList);
						sfl_green_shop.finishLoadMore(true);
					}
				} catch (Exception e) {
					sfl_green_shop.finishRefresh(true);
					sfl_green_shop.finishLoadMore(true);
				}
			}

			@Override
			public void onError(Exception e) {
				if (type == 2) {
					// Undoes the increment made in onLoadMore, so the next load-more asks for the
					// same page again.
					curr--;
				}
				sfl_green_shop.finishRefresh(false);
				sfl_green_shop.finishLoadMore(false);
			}
		};
		Map<String, Object> map = new HashMap<>();
		map.put("limit", 20);
		// Carries a page count, not an item position: 1 for the first twenty items, 2 for the next
		// twenty.
		map.put("offset", curr);
		HttpUtils.doPost(this, "app/goodspage", callback, map);
	}

	private void tologin() {
		if (ecode == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (ecode == null) {
			initData();
			if (ecode != null) {
				findSigned();
			}
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// Waits 3000 ms, then resets to page 1 and reloads; the indicator stays open until
		// assignVal closes it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				curr = 1;
				assignVal(1);
			}
		}, 3000);
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		// If the last page was not full there is nothing more to ask for, so the indicator is
		// closed right away and curr is left unchanged.
		if (haveMore) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					curr++;
					assignVal(2);
				}
			}, CommonUtils.refreshTime);
		} else {
			sfl_green_shop.finishLoadMore(true);
		}
	}
}
