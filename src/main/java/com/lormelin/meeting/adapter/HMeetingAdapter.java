/*
 * Shows a list of meetings, one row per MeetingBean, with the meeting's code, title, description,
 * number of participants and start time. Each row also has a view button. The list is the caller's
 * own and is kept by reference.
 */
package com.lormelin.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.R;
import com.lormelin.meeting.model.MeetingBean;

import java.util.ArrayList;
import java.util.List;

public class HMeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<MeetingBean> meetingBeanList = new ArrayList<>();
    private Context context;

    public HMeetingAdapter(Context context, List<MeetingBean> meetingBeanList){
        this.context = context;
        this.meetingBeanList = meetingBeanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mymeeting_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MeetingBean meetingBean = meetingBeanList.get(position);

        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;

        viewHolderMsg.code.setText(meetingBean.code);
        viewHolderMsg.title.setText(meetingBean.title);
        // The labels are added before the values. Example: peoNum 5 shows "参会人数：5人".
        viewHolderMsg.content.setText("简介：" + meetingBean.content);
        viewHolderMsg.peonum.setText("参会人数：" +meetingBean.peoNum + "人");
        viewHolderMsg.starttime.setText("会议时间：" + meetingBean.startTime);
        // The view button is set visible on every bind.
        viewHolderMsg.lookBtn.setVisibility(View.VISIBLE);

        // The tag stores the row's position on its view.
        holder.itemView.setTag(position);
        viewHolderMsg.lookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return meetingBeanList.size();
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView code, title, content, peonum, starttime;
        Button lookBtn;

        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
            code = itemView.findViewById(R.id.code);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            peonum = itemView.findViewById(R.id.peonum);
            starttime = itemView.findViewById(R.id.starttime);
            lookBtn = itemView.findViewById(R.id.lookBtn);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so every row has its own view type and holders are never
        // reused across positions.
        return position;
    }
}
