/*
 * Read-only list of flow steps, one row per FlowBean from the caller's list, showing the step's
 * order number and name.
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
import com.lormelin.meeting.model.FlowBean;

import java.util.ArrayList;
import java.util.List;

public class FlowSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty initial list is replaced by the constructor's argument, which is kept by
     * reference, so changes the caller makes show after a notify.
     */
    private List<FlowBean> beanList = new ArrayList<>();
    private Context context;

    public FlowSAdapter(Context context, List<FlowBean> beanList){
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meetingflow_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FlowBean flowBean = beanList.get(position);

        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;

        // forder is turned into a String first; TextView.setText(int) would treat the number as a
        // string resource id. Example: forder 3 shows "3".
        viewHolderMsg.flownum.setText(flowBean.forder + "");
        viewHolderMsg.fname.setText(flowBean.name);

        // The tag records the row's position on its view.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView flownum, fname;

        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
            flownum = itemView.findViewById(R.id.flownum);
            fname = itemView.findViewById(R.id.fname);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so no holder is reused for another position.
        return position;
    }
}
