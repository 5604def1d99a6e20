package com.lormelin.fragment.corporate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.chart.MessageBean;
import com.lormelin.util.PreferencesUtil;

import java.util.List;

/**
 * Company group chat rows: my own messages (uecode equals the stored ecode) on the right, others'
 * on the left with their name.
 */
public class CoChatAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    private Context context;
    private String ecode;

    public CoChatAdapter(Context context, List<MessageBean> data) {
        super(R.layout.item_co_chat, data);
        this.context = context;
        this.ecode = PreferencesUtil.getString(context, "ecode", "");
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        boolean mine = ecode != null && ecode.equals(item.uecode);
        helper.getView(R.id.ll_chat_left).setVisibility(mine ? View.GONE : View.VISIBLE);
        helper.getView(R.id.ll_chat_right).setVisibility(mine ? View.VISIBLE : View.GONE);
        if (mine) {
            helper.setText(R.id.tv_chat_msg_right, item.msg);
            Glide.with(context).load(item.uheadimg).placeholder(R.mipmap.persional)
                    .into((ImageView) helper.getView(R.id.iv_chat_head_right));
        } else {
            helper.setText(R.id.tv_chat_name_left, item.uname)
                    .setText(R.id.tv_chat_msg_left, item.msg);
            Glide.with(context).load(item.uheadimg).placeholder(R.mipmap.persional)
                    .into((ImageView) helper.getView(R.id.iv_chat_head_left));
        }
    }
}
