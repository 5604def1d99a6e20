/*
 * Fills each row from a Users item: the text views get name and phone, and Glide loads headimg
 * into the head image view.
 */
package com.lormelin.persion.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.persion.model.Users;

import java.util.List;

/**
 * Users who registered with my invitation: head image, name and phone.
 */
public class BeInvitedAdapter extends BaseQuickAdapter<Users, BaseViewHolder> {

    private Context context;

    public BeInvitedAdapter(Context context, List<Users> data) {
        super(R.layout.item_be_invited, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Users item) {
        helper.setText(R.id.tv_invited_name, item.name)
                .setText(R.id.tv_invited_phone, item.phone);
        // The persional image shows while loading and replaces a failed load. With a null headimg
        // and no fallback set, Glide shows the error image.
        Glide.with(context).load(item.headimg)
                .placeholder(R.mipmap.persional)
                .error(R.mipmap.persional)
                .into((ImageView) helper.getView(R.id.iv_invited_head));
    }
}
