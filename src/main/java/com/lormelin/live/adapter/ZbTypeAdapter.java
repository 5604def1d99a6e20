/*
 * Shows each ZbType's title in an item_zbtype_list row, styled from select: edit_sel_bg with white
 * text when selected, edit_bg with black80 text otherwise.
 */
package com.lormelin.live.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.live.model.ZbType;

import java.util.List;

public class ZbTypeAdapter extends BaseQuickAdapter<ZbType, BaseViewHolder> {

    private Context context;

    public ZbTypeAdapter(Context context, List<ZbType> data) {
        super(R.layout.item_zbtype_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ZbType zbType) {
        if (zbType != null) {
            // Selection lives only in the model, so moving the highlight means updating select
            // flags and refreshing the adapter.
            holder.setText(R.id.zbtypetitle, zbType.title).setBackgroundRes(R.id.zbtypetitle, zbType.select ? R.drawable.edit_sel_bg : R.drawable.edit_bg).setTextColor(R.id.zbtypetitle,context.getResources().getColor(zbType.select?R.color.white:R.color.black80));
        }
    }
}
