/*
 * Lists the user's orders with the item_myorder_list row layout. Each row loads the shop cover and
 * the goods image, and shows the title, a status label, the goods name, the unit price, the
 * quantity and the total. The numeric status chooses both the label from getState and which of
 * three action views gets a true flag.
 */
package com.lormelin.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.shop.bean.GoodsOrderBean;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<GoodsOrderBean, BaseViewHolder> {
    private Context mContext;
    public MyOrderAdapter(Context mContext,List<GoodsOrderBean> data) {
        super(R.layout.item_myorder_list, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsOrderBean item) {
        if(item!=null){
            // The shop image and the goods image come from two separate fields, shopcover and
            // converurl, and each loads into its own ImageView.
            Glide.with(mContext).load(item.shopcover).into((ImageView)helper.getView(R.id.shopImg));
            Glide.with(mContext).load(item.converurl).into((ImageView)helper.getView(R.id.goodsImg));
            helper.setText(R.id.shoptitle,item.title)
                    .setText(R.id.shopstatus,getState(item.status))
                    .setGone(R.id.paywait,item.status==1)
                    .setGone(R.id.payfinish,item.status==2)
                    .setGone(R.id.payappraise,!(item.status==1||item.status==2))
                    .setText(R.id.equpmentnameTV,item.equipmentname)
                    .setText(R.id.priceTV,"￥"+item.price)
                    .setText(R.id.numTV,"x"+item.number)
                    .setText(R.id.totalfee,"￥"+item.totalfee);

        }
    }

    /**
     * Statuses 1 and 2 have their own labels. Any other value, including 0 or a negative number,
     * falls through to the third label.
     */
    private String getState(int state){
        String res;
        if(state==1){
            res="待付款";
        }else if(state==2){
            res="待发货";
        }else{
            res="待评价";
        }
        return  res;
    }

}
