/*
 * Shows each followed user's name and avatar next to a button that unfollows them. Rows are bound
 * from the caller's list. A tap on the button reads ecode from preferences and passes it with the
 * row's position to cancleView. cancleView posts the unfollow and, on success, removes that entry
 * from the shared list and redraws every row.
 */
package com.lormelin.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.application.MyApp;
import com.lormelin.follow.bean.FollowBean;
import com.lormelin.comment.Bean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int REQUEST_CODE = 1;
    private List<FollowBean> followBeanList = new ArrayList<>();
    private Context context;

    public FollowAdapter(Context context, List<FollowBean> followBeanList) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so removals here also change the
        // owner's list.
        this.followBeanList = followBeanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myfollow_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final FollowBean fb = followBeanList.get(position);
        ((ViewHolderMsg) holder).fname.setText(fb.name);
        // The avatar is loaded asynchronously from fb.headimg into the round image view.
        Glide.with(context)
                .load(fb.headimg)
                .into(((ViewHolderMsg) holder).fheadimg);

        holder.itemView.setTag(position);

        ((ViewHolderMsg) holder).cancelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ecode is read at tap time, while position is the one captured when the row was
                // bound; the full redraw after a removal rebinds the rows so that their captured
                // positions line up again.
                String ecode = PreferencesUtil.getString(context, "ecode", null);
                cancleView(position, ecode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return followBeanList.size();
    }

    private void cancleView(final int position, final String ecode) {
        final FollowBean fb = followBeanList.get(position);
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                if (!Bean.fromJson(response, Object.class).success) return;
                // e.g. unfollowing position 1 of 3 leaves 2 items and rebinds all of them.
                followBeanList.remove(fb);
                notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {

            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("uecode", ecode);
        params.put("fuid", fb.fuid);
        HttpUtils.doPost(MyApp.getContext(), CommonUtils.dataUrl, "app/userfollow", listener, params);
    }

    /**
     * Every position gets its own view type, so holders are not reused between positions;
     * onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        /**
         * These initialisers run after super(itemView), so itemView is already set when the views
         * are looked up.
         */
        RoundImageView fheadimg = itemView.findViewById(R.id.fheadimg);
        TextView fname = itemView.findViewById(R.id.fname);
        Button cancelf = itemView.findViewById(R.id.cancelf);

        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
        }
    }
}
