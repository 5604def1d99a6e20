/*
 * Each step of the constructor looks a view up by id in source and then does one of three things:
 * stores it in a LayerFrag field, keeps it in a private field for its listener, or both. unbind
 * clears the LayerFrag fields first and the listeners second, so afterwards LayerFrag holds none
 * of these views. The LayerFrag fields can be used only between construction and unbind.
 */
package com.lormelin.fragment.live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;
import com.lormelin.view.ReportView;

/**
 * ButterKnife binding for LayerFrag. It assigns the overlay's view fields from the inflated layout,
 * sends clicks on fourteen views to LayerFrag.OnClick, and undoes both in unbind.
 */
public class LayerFrag_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind reads it to refuse a second call.
   */
  private LayerFrag target;

  /**
   * These fourteen fields keep the click targets only so unbind can remove their listeners; of
   * these, only tv_chat, followBtn and moreLiveLL are also LayerFrag fields.
   */
  private View tv_chatView;

  private View followBtnView;

  private View moreLiveLLView;

  private View moreLiveView;

  private View tv_sendView;

  private View ll_reportView;

  private View ll_giftView;

  private View btn_gift01View;

  private View btn_gift02View;

  private View btn_gift03View;

  private View btn_gift04View;

  private View iv_close_giftView;

  private View ll_lian_maiView;

  private View ll_close_zbView;

  /**
   * source must contain every id below; a view that is missing or of the wrong type makes the
   * lookup throw, and binding stops partway.
   */
  public LayerFrag_ViewBinding(final LayerFrag target, View source) {
    this.target = target;

    View view;
    target.et_chat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'et_chat'", EditText.class);
    // tv_chat is both a field and a click target, so it is found once, cast for the field and kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'OnClick'");
    target.tv_chat = Utils.castView(view, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    tv_chatView = view;
    // Every clickable view forwards to target.OnClick, which picks the action by the view id;
    // the debouncing listener drops a click that comes too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls the captured final target parameter, so it keeps LayerFrag reachable
        // until unbind removes it.
        target.OnClick(p0);
      }
    });
    // The fields from here to user_audience are only looked up; they get no listener.
    target.ll_inputparent = Utils.findRequiredViewAsType(source, R.id.ll_inputparent, "field 'll_inputparent'", LinearLayout.class);
    target.lv_message = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lv_message'", ListView.class);
    target.ll_gift_group = Utils.findRequiredViewAsType(source, R.id.ll_gift_group, "field 'll_gift_group'", LinearLayout.class);
    target.ll_anchor = Utils.findRequiredViewAsType(source, R.id.ll_anchor, "field 'll_anchor'", LinearLayout.class);
    target.giftLLView = Utils.findRequiredViewAsType(source, R.id.giftLLView, "field 'giftLLView'", LinearLayout.class);
    target.iv_gift_icon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'iv_gift_icon'", ImageView.class);
    target.iv_lian_mai = Utils.findRequiredViewAsType(source, R.id.iv_lian_mai, "field 'iv_lian_mai'", ImageView.class);
    target.headimg = Utils.findRequiredViewAsType(source, R.id.headimg, "field 'headimg'", RoundImageView.class);
    // Two of these ids differ from their field names: tv_name is bound to name and seeNum to
    // gknum, so search the layout by the id, not by the field.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.seeNum = Utils.findRequiredViewAsType(source, R.id.gknum, "field 'seeNum'", TextView.class);
    target.user_audience = Utils.findRequiredViewAsType(source, R.id.user_audience, "field 'user_audience'", RecyclerView.class);
    // Same pattern as tv_chat: the follow button is stored on LayerFrag and also gets a listener.
    view = Utils.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'OnClick'");
    target.followBtn = Utils.castView(view, R.id.followBtn, "field 'followBtn'", Button.class);
    followBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rv_zb = Utils.findRequiredViewAsType(source, R.id.rv_zb, "field 'rv_zb'", ReportView.class);
    // moreLiveLL and moreLive are two different ids, each with its own listener, so OnClick has to
    // handle both ids.
    view = Utils.findRequiredView(source, R.id.moreLiveLL, "field 'moreLiveLL' and method 'OnClick'");
    target.moreLiveLL = Utils.castView(view, R.id.moreLiveLL, "field 'moreLiveLL'", LinearLayout.class);
    moreLiveLLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The list inside gets no listener here; this class binds none of its rows.
    target.moreLiveXRV = Utils.findRequiredViewAsType(source, R.id.moreLiveXRV, "field 'moreLiveXRV'", XRecyclerView.class);
    // From here to the end, each view is a click target with no LayerFrag field of its own, so
    // LayerFrag sees it only as the view passed to OnClick.
    view = Utils.findRequiredView(source, R.id.moreLive, "method 'OnClick'");
    moreLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'OnClick'");
    tv_sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_report, "method 'OnClick'");
    ll_reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Opening the gift panel with ll_gift and closing it with iv_close_gift are separate ids, and
    // OnClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_gift, "method 'OnClick'");
    ll_giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift01, "method 'OnClick'");
    btn_gift01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift02, "method 'OnClick'");
    btn_gift02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift03, "method 'OnClick'");
    btn_gift03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift04, "method 'OnClick'");
    btn_gift04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_gift, "method 'OnClick'");
    iv_close_giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lian_mai, "method 'OnClick'");
    ll_lian_maiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The last listener; a clickable id added to the layout needs its own block like this one, and
    // a matching release in unbind.
    view = Utils.findRequiredView(source, R.id.ll_close_zb, "method 'OnClick'");
    ll_close_zbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The gift buttons are bound twice: as click targets above and, in XML order 01..04, as the
    // list the gift animations index into.
    target.gifList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.btn_gift01, "field 'gifList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.btn_gift02, "field 'gifList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.btn_gift03, "field 'gifList'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.btn_gift04, "field 'gifList'", ImageView.class));
  }

  @Override
  public void unbind() {
    LayerFrag target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so if a later step throws, a repeat call still
    // fails at the check.
    this.target = null;

    // After this block these LayerFrag fields are null, so any LayerFrag code that runs after
    // unbind finds null here.
    target.et_chat = null;
    target.tv_chat = null;
    target.ll_inputparent = null;
    target.lv_message = null;
    target.ll_gift_group = null;
    target.ll_anchor = null;
    target.giftLLView = null;
    target.iv_gift_icon = null;
    target.iv_lian_mai = null;
    target.headimg = null;
    target.tv_name = null;
    target.seeNum = null;
    target.user_audience = null;
    target.followBtn = null;
    target.rv_zb = null;
    target.moreLiveLL = null;
    target.moreLiveXRV = null;
    // gifList is dropped as a whole; the buttons in it lose their listeners below, as click
    // targets.
    target.gifList = null;

    // Removing each listener breaks the link from the view back to LayerFrag, which the anonymous
    // listener holds through target; each private field is then cleared.
    tv_chatView.setOnClickListener(null);
    tv_chatView = null;
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    moreLiveLLView.setOnClickListener(null);
    moreLiveLLView = null;
    moreLiveView.setOnClickListener(null);
    moreLiveView = null;
    tv_sendView.setOnClickListener(null);
    tv_sendView = null;
    ll_reportView.setOnClickListener(null);
    ll_reportView = null;
    ll_giftView.setOnClickListener(null);
    ll_giftView = null;
    btn_gift01View.setOnClickListener(null);
    btn_gift01View = null;
    btn_gift02View.setOnClickListener(null);
    btn_gift02View = null;
    btn_gift03View.setOnClickListener(null);
    btn_gift03View = null;
    btn_gift04View.setOnClickListener(null);
    btn_gift04View = null;
    iv_close_giftView.setOnClickListener(null);
    iv_close_giftView = null;
    ll_lian_maiView.setOnClickListener(null);
    ll_lian_maiView = null;
    ll_close_zbView.setOnClickListener(null);
    ll_close_zbView = null;
  }
}
