/*
 * Lets the user book an expert for a time span, prices the span from the expert's hourly, daily,
 * monthly or yearly rate, and either invites the expert directly when the total is zero or first
 * pays through Alipay and invites once payment returns status "9000". Expert details arrive in the
 * launching Intent. The rates are fetched in onResume and written into the four radio labels, and
 * onCheckedChanged parses them back into unitPrice. The shared date dialog fills startTime or
 * endTime depending on timeType, and picking the end computes money from costType and unitPrice.
 * pay() reads both times and money, so start, rate and end should be chosen before the invite
 * button is pressed.
 */
package com.lormelin.persion;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.comment.RetBean;
import com.lormelin.datepicker.DatePickDialog;
import com.lormelin.pay.ali.PayResult;
import com.lormelin.persion.model.Expert;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.DateUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ExpertCostActivity extends Base2Activity {
    /**
     * Set to "start" or "end" by OnClick just before the dialog opens, so the single pick listener
     * knows which time to fill.
     */
    private String timeType = "";

    private int expertId;
    /**
     * Both hold text in yyyy-MM-dd HH:mm form built from the dialog's date and time. pay() stops
     * while either is empty, and a rate change resets endTime to null.
     */
    private String endTime, startTime;
    private String introduce;

    /**
     * unitPrice is the hour or day rate, or, for month and year, the period price divided by 30 or
     * 365 to give a per-day rate. money is the last computed total, and a zero total sends pay()
     * straight to invite().
     */
    private double unitPrice, money;
    /**
     * costType picks the pricing branch when an end time is picked. aliorderInfo carries the order
     * string from the pay/alipay response into MyTask.
     */
    private String costType = "hour", aliorderInfo = "";
    /**
     * Each prefix is prepended to a rate when the labels are filled and stripped back off to parse
     * that rate, so the text must match exactly in both places.
     */
    private static final String PER_HOUR = "按小时收费：   ", PER_DAY = "按天收费：   ", PER_MONTH = "按月收费：   ", PER_YEAR = "按年收费：   ";

    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.tv_expert_name)
    TextView tv_name;
    @BindView(R.id.riv_expert_photo)
    RoundImageView riv_photo;
    @BindView(R.id.tv_expert_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_invite_start)
    TextView tv_start;
    @BindView(R.id.tv_invite_end)
    TextView tv_end;
    @BindView(R.id.tv_expert_money)
    TextView tv_money;

    /**
     * Read by index 0 to 3 as hour, day, month and year throughout this class, following the order
     * of the ids here.
     */
    @BindViews({R.id.rb_hour, R.id.rb_day, R.id.rb_month, R.id.rb_year})
    List<RadioButton> rbs;
    private DatePickDialog datePickDialog;

    private Context mContext;

    /**
     * Views must be bound before initIntent writes into them, and mContext must be set before
     * initIntent builds the dialog with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_cost);
        ButterKnife.bind(this);
        tv_title.setText("邀请专家");
        mContext = this;
        initIntent();
    }

    /**
     * Fills name, photo and introduction from the launching Intent, with expertId defaulting to 0
     * when absent, and registers the one listener for the shared date dialog.
     */
    private void initIntent(){
        Intent intent = getIntent();
        expertId = intent.getIntExtra("expertId",0);
        String expertName = intent.getStringExtra("expertName");
        tv_name.setText("姓名: "+expertName);
        String photo = intent.getStringExtra("expertPhoto");
        Glide.with(this).load(photo).into(riv_photo);
        introduce = intent.getStringExtra("expertIntroduce");
        tv_introduce.setText("专家介绍：  "+introduce);

        datePickDialog = new DatePickDialog(mContext);
        datePickDialog.setOnDatePickListener((date,time)->{
            // The start time passes through DateUtils.afterNow before it is stored and shown; the
            // end time is stored exactly as picked.
            if (timeType.equals("start")){
                startTime = DateUtils.afterNow(date+" "+time);
                tv_start.setText(startTime);
            }else if (timeType.equals("end")){
                endTime = date+" "+time;
                // Only this end branch prices the booking, so it expects startTime to have been
                // picked already. For example, at 50 per hour a 3-hour span gives money 150.0 and
                // the label 3小时:  ￥150.0元.
                switch (costType){
                    case "hour":
                        int hours = DateUtils.getInterval(startTime, endTime,"yyyy-MM-dd HH:mm", TimeUnit.HOURS);
                        money = (hours * unitPrice);
                        tv_money.setText(hours + "小时:  ￥"+money+"元");
                        tv_end.setText(endTime);
                        break;
                    case "day":
                        int days = DateUtils.getInterval(startTime, endTime,"yyyy-MM-dd HH:mm", TimeUnit.DAYS);
                        money = (days * unitPrice);
                        tv_money.setText(days + "天:  ￥"+money+"元");
                        tv_end.setText(endTime);
                        break;
                    case "month":
                        // Priced only when DateUtils.HaveEnough accepts the span against 30. The
                        // count is in days because unitPrice already holds the monthly price
                        // divided by 30.
                        if (!DateUtils.HaveEnough(startTime, endTime,"yyyy-MM-dd HH:mm",30)){
                            showToast("不满一个月，不能按月收费标准邀请");
                        }else {
                            int months = DateUtils.getInterval(startTime, endTime,"yyyy-MM-dd HH:mm",TimeUnit.DAYS);
                            // Rounded half up to two decimals because the /30 rate is rarely
                            // exact: a monthly price of 1000 gives 33.333..., and 31 days give
                            // 1033.333..., stored as 1033.33.
                            money = new BigDecimal(months * unitPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            tv_money.setText(months + "天:  ￥"+money+"元");
                            tv_end.setText(endTime);
                        }
                        break;
                    case "year":
                        // Works like the month branch with 365 as both threshold and divisor: a
                        // yearly price of 36500 gives 100 per day, so 400 days give 40000.0.
                        if (!DateUtils.HaveEnough(startTime, endTime,"yyyy-MM-dd HH:mm",365)){
                            showToast("不满一年，不能按年收费标准邀请");
                        }else {
                            int years = DateUtils.getInterval(startTime, endTime,"yyyy-MM-dd HH:mm",TimeUnit.DAYS);
                            money = new BigDecimal(years * unitPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            tv_money.setText(years + "天:  ￥"+money+"元");
                            tv_end.setText(endTime);
                        }
                        break;
                }
            }
            // Closes the dialog after every pick, including picks where a month or year span is
            // rejected.
            datePickDialog.cancel();
        });
    }

    /**
     * Routes all four clickable views. The two time fields record which time is wanted before the
     * dialog opens.
     */
    @OnClick({R.id.backbtn,R.id.mb_invite,R.id.tv_invite_start,R.id.tv_invite_end})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.tv_invite_start:
                timeType = "start";
                showTimeDialog();
                break;
            case R.id.tv_invite_end:
                timeType = "end";
                showTimeDialog();
                break;
            case R.id.mb_invite:
                pay();
                break;
        }
    }

    /**
     * Opens the shared dialog with 15-minute steps and the current time preselected; the mode
     * value is passed as given.
     */
    private void showTimeDialog()
    {
        datePickDialog.show();
        datePickDialog.changeMinuteGap(15);
        datePickDialog.changeMode(10);
        datePickDialog.setSelectedDate(new Date());
    }

    /**
     * Checks that both times exist. It then either invites directly or asks the server for an
     * Alipay order for money and hands that order to MyTask.
     */
    private void pay() {
        if (TextUtils.isEmpty(startTime)) {
            showToast("请输入开始日期");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            showToast("请输入结束日期");
            return;
        }
        if (money == 0){ // 免费直接邀请
            invite();
        }else { // 付费生成订单
            // The order request carries the stored ecode, the expert id, paytype 5 and the
            // computed total. On success, the reply's msg field is taken as the order string.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("uecode", PreferencesUtil.getString(this, "ecode"));
            hashMap.put("id", expertId);
            hashMap.put("paytype", 5);
            hashMap.put("totalfee", money);
            StringCallbackListener stringCallbackListener = new StringCallbackListener() {
                @Override
                public void onSuccess(String res) {
                    try {
                        Bean<String> result = Bean.fromJson(res,String.class);
                        if (result.success)
                        {
                            // Kept in a field because MyTask reads it on its background thread and
                            // execute() is called with no arguments.
                            aliorderInfo = result.msg;
                            new MyTask().execute();
                        }else {
                            showToast(result.msg);
                        }
                    }catch (Exception e){
                        showToast("获取信息异常");
                    }
                }

                @Override
                public void onError(Exception e) {
                    showToast("获取信息异常");
                }
            };
            HttpUtils.doPost(this, CommonUtils.payUrl, "pay/alipay", stringCallbackListener, hashMap);
        }
    }

    /**
     * Runs the Alipay SDK call off the main thread, since payV2 blocks until the payment screen
     * returns.
     */
    private class MyTask extends AsyncTask<String, Integer, String>
    {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(String... strings) {
            PayTask alipay = new PayTask(ExpertCostActivity.this);
            //获取支付宝支付结果
            Map<String, String> result = alipay.payV2(aliorderInfo,true);
            // The returned map is wrapped in PayResult so its status can be read. Only "9000"
            // leads to invite(); any other status is logged and returned, and onPostExecute does
            // nothing further with it.
            PayResult payResult = new PayResult(result);
            payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            Log.d("ffffffff", "onPostExecute: "+resultStatus);
            if (resultStatus.equals("9000"))
                invite();
            return resultStatus;
        }
    }

    /**
     * Sends the booking to app/inviteResume with the company id from preferences, the expert id,
     * type 2 and both times. Once the reply parses, its message is toasted, and on success the
     * screen closes 2000 ms later so the toast can be read. Network errors show nothing.
     */
    private void invite()
    {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("cid",PreferencesUtil.getInt(ExpertCostActivity.this, "coId"));
        hashMap.put("persionid",expertId);
        hashMap.put("type",2);
        hashMap.put("starttime", startTime);
        hashMap.put("endtime", endTime);
        HttpUtils.doPost(this,"app/inviteResume",hashMap, new StringCallbackListener() {
            @Override
            public void onSuccess(String res) {
                try {
                    RetBean info = ParseJsonUtils.parseByGson(res,RetBean.class);
                    showToast(info.msg);
                    if (info.success){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },2000);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override public void onError(Exception e) {
            }
        });
    }

    /**
     * Reloads the rates each time the screen comes to the foreground, so the labels and unitPrice
     * follow the server's latest figures.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getExpertCost(expertId);
    }

    /**
     * On success, writes each rate after its prefix into the matching radio label and sets
     * unitPrice to the hourly rate. A failed or unsuccessful reply leaves the labels unchanged.
     */
    private void getExpertCost(int id){
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id",id);
        HttpUtils.doPost(this,"app/appResumeCostMsg",hashMap,new StringCallbackListener(){
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<Expert> expert = Bean.fromJson(response,Expert.class);
                    if (expert.success){
                        rbs.get(0).setText(PER_HOUR+expert.data.hourCost);
                        rbs.get(1).setText(PER_DAY+expert.data.dayCost);
                        rbs.get(2).setText(PER_MONTH+expert.data.monthCost);
                        rbs.get(3).setText(PER_YEAR+expert.data.yearCost);
                        unitPrice = expert.data.hourCost;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override public void onError(Exception e) {

            }
        });
    }

    /**
     * Only the newly checked button acts. Its rate is parsed back from its own label, with month
     * and year turned into per-day rates (a monthly 3000 gives 100). Any end time and total are
     * then cleared, so the end must be picked again under the new rate.
     */
    @OnCheckedChanged({R.id.rb_hour,R.id.rb_day,R.id.rb_month,R.id.rb_year})
    public void onCheckedChanged(CompoundButton button,boolean checked){
        if (checked) {
            switch (button.getId()) {
                case R.id.rb_hour:
                    costType = "hour";
                    unitPrice = Double.parseDouble(rbs.get(0).getText().toString().replace(PER_HOUR,""));
                    break;
                case R.id.rb_day:
                    unitPrice =  Double.parseDouble(rbs.get(1).getText().toString().replace(PER_DAY,""));
                    costType = "day";
                    break;
                case R.id.rb_month:
                    unitPrice = Double.parseDouble(rbs.get(2).getText().toString().replace(PER_MONTH,"")) / 30;
                    costType = "month";
                    break;
                case R.id.rb_year:
                    unitPrice = Double.parseDouble(rbs.get(3).getText().toString().replace(PER_YEAR,"")) / 365;
                    costType = "year";
                    break;
            }

            if (tv_end.getText().length() != 0)
                tv_end.setText("");
            endTime = null;
            money = 0;
            if (tv_money.getText().length() != 0)
                tv_money.setText("");
        }
    }
}
