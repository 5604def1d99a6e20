/*
 * Connects AddressActivity's title and list views to its layout and routes taps on the back and
 * add buttons to its OnClick, and unbind later releases them. The constructor performs every
 * lookup and attaches the listeners, and unbind may run only once.
 */
package com.lormelin.shop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;

public class AddressActivity_ViewBinding  implements Unbinder {
    /**
     * Nulled by unbind, which is how a second unbind call is detected and rejected.
     */
    private AddressActivity target;

    private View backbtnView;
    private View addBtnView;

    public AddressActivity_ViewBinding(AddressActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
        target.addressRV = Utils.findRequiredViewAsType(source, R.id.addressRV, "field 'addressRV'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
        // Stored so unbind can detach the listener, because the local variable is reused for the
        // add button next.
        backbtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addBtn, "method 'OnClick'");
        addBtnView = view;
        // The debouncing listener ignores a tap that comes while an earlier click is still being
        // handled, so a quick double tap on add opens only one form.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated call throw before any field is touched.
        this.target = null;

        target.tv_title = null;
        target.addressRV = null;

        backbtnView.setOnClickListener(null);
        backbtnView = null;
        addBtnView.setOnClickListener(null);
        addBtnView = null;
    }
}
