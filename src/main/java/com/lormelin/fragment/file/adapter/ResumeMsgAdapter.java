/*
 * Lists questions as rows of question text, post time, view count and reply status from
 * item_resumemsg_list. Tapping the row or its button both open ShowFile with the FileBean as the
 * "bean" extra and raise the shown view count by one. Unlike FileAdapter, rows carry no avatar,
 * level or answer action, and the button needs no visibility rule.
 */
package com.lormelin.fragment.file.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.R;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.model.FileBean;

import java.util.ArrayList;
import java.util.List;

public class ResumeMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int REQUEST_CODE = 1;
    private List<FileBean> fileBeanList = new ArrayList<FileBean>();
    private Context context;

    public ResumeMsgAdapter(Context context, List<FileBean> fileBeanList) {
        this.context = context;
        // The caller's list is kept by reference, so changing it elsewhere needs a notify call to
        // keep positions within getItemCount.
        this.fileBeanList = fileBeanList;
    }

    /**
     * 此处返回的ViewHolder将作为参数传入到onBindViewHolder方法
     */
    @Override
    public ResumeMsgAdapter.ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_resumemsg_list, parent, false);
        ResumeMsgAdapter.ViewHolderMsg viewHolderMsg = new ResumeMsgAdapter.ViewHolderMsg(view);
        return viewHolderMsg;
    }

    /**
     * 此处对RecyclerView子View进行赋值
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FileBean filebean = fileBeanList.get(position);
        final ResumeMsgAdapter.ViewHolderMsg msgHolder = (ResumeMsgAdapter.ViewHolderMsg) holder;

        msgHolder.ask.setText(filebean.ask);
        msgHolder.createdat.setText("发布于:" + filebean.createdat);
        msgHolder.looknum.setText(filebean.clicknum + "");

        // Status 2 reads as replied in the primary color; every other value reads as unreplied in
        // gray.
        if (filebean.status == 2) {
            msgHolder.statue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            msgHolder.statue.setText("已回复");
        } else {
            msgHolder.statue.setTextColor(context.getResources().getColor(R.color.gray));
            msgHolder.statue.setText("未回复");
        }

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the TextView changes; clicknum in the bean stays the same, so a rebind
                // shows the earlier count.
                msgHolder.looknum.setText((filebean.clicknum + 1) + "");
                Intent intent = new Intent(context, ShowFile.class);
                intent.putExtra("bean", filebean);
                context.startActivity(intent);
            }
        });

        // The button repeats the row tap, opening the same ShowFile screen and raising the same
        // label.
        msgHolder.pjbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgHolder.looknum.setText((filebean.clicknum + 1) + "");
                Intent intent = new Intent(context, ShowFile.class);
                intent.putExtra("bean", filebean);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 得到RecyclerView子View的总数
     */
    @Override
    public int getItemCount() {
        return fileBeanList.size();
    }


    /**
     * 每个位置使用各自的视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // Position as view type gives each row its own type, so a holder is reused only for the
        // same position.
        return position;
    }


    /**
     * 持有列表项中的子view
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        /**
         * Resolved during construction, after super has set itemView, so lookups happen once per
         * holder.
         */
        TextView ask = this.itemView.findViewById(R.id.ask);

        TextView statue = this.itemView.findViewById(R.id.statue);
        TextView createdat = this.itemView.findViewById(R.id.createdat);
        TextView looknum = this.itemView.findViewById(R.id.looknum);
        Button pjbtn = this.itemView.findViewById(R.id.pjbtn);

        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }

}
