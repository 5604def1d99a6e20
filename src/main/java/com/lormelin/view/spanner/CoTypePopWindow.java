/*
 * Dropdown popup showing, in one column, the CoType list held by the TradeDataUtil singleton. The
 * list reference is taken once, when the window is built. Because initNew assigns a new list,
 * types that arrive later appear only in a window created afterwards. A tap dismisses the window
 * and hands the tapped entry to the listener set through setItemListener.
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
import com.lormelin.persion.model.CoType;

import java.util.ArrayList;
import java.util.List;

public class CoTypePopWindow extends PopupWindow {
    private Context mContext;
    private RecyclerView rcv_trade;
    private CoTypeAdapter mAdapter;
    private List<CoType> coTypes;
    private IOnItemSelectListener mItemSelectListener;

    public CoTypePopWindow(Context context) {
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
        // Wrap-content size; CoTypeSpanner sets the width to its own width before showing.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with a non-null background, lets a back press or an outside tap dismiss
        // the popup.
        setFocusable(true);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        rcv_trade = view.findViewById(R.id.rcv_trade);
        coTypes = new ArrayList<>();
        rcv_trade.setLayoutManager(new LinearLayoutManager(mContext));
        coTypes = TradeDataUtil.getInstance().getCoTypes();
        mAdapter = new CoTypeAdapter(coTypes);
        rcv_trade.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (mItemSelectListener != null) {
                    // position indexes the same list the adapter displays, so it selects the
                    // tapped entry; dismiss has already run by the time the listener is called.
                    mItemSelectListener.onItemClick(coTypes.get(position));
                }
            }
        });
    }

    public interface IOnItemSelectListener {
        void onItemClick(CoType coType);
    }
}
