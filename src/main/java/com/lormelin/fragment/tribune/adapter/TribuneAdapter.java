/*
 * Binds each Tribune into an item_tribune_list row with BaseQuickAdapter: Glide loads picUrl into
 * the image, the title and content texts are set, and the price line is toggled by whether isFree
 * equals 1.
 */
package com.lormelin.fragment.tribune.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.fragment.tribune.model.Tribune;
import com.lormelin.util.view.W23HImageView;

import java.util.List;

public class TribuneAdapter extends BaseQuickAdapter<Tribune, BaseViewHolder> {

    private Context mContext;

    public TribuneAdapter(Context mContext, List<Tribune> data) {
        super(R.layout.item_tribune_list, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, Tribune item) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item != null) {
            Glide.with(mContext).load(item.picUrl).into((W23HImageView) holder.getView(R.id.tribuneImage));
            holder.setText(R.id.titleTV, item.title)
                    .setText(R.id.contentTV, item.content)
                    .setGone(R.id.moneyTV, item.isFree != 1)
                    .setText(R.id.moneyTV, "付费: " + item.money + "绿币");
        }
    }
}
