package com.lormelin.areapicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lormelin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择弹框：顶部三个标签显示已选的省、市、区，下方列出当前一级的地区。
 * 选完区（或所选城市没有下级）时回调所选下标并关闭；点标签可回到该级重选。
 */
public class AreaPickerView extends Dialog {

    public interface AreaPickerViewCallback {
        void callback(int... index);
    }

    private List<AddressBean> addressBeans;
    private AreaPickerViewCallback areaPickerViewCallback;
    // 当前正在选择的级别 0 省 1 市 2 区
    private int level;
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int districtIndex = -1;

    private TextView[] tabs = new TextView[3];
    private ListView listView;
    private ArrayAdapter<String> adapter;

    public AreaPickerView(Context context, int themeResId, List<AddressBean> addressBeans) {
        super(context, themeResId);
        this.addressBeans = addressBeans;
        setContentView(createView(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View createView(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText("所在地区");
        title.setPadding(padding, padding, padding, padding);
        titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("✕");
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleRow.addView(close);
        root.addView(titleRow);

        LinearLayout tabRow = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int tabLevel = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(padding, padding / 2, padding, padding / 2);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabRow.addView(tabs[i]);
        }
        root.addView(tabRow);

        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (300 * context.getResources().getDisplayMetrics().density)));
        return root;
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback areaPickerViewCallback) {
        this.areaPickerViewCallback = areaPickerViewCallback;
    }

    /**
     * 打开时回显上次的选择，null 表示从省开始选
     */
    public void setSelect(int... value) {
        if (value == null || value.length < 2) {
            provinceIndex = cityIndex = districtIndex = -1;
            showLevel(0);
            return;
        }
        provinceIndex = value[0];
        cityIndex = value[1];
        districtIndex = value.length > 2 ? value[2] : -1;
        showLevel(value.length > 2 ? 2 : 1);
    }

    private List<AddressBean> listOf(int level) {
        if (level == 0) {
            return addressBeans;
        }
        if (level == 1) {
            return addressBeans.get(provinceIndex).getChildren();
        }
        return addressBeans.get(provinceIndex).getChildren().get(cityIndex).getChildren();
    }

    private void showLevel(int level) {
        this.level = level;
        List<AddressBean> list = listOf(level);
        adapter.clear();
        for (AddressBean bean : list) {
            adapter.add(bean.getLabel());
        }
        int selected = level == 0 ? provinceIndex : level == 1 ? cityIndex : districtIndex;
        if (selected >= 0) {
            listView.setSelection(selected);
        }
        updateTabs();
    }

    private void updateTabs() {
        int[] indexes = {provinceIndex, cityIndex, districtIndex};
        for (int i = 0; i < 3; i++) {
            TextView tab = tabs[i];
            if (i > level) {
                tab.setVisibility(View.GONE);
                continue;
            }
            tab.setVisibility(View.VISIBLE);
            tab.setText(i < level || indexes[i] >= 0 ? listOf(i).get(indexes[i]).getLabel() : "请选择");
            tab.setTextColor(getContext().getResources().getColor(i == level ? R.color.colorPrimary : R.color.black80));
        }
    }

    private void select(int position) {
        if (level == 0) {
            provinceIndex = position;
            cityIndex = districtIndex = -1;
            showLevel(1);
        } else if (level == 1) {
            cityIndex = position;
            districtIndex = -1;
            List<AddressBean> districts = listOf(1).get(position).getChildren();
            if (districts == null || districts.isEmpty()) {
                finish(provinceIndex, cityIndex);
            } else {
                showLevel(2);
            }
        } else {
            districtIndex = position;
            updateTabs();
            finish(provinceIndex, cityIndex, districtIndex);
        }
    }

    private void finish(int... index) {
        if (areaPickerViewCallback != null) {
            areaPickerViewCallback.callback(index);
        }
        dismiss();
    }
}
