/*
 * Binds each VideoBean to one full-screen page. The player gets the file path and the poster.
 * Glide loads the poster and the head image. The text views get the name, content, path, poster
 * path, ecode and file type as strings. Each bind also starts a comment-count request, and its
 * reply is written only if the holder still shows the same video. A long press on a page is handed
 * to the hosting activity's downPopWindow.
 */
package com.lormelin.fragment.video.vviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.comment.PageRet;
import com.lormelin.fragment.video.VideoJzPlayActivity;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.JzvdStdTikTok;
import com.lormelin.util.view.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VideoJzPlayActivity 的整页视频列表，每页一个 JzvdStdTikTok；
 * 隐藏的 TextView 保存当前页的信息，由页面读取后用于分享、评论和播放计数。
 */
public class VideoJzPlayAdapter extends RecyclerView.Adapter<VideoJzPlayAdapter.ViewHolder> {

    /**
     * Used for Glide, for the HTTP call and for the long-press cast, so it must be a
     * VideoJzPlayActivity.
     */
    private Context mContext;
    /**
     * Held by reference, so getItemCount and onBindViewHolder read the caller's list, and changes
     * to it need a notify call.
     */
    private List<VideoBean> videoList;

    // ecode 由页面传入，本列表的每页不需要登录信息
    public VideoJzPlayAdapter(Context context, List<VideoBean> list, String ecode) {
        mContext = context;
        videoList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jzvideo_play, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VideoBean video = videoList.get(position);
        holder.jzvideo_play.setUp(video.filePath, "");
        Glide.with(mContext).load(video.picPath).into(holder.jzvideo_play.posterImageView);
        Glide.with(mContext).load(video.headimg).into(holder.videoheadimg);
        holder.videoname.setText(video.name);
        holder.videocontent.setText(video.content);
        holder.videofilePath.setText(video.filePath);
        holder.picTV.setText(video.picPath);
        holder.vecode.setText(video.ecode);
        holder.vtype.setText("" + video.filetype);
        // 长按保存视频到相册
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((VideoJzPlayActivity) mContext).downPopWindow();
                return true;
            }
        });
        // Runs on every bind, so scrolling back to a page requests its count again.
        getCommentMsg(holder, video);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * 只取评论总数显示在评论按钮下
     */
    private void getCommentMsg(final ViewHolder holder, final VideoBean video) {
        // The tag records which video this holder is showing. Both callbacks compare it by
        // identity, so a reply that arrives after the holder was rebound to another video is
        // dropped.
        holder.commentNum.setTag(video);
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String message) {
                if (holder.commentNum.getTag() != video) return;
                try {
                    // Only the total field is used, and any parse failure shows 0 instead.
                    PageRet pageRet = ParseJsonUtils.parseByGson(message, PageRet.class);
                    holder.commentNum.setText(pageRet.total + "");
                } catch (Exception e) {
                    holder.commentNum.setText("0");
                }
            }

            @Override
            public void onError(Exception e) {
                if (holder.commentNum.getTag() != video) return;
                holder.commentNum.setText("0");
            }
        };
        Map<String, Object> map = new HashMap<>();
        // limit and offset are fixed values, and only the reply's total is read.
        map.put("limit", 2);
        map.put("offset", 1);
        map.put("type", video.filetype);
        map.put("fileecode", video.ecode);
        HttpUtils.doPost(mContext, "app/usercommentlist", listener, map);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        JzvdStdTikTok jzvideo_play;
        RoundImageView videoheadimg;
        TextView videoname;
        TextView videocontent;
        TextView commentNum;
        TextView videofilePath;
        TextView picTV;
        TextView vecode;
        TextView vtype;

        public ViewHolder(View itemview) {
            super(itemview);
            jzvideo_play = itemview.findViewById(R.id.jzvideo_play);
            videoheadimg = itemview.findViewById(R.id.videoheadimg);
            videoname = itemview.findViewById(R.id.videoname);
            videocontent = itemview.findViewById(R.id.videocontent);
            commentNum = itemview.findViewById(R.id.commentNum);
            videofilePath = itemview.findViewById(R.id.videofilePath);
            picTV = itemview.findViewById(R.id.picTV);
            vecode = itemview.findViewById(R.id.vecode);
            vtype = itemview.findViewById(R.id.vtype);
        }
    }
}
