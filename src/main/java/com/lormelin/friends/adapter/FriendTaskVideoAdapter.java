/*
 * Lists the videos of a group task, each with a cover, the author's avatar and name, a view count,
 * a title, a step number and a creation time, and opens QnVideoPlay when a row is tapped. A tap
 * raises the shown count, converts the FriendTaskBean with ToVideoBean.toVideoBean, and starts the
 * player with a shared-element transition from the row. The context given to the constructor must
 * be an Activity, because the click handler casts it for that transition.
 */
package com.lormelin.friends.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.video.QnVideoPlay;
import com.lormelin.friends.bean.FriendTaskBean;
import com.lormelin.friends.bean.ToVideoBean;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendTaskVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FriendTaskBean> videoBeanList = new ArrayList<>();
    public static final int REQUEST_CODE = 1;
    private Context mcontext;
    private List<TextView> tvlist = new ArrayList<>();

    public FriendTaskVideoAdapter(Context context, List<FriendTaskBean> list) {
        mcontext = context;
        videoBeanList=list;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friendtaskvideo_list,parent,false);
        return new ViewHolderMsg(view1);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder2, final int position){
        final FriendTaskBean bean = videoBeanList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg) holder2;
        Glide.with(mcontext).load(bean.picPath).into(vhm.picfile);
        Glide.with(mcontext).load(bean.headimg).into(vhm.headimg);
        vhm.name.setText(bean.name);
        vhm.vlooknum.setText(bean.clickNum+"");
        vhm.videotitle.setText(bean.title);
        // The step number is the list position plus one, so the third row shows 3; it follows list
        // order, not any field of the bean.
        vhm.stempnum.setText((position+1)+"");
        vhm.creattime.setText(bean.creatTimeS);


        holder2.itemView.setTag(position);
        holder2.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the label changes; bean.clickNum stays the same, so a rebind shows the old
                // count.
                vhm.vlooknum.setText((bean.clickNum+1)+"");
                // The tapped row is the shared element named "sharedView"; the transition only
                // matches if the player screen uses the same transition name.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mcontext, view, "sharedView");
                Intent intent = new Intent(view.getContext(), QnVideoPlay.class);
                // The player receives the converted bean, not the FriendTaskBean itself.
                intent.putExtra("bean", ToVideoBean.toVideoBean(bean));
                ActivityCompat.startActivity(mcontext,intent,optionsCompat.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so holders are not reused
        // across positions.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView stempnum = itemView.findViewById(R.id.stempnum);
        RoundImageView headimg = itemView.findViewById(R.id.headimg);
        TextView name = itemView.findViewById(R.id.name);
        TextView creattime = itemView.findViewById(R.id.creattime);
        TextView vlooknum = itemView.findViewById(R.id.vlooknum);
        TextView videotitle = itemView.findViewById(R.id.videotitle);
        ImageView picfile = itemView.findViewById(R.id.picfile);

        public ViewHolderMsg(View view) {
            super(view);
        }
    }

}
