/*
 * Connects SearchActivity's views and click handlers to its layout, and later releases them. The
 * two-argument constructor looks up four required views by id and assigns them to the activity's
 * fields. It then attaches debounced click listeners to the clear view and the back view, and both
 * forward to the activity's OnClick. unbind may run only once after construction. It nulls the
 * activity fields and removes both listeners, so the views stop holding the activity.
 */
package com.lormelin.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;

public class SearchActivity_ViewBinding  implements Unbinder {
    /**
     * Set to null by unbind, and a null value here is how a second unbind call is detected.
     */
    private SearchActivity target;

    private View tvClearView;
    private View backIVView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root for every lookup, so the activity's content
        // view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
        target.searchCont = Utils.findRequiredViewAsType(source, R.id.searchCont, "field 'searchCont'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'OnClick'");
        // Kept so unbind can remove this listener later, because the local variable is reused for
        // the back view below.
        tvClearView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still being handled, so rapid taps call OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backIV, "method 'OnClick'");
        backIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // The target is read and nulled before any field is cleared, so a repeated call fails at
        // once instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;
        target.tv_tip = null;
        target.xRecyclerView = null;
        target.searchCont = null;

        tvClearView.setOnClickListener(null);
        tvClearView = null;
        backIVView.setOnClickListener(null);
        backIVView = null;
    }
}
