/*
 * Wires ExpertCertificationActivity to its layout. The constructor looks up each view under the
 * source root, assigns the activity's fields and attaches listeners that forward to the activity's
 * OnClick, onTextChanged and onCheckedChanged. Views that carry listeners are also kept here so
 * unbind can detach them later. unbind clears the fields and listeners, and may run only once.
 */
package com.lormelin.persion;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.view.spanner.TradeSpanner;

public class ExpertCertificationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ExpertCertificationActivity target;

    private View view7f0800a2;
    /**
     * The exact watcher instance is kept because removing a TextWatcher needs the same object that
     * was added.
     */
    private TextWatcher view7f0800a2TextWatcher;
    private View view7f080138;
    private View view7f080206;
    private View view7f080208;
    private View view7f0802f5;
    private View view7f080027;
    private View view7f080091;

    /**
     * Searches from the window's decor view, so any view in the activity's window can be found.
     */
    public ExpertCertificationActivity_ViewBinding(ExpertCertificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExpertCertificationActivity_ViewBinding(final ExpertCertificationActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised if the view is missing or has
        // another type.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_expert_name, "field 'et_name'", EditText.class);
        // The phone field is fetched as a plain view first, because the same view is both assigned
        // to a field and given a watcher.
        view = Utils.findRequiredView(source, R.id.et_expert_phone, "field 'et_phone' and method 'onTextChanged'");
        target.et_phone = Utils.castView(view, R.id.et_expert_phone, "field 'et_phone'", EditText.class);
        view7f0800a2 = view;
        // Only onTextChanged is forwarded; the before and after callbacks stay empty.
        view7f0800a2TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0800a2TextWatcher);
        target.ts_expert = Utils.findRequiredViewAsType(source, R.id.ts_expert, "field 'ts_expert'", TradeSpanner.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
        target.rcv_expert_trade = Utils.findRequiredViewAsType(source, R.id.rcv_expert_trade, "field 'rcv_expert_trade'", RecyclerView.class);
        target.rcv_prove = Utils.findRequiredViewAsType(source, R.id.rcv_prove, "field 'rcv_prove'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_export_card, "field 'iv_card' and method 'OnClick'");
        target.iv_card = Utils.castView(view, R.id.iv_export_card, "field 'iv_card'", ImageView.class);
        view7f080138 = view;
        // Debouncing suppresses rapid repeat clicks, so a fast double tap produces one OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.ll_co_expert = Utils.findRequiredViewAsType(source, R.id.ll_expert_co, "field 'll_co_expert'", LinearLayout.class);
        target.et_start = Utils.findRequiredViewAsType(source, R.id.et_start_work, "field 'et_start'", EditText.class);
        // All three compound buttons share one forwarding handler; the activity tells them apart
        // by view id.
        view = Utils.findRequiredView(source, R.id.rb_man, "method 'onCheckedChanged'");
        view7f080206 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_woman, "method 'onCheckedChanged'");
        view7f080208 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_expert_state, "method 'onCheckedChanged'");
        view7f0802f5 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        // The back and submit buttons have no field of their own; they are only kept here so
        // unbind can clear their listeners.
        view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
        view7f080027 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_zj_gs, "method 'OnClick'");
        view7f080091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ExpertCertificationActivity target = this.target;
        // The guard ensures a second call fails instead of running on a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding view references after unbinding.
        target.et_name = null;
        target.et_phone = null;
        target.ts_expert = null;
        target.tv_title = null;
        target.rcv_expert_trade = null;
        target.rcv_prove = null;
        target.iv_card = null;
        target.ll_co_expert = null;
        target.et_start = null;

        ((TextView) view7f0800a2).removeTextChangedListener(view7f0800a2TextWatcher);
        // The watcher is removed from the view before the stored references are dropped, so it no
        // longer forwards text changes to the activity.
        view7f0800a2TextWatcher = null;
        view7f0800a2 = null;
        // Clearing each listener stops the views from calling back into the activity after
        // unbinding.
        view7f080138.setOnClickListener(null);
        view7f080138 = null;
        ((CompoundButton) view7f080206).setOnCheckedChangeListener(null);
        view7f080206 = null;
        ((CompoundButton) view7f080208).setOnCheckedChangeListener(null);
        view7f080208 = null;
        ((CompoundButton) view7f0802f5).setOnCheckedChangeListener(null);
        view7f0802f5 = null;
        view7f080027.setOnClickListener(null);
        view7f080027 = null;
        view7f080091.setOnClickListener(null);
        view7f080091 = null;
    }
}
