/*
 * Binds each VideoInfo to a grid cell showing its path and a Glide thumbnail, and keeps a single
 * cell highlighted. Selection goes through startvideo, which blacks out the previous cell, asks
 * the owning VideoPickActivity to play the video and colours the new cell red. The first cell
 * selects itself when first bound, so playback starts without a tap. The constructor casts the
 * context, so it must be a VideoPickActivity.
 */
package com.lormelin.release.pickvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.release.pickvideo.util.VideoInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoInfo> videoList = new ArrayList<>();
    /**
     * The cell currently shown red; null until the first selection, which limits the auto-select
     * of row 0 to once.
     */
    private RelativeLayout selitemRL = null;
    private Context context;
    WeakReference weak;//对activity的弱引用

    public static final int REQUEST_CODE=1;

    public VideoPickAdapter(Context context, List<VideoInfo> videoList) {
        this.context = context;
        this.weak=new WeakReference<VideoPickActivity>((VideoPickActivity) context);
        this.videoList = videoList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_layout_item_video_pick, parent, false);
        ViewHolderMsg vhm = new ViewHolderMsg(view);
        return vhm;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoInfo videoinfo = videoList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg) holder;
        vhm.videourl.setText(videoinfo.data);
        //获取视频第一帧作为item显示图标
        Glide.with(context)
                .load(videoinfo.data)
                .into(vhm.videopic);

        holder.itemView.setTag(position);//设置tag,来定位数据在集合里的位置
        //默认选中第一项
        if(position==0 && selitemRL == null){
            // This call sets selitemRL, so a later rebind of row 0 does not reselect it.
            startvideo(vhm.itemrl, videoinfo);
        }
        // The listener captures this row's item and holder, so a tap selects exactly what was
        // bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startvideo(vhm.itemrl, videoinfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Example: tapping row 3 while row 0 is selected turns row 0 black, plays row 3's video and
     * turns row 3 red.
     */
    private void startvideo(RelativeLayout itemRL, VideoInfo videoInfo) {
        if (selitemRL == null) {//第一次进来，刚初始化
            selitemRL = itemRL;
        } else {
            selitemRL.setBackgroundColor(context.getResources().getColor(R.color.black));//上次选中的去掉背景
        }
        ((VideoPickActivity) weak.get()).startvodeo(videoInfo);
        itemRL.setBackgroundColor(context.getResources().getColor(R.color.red));//修改选中的文件背景色
        selitemRL = itemRL;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView videourl;
        RelativeLayout itemrl;
        ImageView videopic;

        public ViewHolderMsg(View itemView) {
            super(itemView);
            itemrl = itemView.findViewById(R.id.itemRL);
            videourl = itemView.findViewById(R.id.videoUrl);
            videopic=itemView.findViewById(R.id.videoPic);
        }
    }
}
