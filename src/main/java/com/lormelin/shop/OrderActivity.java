/*
 * Runs the order screen for one product: it loads the user's delivery address and the product's
 * details from the server, lets the user set the quantity and payment option, and places a paid
 * order. onCreate reads the stored user code and the product id, then initAdrMsg fetches the
 * address and, from its success callback, calls initGoodsMsg to fetch the product, which sets
 * money. pay sends the order to the payment server, runs the returned order string through the
 * Alipay SDK on a worker thread and hands the result to aliHandler for the success or failure
 * message.
 */
package com.lormelin.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.pay.ali.PayResult;
import com.lormelin.shop.bean.GoodsBean;
import com.lormelin.shop.bean.UserAddressBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends Base2Activity{

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;


    @BindView(R.id.goodsImg)
    ImageView goodsImg;
    @BindView(R.id.equpmentnameTV)
    TextView equpmentnameTV;
    @BindView(R.id.priceTV)
    TextView priceTV;

    @BindView(R.id.shopImg)
    ImageView shopImg;
    @BindView(R.id.shoptitle)
    TextView shoptitle;

    @BindView(R.id.goodnum)
    EditText goodnum;
    @BindView(R.id.allmoneyTV)
    TextView allmoneyTV;

    @BindView(R.id.leavemessageET)
    EditText leavemessageET;

    @BindView(R.id.wxpayflagTV)
    TextView tv_wx;
    @BindView(R.id.zfbpayflagTV)
    TextView tv_zfb;

    private String ecode;

    private int id;//商品ID
    /**
     * Server id of the chosen address, sent with the order; set to -1 when the server reports no
     * address.
     */
    private int addressKey;
    /**
     * Unit price from the product reply; it stays null until the product loads, and the quantity
     * buttons do nothing before then.
     */
    private BigDecimal money;
    private int ADR_SEL_FLAG=5;//进入地址选择
    /**
     * Current quantity, starting at 1; it survives a product reload, so the recomputed total keeps
     * the chosen count.
     */
    private Integer gnum = 1;
    /**
     * Shop of the product, filled from the product reply; it is null until then and is passed on
     * as "shopid".
     */
    private Integer shopid;

    private int paytype=1;//1支付宝 2微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gorder_layout);
        mImmersionBar.statusBarDarkFont(true).init();
        // Binding must come before initAdrMsg, whose callbacks write into the bound views.
        ButterKnife.bind(this);
        initData();
        // A null id adds no "id" entry, so the request carries only the user code.
        initAdrMsg(null);

    }

    @OnClick({R.id.arrawleft,R.id.wxpayLL,R.id.zfbpayLL,R.id.shopLL,R.id.payLL,R.id.addressLL,R.id.addbtn,R.id.minbtn})
    public void onClick(View v){
        String s;
        switch (v.getId()){
            case R.id.arrawleft:
                finish();//退出界面
                break;
            case R.id.addressLL:
                Intent intent = new Intent(OrderActivity.this, AddressActivity.class);
                // The picked address comes back in onActivityResult under request code
                // ADR_SEL_FLAG.
                intent.putExtra("selflag",true);
                startActivityForResult(intent,ADR_SEL_FLAG);
                break;
            case R.id.wxpayLL:
                // Only the selected option shows the selflag text; pay lets only paytype 1
                // through.
                paytype=2;
                tv_zfb.setText("");
                tv_wx.setText(R.string.selflag);
                break;
            case R.id.zfbpayLL:
                paytype=1;
                tv_zfb.setText(R.string.selflag);
                tv_wx.setText("");
                break;
            case R.id.addbtn:
                if(money==null) break;
                s = goodnum.getText().toString();
                // An empty field resets to 1 instead of adding one; otherwise the typed count goes
                // up by one, e.g. "4" becomes 5, and with a price of 12.50 the total reads 62.50.
                if(TextUtils.isEmpty(s)){
                    goodnum.setText("1");
                    gnum = 1;
                    allmoneyTV.setText(money.multiply(new BigDecimal(gnum)).toString());
                }else{
                    gnum = Integer.parseInt(s);
                    gnum++;
                    goodnum.setText(gnum+"");
                    allmoneyTV.setText(money.multiply(new BigDecimal(gnum)).toString());
                }
                break;
            case R.id.minbtn:
                if(money==null) break;
                s = goodnum.getText().toString();
                if(s!=null&&!s.equals("")){
                    gnum = Integer.parseInt(s);
                    // The count never drops below 1: "1" stays 1 and "5" becomes 4.
                    if(gnum>1){
                        gnum--;
                        goodnum.setText(gnum+"");
                        allmoneyTV.setText(money.multiply(new BigDecimal(gnum)).toString());
                    }else{
                        goodnum.setText("1");
                        gnum = 1;
                        allmoneyTV.setText(money.multiply(new BigDecimal(gnum)).toString());
                    }
                }else{
                    goodnum.setText("1");
                    gnum = 1;
                    allmoneyTV.setText(money.multiply(new BigDecimal(gnum)).toString());
                }
                break;
            case R.id.shopLL:
                Intent intent1 = new Intent(this,ShopMsgActivity.class);
                // shopid is still null here if the product reply has not arrived.
                intent1.putExtra("shopid",shopid);
                startActivity(intent1);
                break;
            case R.id.payLL:
                pay();
                break;
        }
    }

    private void initData(){
        ecode = PreferencesUtil.getString(OrderActivity.this, "ecode", null);
        // The product id defaults to 0 when the launching intent has no "id" extra.
        id = getIntent().getIntExtra("id", 0);
    }

    private void initAdrMsg(String id){
        Map<String,Object> map = new HashMap<>();
        map.put("uecode", ecode);
        if(id!=null){
            map.put("id",id);
        }
        HttpUtils.doPost(this, "app/findfirstadr", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    Bean<UserAddressBean> bean = Bean.fromJson(data,UserAddressBean.class);
                    // On success the address fields fill the three text views and addressKey;
                    // otherwise the name view shows a prompt to set a delivery address and
                    // addressKey becomes -1.
                    if(bean.success){
                        addressKey=bean.data.id;
                        name.setText(bean.data.name);
                        phone.setText(bean.data.phone);
                        address.setText(bean.data.provinces+" "+bean.data.citys+" "+bean.data.districts+"  "+bean.data.address);
                    }else{
                        addressKey=-1;
                        name.setText("没有收货地址，请设置您的收货地址");
                        phone.setText("");
                        address.setText("");
                    }
                }catch (Exception e){
                    showToast("获取信息异常");
                }
                // The product is requested only after the address reply is handled, even if that
                // reply failed to parse; after a network error it is never requested.
                initGoodsMsg();
            }

            @Override
            public void onError(Exception e) {
                showToast("获取信息异常");
            }
        });
    }

    private void initGoodsMsg(){
        Map<String,Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtils.doPost(this, "app/findgoods", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    Bean<GoodsBean> bean = Bean.fromJson(data,GoodsBean.class);
                    if(bean.success){
                        Glide.with(OrderActivity.this).load(bean.data.shopcover).into(shopImg);
                        shoptitle.setText(bean.data.title);
                        shopid=bean.data.shopid;
                        Glide.with(OrderActivity.this).load(bean.data.coverurl).into(goodsImg);
                        priceTV.setText(bean.data.price+"");
                        // The total uses the current gnum, e.g. price 12.50 and gnum 3 give 37.50;
                        // money is set only after this, so a non-null money marks the product as
                        // loaded.
                        allmoneyTV.setText(bean.data.price.multiply(new BigDecimal(gnum))+"");
                        money = bean.data.price;
                        equpmentnameTV.setText(bean.data.equipmentname);
                    }else{
                        showToast(bean.msg);
                    }
                }catch (Exception e){
                    // 解析异常时提示
                    showToast("获取信息异常");
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("获取信息异常");
            }
        });
    }

    private void pay(){
        if(paytype==1){
            // Any paytype other than 1 only shows a message that this payment option is not yet
            // available.
            alipay();
        }else
            showToast("微信支付未上线");
    }

    /**
     * Order string returned by the payment server, written before the pay thread starts and read
     * by payRunnable.
     */
    private String aliorderInfo="";
    /**
     * Tag placed on pay results posted to aliHandler.
     */
    private int SDK_PAY_FLAG = 1;

    private void alipay(){
        Map<String,Object> map = new HashMap<>();
        map.put("uecode", ecode);
        map.put("id", id);
        // The server gets a fixed paytype of 3, whatever the paytype field holds.
        map.put("paytype", 3);
        map.put("number", gnum);
        // The total is read from the displayed text, so it is the last value written by a quantity
        // button or the product load.
        map.put("totalfee", allmoneyTV.getText().toString());
        map.put("addresskey", addressKey);
        map.put("leavemessage", leavemessageET.getText().toString());

        StringCallbackListener aliCallback = new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    Bean<String> bean = Bean.fromJson(data,String.class);
                    if(bean.success){
                        // The signed order string arrives in msg, not in data.
                        aliorderInfo=bean.msg;

                        // The SDK pay call waits for the payment flow to finish, so it runs on a
                        // new thread rather than the main one.
                        Thread payThread= new Thread(payRunnable);
                        payThread.start();
                    }else{
                        showToast(bean.msg);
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
        HttpUtils.doPost(this, CommonUtils.payUrl,"pay/alipay",aliCallback,map);


    }

    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(OrderActivity.this);
            Map<String,String> result = alipay.payV2(aliorderInfo,true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // The result map goes back through aliHandler so the toast and navigation run on the
            // handler's thread.
            aliHandler.sendMessage(msg);
        }
    };

    /**
     * Created while the activity is constructed, so it binds to that thread's looper, normally the
     * main one.
     */
    private Handler aliHandler = new Handler(){
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();
            // 判断resultStatus 为9000则代表支付成功
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                Toast.makeText( OrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                //跳回到店铺界面
                Intent intent = new Intent(OrderActivity.this, ShopMsgActivity.class);
                // After a 9000 status the shop page of this product's shop opens; any other status
                // only shows the failure toast.
                intent.putExtra("shopid",shopid);
                startActivity(intent);
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                Toast.makeText( OrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as the user backing out, changes nothing; otherwise the
        // address is reloaded with the picked id, which also reloads the product.
        if(requestCode==ADR_SEL_FLAG && data!=null){
            String id = data.getStringExtra("result");
            initAdrMsg(id);
        }
    }
}
