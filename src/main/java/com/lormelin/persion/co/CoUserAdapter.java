/*
 * Binds each user's name, phone and head image into a row. Each row's delete view gets one click
 * listener, which reads the row position from the view's tag, and that tag is rewritten on every
 * bind. Head images load through Glide, and the same local drawable shows while loading, on error
 * and when the address is null.
 */
package com.lormelin.persion.co;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.persion.model.Users;

import java.util.List;

/**
 * Lists users (company staff or invited customers) with name, phone and head image, plus a
 * delete button that reports the row's position through OnDeleteClickLister.
 */
public class CoUserAdapter extends BaseRecyclerViewAdapter<Users> {

    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private OnDeleteClickLister mDeleteClickListener;
    /**
     * Kept so that Glide.with gets the adapter's context.
     */
    private Context context;

    public interface OnDeleteClickLister{
        void onDeleteClick(View view, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister deleteClickLister){
        this.mDeleteClickListener = deleteClickLister;
    }

    public CoUserAdapter(Context context, List<Users> datas) {
        super(context, datas, R.layout.item_co_user);
        this.context = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, Users data, int position) {
        View deleteView = holder.getView(R.id.tv_delete);
        // Views are recycled between positions, so the tag is refreshed on every bind while the
        // listener is created only once.
        deleteView.setTag(position);
        if (!deleteView.hasOnClickListeners()) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteClickListener != null){
                        // Reports the position stored at this row's last bind.
                        mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });
        }

        TextView userName = (TextView) holder.getView(R.id.tv_coUser_name);
        userName.setText("用户名:  " + data.name);

        TextView userPhone = (TextView) holder.getView(R.id.tv_coUser_phone);
        userPhone.setText("手机号:  " + data.phone);

        ImageView imageView = (ImageView) holder.getView(R.id.iv_co_user);
        // fallback covers a null headimg, error covers a failed load, and placeholder shows while
        // loading.
        Glide
                .with(context)
                .load(data.headimg)
                .error(R.mipmap.persional)
                .placeholder(R.mipmap.persional)
                .fallback(R.mipmap.persional)
                .into(imageView);
    }
}
