/*
 * Lists chat messages as coloured HTML text in a ListView-style adapter, one TextView per
 * ChartBean, and replaces its whole data set through NotifyAdapter.
 */
package com.lormelin.fragment.live.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormelin.R;
import com.lormelin.chart.ChartBean;
import com.lormelin.fragment.live.utils.ViewHolderUtil;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChartBean> data;

    public MessageAdapter(Context context, List<ChartBean> list) {
        this.mContext = context;
        this.data = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public ChartBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    //根据返回的新数据集合来刷新列表
    public void NotifyAdapter(List<ChartBean> data){
        // The list is swapped, not merged; the caller's list becomes the adapter's list.
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChartBean message = data.get(position);//根据下标取数据
        if (convertView == null) {//缓存为null,创建
            // Inflated without a parent only when no recycled row is offered; otherwise the old
            // view is reused and just refilled.
            convertView = View.inflate(mContext, R.layout.item_messageadapter, null);//找布局

        }
        //设置数据
        TextView tvMessage = (TextView) ViewHolderUtil.getView(convertView, R.id.tv_msg);//找控件
        Spanned span ;
        // An empty or missing name marks a message without a sender, shown as text only.
        if(message.name == null || message.name.equals("") ){
            span  = Html.fromHtml("<font color='#ffff00'>" + message.text + "</font>");
        }else{
            // With a name, the row shows the name in green, then four non-breaking spaces, then
            // the text in yellow; with an empty name, only the yellow text appears.
            span  = Html.fromHtml("<font color='#4CD864'>" + message.name + "</font>&nbsp;&nbsp;&nbsp;&nbsp;<font color='#ffff00'>" + message.text + "</font>");
        }

        tvMessage.setText(span);

        return convertView;//返回布局
    }
}
