/*
 * Binds each banner entry to a row with its image, loaded by Glide from the entry's url, and a
 * delete icon. A tap on the icon sends the row's current layout position to the DeleteListener
 * registered through setOnDeleteListener.
 */
package com.lormelin.fragment.corporate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.view.banner.HiBannerMo;

import java.util.List;

public class BannerAdapter extends BaseQuickAdapter<HiBannerMo<String>, BaseViewHolder> {
    private Context context;
    private DeleteListener listener;

    public BannerAdapter(Context context, List<HiBannerMo<String>> data) {
        super(R.layout.item_banner, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HiBannerMo<String> item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_banner);
        Glide.with(context).load(item.url).into(imageView);

        helper.getView(R.id.iv_delete_banner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than at bind, so it matches the row's
                // place after earlier removals. setOnDeleteListener must have been called before
                // the first tap, because the field is used without a null check.
                listener.delete(helper.getLayoutPosition());
            }
        });
    }

    public interface DeleteListener {
        void delete(int position);
    }

    public void setOnDeleteListener (DeleteListener listener) {
        this.listener = listener;
    }
}
