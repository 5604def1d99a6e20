/*
 * Wallet screen that shows the account balance, with a charge button and a pull/load list.
 * initData reads the stored "ecode" before getAccount posts it, so their order in onCreate
 * matters. onResume sends the same request again, so the balance loads twice on first open and
 * again after returning from another screen. tologin opens LoginActivity when no ecode is stored,
 * but the balance request has already been sent by then.
 */
package com.lormelin.persion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.persion.model.ZbAccount;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class MoneyActivity extends Base2Activity {

    @BindView(R.id.title) TextView tv_title;
    @BindView(R.id.moneyXRV) XRecyclerView moneyXRV;
    @BindView(R.id.moneyCount) TextView moneyCount;

    /**
     * Null when no "ecode" is stored; tologin checks for this.
     */
    private String ecode; //用户认证

    /**
     * Page counter starting at 1. Refresh resets it and load-more increments it, each after a
     * delay of CommonUtils.refreshTime.
     */
    private int curr = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.money_layout);
        ButterKnife.bind(this);
        tv_title.setText("我的钱包");
        initData();
        getAccount();
        initXRV();
        tologin();
    }

    private void initData() {
        ecode = PreferencesUtil.getString(this, "ecode", null);
    }

    private void getAccount() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uecode", ecode);
        // This doPost overload takes the parameter map last.
        HttpUtils.doPost(this, "app/appfindaccount", new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Bean<ZbAccount> account = Bean.fromJson(result, ZbAccount.class);
                    if(account.success){
                        // Concatenating with the empty string turns the balance into text,
                        // whatever its numeric type.
                        moneyCount.setText("" + account.data.balance);
                    } else {
                        // On failure, the server's message is shown and the old balance text
                        // stays.
                        showToast(account.msg);
                    }
                } catch (Exception e){
                    // Parse errors land here. So does a null data field, because reading balance
                    // on it throws inside the try.
                    showToast("获取信息异常");
                }
            }
            @Override
            public void onError(Exception e) {
                showToast("获取信息异常");
            }
        }, map);
    }

    @OnClick({R.id.backbtn, R.id.chargeBtn})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.chargeBtn:
                skip(ChargeActivity.class);
                break;
        }
    }

    private void initXRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        moneyXRV.setLayoutManager(layoutManager);
        moneyXRV.setPullRefreshEnabled(true);
        moneyXRV.setLoadingMoreEnabled(true);
        moneyXRV.setRefreshProgressStyle(12);//刷新头的样式
        moneyXRV.setLoadingMoreProgressStyle(12);//加载更多头的样式
        moneyXRV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//显示刷新时间
        moneyXRV.getDefaultFootView().setLoadingHint("正在努力加载");
        moneyXRV.getDefaultFootView().setNoMoreHint("没有更多了");
        moneyXRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // postDelayed waits CommonUtils.refreshTime milliseconds before resetting curr on
                // the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        curr = 1;
                    }
                }, CommonUtils.refreshTime);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each load-more raises curr by one. For example, two loads take it from 1
                        // to 3.
                        curr++;
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    private void tologin() {
        // Login opens on top of this screen. When it returns, onResume requests the balance again.
        if (ecode == null) startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, such as after ChargeActivity closes.
        initData();
        getAccount();
    }
}
