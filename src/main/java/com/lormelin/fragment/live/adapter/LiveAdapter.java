/*
 * Shows live-room entries in a RecyclerView and opens a screen for the tapped anchor. Binding
 * fills each row from a LiveBean and attaches a click listener that posts the anchor's uid to the
 * app/appuserlive endpoint through HttpUtils. The reply is parsed into a Bean<LiveBean>. On
 * success, a zbflag of 1 starts QnLivePlay with the stream details, and any other value starts
 * AnchorDetailActivity with the account details. The list is held by reference, so whoever owns it
 * must call the adapter's notify methods after changing it.
 */
package com.lormelin.fragment.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The same list object passed to the constructor; the row count and row contents are read from
     * it on every call.
     */
    private List<LiveBean> liveBeanList;


    public LiveAdapter(Context context, List<LiveBean> beanList) {
        this.context = context;
        this.liveBeanList = beanList;
    }

    @Override
    public @NonNull   ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_list, parent, false);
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
        // Both branches are needed because holders are rebound: a row for a non-live anchor must
        // hide a badge left visible by an earlier bind.
        if(livebean.zbflag==1)
            holder.zbStatus.setVisibility(View.VISIBLE);
        else
            holder.zbStatus.setVisibility(View.GONE);

        h.itemView.setTag(position);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean from this bind is captured, so the tap queries the uid of the row as it
                // was bound.
                findZbMsg(livebean.uid+"");
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every position becomes its own view type, so a holder is recycled only for the same
        // position; onCreateViewHolder ignores the type and always inflates item_live_list.
        return position;
    }

    @Override
    public int getItemCount() {
        return liveBeanList.size();
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        /**
         * These initialisers run after super(itemView), so itemView is already set when
         * findViewById is called.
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
     *
     * @param uid
     */
    private void findZbMsg(String uid) {
        //查询网络
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String date) {
                try {
                    // A reply that fails to parse, or has no data, throws here and the catch logs
                    // it and tells the user; the tap opens nothing.
                    Bean<LiveBean> b = Bean.fromJson(date, LiveBean.class);
                    // A reply with success false ends here, with no screen and no message.
                    if (b.success) {
                        if (b.data.zbflag == 1) {
                            Intent intent = new Intent(context, QnLivePlay.class);
                            intent.putExtra("filePath", b.data.filePath);
                            intent.putExtra("pullstream", b.data.pullstream);
                            intent.putExtra("headimg", b.data.headimg);
                            intent.putExtra("name", b.data.name);
                            // The player receives the appstream value under the key sid.
                            intent.putExtra("sid", b.data.appstream);
                            intent.putExtra("uid", b.data.uid + "");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, AnchorDetailActivity.class);
                            intent.putExtra("fuecode", b.data.uecode);//传递账号
                            intent.putExtra("fuid", b.data.uid + "");
                            intent.putExtra("headimg", b.data.headimg);
                            intent.putExtra("name", b.data.name);
                            intent.putExtra("title", b.data.title);
                            context.startActivity(intent);
                        }

                    }

                } catch (Exception e) {
                    Log.e("LiveAdapter", "Failed to handle anchor reply", e);
                    Toast.makeText(context, "获取主播信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed request shows the same message as a bad reply but logs nothing.
                Toast.makeText(context, "获取主播信息失败", Toast.LENGTH_SHORT).show();
            }
        };
        // The request body carries only the uid, as a string.
        Map<String, Object> map = new HashMap<>();

        map.put("uid", uid);

        HttpUtils.doPost(context, "app/appuserlive", listener, map);


    }
}
