/*
 * Connects CriterionFragment to its layout. It looks up both required views, stores them in the
 * fragment's fields and sends return-icon clicks to OnClick. unbind undoes all of this and may be
 * called only once.
 */
package com.lormelin.fragment.criterion;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.util.MyWebview;

public class CriterionFragment_ViewBinding implements Unbinder {
  private CriterionFragment target;

  /**
   * Keeps the return icon so unbind can detach its listener after the fragment's field has been
   * cleared.
   */
  private View view2131362791;

  public CriterionFragment_ViewBinding(final CriterionFragment target, View source) {
    this.target = target;

    View view;
    target.criWebView = Utils.findRequiredViewAsType(source, R.id.criWebView, "field 'criWebView'", MyWebview.class);
    view = Utils.findRequiredView(source, R.id.returnPage, "field 'returnPage' and method 'OnClick'");
    target.returnPage = Utils.castView(view, R.id.returnPage, "field 'returnPage'", ImageView.class);
    view2131362791 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the click to the
    // fragment's OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CriterionFragment target = this.target;
    // target is cleared first, so a second unbind hits this check and throws instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.criWebView = null;
    target.returnPage = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // listener.
    view2131362791.setOnClickListener(null);
    view2131362791 = null;
  }
}
