/*
 * Adapter that turns MessageBean rows into list items. Each row shows an avatar loaded with Glide,
 * a name, the message, three counts and a follow button. Binding a row posts to
 * app/findfollowconut to set the button text. Tapping the row posts the uid to app/appuserlive and
 * opens AnchorDetailActivity with the result. Tapping the button posts to app/userfollow and, on
 * success, queries the follow state again. The row list is the caller's own list, so its changes
 * show after a notify.
 */
package com.lormelin.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.comment.Bean;
import com.lormelin.fragment.live.model.LiveBean;
import com.lormelin.manager.AnchorDetailActivity;
import com.lormelin.message.bean.MessageBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.bean.CommonBean;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * This empty list is replaced by the constructor's argument and never used.
     */
    private List<MessageBean> beanList = new ArrayList<>();
    private String uecode;
    /**
     * Field initializers run after super(itemView), so itemView is already set when these lookups
     * execute.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        RoundImageView headImg = itemView.findViewById(R.id.headImg);
        TextView name = itemView.findViewById(R.id.name);
        TextView message = itemView.findViewById(R.id.message);
        TextView fnum = itemView.findViewById(R.id.fnum);
        TextView vnum = itemView.findViewById(R.id.vnum);
        TextView qnum = itemView.findViewById(R.id.qnum);
        Button followBtn = itemView.findViewById(R.id.followBtn);
        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }
    public MessageAdapter(Context context,List<MessageBean> beanList,String uecode) {
        this.context = context;
        // Keeps the caller's list itself, so MessageActivity can append to it and notify this
        // adapter.
        this.beanList = beanList;
        this.uecode = uecode;
    }
    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, as RecyclerView
        // requires.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_list, viewGroup, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MessageBean bean = beanList.get(i);
        ViewHolderMsg vhm = (ViewHolderMsg) viewHolder;
        Glide.with(context).load(bean.headImg).into(vhm.headImg);
        vhm.name.setText(bean.name);
        vhm.message.setText(bean.msg);
        vhm.fnum.setText(bean.fnum+"");
        vhm.vnum.setText(bean.vnum+"");
        vhm.qnum.setText(bean.qnum+"");
        // Each bind sends a network request for this row's follow state. The reply sets the text
        // of the button captured here.
        getFollow(vhm.followBtn,bean);
        viewHolder.itemView.setTag(i);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findZbMsg(bean.uid+"");
            }
        });
        vhm.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFollow(bean,vhm.followBtn);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is reused only at the same
        // position. onCreateViewHolder ignores the type and inflates one layout for all.
        return position;
    }

    /**
     * 获取主播信息
     * @param uid
     */
    private void findZbMsg(String uid) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The reply is parsed with LiveBean as the data type, and data is cast to
                    // LiveBean below.
                    Bean bean = Bean.fromJson(response, LiveBean.class);
                    // Opens the anchor page only when the lookup succeeds; otherwise a short
                    // message is shown.
                    if (bean.success) {
                        Intent intent = new Intent(context, AnchorDetailActivity.class);
                        intent.putExtra("fuecode",((LiveBean)bean.data).uecode);
                        // uid is turned into a string by concatenation, so fuid arrives as a
                        // String extra.
                        intent.putExtra("fuid",((LiveBean)bean.data).uid+"");
                        intent.putExtra("headimg",((LiveBean)bean.data).headimg);
                        intent.putExtra("name",((LiveBean)bean.data).name);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "获取主播信息失败", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // A parse error or a failed cast gives the same message as a failed lookup.
                    Toast.makeText(context, "获取主播信息失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "获取主播信息失败", Toast.LENGTH_SHORT).show();
            }
        };
        Map<String, Object> param = new HashMap<>();
        param.put("uid",uid);
        HttpUtils.doPost(context,"app/appuserlive",listener,param);
    }

    /**
     * 关注
     * @param bean
     */
    private void setFollow(MessageBean bean,Button btn) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean result = Bean.fromJson(response,CommonBean.class);
                    if (result.success) {
                        // On success the toast shows the server's own msg text.
                        Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
                        // The button text is not flipped locally; the follow state is fetched
                        // again and getFollow sets the label.
                        getFollow(btn,bean);
                    } else {
                        Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e) {
                    Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
            }
        };
        Map<String, Object> param = new HashMap<>();
        // The current user's code and the row's uid identify which follow to change; getFollow
        // sends the same pair.
        param.put("uecode",uecode);
        param.put("fuid",bean.uid);
        HttpUtils.doPost(context,"app/userfollow",listener,param);
    }

    /**
     * 获取关注
     * @param btn
     * @param bean
     */
    private void getFollow(Button btn, MessageBean bean) {
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean result = Bean.fromJson(response,CommonBean.class);
                    if (result.success) {
                        // data is cast to CommonBean and its flag picks the label. When success is
                        // false, the button keeps whatever text it had.
                        if (((CommonBean)result.data).flag) {
                            btn.setText("互关注");
                        }else {
                            btn.setText("关注");
                        }
                    }
                }catch (Exception e) {}
            }
            // Network errors are ignored, as parse errors are above, leaving the button text
            // unchanged.
            @Override
            public void onError(Exception e) {}
        };
        Map<String, Object> param = new HashMap<>();
        param.put("uecode",uecode);
        param.put("fuid",bean.uid);
        HttpUtils.doPost(context,"app/findfollowconut",listener,param);
    }
}
