/*
 * Shows a user's videos as tiles with a title, avatar, cover, click count and review-status label,
 * and lets each tile be deleted. A tap opens QnVideoPlay unless the item's upflag is set. A delete
 * posts the item's ecode to app/delVideo. On success it removes the item from the list and rebinds
 * every row. The adapter keeps the list reference the caller passes in, so the fragment and the
 * adapter change the same list.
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.video.QnVideoPlay;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.comment.Bean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoBean> videoBeanList;
    private Context context;
    public static final int REQUEST_CODE = 1;

    public VideoAdapter(Context context, List<VideoBean> videoBeanList) {
        this.videoBeanList = new ArrayList<>();
        this.context = context;
        // The list passed in replaces the empty one just created, so from here on the adapter
        // works on the caller's list.
        this.videoBeanList = videoBeanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video2_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final  VideoBean videobean = videoBeanList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg) holder;
        vhm.videotitle.setText(videobean.title);
        // The avatar from headimg and the cover from picPath are loaded by two separate Glide
        // requests.
        Glide.with(context).load(videobean.headimg).into(vhm.headimg);
        Glide.with(context).load(videobean.picPath).into(vhm.picfile);
        vhm.looknum.setText(videobean.clickNum + "");
        //1：审核中 2:审核通过 3:审核失败
        if(videobean.status==1){
            vhm.statusTV.setText("审核中");
            vhm.statusTV.setTextColor(context.getResources().getColor(R.color.blue));
        }
        if(videobean.status==2){
            vhm.statusTV.setText("审核通过");
            vhm.statusTV.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // A status other than 1, 2 or 3 matches none of these checks and leaves statusTV
        // unchanged.
        if(videobean.status==3){
            vhm.statusTV.setText("审核不通过");
            vhm.statusTV.setTextColor(context.getResources().getColor(R.color.red));
        }
        holder.itemView.setTag(position);
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items with upflag set ignore taps completely: the count is not raised and no
                // player opens.
                if(videobean.upflag){
                    return;
                }
                // The raised count only goes into the view; the bean's clickNum stays the same.
                int looks = videobean.clickNum + 1;
                vhm.looknum.setText(looks + "");
                // The cast requires context to be an Activity; the tapped tile is the shared
                // element named "sharedView".
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, v, "sharedView");
                // The Intent is built from the tapped view's context, while the start call uses
                // the adapter's context.
                Intent intent = new Intent(v.getContext(),QnVideoPlay.class);
                intent.putExtra("bean", videobean);
                ActivityCompat.startActivity(context, intent, compat.toBundle());
            }
        });
        vhm.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; the item itself is resolved from it when the
                // delete starts.
                deleteView(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    /***
     * 删除视频
     */
    private void deleteView(final int position) {
        // The item is fetched before the request, so the callback removes that exact object even
        // if the list changes while the request is running.
        final VideoBean bean = videoBeanList.get(position);
        Map<String, Object> map = new HashMap<>();
        // The server identifies the video by the item's ecode, sent under the key fecode.
        map.put("fecode", bean.ecode);
        HttpUtils.doPost(context, "app/delVideo", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String body) {
                  // A reply whose success flag is false shows the failure toast and leaves the
                  // list unchanged.
                  if (!Bean.fromJson(body, Object.class).success) {
                      Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                      return;
                  }
                  // The item is removed by object, not by index. notifyDataSetChanged then rebinds
                  // every row, which also refreshes the positions each delete listener captured.
                  videoBeanList.remove(bean);
                  notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // A failed request shows the same toast and removes nothing.
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The six views are looked up once per holder, right after super(itemView) has set itemView.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView videotitle = itemView.findViewById(R.id.videotitle);
        RoundImageView headimg = itemView.findViewById(R.id.headimg);
        ImageView picfile = itemView.findViewById(R.id.picfile);
        TextView looknum = itemView.findViewById(R.id.looknum);
        TextView statusTV = itemView.findViewById(R.id.statusTV);
        ImageView deleteImg = itemView.findViewById(R.id.deleteImg);

        public ViewHolderMsg(View itemView) {
            super(itemView);

        }
    }


}
