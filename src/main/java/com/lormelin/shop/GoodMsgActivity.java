/*
 * Shows one product's details, fetched from the server by the id passed in the intent, and links
 * to ordering it and to its shop. initData reads the id before initMsg posts it. The reply fills
 * the image, prices, sales count, name and an HTML introduction, and records the shop id used by
 * the shop button. Images inside the introduction load in the background and are swapped in once
 * they arrive.
 */
package com.lormelin.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.shop.bean.GoodsBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.URLDrawable;

import java.util.HashMap;
import java.util.Map;

public class GoodMsgActivity extends Base2Activity {

    @BindView(R.id.goodsImg)
    ImageView goodsImg;

    @BindView(R.id.priceTV)
    TextView priceTV;

    @BindView(R.id.priceTV2)
    TextView priceTV2;

    @BindView(R.id.totalsellTV)
    TextView totalsellTV;

    @BindView(R.id.equpmentnameTV)
    TextView equpmentnameTV;

    @BindView(R.id.introdutionTV)
    TextView introdutionTV;

    /**
     * Product id from the intent, 0 if absent. It is sent to the server and forwarded to the order
     * screen.
     */
    private int id;

    /**
     * Stays 0 until the details reply arrives, so tapping the shop button earlier passes 0.
     */
    private int shopid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodmsg_layout);
        ButterKnife.bind(this);
        mImmersionBar.statusBarDarkFont(true).init();
        initData();
        initMsg();
    }

    @OnClick({R.id.arrawleft,R.id.buybtn,R.id.shopmsgIV})
    public void onClick(View v){
        Intent intent;
        switch (v.getId()){

            case R.id.arrawleft:
                finish();
                break;
            case R.id.buybtn:
                // The order screen gets only the product id, not the details loaded here.
                intent = new Intent(GoodMsgActivity.this,OrderActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
            case R.id.shopmsgIV:
                intent = new Intent(GoodMsgActivity.this,ShopMsgActivity.class);
                intent.putExtra("shopid",shopid);
                startActivity(intent);
                break;
        }
    }

    private void initData(){
        id = getIntent().getIntExtra("id",0);
    }

    private void initMsg(){
        Map<String,Object>map = new HashMap<String, Object>();
        map.put("id",id);
        HttpUtils.doPost(this, "app/findgoods", new StringCallbackListener() {
            @Override
            public void onSuccess(String jsonString) {
                try{
                    final Bean bean = Bean.fromJson(jsonString,GoodsBean.class);
                    if (bean.success){
                        Glide.with(GoodMsgActivity.this).load(((GoodsBean)bean.data).coverurl).into(goodsImg);
                        // Both price views show the same value, and joining it to an empty string
                        // turns the number into text.
                        priceTV.setText(""+((GoodsBean)bean.data).price);
                        priceTV2.setText(""+((GoodsBean)bean.data).price);
                        totalsellTV.setText("已购"+((GoodsBean)bean.data).count+"件");
                        equpmentnameTV.setText(((GoodsBean)bean.data).equipmentname);
                        shopid =((GoodsBean)bean.data).shopid;
                        // Html.fromHtml calls the image getter once for each img tag, so every
                        // image gets its own drawable to fill in later.
                        introdutionTV.setText(Html.fromHtml(((GoodsBean)bean.data).introduction,
                                new Html.ImageGetter() {
                                    @Override
                                    public Drawable getDrawable(String source)  {
                                        final URLDrawable urlDrawable = new URLDrawable();
                                        //Glide请求图片数据
                                        Glide.with(GoodMsgActivity.this).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                //获得图片后重新计算宽高等参数
                                                Bitmap bitmap = resource;
                                                urlDrawable.bitmap = bitmap;
                                                // The bounds match the bitmap's pixel size, so a 600
                                                // by 400 bitmap takes 600 by 400 pixels in the text.
                                                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                                introdutionTV.invalidate();
                                                // Setting the same text again makes the TextView
                                                // measure and lay out the span with the new drawable
                                                // size, whereas invalidate alone only redraws.
                                                introdutionTV.setText(introdutionTV.getText());
                                            }
                                        });
                                        //先返回一个空的drawable
                                        return urlDrawable;
                                    }
                                }, null));
                    }else{
                        // An unsuccessful reply shows the server's message. Parse errors and
                        // network errors show a generic error toast instead.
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
        },map);
    }
}
