/*
 * Shows goods in a quick-adapter list with the item_goods_list row layout. Each row loads the
 * cover image, shows the name and price, and opens GoodMsgActivity with the goods id when tapped.
 */
package com.lormelin.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.shop.GoodMsgActivity;
import com.lormelin.shop.bean.GoodsBean;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private Context  mContext;

    public GoodsAdapter(Context mContext, List<GoodsBean> data) {
        super(R.layout.item_goods_list, data);
        this.mContext=mContext;
    }



    @Override
    protected void convert(final BaseViewHolder helper, final GoodsBean item) {
        // A null item leaves the row's views and listener untouched.
        if(item!=null){
            // Glide loads coverurl into picfile without blocking the bind.
            Glide.with(mContext).load(item.coverurl).into((ImageView)helper.getView(R.id.picfile));
            // Adding the price to an empty string turns it into text, so it is shown as a value
            // and never read as a string resource id.
            helper.setText(R.id.equipmentname,item.equipmentname).setText(R.id.price,""+item.price);
            helper.getView(R.id.goodsLL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodMsgActivity.class);
                    // The goods id goes to the detail screen under the key "id".
                    intent.putExtra("id",item.id);
                    mContext.startActivity(intent);
                }
            });

        }
    }

}
