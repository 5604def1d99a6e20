/*
 * Fills each row from an Expert: the text views get realname, professional and introduction, and
 * Glide loads resumephoto into the photo view.
 */
package com.lormelin.persion.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.persion.model.Expert;

import java.util.List;

/**
 * Experts that a company can invite: photo, name, profession and introduction.
 */
public class InviteExpertAdapter extends BaseQuickAdapter<Expert, BaseViewHolder> {

    private Context context;

    public InviteExpertAdapter(Context context, List<Expert> data) {
        super(R.layout.item_invite_expert, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Expert item) {
        helper.setText(R.id.tv_expert_name, item.realname)
                .setText(R.id.tv_expert_professional, item.professional)
                .setText(R.id.tv_expert_introduce, item.introduction);
        // The persional image shows while loading and replaces a failed load. With a null
        // resumephoto and no fallback set, Glide shows the error image.
        Glide.with(context).load(item.resumephoto)
                .placeholder(R.mipmap.persional)
                .error(R.mipmap.persional)
                .into((ImageView) helper.getView(R.id.iv_expert_photo));
    }
}
