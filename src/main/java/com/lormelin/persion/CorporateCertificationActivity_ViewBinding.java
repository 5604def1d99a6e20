/*
 * Connects CorporateCertificationActivity to its layout: fields are assigned from the source view
 * tree, et_no gets a text watcher that forwards only onTextChanged, and iv_zz, iv_card, backbtn
 * and btn_qy_gs forward debounced clicks to target.OnClick. The watcher and the clickable views
 * are kept in fields so unbind() can remove exactly what was added. unbind() runs once; a second
 * call throws.
 */
package com.lormelin.persion;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormelin.R;
import com.lormelin.view.spanner.CoTypeSpanner;

public class CorporateCertificationActivity_ViewBinding implements Unbinder {
  private CorporateCertificationActivity target;

  private View view7f0a0268;

  /**
   * Keeps the very instance that was added, because removeTextChangedListener removes it by
   * identity.
   */
  private TextWatcher view7f0a0171TextWatcher;

  private View view7f0a0171;

  private View view7f0a0285;

  private View view7f0a0094;

  private View view7f0a00bd;

  public CorporateCertificationActivity_ViewBinding(CorporateCertificationActivity target) {
    // The decor view is the lookup root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public CorporateCertificationActivity_ViewBinding(final CorporateCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_corporate_name, "field 'et_name'", EditText.class);
    // One lookup serves both the field and the listener; castView throws if the view is not an
    // EditText.
    view = Utils.findRequiredView(source, R.id.et_corporate_no, "field 'et_no' and method 'onTextChanged'");
    target.et_no = Utils.castView(view, R.id.et_corporate_no, "field 'et_no'", EditText.class);
    view7f0a0171 = view;
    // Only onTextChanged is forwarded; the other two callbacks are empty.
    view7f0a0171TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0171TextWatcher);
    // iv_zz is both a bound field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_zz, "field 'iv_zz' and method 'OnClick'");
    target.iv_zz = Utils.castView(view, R.id.iv_zz, "field 'iv_zz'", ImageView.class);
    view7f0a0285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'iv_card' and method 'OnClick'");
    target.iv_card = Utils.castView(view, R.id.iv_card, "field 'iv_card'", ImageView.class);
    view7f0a0268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.et_abbr = Utils.findRequiredViewAsType(source, R.id.et_corporate_abbr, "field 'et_abbr'", EditText.class);
    target.ts_select = Utils.findRequiredViewAsType(source, R.id.trade_spanner, "field 'ts_select'", CoTypeSpanner.class);
    view = Utils.findRequiredView(source, R.id.backbtn, "method 'OnClick'");
    view7f0a0094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qy_gs, "method 'OnClick'");
    view7f0a00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CorporateCertificationActivity target = this.target;
    // Clearing target first makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_name = null;
    target.et_no = null;
    target.iv_zz = null;
    target.iv_card = null;
    target.et_abbr = null;
    target.ts_select = null;

    ((TextView) view7f0a0171).removeTextChangedListener(view7f0a0171TextWatcher);
    view7f0a0171TextWatcher = null;
    view7f0a0171 = null;
    view7f0a0285.setOnClickListener(null);
    view7f0a0285 = null;
    view7f0a0268.setOnClickListener(null);
    view7f0a0268 = null;
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
  }
}
