/*
 * Lists comments in a RecyclerView: each CommentBean fills one item_comment_list row with an
 * avatar loaded through Glide, a name, the content and a time string. The constructor keeps the
 * caller's list as given, not a copy, so the caller must notify the adapter after changing it. The
 * Context passed in is used for every image load.
 */
package com.lormelin.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int REQUEST_CODE = 1;

    private Context context;
    private List<CommentBean> commonBeanList = new ArrayList<CommentBean>();


    public CommentAdapter(Context context, List<CommentBean> commonBeanList) {
        this.context = context;
        this.commonBeanList = commonBeanList;
    }


    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list,parent,false);
        return new ViewHolderMsg(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentBean commentBean = commonBeanList.get(position);
        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;
        // Glide loads headimg asynchronously into the round view, with the request tied to the
        // adapter's stored context rather than to the row view.
        Glide.with(context).load(commentBean.headimg).into(viewHolderMsg.headimg);
        viewHolderMsg.name.setText(commentBean.name);
        viewHolderMsg.content.setText(commentBean.content);
        viewHolderMsg.createdTimeS.setText(commentBean.createdTimeS);
        // The tag records the bound position, so code holding only the row view can read back its
        // index.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return commonBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for that same position.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {

        RoundImageView headimg;
        TextView name;
        TextView content;
        TextView createdTimeS;

        public ViewHolderMsg(View view) {
            super(view);
            headimg = itemView.findViewById(R.id.headimg);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            createdTimeS = itemView.findViewById(R.id.createdTimeS);

        }
    }
}
