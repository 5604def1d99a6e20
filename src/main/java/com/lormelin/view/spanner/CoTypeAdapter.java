/*
 * Binds each CoType to the shared item_trade row by putting its title in the text view; a null
 * entry leaves the row as inflated.
 */
package com.lormelin.view.spanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.persion.model.CoType;

import java.util.List;

public class CoTypeAdapter extends BaseQuickAdapter<CoType, BaseViewHolder> {
    public CoTypeAdapter(List<CoType> data) {
        super(R.layout.item_trade, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoType item) {
        if (item != null) {
            helper.setText(R.id.tv_trade_name, item.title);
        }
    }
}
