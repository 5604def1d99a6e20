/*
 * Shows customer avatars as round images, loaded by Glide from each user's headimg, and each
 * avatar has an online dot.
 */
package com.lormelin.fragment.corporate.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.persion.model.Users;
import com.lormelin.util.view.RoundImageView;

import java.util.List;

public class ForumPhotoAdapter extends BaseQuickAdapter<Users, BaseViewHolder> {

    private Context mContext;

    public ForumPhotoAdapter(Context mContext, List<Users> data) {
        super(R.layout.item_co_customer, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Users item) {
        if (item != null) {
            RoundImageView imageView = (RoundImageView) helper.getView(R.id.riv_co_customer);
            Glide.with(mContext).load(item.headimg).into(imageView);
            // When onLineFlag is not 1, setVisible makes the dot INVISIBLE rather than GONE, so
            // every avatar keeps the same layout.
            helper.setVisible(R.id.v_online, item.onLineFlag == 1);
        }

    }
}
