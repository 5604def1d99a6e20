/*
 * Shows a list of joined users as square avatar tiles, each numbered by its place in the list. The
 * constructor keeps the caller's list and context. onCreateViewHolder inflates one tile per
 * holder, and onBindViewHolder sizes that tile from the screen width, loads the avatar with Glide
 * and writes the number.
 */
package com.lormelin.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.friends.bean.FriendJoinBean;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class JoinUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list here is replaced by the constructor's argument, so the adapter reads the
     * caller's own list and sees later changes to it once the caller notifies the adapter.
     */
    private List<FriendJoinBean> friendjoinBeanList = new ArrayList<>();
    private Context mcontext;
    public JoinUserAdapter(Context context, List<FriendJoinBean>msgBeanList) {
        this.mcontext = context;
        this.friendjoinBeanList = msgBeanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_joinuser_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendJoinBean bean = friendjoinBeanList.get(position);
        ViewHolderMsg vhm = (ViewHolderMsg) holder;
        int screenWeight = mcontext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = vhm.parentRL.getLayoutParams();
        // The tile side is one eighth of the screen width in pixels; for example, 1080 px gives a
        // 135 by 135 tile, and integer division drops any remainder.
        params.width = screenWeight / 8;
        params.height = screenWeight / 8;
        vhm.parentRL.setLayoutParams(params);
        Glide.with(mcontext).load(bean.headimg).into(vhm.jheadimg);
        // The integer addition runs before the string concatenation, so position 0 shows "1", not
        // "01".
        vhm.numTV.setText(position+1+"");
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        return friendjoinBeanList.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the row it was built for.
        return position;
    }
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        RelativeLayout parentRL = itemView.findViewById(R.id.parentRL);
        RoundImageView jheadimg = itemView.findViewById(R.id.jheadimg);
        TextView numTV = itemView.findViewById(R.id.numTV);

        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }
}
