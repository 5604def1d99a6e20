/*
 * Shows one checkbox per group for choosing which groups take part in a flow. A box starts checked
 * when the group's gorder appears in flowbean.groupId, a comma-separated list of integers.
 * Toggling rewrites the groupId string of the flow at clickppsition in the fragment's flowlist: a
 * check appends the gorder and an uncheck filters it out. flowbean is read only for the initial
 * checked state, while every edit goes to the fragment's list entry.
 */
package com.lormelin.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.R;
import com.lormelin.meeting.fragment.CreateFlowFragment;
import com.lormelin.meeting.model.FlowBean;
import com.lormelin.meeting.model.GroupBean;

import java.util.List;

/**
 * 会议设置适配器
 */
public class SelGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<GroupBean> grouplist;
    private int etFocusPos = -1;
    private CreateFlowFragment fragment;
    public FlowBean flowbean ;
    /**
     * Index into fragment.flowlist of the flow whose groups are being edited. It must be a valid
     * index when a box is toggled.
     */
    public int clickppsition;
    public SelGroupAdapter(CreateFlowFragment fragment, List<GroupBean> grouplist,FlowBean flowbean, int clickppsition) {
        this.fragment = fragment;
        this.grouplist = grouplist;
        this.flowbean = flowbean;
        this.clickppsition = clickppsition;
    }

    @NonNull
    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selgroup_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are never recycled, so a checked state or listener set for one group cannot
        // carry over to another row.
        holder.setIsRecyclable(false);
        final GroupBean bean = grouplist.get(position);
        final ViewHolderMsg vhm = ((ViewHolderMsg) holder);

        if(flowbean!=null&&flowbean.groupId!=null){
            // Each token must parse as an integer: a blank or non-numeric token makes parseInt
            // throw. A null gorder throws when unboxed on the next line.
            String[] groupIds = flowbean.groupId.split(",");
            for (int i = 0; i < groupIds.length; i++) {
                if(bean.gorder.intValue()==(Integer.parseInt(groupIds[i]))){
                    vhm.selgroup.setChecked(true);
                }
            }
        }


        vhm.selgroup.setText(bean.name);
        holder.itemView.setTag(position);

        // The listener is attached after the pre-check above, so that initial setChecked does not
        // trigger a rewrite or append a duplicate.
        vhm.selgroup.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    String groupId = fragment.flowlist.get(clickppsition).groupId;
                    if(groupId!=null){
                        // For example, "2,5" plus gorder 7 becomes "2,5,7", and a null groupId
                        // becomes "7". Nothing here checks for an existing copy of the same value.
                        groupId = groupId+","+bean.gorder;
                    }else{
                        groupId = ""+bean.gorder;
                    }
                    fragment.flowlist.get(clickppsition).groupId = groupId;
                }else{
                    String groupId = fragment.flowlist.get(clickppsition).groupId;
                    String newgroup = null;
                    if(groupId!=null){
                        // For example, unchecking 5 in "2,5,7" leaves "2,7". Every token equal to
                        // the gorder is dropped, and removing the last one leaves null rather than
                        // an empty string.
                        String[] groupIds = groupId.split(",");
                        for (int i = 0; i < groupIds.length; i++) {
                            // The match is an exact string comparison, so a token with spaces
                            // around the digits would not match.
                            if(!groupIds[i].equals(String.valueOf(bean.gorder))){
                                if(newgroup==null){
                                    newgroup = groupIds[i];
                                }else{
                                    newgroup = newgroup+","+groupIds[i];
                                }
                            }
                        }
                    }
                    fragment.flowlist.get(clickppsition).groupId = newgroup;
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return grouplist.size();
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        CheckBox selgroup = itemView.findViewById(R.id.selgroup);
        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
