/*
 * Shows friend groups with a cover, title, description, task badge and join count, lets the user
 * join a group from its row, and opens a detail screen when a row is tapped. The detail screen is
 * chosen by istask and receives the title, content, id, cover path and join count as extras. The
 * join button sends the group id and the user code through joinFriend, whose callback restyles
 * that button or shows a toast. The list and the user code come from the constructor and are kept
 * by reference.
 */
package com.lormelin.friends.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lormelin.comment.Bean;
import com.lormelin.friends.FriendMsgActivity;
import com.lormelin.friends.FriendTaskMsgActivity;
import com.lormelin.friends.bean.FriendBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FriendBean> friendBeanList;
    private Context mcontext;
    /**
     * User code supplied by the caller and sent with every join request.
     */
    private String uecode;

    public FriendAdapter(Context context, List<FriendBean> list1,String uecode1) {
        mcontext = context;
        friendBeanList = list1;
        uecode=uecode1;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_list,parent,false);
        return new ViewHolderMsg(view1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder2, int position) {
        final FriendBean bean = friendBeanList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg) holder2;
        Glide.with(mcontext)
                .load(bean.filepath)
                .into(vhm.filepathIV);
        vhm.title.setText(bean.title);
        vhm.content.setText(bean.content);
        // Both visibility states are set, so a rebound view gets the right badge. An istask value
        // other than 0 or 1 leaves the badge as the view last had it.
        if(bean.istask==0){
            vhm.istask.setVisibility(View.GONE);
        }
        if(bean.istask==1){
            vhm.istask.setVisibility(View.VISIBLE);
        }

        // The join count is shown followed by a fixed text suffix.
        vhm.joinnum.setText(bean.joincount+"人加入伙会");

        holder2.itemView.setTag(position);

        vhm.joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this row's button so the callback restyles exactly the button that was
                // tapped.
                joinFriend(bean.id,vhm.joinBtn);
            }
        });

        vhm.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // istask 1 opens the task detail screen; any other value opens the plain detail
                // screen.
                if(bean.istask==1) {
                    intent.setClass(mcontext, FriendTaskMsgActivity.class);
                }else{
                    intent.setClass(mcontext, FriendMsgActivity.class);
                }
                intent.putExtra("title",bean.title);
                intent.putExtra("content",bean.content);
                intent.putExtra("fid",bean.id);
                intent.putExtra("filepath",bean.filepath);
                intent.putExtra("joinCount",bean.joincount);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return friendBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        RoundImageView filepathIV = itemView.findViewById(R.id.filepathIV);
        TextView title = itemView.findViewById(R.id.title);
        TextView joinnum = itemView.findViewById(R.id.joinnum);
        TextView worksnum = itemView.findViewById(R.id.worksnum);
        TextView content = itemView.findViewById(R.id.content);
        RoundImageView istask = itemView.findViewById(R.id.istask);
        Button joinBtn = itemView.findViewById(R.id.joinBtn);

        public ViewHolderMsg(View view) {
            super(view);
        }
    }

    /**
     * Posts a join request for group fid with the user code and a fixed kind of 2. A true success
     * flag relabels and restyles the button as joined; a false flag, a parse exception or a
     * network error each show the same failure toast.
     */
    private void joinFriend(Integer fid,final Button btn) {
        StringCallbackListener callback = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The response is parsed with FriendBean as the payload type, but only the
                    // success flag is read.
                    Bean bean = Bean.fromJson(response, FriendBean.class);
                    if (bean.success) {
                        btn.setText("已加入");
                        btn.setBackground(mcontext.getResources().getDrawable(R.drawable.btn_black50_r15_bg));
                    } else {
                        Toast.makeText(mcontext, "加入失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mcontext, "加入失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(mcontext, "加入失败", Toast.LENGTH_SHORT).show();
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", uecode);
        map.put("fid", fid);
        map.put("kind", 2);
        HttpUtils.doPost(mcontext, "app/zbappjoinfriends", callback, map);
    }

}
