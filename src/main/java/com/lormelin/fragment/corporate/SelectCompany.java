/*
 * A compound view that shows a company name and, when its row is tapped, drops a company list
 * below itself. setData stores the list and shows the first entry's name. Choosing an entry in the
 * popup shows its name and passes its id, name and operation to the listener given to
 * setOnItemClick, so that listener must be set before the user picks an entry.
 */
package com.lormelin.fragment.corporate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormelin.R;
import com.lormelin.persion.model.CompanyInfo;
import com.lormelin.view.spanner.CompanyPopWindow;

import java.util.ArrayList;
import java.util.List;

public class SelectCompany extends LinearLayout {

    private TextView tv_company;
    /**
     * Starts empty, so a tap before setData hands the popup an empty list.
     */
    private List<CompanyInfo> companyList = new ArrayList<>();
    private CompanyPopWindow mCompanyPopWindow;
    private CompanySelectedListen listen;


    public SelectCompany(Context context) {
        this(context, null);
    }

    public SelectCompany(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCompany(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the children just added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_company_select, this, true);
        LinearLayout rl_select = view.findViewById(R.id.rl_select_co);
        tv_company = view.findViewById(R.id.tv_select_co);
        rl_select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompanyWindow();
            }
        });
    }

    /**
     * Keeps the caller's list reference; an empty list leaves the current text unchanged.
     */
    public void setData(List<CompanyInfo> data) {
        companyList = data;
        if (!companyList.isEmpty()) {
            tv_company.setText(companyList.get(0).name);
        }
    }

    private void showCompanyWindow() {

        // A new popup is built on every tap, sized to this view's current width and anchored just
        // below it.
        mCompanyPopWindow = new CompanyPopWindow(getContext());
        mCompanyPopWindow.setData(companyList);
        mCompanyPopWindow.setItemListener(new CompanyPopWindow.IOnItemSelectListener() {
            @Override
            public void onItemClick(CompanyInfo info) {
                tv_company.setText(info.name);
                listen.callBack(info.id, info.name,info.operation);
            }
        });
        mCompanyPopWindow.setWidth(getWidth());
        mCompanyPopWindow.showAsDropDown(this);
    }


    public void setOnItemClick(CompanySelectedListen listen) {
        this.listen = listen;
    }

    /**
     * Changes only the shown text; the list is not touched and the listener is not called.
     */
    public void setCompany(String data) {
        tv_company.setText(data);
    }

    public interface CompanySelectedListen{
        void callBack(int id ,String name,String operation);
    }
}
