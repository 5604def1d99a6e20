/*
 * Shows friend groups in a BaseQuickAdapter list built on item_friendtop_list. For each item it
 * loads the cover into the round image, sets the title, and toggles the task badge and the status
 * label according to whether istask and status equal 1.
 */
package com.lormelin.friends.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.friends.bean.FriendBean;
import com.lormelin.util.view.RoundImageView;

import java.util.List;

/**
 * 自定义adapter实现列表功能
 */
public class FriendTopAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    /**
     * Context used only for Glide loads.
     */
    private Context mContext;

    public FriendTopAdapter(Context context, List<FriendBean> list) {
        super(R.layout.item_friendtop_list, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FriendBean bean) {
        // A null entry is skipped, so its row keeps whatever its views last showed.
        if(bean!=null) {
            Glide.with(mContext).load(bean.filepath).into((RoundImageView)holder.getView(R.id.filepathIV));
            holder.setText(R.id.title,bean.title)
                    .setGone(R.id.istask,1==bean.istask)
                    .setGone(R.id.statusTV,1==bean.status);
        }
    }
}
