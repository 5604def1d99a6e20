/*
 * Binds each CompanyInfo to the item_trade row by putting its name in the text view; null entries
 * stay as inflated.
 */
package com.lormelin.view.spanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.persion.model.CompanyInfo;

import java.util.List;

public class CompanyAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {
    public CompanyAdapter(List<CompanyInfo> data) {
        super(R.layout.item_trade, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfo item) {
        if (null != item) {
            helper.setText(R.id.tv_trade_name, item.name);
        }
    }
}
