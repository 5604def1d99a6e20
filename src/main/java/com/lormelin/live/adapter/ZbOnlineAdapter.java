/*
 * Binds LiveBean items to item_zbuser_list rows, loading each headimg into the zbuser image and
 * colouring the name text and image border with colorPrimary when select is true, white otherwise.
 */
package com.lormelin.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.fragment.live.model.LiveBean;
import com.lormelin.util.view.RoundImageView;

import java.util.List;

public class ZbOnlineAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    private Context context;

    public ZbOnlineAdapter(Context context, List<LiveBean> data) {
        super(R.layout.item_zbuser_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveBean liveBean) {
        // A null item leaves the row as it was, so a reused row keeps its earlier content.
        if (liveBean != null) {
            Glide.with(context).load(liveBean.headimg).into((ImageView) holder.getView(R.id.zbuser));
            holder.setText(R.id.zbname, liveBean.name).setTextColor(R.id.zbname, context.getResources().getColor(liveBean.select ? R.color.colorPrimary : R.color.white));
            // The same zbuser view is read as a RoundImageView here, so the layout must use that
            // class for it.
            RoundImageView zbuser = holder.getView(R.id.zbuser);
            zbuser.setBorderColor(context.getResources().getColor(liveBean.select?R.color.colorPrimary:R.color.white));
        }
    }
}
