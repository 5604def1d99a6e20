/*
 * Shows each chosen industry and major pair with a delete icon. Tapping the icon does not remove
 * the row here. It posts a DeleteEvent carrying the row's position to the default EventBus, and
 * the subscriber does the removal.
 */
package com.lormelin.view.spanner;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.persion.model.DeleteEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExpertTradeAdapter extends BaseQuickAdapter<TradeData, BaseViewHolder> {
    public ExpertTradeAdapter(List<TradeData> data) {
        super(R.layout.item_expert_trade, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, TradeData item) {
        if (item != null) {
            helper.setText(R.id.tv_expert_trade, item.trade)
                    .setText(R.id.tv_expert_major, item.major);
            helper.getView(R.id.iv_delete_class).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not when the row is bound, so it
                    // reflects where the row sits in the latest layout.
                    EventBus.getDefault().post(new DeleteEvent(helper.getLayoutPosition()));
                }
            });
        }
    }
}
