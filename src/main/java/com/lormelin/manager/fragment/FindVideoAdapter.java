/*
 * Shows a list of VideoBean items as grid tiles, each with a title, a cover loaded by Glide from
 * picPath and a click count, and opens QnVideoPlay when a tile is tapped. The adapter keeps the
 * list reference the caller passes in, so items the caller adds to that list appear after a notify
 * call.
 */
package com.lormelin.manager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.video.QnVideoPlay;
import com.lormelin.fragment.video.bean.VideoBean;

import java.util.List;

public class FindVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideoBean> videoBeanList;
    public static final int REQUEST_CODE = 1;

    public FindVideoAdapter(Context context, List<VideoBean> videoBeanList) {
        this.context = context;
        this.videoBeanList = videoBeanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video3_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final  VideoBean videobean = videoBeanList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg) holder;
        vhm.videotitle.setText(videobean.title);
        Glide.with(context).load(videobean.picPath).into(vhm.picfile);
        vhm.looknum.setText(videobean.clickNum + "");

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raised count is only written into the view; videobean.clickNum is not
                // changed, so a later rebind shows the old number again.
                int looks = videobean.clickNum + 1;
                vhm.looknum.setText(looks + "");
                // The cast requires context to be an Activity; the tapped tile becomes the shared
                // element named "sharedView" for the transition into the player.
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, v, "sharedView");
                // The whole VideoBean travels as the "bean" extra, so it has to be a type an
                // Intent can carry.
                ActivityCompat.startActivity(context, new Intent(context, QnVideoPlay.class).putExtra("bean", videobean), compat.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView only reuses a holder for the
        // same position.
        return position;
    }

    /**
     * The three views are looked up once per holder, because field initializers run right after
     * super(itemView) has set itemView.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView videotitle = itemView.findViewById(R.id.videotitle);
        ImageView picfile = itemView.findViewById(R.id.picfile);
        TextView looknum = itemView.findViewById(R.id.looknum);

        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }
}
