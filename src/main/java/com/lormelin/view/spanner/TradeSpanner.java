/*
 * A compound view with two rows: the user picks a trade from a drop-down popup, then a major
 * within that trade from a second popup. The current choice is held in tradeId and majorId, where
 * -1 means nothing is chosen, and in the two text views. Each change is passed to the registered
 * TradeSelectedListen. The major row will not open until a trade is chosen, and picking a
 * different trade clears the major. setOnItemClick has to be called before the user picks
 * anything, because both popup handlers call the listener directly.
 */
package com.lormelin.view.spanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormelin.R;
import com.lormelin.comment.Cons;

/**
 * @desc : 行业下拉选择。
 */

public class TradeSpanner extends LinearLayout {

    private TextView tv_trade_value;
    private TextView tv_major_value;
    private SpinnerPopWindow mSpinnerPopWindow;
    private MajorPopWindow mMajorPopWindow;

    private TradeSelectedListen listen;
    /**
     * -1 means no trade is chosen; the major row's click handler checks for it, and replace() puts
     * it back.
     */
    private int tradeId = -1;
    private int majorId = -1;
    private String trade;
    private String major;

    public TradeSpanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TradeSpanner(Context context) {
        this(context, null);
    }

    public TradeSpanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // TradeDataUtil is initialised only when Cons.HAVE_TRADE is false, and this happens before
        // the layout is inflated.
        if (!Cons.HAVE_TRADE) {
            TradeDataUtil.getInstance().init(context);
        }
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the lookups below go through the returned view.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_trade_spanner, this, true);

        LinearLayout rl_trade = inflate.findViewById(R.id.rl_trade);
        final LinearLayout ll_major = inflate.findViewById(R.id.ll_major);
        tv_trade_value = inflate.findViewById(R.id.tv_trade_value);
        tv_major_value = inflate.findViewById(R.id.tv_major_value);

        rl_trade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinnerWindow();
            }
        });

        ll_major.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the major popup until a trade is set, since MajorPopWindow is built from
                // tradeId.
                if (tradeId == -1) {
                    Toast.makeText(getContext(), "请先选择行业", Toast.LENGTH_LONG).show();
                    return;
                }
                showMajorWindow(ll_major);
            }
        });
    }

    private void showMajorWindow(View parent) {
        // A new popup is created on each click from the current tradeId, so it always reflects the
        // latest trade choice.
        mMajorPopWindow = new MajorPopWindow(getContext(), tradeId);
        mMajorPopWindow.setItemListener(new MajorPopWindow.IOnItemSelectListener() {
            @Override
            public void onItemClick(TradeBean bean) {
                majorId = bean.id;
                major = bean.value;
                tv_major_value.setText(major);
                listen.callBack(tradeId, trade, majorId, major);

            }
        });
        // The width matches the major row that the popup drops below.
        mMajorPopWindow.setWidth(parent.getWidth());
        mMajorPopWindow.showAsDropDown(parent);
    }

    private void showSpinnerWindow() {

        mSpinnerPopWindow = new SpinnerPopWindow(getContext());
        mSpinnerPopWindow.setItemListener(new SpinnerPopWindow.IOnItemSelectListener() {
            @Override
            public void onItemClick(TradeBean bean) {
                // Picking the same trade again does nothing, so the chosen major stays and the
                // listener is not called. A new trade resets majorId to -1 and major to "" before
                // notifying: going from trade 3 with major 12 to trade 5 reports (5, its name, -1,
                // "").
                if (tradeId != bean.id) {
                    tradeId = bean.id;
                    trade = bean.value;
                    majorId = -1;
                    major = "";
                    tv_major_value.setText("");
                    tv_trade_value.setText(trade);

                    listen.callBack(tradeId, trade, majorId, major);
                }
            }
        });
        // This popup is as wide as the whole view and is anchored below it, while the major popup
        // anchors to its own row.
        mSpinnerPopWindow.setWidth(getWidth());
        mSpinnerPopWindow.showAsDropDown(this);
    }

    public void setOnItemClick(TradeSelectedListen listen) {
        this.listen = listen;
    }

    /**
     * Resets both ids and shows the prompt texts. It leaves the trade and major strings as they
     * were and does not call the listener.
     */
    public void replace() {
        tradeId = -1;
        majorId = -1;
        tv_trade_value.setText("请选择行业");
        tv_major_value.setText("请选择专业");
    }

    public interface TradeSelectedListen {
        /**
         * @param majorid 为 -1 表示未选择专业。
         */
        public void callBack(int tradeid, String trade, int majorid, String major);
    }
}
