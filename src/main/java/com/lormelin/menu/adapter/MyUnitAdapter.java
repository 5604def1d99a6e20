/*
 * Adapts a list of MyUnit items to item_my_unit rows, each showing the item's title as text and
 * its icon field as an image resource id.
 */
package com.lormelin.menu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.menu.bean.MyUnit;

import java.util.List;

public class MyUnitAdapter extends BaseQuickAdapter<MyUnit, BaseViewHolder> {
    public MyUnitAdapter(List<MyUnit> data) {
        super(R.layout.item_my_unit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyUnit item) {
        helper.setText(R.id.tv_myUnit_name, item.title)
                .setImageResource(R.id.iv_myUnit_icon, item.icon);

    }
}
