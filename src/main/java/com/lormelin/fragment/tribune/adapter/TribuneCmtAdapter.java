/*
 * Shows a list of TribuneCmt comments in a RecyclerView, one item_tribune_comment row each.
 * onCreateViewHolder inflates the row and wraps it in ViewHolderMsg, which finds the avatar and
 * three text views once. onBindViewHolder then fills those views from the comment at that
 * position, with Glide loading the avatar from headimg. The adapter reads the caller's list
 * directly, so the caller must notify it after changing that list.
 */
package com.lormelin.fragment.tribune.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.tribune.model.TribuneCmt;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class TribuneCmtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public static final int REQUEST_CODE = 1;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list
     * reference.
     */
    private List<TribuneCmt> tribuneCmtList = new ArrayList<>();

    public TribuneCmtAdapter(Context context, List<TribuneCmt> tribuneCmtList) {
        this.context = context;
        this.tribuneCmtList = tribuneCmtList;
    }


    @NonNull
    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tribune_comment, parent, false);
        return new ViewHolderMsg(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TribuneCmt tribuneCmt = tribuneCmtList.get(position);
        // The cast holds because onCreateViewHolder only returns ViewHolderMsg.
        ViewHolderMsg holderMsg = (ViewHolderMsg) holder;
        Glide.with(context).load(tribuneCmt.headimg).into(holderMsg.headimg);
        holderMsg.name.setText(tribuneCmt.name);
        holderMsg.createdTime.setText(tribuneCmt.createdTimeS);
        holderMsg.commentTV.setText(tribuneCmt.content);
        // The tag stores the bound position on the row view.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int i) {
        switch (i) {
            default:
                return i;
        }
    }

    @Override
    public int getItemCount() {
        return tribuneCmtList.size();
    }

    /**
     * The lookups happen once per holder, so binding only sets values and does not search the view
     * tree.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        RoundImageView headimg;
        TextView name, createdTime, commentTV;

        public ViewHolderMsg(View itemView) {
            super(itemView);
            headimg = itemView.findViewById(R.id.headimg);
            name = itemView.findViewById(R.id.name);
            createdTime = itemView.findViewById(R.id.createdTime);
            commentTV = itemView.findViewById(R.id.commentTV);
        }
    }

}
