/*
 * Dropdown popup listing, in one column, the majors under one industry, looked up by tradeId
 * through TradeDataUtil.getChildData when the window is built. A tap dismisses the window and
 * forwards the tapped TradeBean to the listener set through setItemListener.
 */
package com.lormelin.view.spanner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormelin.R;

import java.util.ArrayList;
import java.util.List;

public class MajorPopWindow extends PopupWindow {
    private Context mContext;
    private RecyclerView rcv_trade;
    private TradeAdapter mAdapter;
    private List<TradeBean> tradeList;
    private IOnItemSelectListener mItemSelectListener;
    private int tradeId;

    public MajorPopWindow(Context context, int tradeId) {
        super(context);
        mContext = context;
        // Must be stored before init runs, because init reads it to pick the majors.
        this.tradeId = tradeId;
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
        rcv_trade.setLayoutManager(new LinearLayoutManager(mContext));
        // TradeDataUtil.init must have parsed the industry tree before this window is built; this
        // returns the list of the industry with this id.
        tradeList = TradeDataUtil.getInstance().getChildData(tradeId);
        mAdapter = new TradeAdapter(tradeList);
        rcv_trade.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses first, then reports the TradeBean at the tapped position of the same
                // list the adapter shows.
                dismiss();
                if (mItemSelectListener != null) {
                    mItemSelectListener.onItemClick(tradeList.get(position));
                }
            }
        });
    }

    public interface IOnItemSelectListener {
        void onItemClick(TradeBean trade);
    }
}
