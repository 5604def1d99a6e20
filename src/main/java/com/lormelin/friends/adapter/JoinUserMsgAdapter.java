/*
 * Lists joined users with an avatar, a name and a follow button, and lets a tap follow a user who
 * is not yet followed. A tap marks the row as followed at once and calls setFollow, which posts to
 * app/userfollow. On success, getFollow queries app/findfollowconut and relabels the button only
 * if the reply's flag is true. On any setFollow failure, resetFollow sets the flag back to 0 so
 * the row can be tapped again. The uecode given to the constructor is sent with both requests.
 */
package com.lormelin.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.application.MyApp;
import com.lormelin.comment.Bean;
import com.lormelin.friends.bean.FriendJoinBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.bean.CommonBean;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinUserMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FriendJoinBean> friendJoinBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * Sent as the "uecode" field of both follow requests.
     */
    private String uecode;

    public JoinUserMsgAdapter(Context context, List<FriendJoinBean> msgBeanList, String uecode) {
        this.mContext = context;
        this.friendJoinBeanList = msgBeanList;
        this.uecode = uecode;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfollow_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendJoinBean bean = friendJoinBeanList.get(position);
        ViewHolderMsg vhm = (ViewHolderMsg) holder;
        Glide.with(mContext).load(bean.headimg).into(vhm.fheadimg);
        vhm.fname.setText(bean.name);

        // isfollow is an Integer compared with an int, so a null value throws NullPointerException
        // here. Values other than 0, 1 and 3 leave the button as it was inflated.
        if (bean.isfollow == 0) {//未关注
            vhm.cancelf.setText("关注");
        }
        if (bean.isfollow == 1) {//已关注
            vhm.cancelf.setText("已关注");
            vhm.cancelf.setBackground(mContext.getResources().getDrawable(R.drawable.btn_black50_r15_bg));
        }
        //自己
        if (bean.isfollow == 3) {
            vhm.cancelf.setText("自己");
            vhm.cancelf.setBackground(mContext.getResources().getDrawable(R.drawable.btn_black50_r15_bg));
        }
        holder.itemView.setTag(position);

        vhm.cancelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting isfollow to 1 before the request makes a second tap during the request
                // do nothing; resetFollow puts it back to 0 if setFollow fails.
                if (bean.isfollow == 0) {//未关注
                    bean.isfollow = 1;
                    setFollow(bean.uid, vhm.cancelf);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return friendJoinBeanList.size();
    }


    /**
     * Posts the follow request. On success it checks the follow state again before the button
     * changes. A failed result shows the server message, and exceptions and network errors show a
     * short notice; every failure clears the follow flag again so the row can be tapped once more.
     */
    private void setFollow(final Integer uid, final Button btn) {
        //访问接口
        StringCallbackListener callback = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<CommonBean> thisuserData = Bean.fromJson(response, CommonBean.class);
                    if (thisuserData.success) {
                        getFollow(uid, btn);
                    } else {
                        resetFollow(uid);
                        Toast.makeText(mContext, thisuserData.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    resetFollow(uid);
                    Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                resetFollow(uid);
                Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
            }
        };
        //记录关注用户
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", uecode);
        map.put("fuid", uid);  //关注用户id
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/userfollow", callback, map);


    }

    /**
     * Clears the optimistic flag on every row whose uid equals the given one and whose isfollow is
     * 1, so rows at 0 or 3 stay untouched. A null uid matches no row.
     */
    private void resetFollow(final Integer uid) {
        for (FriendJoinBean b : friendJoinBeanList) {
            if (uid != null && uid.equals(b.uid) && b.isfollow == 1) {
                b.isfollow = 0;
            }
        }
    }

    /**
     * Asks the server whether the follow now exists, and switches the button to the followed label
     * and background only when both success and data.flag are true. Any other reply, a parse
     * exception or a network error leaves the button unchanged.
     */
    private void getFollow(final Integer uid, final Button btn) {
        //访问接口
        StringCallbackListener callback2 = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<CommonBean> thisuserData = Bean.fromJson(response, CommonBean.class);
                    if (thisuserData.success) {
                        // If a successful reply carries no data, this line throws, and the empty
                        // catch below swallows the exception.
                        if (thisuserData.data.flag) {
                            btn.setText("已关注");
                            btn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_black50_r15_bg));
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        //查询是否关注过
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", uecode);
        map.put("fuid", uid);  //关注用户id
        // This call uses a different doPost overload from setFollow, taking the context, path, map
        // and callback in that order.
        HttpUtils.doPost(mContext, "app/findfollowconut", map, callback2);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder, and the Button its
        // click listener captures, is reused only for the row it was built for.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        RoundImageView fheadimg = itemView.findViewById(R.id.fheadimg);
        TextView fname = itemView.findViewById(R.id.fname);
        Button cancelf = itemView.findViewById(R.id.cancelf);

        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }
}
