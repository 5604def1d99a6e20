/*
 * Lists followed users with avatar and name in a RecyclerView. For each bound row, it posts the
 * user's id to "app/appuserlive" to learn whether that user is live, and if so animates the avatar
 * and shows a badge. Tapping the avatar sends the same request again. Depending on the live flag
 * in the reply, it opens QnLivePlay with stream fields or AnchorDetailActivity with profile
 * fields. Both requests use HttpUtils.doPost with a StringCallbackListener and parse the reply
 * through Bean.fromJson into a Bean<LiveBean>.
 */
package com.lormelin.fragment.follow.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.comment.Bean;
import com.lormelin.follow.bean.FollowBean;
import com.lormelin.fragment.live.QnLivePlay;
import com.lormelin.fragment.live.model.LiveBean;
import com.lormelin.manager.AnchorDetailActivity;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ImageUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//关注Fragment的适配器
public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int REQUEST_CODE=1;
    /**
     * The caller's list is kept by reference; changes show only after the adapter is notified.
     */
    private List<FollowBean> followBeanList;
    private Context context;
    public FollowAdapter(Context context, List<FollowBean> followBeanList) {
        this.context = context;
        this.followBeanList = followBeanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_follow_list,viewGroup,false);
        ViewHolderMsg viewHolderMSg=new ViewHolderMsg(view);
        return viewHolderMSg;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        final FollowBean followBean =followBeanList.get(i);
        final ViewHolderMsg vhm=(ViewHolderMsg)viewHolder;
        Glide.with(context).load(followBean.headimg).into(vhm.fheadimg);
        vhm.fname.setText(followBean.name);

        viewHolder.itemView.setTag(i);
        //是否为主播
        findZbMsg(followBean.fuid,vhm.fheadimg,vhm.userzbFlag);
        //点头像展示主播信息
        vhm.fheadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toUserMsg(followBean.fuid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return followBeanList.size();
    }

    //查询主播信息
    private void findZbMsg(Integer uid, final ImageView image, final TextView text) {
        StringCallbackListener callback = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<LiveBean> bean = Bean.fromJson(response, LiveBean.class);
                    if (bean.success) {
                        if (bean.data.zbflag == 1) {//该主播直播中
                            ImageUtils.repertShotAnim(image);
                            text.setVisibility(View.VISIBLE);
                        } else {
                            text.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // The body carries the user id under the key "uid", the same request toUserMsg sends.
        HttpUtils.doPost( context, "app/appuserlive", callback, map );
    }
    //点头像展示主播信息
    private void toUserMsg(final Integer uid) {
        StringCallbackListener callback = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<LiveBean> bean = Bean.fromJson(response, LiveBean.class);
                    if (bean.success) {
                        // When the user is live, QnLivePlay gets the stream fields, with appstream
                        // passed under the key "sid".
                        if (bean.data.zbflag==1){//开播状态 可以观看直播
                            Intent intent = new Intent(context, QnLivePlay.class);
                            intent.putExtra("filePath", bean.data.filePath);
                            intent.putExtra("pullstream", bean.data.pullstream);
                            intent.putExtra("headimg", bean.data.headimg);
                            intent.putExtra("name", bean.data.name);
                            intent.putExtra("sid", bean.data.appstream);
                            // Concatenation sends uid as a String extra, so the receiver must read
                            // it with getStringExtra.
                            intent.putExtra("uid", bean.data.uid + "");//用户用
                            context.startActivity( intent );
                        }else {//未开播 展示主播信息及关于直播  关注
                            // When the user is not live, AnchorDetailActivity gets the profile
                            // fields, again with the uid as a String under "fuid".
                            Intent intent = new Intent( context, AnchorDetailActivity.class );
                            intent.putExtra( "fuecode", bean.data.uecode );
                            intent.putExtra( "fuid", bean.data.uid+"" );
                            intent.putExtra( "name", bean.data.name );
                            intent.putExtra( "headimg", bean.data.headimg );
                            context.startActivity( intent );
                        }
                    }
                } catch (Exception e) {
                    // A parse failure and a network error show the same toast, while a false
                    // success flag opens nothing and shows nothing.
                    Toast.makeText(context, "获取主播信息失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "获取主播信息失败", Toast.LENGTH_SHORT).show();
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        HttpUtils.doPost( context, "app/appuserlive", callback, map );
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own type, so a holder is reused only at its
        // own position.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder{
        /**
         * These lookups run after super(itemView), so itemView is already set.
         */
        RoundImageView fheadimg= itemView.findViewById(R.id.fheadimg);
        TextView userzbFlag= itemView.findViewById(R.id.userzbFlag);
        TextView fname= itemView.findViewById(R.id.fname);
        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }
}
