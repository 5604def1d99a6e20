/*
 * Binds TradeBean rows, for both the industry grid and the major list, by showing value.
 */
package com.lormelin.view.spanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;

import java.util.List;

public class TradeAdapter extends BaseQuickAdapter<TradeBean, BaseViewHolder> {
    public TradeAdapter(List<TradeBean> data) {
        super(R.layout.item_trade, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeBean item) {
        if (item != null) {
            helper.setText(R.id.tv_trade_name, item.value);
        }
    }
}
