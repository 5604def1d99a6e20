/*
 * Binds a list of VideoBean into fixed-size video cards whose size is derived from the screen
 * width. Each card shows the title, an avatar, a cover image and a view count. A click bumps the
 * shown count by one and starts VideoPlayActivity with the bean under the "bean" extra. The new
 * screen opens with a scale-up animation from the cover image.
 */
package com.lormelin.fragment.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * 小视频
 */
public class RecVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int REQUEST_CODE = 1;
    private List<VideoBean> videoBeanList = new ArrayList<VideoBean>();
    private Context context;
    /**
     * Screen width in pixels, read once in the constructor and used to size every card.
     */
    private int width;

    public RecVideoAdapter(Context context, List<VideoBean> videoBeanList) {
        this.context = context;
        this.videoBeanList = videoBeanList;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();// 获取屏幕宽度
        this.width = dm.widthPixels;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recvideo_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final VideoBean videobean = videoBeanList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg) holder;
        // Cards are a third of the screen wide and 4/9 of it tall, a 3:4 shape. With width 1080
        // that is 360 by 480; the multiply runs before the divide, so 1080*4/9 gives exactly 480.
        vhm.videoRL.setLayoutParams(new RelativeLayout.LayoutParams(width / 3, width * 4 / 9));
        vhm.videotitle.setText(videobean.title);
        Glide.with(context).load(videobean.headimg).into(vhm.headimg);
        Glide.with(context).load(videobean.picPath).into(vhm.picfile);
        vhm.looknum.setText(videobean.clickNum + "");

        holder.itemView.setTag(position);
        // The listener is set on the whole row view, so the click can land anywhere on the card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label changes; videobean.clickNum itself is not incremented. With
                // clickNum 41 each click shows 42, and a rebind shows 41 again.
                vhm.looknum.setText((videobean.clickNum + 1) + "");

                ActivityOptionsCompat options;
                int w = v.getWidth();
                int h = v.getHeight();
                // The animation starts at half the clicked row's width and height, offset from the
                // cover image's origin, and grows from zero size.
                options = ActivityOptionsCompat.makeScaleUpAnimation(vhm.picfile, w / 2, h / 2, 0, 0);// 从封面图处缩放展开
                Intent intent = new Intent(context, VideoPlayActivity.class);
                // This putExtra call only compiles if VideoBean is Serializable or Parcelable;
                // VideoPlayActivity is expected to read it back under the same "bean" key.
                intent.putExtra("bean", videobean);
                ActivityCompat.startActivity(context, intent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are reused only for the same position.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        RelativeLayout videoRL;
        TextView videotitle;
        RoundImageView headimg;
        ImageView picfile;
        TextView looknum;

        public ViewHolderMsg(View view) {
            super(view);
            videoRL = view.findViewById(R.id.videoRL);
            videotitle = view.findViewById(R.id.videotitle);
            headimg = view.findViewById(R.id.headimg);
            picfile = view.findViewById(R.id.picfile);
            looknum = view.findViewById(R.id.looknum);
        }
    }
}
