/*
 * Shows live-room entries like LiveAdapter, but with its own item_live_listfinish layout; a tap
 * looks up the anchor and opens either the live player or the anchor detail screen. Binding fills
 * each row from a LiveBean and sets a click listener that posts the row's uid to app/appuserlive.
 * A successful reply with zbflag 1 starts QnLivePlay, and any other value starts
 * AnchorDetailActivity. In both cases the activity passed to the constructor is then finished, so
 * Back does not return to this list.
 */
package com.lormelin.fragment.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.comment.Bean;
import com.lormelin.fragment.live.QnLivePlay;
import com.lormelin.fragment.live.model.LiveBean;
import com.lormelin.manager.AnchorDetailActivity;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;
import com.lormelin.util.view.WHImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveAdapterFinish extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * After construction this is the caller's own list; the row count and row contents are read
     * from it directly.
     */
    private List<LiveBean> liveBeanList=new ArrayList<>();
    private Context context;
    /**
     * Held only so it can be finished after a screen is launched; context is what starts the new
     * activity.
     */
    private Activity activity;

    public LiveAdapterFinish(Context context, Activity activity,List<LiveBean> beanList) {
        this.context = context;
        this.activity = activity;
        this.liveBeanList=beanList;
    }

    @NonNull
    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here, because RecyclerView attaches the row later.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_listfinish, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        final LiveBean livebean = liveBeanList.get(position);
        ViewHolderMsg holder = (ViewHolderMsg) h;
        holder.title.setText(livebean.title);
        holder.looknum.setText(livebean.lookNum+"");
        Glide.with(context).load(livebean.filePath).into(holder.zbImage);
        Glide.with(context).load(livebean.headimg).into(holder.uheadimg);
        holder.uname.setText(livebean.name);
        // zbStatus must be set both ways, since a rebound holder keeps the visibility from its
        // previous bind.
        if(livebean.zbflag==1)
            holder.zbStatus.setVisibility(View.VISIBLE);
        else
            holder.zbStatus.setVisibility(View.GONE);

        h.itemView.setTag(position);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queries by the uid of the bean captured at bind time.
                findZbMsg(livebean.uid+"");
            }
        });

    }

    @Override
    public int getItemCount() {
        return liveBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are reused only at the same position; the type is
        // not read when inflating.
        return position;
    }

    //将整个item的视图以及View的id全部传入
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        /**
         * Field initialisers run after super(itemView), when itemView is already set.
         */
        WHImageView zbImage= itemView.findViewById(R.id.zbImage);
        TextView title= itemView.findViewById(R.id.livetitle);
        RoundImageView uheadimg= itemView.findViewById(R.id.uheadimg);
        TextView uname= itemView.findViewById(R.id.uname);
        TextView looknum= itemView.findViewById(R.id.looknum);
        LinearLayout zbStatus= itemView.findViewById(R.id.zbStatus);

        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }

    /**
     * 查询用户信息
     * @param id
     */
    private void findZbMsg(String id) {
        //查询网络
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String date) {
                try {
                    // A reply that cannot be parsed, or that lacks data, throws and lands in the
                    // catch below.
                    Bean<LiveBean> b = Bean.fromJson(date, LiveBean.class);
                    // A success flag of false ends the tap silently.
                    if (b.success) {
                        if (b.data.zbflag == 1) {
                            Intent intent = new Intent(context, QnLivePlay.class);
                            intent.putExtra("filePath", b.data.filePath);
                            intent.putExtra("pullstream", b.data.pullstream);
                            intent.putExtra("headimg", b.data.headimg);
                            intent.putExtra("name", b.data.name);
                            intent.putExtra("sid", b.data.appstream);
                            intent.putExtra("uid",b.data.uid+"");
                            context.startActivity(intent);
                            // Called after startActivity, so the player is started before this
                            // screen closes.
                            activity.finish();
                        } else {
                            Intent intent = new Intent(context, AnchorDetailActivity.class);
                            // Same keys as LiveAdapter, except the title.
                            intent.putExtra("fuecode",b.data.uecode);
                            intent.putExtra("fuid",b.data.uid+"");
                            intent.putExtra("headimg",b.data.headimg);
                            intent.putExtra("name",b.data.name);
                            context.startActivity(intent);
                            activity.finish();

                        }

                    }

                } catch (Exception e) {
                    // Unlike in LiveAdapter, the exception is dropped without logging.
                    Toast.makeText(context, "获取主播信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                // A network failure gets the same message as a bad reply.
                Toast.makeText(context, "获取主播信息失败", Toast.LENGTH_SHORT).show();
            }
        };
        Map<String, Object> map = new HashMap<>();

        // The only parameter is the uid, as a string.
        map.put("uid", id);

        // Same lookup endpoint as LiveAdapter; a failed call leaves the user on this screen with
        // a message.
        HttpUtils.doPost(context, "app/appuserlive", listener, map);

    }
}
