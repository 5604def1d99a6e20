/*
 * Popup grid of all industries from TradeDataUtil.getData, three per row, built once at
 * construction. A tap dismisses the window and forwards the tapped industry to the listener set
 * through setItemListener.
 */
package com.lormelin.view.spanner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormelin.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerPopWindow extends PopupWindow {
    private Context mContext;
    private RecyclerView rcv_trade;
    private TradeAdapter mAdapter;
    private List<TradeBean> tradeList;
    private IOnItemSelectListener mItemSelectListener;

    public SpinnerPopWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setItemListener(IOnItemSelectListener listener) {
        this.mItemSelectListener = listener;
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_spiner_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        rcv_trade = view.findViewById(R.id.rcv_trade);
        tradeList = new ArrayList<>();
        // Three columns, so for example seven industries fill rows of 3, 3 and 1.
        rcv_trade.setLayoutManager(new GridLayoutManager(mContext, 3));
        // getData returns null until TradeDataUtil.init's response has been parsed.
        tradeList = TradeDataUtil.getInstance().getData();
        mAdapter = new TradeAdapter(tradeList);
        rcv_trade.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (mItemSelectListener != null) {
                    // position indexes the same list the adapter shows, so the tapped industry is
                    // the one reported.
                    mItemSelectListener.onItemClick(tradeList.get(position));
                }
            }
        });
    }

    public interface IOnItemSelectListener {
        void onItemClick(TradeBean trade);
    }
}
