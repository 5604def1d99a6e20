/*
 * Lists the company's people as rows with a photo, a labelled name and a labelled phone number,
 * using the project's BaseRecyclerViewAdapter and the item_co_user layout. Each row's delete view
 * reports taps to an optional OnDeleteClickLister. It passes the tapped view and the row position
 * stored in that view's tag at the last bind.
 */
package com.lormelin.fragment.corporate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lormelin.R;
import com.lormelin.fragment.file.model.ResumeAllBean;
import com.lormelin.persion.co.BaseRecyclerViewAdapter;
import com.lormelin.persion.co.RecyclerViewHolder;

import java.util.List;

public class CoExpertAdapter extends BaseRecyclerViewAdapter<ResumeAllBean> {

    private OnDeleteClickLister mDeleteClickListener;
    private Context context;

    public interface OnDeleteClickLister{
        void onDeleteClick(View view, int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister deleteClickLister){
        this.mDeleteClickListener = deleteClickLister;
    }

    public CoExpertAdapter(Context context, List<ResumeAllBean> datas) {
        super(context, datas, R.layout.item_co_user);
        this.context = context;
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, ResumeAllBean data, int position) {
        View deleteView = holder.getView(R.id.tv_delete);
        // Rewritten on every bind because the click handler below is attached only once per
        // recycled view, so the tag is how it learns which position the view shows now.
        deleteView.setTag(position);
        // Skips re-attaching when the view already has a handler, since the existing handler reads
        // the fresh tag and stays correct.
        if (!deleteView.hasOnClickListeners()) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before setOnDeleteClickListener is called are ignored.
                    if (mDeleteClickListener != null){
                        mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });
        }

        TextView userName = (TextView) holder.getView(R.id.tv_coUser_name);
        userName.setText("用户名:  " + data.realname);

        TextView userPhone = (TextView) holder.getView(R.id.tv_coUser_phone);
        userPhone.setText("手机号:  " + data.phone);

        ImageView imageView = (ImageView) holder.getView(R.id.iv_co_user);
        // The same default drawable shows while the photo loads, when the load fails and when
        // resumephoto is null.
        Glide
                .with(context)
                .load(data.resumephoto)
                .error(R.mipmap.persional)
                .placeholder(R.mipmap.persional)
                .fallback(R.mipmap.persional)
                .into(imageView);

    }
}
