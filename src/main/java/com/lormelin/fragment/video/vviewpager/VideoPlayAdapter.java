/*
 * Feeds a RecyclerView of video items. Each bind points the row's texture-view player at one
 * VideoBean, fills its text and image views, and resets the follow, thumb, collect and comment
 * widgets to defaults. It then fires four asynchronous POST requests whose callbacks overwrite
 * those defaults. Because holders are recycled, each holder records its current video in
 * boundVideo, and the query callbacks drop any response that belongs to a video the holder no
 * longer shows. The follow and fabulous toggles post a change and then re-run the matching query
 * to redraw the result.
 */
package com.lormelin.fragment.video.vviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.lormelin.R;
import com.lormelin.comment.Bean;
import com.lormelin.comment.PageRet;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.bean.CommonBean;
import com.lormelin.util.view.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder both read whatever the
     * caller's list holds at the time.
     */
    private List<VideoBean> videoList;
    /**
     * Sent as the uecode parameter in every follow and fabulous request, both queries and toggles;
     * the comment-count request does not use it.
     */
    private String ecode;
    private int index = 0;

    public VideoPlayAdapter(Context context, List<VideoBean> list, String ecode) {
        mContext = context;
        videoList = list;
        this.ecode = ecode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qnvideo_play, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VideoBean video = videoList.get(position);
        // Must come before any request is sent. A recycled holder may still have callbacks pending
        // from an earlier bind, and those compare their captured video with this field and return
        // without writing once it has changed.
        holder.boundVideo = video;
        // Indicator and cover are set on every bind because the same player view is reused across
        // different videos.
        holder.qnvideo_play.setBufferingIndicator(holder.LoadingView);
        //加载视频的封面图
        Glide.with(mContext).load(video.picPath).into(holder.CoverView);
        holder.qnvideo_play.setCoverView(holder.CoverView);
        // A fresh options object per bind, so settings from a previous video cannot carry over to
        // this one.
        AVOptions options = new AVOptions();
        options.setInteger("mediacodec", 2);
        //是否打开fast-open模式,true表示打开，false为默认。0表示关闭，1表示打开
        options.setInteger("fast-open", 1);
        //默认缓存或者说预加载的时长
        options.setInteger("cache-buffer-duration", 500);
        //最大缓存或者说预加载的时长
        options.setInteger("max-cache-buffer-duration", 5000);
        holder.qnvideo_play.setAVOptions(options);
        holder.qnvideo_play.setDisplayAspectRatio(1);
        holder.qnvideo_play.setVideoPath(video.filePath);//播放视频地址
        holder.qnvideo_play.addCache(video.filePath);
        Glide.with(mContext).load(video.headimg).into(holder.videoheadimg);
        holder.videoname.setText(video.name);
        holder.videofilePath.setText(video.filePath);
        holder.videocontent.setText(video.content);
        holder.picTV.setText(video.picPath);
        holder.vecode.setText(video.ecode);
        // Concatenating with an empty string makes the argument a String, so the CharSequence
        // overload of setText is chosen and not an int resource-id overload.
        holder.vtype.setText(""+video.filetype);
        // Follow, thumb and collect widgets are reset here. Otherwise a recycled row would keep
        // showing the previous video's state until responses arrive, or for good if a request
        // fails, since errors are ignored.
        holder.followBtn.setText("关注");
        holder.followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.button_5_bgnormal));
        holder.thumbNum.setText("0");
        holder.thumbBtn.setImageResource(R.mipmap.white_thumb);
        holder.collectNum.setText("0");
        holder.collectBtn.setImageResource(R.mipmap.white_collect);
        // Each listener captures this bind's holder and video, and rebinding the holder replaces
        // the listener.
        holder.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFollow(holder, video);
            }
        });
        holder.thumbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFabulous(1, holder, video);
                
            }
        });
        holder.collectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFabulous(2, holder, video);
                
            }
        });
        // The four requests run with no ordering between their replies. Each reply writes only its
        // own widgets, so the order in which they arrive does not matter.
        getFollow(holder, video);
        getfabulous(1, holder, video);
        getCommentMsg(holder, video);
        getfabulous(2, holder, video);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Asks whether the uecode account follows the video's uid. The reply's data.flag picks both
     * the label and the background: true gives "已关注" with button_5_bgsel, and false gives "关注"
     * with button_5_bgnormal.
     */
    private void getFollow(final ViewHolder holder, final VideoBean video) {
        Map<String, Object> ves = new HashMap<>();
        ves.put("uecode", ecode);
        ves.put("fuid", video.uid);
        HttpUtils.doPost(mContext, "app/findfollowconut", ves, new StringCallbackListener() {
            @Override
            public void onSuccess(String message) {
                // Stale reply from an earlier bind of this recycled holder; writing it would show
                // another video's state.
                if (holder.boundVideo != video) {
                    return;
                }
                // A reply that fails to parse, or one with success false, leaves the defaults set
                // in onBindViewHolder untouched.
                try {
                    Bean<CommonBean> bean = Bean.fromJson(message, CommonBean.class);
                    if (bean.success) {
                        holder.followBtn.setText(bean.data.flag ? "已关注" : "关注");
                        holder.followBtn.setBackground(mContext.getResources().getDrawable(bean.data.flag ? R.drawable.button_5_bgsel : R.drawable.button_5_bgnormal));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Toggles the follow on the server, then refreshes from the server and does not flip the
     * button locally. The displayed state therefore always comes from a getFollow reply.
     */
    private void setFollow(final ViewHolder holder, final VideoBean video) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String message) {
                try {
                    Bean<CommonBean> bean = Bean.fromJson(message, CommonBean.class);
                    // There is no boundVideo check here, because getFollow performs its own check
                    // before it writes anything.
                    if (bean.success) {
                        getFollow(holder, video);
                    } else {
                        // The server's msg text is shown to the user as is.
                        Toast.makeText(mContext, bean.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> ves = new HashMap<>();
        ves.put("uecode", ecode);
        ves.put("fuid", video.uid);
        HttpUtils.doPost(mContext, "app/userfollow", ves, listener);
    }

    /**
     * Only pageRet.total is read from the reply. The limit 2 and offset 1 sent in the request do
     * not affect the number that is displayed.
     */
    private void getCommentMsg(final ViewHolder holder, final VideoBean video) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String message) {
                if (holder.boundVideo != video) {
                    return;
                }
                try {
                    PageRet pageRet = ParseJsonUtils.parseByGson(message, PageRet.class);
                    holder.commentNum.setText(pageRet.total + "");
                } catch (Exception e) {
                    // A parse failure or a transport error both show 0, so the count never stays
                    // blank. The stale check comes first in both paths.
                    holder.commentNum.setText("0");
                }
            }

            @Override
            public void onError(Exception e) {
                if (holder.boundVideo != video) {
                    return;
                }
                holder.commentNum.setText("0");
            }
        };
        Map<String, Object> ves = new HashMap<>();
        ves.put("limit", 2);
        ves.put("offset", 1);
        ves.put("type", video.filetype);
        ves.put("fileecode", video.ecode);
        HttpUtils.doPost(mContext, "app/usercommentlist", listener, ves);
    }

    /**
     * kind 1 drives the thumb widgets and kind 2 drives the collect widgets, and any other kind
     * changes nothing. data.flag only chooses between the selected and normal icon, and data.count
     * is shown in both branches. For example, kind 2 with flag false and count 7 sets collectNum
     * to "7" and the icon to white_collect.
     */
    private void getfabulous(final int kind, final ViewHolder holder, final VideoBean video) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String message) {
                if (holder.boundVideo != video) {
                    return;
                }
                try {
                    Bean<CommonBean> bean = Bean.fromJson(message, CommonBean.class);
                    if (bean.success) {
                        if (bean.data.flag) {
                            if (kind == 1) {
                                // The empty-string concatenation turns count into a String for
                                // setText, as with filetype above.
                                holder.thumbNum.setText(""+bean.data.count);
                                holder.thumbBtn.setImageResource(R.mipmap.white_thumbsel);
                            }
                            if (kind == 2) {
                                holder.collectNum.setText(""+bean.data.count);
                                holder.collectBtn.setImageResource(R.mipmap.white_collectsel);
                            }
                        } else {
                            if (kind == 1) {
                                holder.thumbNum.setText(""+bean.data.count);
                                holder.thumbBtn.setImageResource(R.mipmap.white_thumb);
                            }
                            if (kind == 2) {
                                holder.collectNum.setText(""+bean.data.count);
                                holder.collectBtn.setImageResource(R.mipmap.white_collect);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        // The same four parameters are sent by setFabulous, so a query and a toggle always refer
        // to the same item and kind.
        Map<String, Object> ves = new HashMap<>();
        ves.put("uecode", ecode);
        ves.put("fecode", video.ecode);
        ves.put("type", video.filetype);
        ves.put("kind", kind);
        HttpUtils.doPost(mContext, "app/findfabulousconut", listener, ves);
    }

    /**
     * Posts the toggle for one kind and, on success, re-queries that same kind only, so the other
     * counter is not refreshed.
     */
    private void setFabulous(final int kind, final ViewHolder holder, final VideoBean video) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String message) {
                try {
                    Bean<CommonBean> bean = Bean.fromJson(message, CommonBean.class);
                    // The redraw goes through getfabulous, which applies the stale check, so a
                    // reply arriving after the row is rebound is dropped there.
                    if (bean.success) {
                        getfabulous(kind, holder, video);
                    } else {
                        Toast.makeText(mContext, bean.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> ves = new HashMap<>();
        ves.put("uecode", ecode);
        ves.put("fecode", video.ecode);
        ves.put("type", video.filetype);
        ves.put("kind", kind);
        HttpUtils.doPost(mContext, "app/userfabulous", ves, listener);
    }

    /**
     * Looks up every child view once when the item is inflated, so binds reuse these references
     * and do not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        PLVideoTextureView qnvideo_play;
        LinearLayout LoadingView;
        ImageView CoverView;
        TextView videofilePath;
        TextView videocontent;
        RoundImageView videoheadimg;
        TextView userzbFlag;
        TextView videoname;
        RelativeLayout videostateLL;
        Button followBtn;
        ImageView followImg;
        TextView followNum;
        ImageView commentBtn;
        TextView commentNum;
        ImageView collectBtn;
        TextView collectNum;
        ImageView thumbBtn;
        TextView thumbNum;
        TextView picTV;
        TextView vecode;
        TextView vtype;
        /**
         * Null until the first bind. Compared by reference, not by equals, in the callbacks, so
         * only the exact object from the latest bind counts as current.
         */
        VideoBean boundVideo;

        public ViewHolder(View itemview) {
            super(itemview);
            qnvideo_play = itemview.findViewById(R.id.qnvideo_play);
            //视频预览图
            CoverView = itemview.findViewById(R.id.CoverView);
            LoadingView = itemview.findViewById(R.id.LoadingView);
            videofilePath = itemview.findViewById(R.id.videofilePath);
            videocontent = itemview.findViewById(R.id.videocontent);
            videoheadimg = itemview.findViewById(R.id.videoheadimg);
            userzbFlag = itemview.findViewById(R.id.userzbFlag);
            videoname = itemview.findViewById(R.id.videoname);
            videostateLL = itemview.findViewById(R.id.videostateLL);
            followBtn = itemview.findViewById(R.id.followBtn);
            followImg = itemview.findViewById(R.id.followImg);
            followNum = itemview.findViewById(R.id.followNum);
            commentBtn = itemview.findViewById(R.id.commentBtn);
            commentNum = itemview.findViewById(R.id.commentNum);
            collectBtn = itemview.findViewById(R.id.collectBtn);
            collectNum = itemview.findViewById(R.id.collectNum);
            thumbBtn = itemview.findViewById(R.id.thumbBtn);
            thumbNum = itemview.findViewById(R.id.thumbNum);
            picTV = itemview.findViewById(R.id.picTV);
            vecode = itemview.findViewById(R.id.vecode);
            vtype = itemview.findViewById(R.id.vtype);
        }
    }
}
