/*
 * Shows video entries as rows with a title, the author's avatar and name, a cover image and a view
 * count, and opens VideoPlayActivity when a row is tapped. The constructor keeps the caller's list
 * by reference, so the row count and binding follow whatever the caller puts in it. A tap raises
 * the shown count by one and passes the whole bean to the player with a scale-up animation.
 */
package com.lormelin.friends.adapter;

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
import com.lormelin.fragment.video.VideoPlayActivity;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class FVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor always replaces this initial empty list with the caller's list.
     */
    private List<VideoBean> videoBeanList = new ArrayList<>();
    public static final int REQUEST_CODE = 1;
    private Context context;

    public FVideoAdapter(Context context1, List<VideoBean> list) {
        context = context1;
        videoBeanList=list;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fvideo_list,parent,false);
        return new ViewHolderMsg(view1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder2, int position) {
        final VideoBean videobean = videoBeanList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg) holder2;
        vhm.videotitle.setText(videobean.title);
        Glide.with(context)
                .load(videobean.headimg)
                .into(vhm.headimg);
        vhm.name.setText(videobean.name);
        Glide.with(context)
                .load(videobean.picPath)
                .into(vhm.picfile);
        vhm.looknum.setText(videobean.clickNum+"");

        holder2.itemView.setTag(position);
        holder2.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the label shows one more view; videobean.clickNum is unchanged, so
                // rebinding the row shows the old count again.
                vhm.looknum.setText((videobean.clickNum+1)+"");
                // The new screen grows from a zero-size rectangle placed half the row's width and
                // half its height from the cover image's origin.
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(vhm.picfile, view.getWidth()/2, view.getHeight()/2, 0, 0);
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // The bean travels as an Intent extra, so VideoBean has to be Serializable or
                // Parcelable for this call to compile.
                intent.putExtra("bean", videobean);
                ActivityCompat.startActivity(context,intent,optionsCompat.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so holders are not shared
        // between positions; onCreateViewHolder ignores the type.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        /**
         * The field initializers run after super(view) has set itemView, so these lookups find
         * views in the inflated row.
         */
        TextView videotitle = itemView.findViewById(R.id.videotitle);
        TextView name = itemView.findViewById(R.id.name);
        RoundImageView headimg = itemView.findViewById(R.id.headimg);
        ImageView picfile = itemView.findViewById(R.id.picfile);
        TextView looknum = itemView.findViewById(R.id.vlooknum);

        public ViewHolderMsg(View view) {
            super(view);
        }
    }

}
