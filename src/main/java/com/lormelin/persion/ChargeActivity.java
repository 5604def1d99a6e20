/*
 * Recharge screen. On create it reads ecode from preferences, loads the balance, and attaches
 * listeners to six amount tiles shown in the unselected look. Picking a tile highlights it and
 * writes its amount into selMoneyTV, which pay reads. With Alipay chosen, the server returns an
 * order string and PayTask runs it on a worker thread. aliHandler then receives the result and
 * reloads the balance on success; WeChat Pay only shows a toast.
 */
package com.lormelin.persion;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.pay.ali.PayResult;
import com.lormelin.persion.model.ZbAccount;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeActivity extends Base2Activity {

  @BindView(R.id.title)
  TextView tv_title;
  @BindView(R.id.moneyTV)
  TextView moneyTV;
  @BindView(R.id.zfbpayflagTV)
  TextView zfbpayflagTV;
  @BindView(R.id.wxpayflagTV)
  TextView wxpayflagTV;
  @BindView(R.id.selmoneyTV)
  TextView selMoneyTV;
  /**
   * The four lists run in parallel: index i in each belongs to the same tile and to moneyNum[i].
   */
  @BindViews({R.id.selMoney1, R.id.selMoney2, R.id.selMoney3, R.id.selMoney4, R.id.selMoney5, R.id.selMoney6})
  List<LinearLayout> selMoneyList;
  @BindViews({R.id.moneyTag1, R.id.moneyTag2, R.id.moneyTag3, R.id.moneyTag4, R.id.moneyTag5, R.id.moneyTag6})
  List<TextView> moneyTagList;
  @BindViews({R.id.moneyNum1, R.id.moneyNum2, R.id.moneyNum3, R.id.moneyNum4, R.id.moneyNum5, R.id.moneyNum6})
  List<TextView> moneyNumList;
  @BindViews({R.id.moneyCoin1, R.id.moneyCoin2, R.id.moneyCoin3, R.id.moneyCoin4, R.id.moneyCoin5, R.id.moneyCoin6})
  List<TextView> moneyCoinList;

  private String ecode;
  /**
   * Amounts by tile index: tapping the fourth tile (index 3) puts 30 into selMoneyTV, which
   * becomes the totalfee sent to the server.
   */
  private String[] moneyNum = new String[]{"3", "5", "10", "30", "50", "100"};
  private int paytype = 1;//1=alipay,2=wxpay
  private int SDK_PAY_FLAG = 1;
  /**
   * Filled from the server response just before the payment thread starts, then read by
   * payRunnable.
   */
  private String aliorderInfo = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.charge_layout);
    ButterKnife.bind(this);
    tv_title.setText("充值");
    // initData must run before getAccount, because getAccount sends ecode.
    initData();
    getAccount();
    eveClick();
    // Gives all six tiles the unselected look at start.
    clearSelMoney();
  }

  private void initData() {
    ecode = PreferencesUtil.getString(this, "ecode");
  }

  @OnClick({R.id.backbtn, R.id.zfbpayLL, R.id.wxpayLL, R.id.payLL})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.backbtn:
        finish();
        break;
      case R.id.zfbpayLL:
        paytype = 1;
        zfbpayflagTV.setText(R.string.selflag);
        wxpayflagTV.setText("");
        break;
      case R.id.wxpayLL:
        paytype = 2;
        zfbpayflagTV.setText("");
        wxpayflagTV.setText(R.string.selflag);
        break;
      case R.id.payLL:
        pay();
        break;
    }
  }

  private void eveClick() {
    for (int i = 0; i < selMoneyList.size(); i++) {
      // A per-iteration copy of i is needed because the anonymous listener can only capture an
      // effectively final variable. It fixes which tile's texts and amount this listener uses.
      int selNum = i;
      selMoneyList.get(i).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Resetting every tile first means only the tapped one stays highlighted.
          clearSelMoney();
          view.setBackground(getResources().getDrawable(R.drawable.ll_circle_8_colorprimary30_bg));
          moneyTagList.get(selNum).setTextColor(getResources().getColor(R.color.colorPrimary));
          moneyNumList.get(selNum).setTextColor(getResources().getColor(R.color.colorPrimary));
          moneyCoinList.get(selNum).setTextColor(getResources().getColor(R.color.colorPrimary));
          selMoneyTV.setText(moneyNum[selNum]);
        }
      });
    }
  }

  private void clearSelMoney() {
    for (int i = 0; i < selMoneyList.size(); i++) {
      selMoneyList.get(i).setBackground(getResources().getDrawable(R.drawable.ll_circle_8_white_bg));
      moneyTagList.get(i).setTextColor(getResources().getColor(R.color.black));
      moneyNumList.get(i).setTextColor(getResources().getColor(R.color.black));
      moneyCoinList.get(i).setTextColor(getResources().getColor(R.color.black));
    }
  }

  private void pay() {
    if (paytype == 1) {
      // Only the exact text 0 is refused; every tile writes a nonzero amount, so any picked tile
      // passes.
      if (selMoneyTV.getText().toString().equals("0")) {
        showToast("请选择金额");
      } else {
        alipay();
      }
    } else {
      showToast("微信支付未上线");
    }
  }

  private void getAccount() {
    Map<String, Object> map = new HashMap<>();
    map.put("uecode", ecode);
    HttpUtils.doPost(this, "app/appfindaccount", new StringCallbackListener() {
      @Override
      public void onSuccess(String response) {
        try {
          // The data part is parsed as ZbAccount and cast back to it to read balance.
          Bean bean = Bean.fromJson(response, ZbAccount.class);
          if (bean.success) {
            moneyTV.setText("" + ((ZbAccount) bean.data).balance);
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

  private void alipay() {
    Map<String, Object> map = new HashMap<>();
    map.put("uecode", ecode);
    // paytype 4 and number 1 are sent as fixed values, and totalfee is the current text of
    // selMoneyTV.
    map.put("paytype", 4);

    map.put("number", 1);
    map.put("totalfee", selMoneyTV.getText().toString());

    StringCallbackListener callback = new StringCallbackListener() {
      @Override
      public void onSuccess(String response) {
        try {
          Bean bean = Bean.fromJson(response, String.class);
          if (bean.success) {
            // The order string arrives in msg and is stored before the thread starts, so
            // payRunnable sees it.
            aliorderInfo = bean.msg;
            // PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main thread.
            Thread zfbThread = new Thread(payRunnable);
            zfbThread.start();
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
    };
    HttpUtils.doPost(this, CommonUtils.payUrl, "pay/alipay", callback, map);
  }

  Runnable payRunnable = new Runnable() {

    @Override
    public void run() {
      PayTask alipay = new PayTask(ChargeActivity.this);
      Map<String, String> result = alipay.payV2(aliorderInfo, true);
      Message msg = new Message();
      msg.what = SDK_PAY_FLAG;
      msg.obj = result;
      // The result goes back through aliHandler, so the toast and balance reload run on the main
      // thread where the handler was created with the activity.
      aliHandler.sendMessage(msg);
    }
  };

  private Handler aliHandler = new Handler() {
    @SuppressWarnings("unused")
    @Override
    public void handleMessage(Message msg) {
      PayResult payResult = new PayResult((Map<String, String>) msg.obj);
      String resultInfo = payResult.getResult();
      String resultStatus = payResult.getResultStatus();
      // Only status 9000 counts as success and triggers a fresh balance fetch; any other status
      // shows the failure toast.
      if (TextUtils.equals(resultStatus, "9000")) {
        getAccount();
        Toast.makeText(ChargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(ChargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
      }
    }
  };
}
