/*
 * Each item is either the placeholder "add_prove", drawn as the platform add icon, or an image
 * path that Glide loads from ossPath joined with a slash.
 */
package com.lormelin.persion.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;

import java.util.List;

/**
 * Grid of the expert's certificate images (paths relative to the OSS base); the "add_prove"
 * placeholder shows an add icon.
 */
public class ExpertProveAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private String ossPath;

    public ExpertProveAdapter(Context context, List<String> data) {
        super(R.layout.item_expert_prove, data);
        this.context = context;
    }

    /**
     * Rebinds every row, because rows drawn earlier used the previous base path.
     */
    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_prove);
        if (item.equals("add_prove")) {
            // Cancels any load still pending on this recycled ImageView, so a late image cannot
            // replace the add icon.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(android.R.drawable.ic_input_add);
        } else {
            // Example: ossPath "base" and item "a.jpg" load "base/a.jpg".
            Glide.with(context).load(ossPath + "/" + item).into(imageView);
        }
    }
}
