/*
 * Shows only the cover picture of each company video, loaded by Glide from picPath into the
 * item_co_video layout. A null item leaves the row untouched, so a recycled view keeps whatever
 * image it showed before.
 */
package com.lormelin.fragment.corporate.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.fragment.video.bean.VideoBean;

import java.util.List;

public class CoVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private Context mContext;

    public CoVideoAdapter(Context mContext, List<VideoBean> data) {
        super(R.layout.item_co_video, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        if (item != null) {
            ImageView iv_coVideo = (ImageView) helper.getView(R.id.iv_co_video);
            Glide.with(mContext).load(item.picPath).into(iv_coVideo);

        }
    }
}
