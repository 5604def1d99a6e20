/*
 * Shows a list of plain text messages in a RecyclerView, one item_chart_list row per string, with
 * the string written into the row's chartmsg view. The constructor stores the caller's list
 * itself, not a copy, so later changes to that list appear once the adapter is notified.
 */
package com.lormelin.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.R;

import java.util.ArrayList;
import java.util.List;

public class ChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int REQUEST_CODE = 1;

    private Context context;
    private List<String> chartMsgList = new ArrayList<String>();


    public ChartAdapter(Context context, List<String> chartMsgList) {
        this.context = context;
        this.chartMsgList = chartMsgList;
    }


    @Override
    public ChartAdapter.ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart_list,parent,false);
        return new ChartAdapter.ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String msg = chartMsgList.get(position);
        // The cast holds because onCreateViewHolder builds nothing but ViewHolderMsg.
        ViewHolderMsg vh = (ViewHolderMsg) holder;
        vh.chartmsg.setText(msg);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return chartMsgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {

        TextView chartmsg;


        public ViewHolderMsg(View view) {
            super(view);
            chartmsg = itemView.findViewById(R.id.chartmsg);


        }
    }
}
