/*
 * Read-only list of meetings that fills title, summary, headcount and start time into
 * item_meeting_list rows. It has no click handling, and it keeps the list passed in by reference,
 * so the caller must notify after changing that list.
 */
package com.lormelin.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.R;
import com.lormelin.meeting.model.MeetingBean;

import java.util.ArrayList;
import java.util.List;

public class MeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is replaced by the constructor argument. If null is passed in, getItemCount
     * throws.
     */
    private List<MeetingBean> meetingBeanList = new ArrayList<>();

    private Context context;

    public MeetingAdapter(Context context, List<MeetingBean> meetingBeanList) {
        this.context = context;
        this.meetingBeanList = meetingBeanList;
    }

    @NonNull
    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MeetingBean meettingbean = meetingBeanList.get(position);
        final ViewHolderMsg vhm = ((ViewHolderMsg) holder);
        vhm.title.setText("标题："+meettingbean.title);
        vhm.content.setText("简介："+meettingbean.content);
        // Unlike MMeetingAdapter, no unit suffix follows the count.
        vhm.peonum.setText("参会人数："+meettingbean.peoNum);
        vhm.starttime.setText("会议时间："+meettingbean.startTime);
        // The tag holds the position at bind time and is not refreshed unless the row is rebound.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return meetingBeanList.size();
    }
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView title = itemView.findViewById(R.id.title);
        TextView content = itemView.findViewById(R.id.content);
        TextView peonum = itemView.findViewById(R.id.peonum);
        TextView starttime = itemView.findViewById(R.id.starttime);
        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
        }
    }
    /**
     * Using the position as the view type means holders are only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
