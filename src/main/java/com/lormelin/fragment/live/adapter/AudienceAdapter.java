/*
 * Feeds a list of UserBean items into rows of the item_audienceadapter layout, where each row
 * shows only the user's head image, loaded by Glide from headimg with the context given at
 * construction.
 */
package com.lormelin.fragment.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.fragment.live.model.UserBean;

import java.util.List;

public class AudienceAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    private Context context;

    public AudienceAdapter(Context context, List<UserBean> data) {
        super(R.layout.item_audienceadapter,data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        // A null item leaves the row untouched, so a reused row keeps the image it showed before.
        if(item!=null){
            Glide.with(context).load(item.headimg).into((ImageView) helper.getView(R.id.user_headimg));
        }
    }
}
