/*
 * Binds each SelObj to an item_selobj_list row through BaseQuickAdapter, showing its value and
 * styling the row by its select flag.
 */
package com.lormelin.comment;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;

import java.util.List;

public class SelObjAdapter extends BaseQuickAdapter<SelObj, BaseViewHolder> {

    private Context context;

    public SelObjAdapter(Context context, List<SelObj> data) {
        super(R.layout.item_selobj_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelObj selObj) {
        // A null item skips every setter, so the row keeps whatever it showed last.
        if (selObj != null) {
            // Selected items get a white background, a visible lineview and colorPrimary text;
            // others get greytwo, a hidden line and black text.
            holder.setText(R.id.valuetv,selObj.value)
                    .setBackgroundColor(R.id.linearLayout,context.getResources().getColor(selObj.select ? R.color.white : R.color.greytwo))
                    .setVisible(R.id.lineview,selObj.select)
                    .setTextColor(R.id.valuetv,context.getResources().getColor(selObj.select ? R.color.colorPrimary : R.color.black));

        }
    }
}
