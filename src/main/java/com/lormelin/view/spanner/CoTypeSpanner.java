/*
 * Compound view that shows the chosen industry type and opens a CoTypePopWindow below itself when
 * its row is tapped. When built, it starts loading the types through TradeDataUtil.initNew unless
 * Cons.GET_EXPERT_CLASSIFIER is set. A pick with a different id updates the label and reports the
 * id and title to the SelectedListen set with setOnItemClick.
 */
package com.lormelin.view.spanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormelin.R;
import com.lormelin.comment.Cons;
import com.lormelin.persion.model.CoType;

/*
 * 功能：行业类型选择器
 */
public class CoTypeSpanner extends LinearLayout {
    private TextView tv_expert_class;
    private CoTypePopWindow mSpinnerPopWindow;
    /**
     * -1 marks that no type is selected; replace restores it.
     */
    private int coTypeId = -1;
    private String coType;
    private SelectedListen listen;

    public CoTypeSpanner(Context context) {
        this(context, null);
    }

    public CoTypeSpanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoTypeSpanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!Cons.GET_EXPERT_CLASSIFIER) {
            TradeDataUtil.getInstance().initNew(context);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's views are added under this LinearLayout.
        View root = inflater.inflate(R.layout.layout_expert_classifier, this, true);
        LinearLayout rl_expert_class = root.findViewById(R.id.rl_expert_class);
        tv_expert_class = root.findViewById(R.id.tv_expert_class);
        rl_expert_class.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpinnerWindow();
            }
        });
    }

    private void showSpinnerWindow() {
        // A fresh popup on every tap, so each one reads TradeDataUtil's current type list.
        mSpinnerPopWindow = new CoTypePopWindow(getContext());
        mSpinnerPopWindow.setItemListener(new CoTypePopWindow.IOnItemSelectListener() {

            @Override
            public void onItemClick(CoType coType) {
                // Picking the already selected id does nothing, so the label and listener change
                // only on a real change.
                if (coTypeId != coType.id) {
                    coTypeId = coType.id;
                    CoTypeSpanner.this.coType = coType.title;
                    tv_expert_class.setText(CoTypeSpanner.this.coType);
                    listen.callBack(coTypeId, CoTypeSpanner.this.coType);
                }
            }
        });
        // The popup matches this view's width, which is measured by the time a tap can happen.
        mSpinnerPopWindow.setWidth(getWidth());
        mSpinnerPopWindow.showAsDropDown(this);
    }

    public void setOnItemClick(SelectedListen listen) {
        this.listen = listen;
    }

    /**
     * Resets the id and the prompt text so the next pick of any type counts as a change; the
     * stored coType title is left as it was.
     */
    public void replace() {
        coTypeId = -1;
        tv_expert_class.setText("请选择行业");
    }

    public interface SelectedListen {
        void callBack(int coTypeId, String coType);
    }
}
