/*
 * Dropdown popup listing CompanyInfo entries in one column. Unlike the other popups it loads
 * nothing at construction. setData creates the adapter and the click handler, and until it is
 * called the list is empty. A tap dismisses the window and passes the tapped company to the
 * listener set through setItemListener.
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
import com.lormelin.persion.model.CompanyInfo;

import java.util.ArrayList;
import java.util.List;

public class CompanyPopWindow extends PopupWindow {
    private Context mContext;
    private RecyclerView rcv_company;
    private CompanyAdapter mAdapter;
    private List<CompanyInfo> companyList;
    private IOnItemSelectListener mItemSelectListener;

    public CompanyPopWindow(Context context) {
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
        // Wrap-content size; callers may set a fixed width before showing.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, with the non-null transparent background, lets a back press or an
        // outside tap dismiss it.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        rcv_company = view.findViewById(R.id.rcv_trade);
        companyList = new ArrayList<>();
        rcv_company.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Each call builds a new adapter. The click handler captures this parameter, not the field, so
     * position indexes the same list the adapter shows. The field keeps the empty list from init.
     */
    public void setData(final List<CompanyInfo> companyList) {

        mAdapter = new CompanyAdapter(companyList);
        rcv_company.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                if (mItemSelectListener != null) {
                    mItemSelectListener.onItemClick(companyList.get(position));
                }
            }
        });
    }

    public interface IOnItemSelectListener {
        void onItemClick(CompanyInfo companyInfo);
    }
}
