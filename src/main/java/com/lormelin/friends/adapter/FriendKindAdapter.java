/*
 * Lists category names as selectable chips for the group-creation screen and highlights the one
 * tapped. Every name view bound is added to tvlist. A tap resets every collected view to the
 * default background, passes the category id to the hosting CreateFriendsActivity through
 * setKindV, then highlights the tapped view. The context must be a CreateFriendsActivity, because
 * the click handler casts it.
 */
package com.lormelin.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.R;
import com.lormelin.friends.CreateFriendsActivity;
import com.lormelin.friends.bean.FriendKindBean;

import java.util.ArrayList;
import java.util.List;

public class FriendKindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the categories despite its name; the constructor replaces it with the caller's list.
     */
    private List<FriendKindBean> videoBeanList = new ArrayList<>();
    public static final int REQUEST_CODE = 1;
    private Context mcontext;
    /**
     * Name views collected on every bind and used to clear the old highlight; a view bound twice
     * is added twice.
     */
    private List<TextView> tvlist = new ArrayList<>();

    public FriendKindAdapter(Context context, List<FriendKindBean> list) {
        mcontext = context;
        videoBeanList=list;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friendkind_list,parent,false);
        return new ViewHolderMsg(view1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder2, int position) {
        final FriendKindBean bean = videoBeanList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg) holder2;
        vhm.kindname.setText(bean.name);

        tvlist.add(vhm.kindname);

        holder2.itemView.setTag(position);
        vhm.kindname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every collected view, duplicates included, so at most the tapped view
                // stays highlighted.
                for(int i=0;i<tvlist.size();i++){
                    tvlist.get(i).setBackground(mcontext.getResources().getDrawable(R.drawable.textview_black20_bg));
                }
                ((CreateFriendsActivity)mcontext).setKindV(bean.id);
                // The highlight is applied after the reset loop; applying it earlier would be
                // undone by the loop.
                vhm.kindname.setBackground(mcontext.getResources().getDrawable(R.drawable.textview_lightblue_bg));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a chip's view is not reused for another position.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView kindname = itemView.findViewById(R.id.kindname);

        public ViewHolderMsg(View view) {
            super(view);
        }
    }

}
