/*
 * Lists friend entries with an image, a title, a join count and content, and opens a detail screen
 * on tap. Entries with istask 1 open FriendTaskMsgActivity; all others open FriendMsgActivity,
 * which also receives joinCount. Both screens get the title, the content, the id as fid and the
 * filepath as extras.
 */
package com.lormelin.friends.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.friends.FriendMsgActivity;
import com.lormelin.friends.FriendTaskMsgActivity;
import com.lormelin.friends.bean.FriendBean;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FriendBean> friendBeanList = new ArrayList<>();
    private Context mcontext;
    private String uecode;
    public MyFriendAdapter(Context context, List<FriendBean>msgBeanList,String uecode) {
        this.mcontext = context;
        this.friendBeanList = msgBeanList;
        this.uecode = uecode;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_list2, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendBean bean = friendBeanList.get(position);
        ViewHolderMsg vhm = (ViewHolderMsg) holder;
        Glide.with(mcontext).load(bean.filepath).into(vhm.filepathIV);
        // istask is an Integer, so a null value throws NullPointerException on unboxing. Values
        // other than 0 and 1 leave the badge's visibility unchanged.
        if(bean.istask == 0){
            vhm.istask.setVisibility(View.GONE);
        }
        if(bean.istask == 1){ //有任务
            vhm.istask.setVisibility(View.VISIBLE);
        }
        vhm.title.setText(bean.title);
        // For example, a joincount of 12 shows "12人加入伙会".
        vhm.joinnum.setText(bean.joincount+"人加入伙会");
        vhm.content.setText(bean.content);
        holder.itemView.setTag(position);
        // The listener reads the bean captured at bind time. Later edits to that object's fields
        // affect the next tap, but a list element replaced by a new object does not until the row
        // is bound again.
        vhm.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-null istask other than 1, including 0, takes the else branch to
                // FriendMsgActivity.
                if(bean.istask == 1){  //有任务 -进去
                    Intent intent = new Intent(mcontext, FriendTaskMsgActivity.class);
                    intent.putExtra("title", bean.title);
                    intent.putExtra("content", bean.content);
                    intent.putExtra("fid", bean.id);
                    intent.putExtra("filepath", bean.filepath);
                    mcontext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mcontext, FriendMsgActivity.class);
                    intent.putExtra("joinCount", bean.joincount);
                    intent.putExtra("title", bean.title);
                    intent.putExtra("content", bean.content);
                    intent.putExtra("fid", bean.id);
                    intent.putExtra("filepath", bean.filepath);
                    mcontext.startActivity(intent);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return friendBeanList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are not swapped between rows; the cost is
        // one inflation for each distinct position shown.
        return position;
    }
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        RoundImageView filepathIV = itemView.findViewById(R.id.filepathIV);
        RoundImageView istask = itemView.findViewById(R.id.istask);
        TextView title = itemView.findViewById(R.id.title);
        TextView joinnum = itemView.findViewById(R.id.joinnum);
        TextView worksnum = itemView.findViewById(R.id.worksnum);
        TextView content = itemView.findViewById(R.id.content);
        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }
}
