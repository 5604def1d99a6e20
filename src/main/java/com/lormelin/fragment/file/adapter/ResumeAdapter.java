/*
 * Shows resume entries as rows of real name and photo from item_resume_list; tapping a row opens
 * ResumeActivity with that ResumeAllBean as the "resume" extra.
 */
package com.lormelin.fragment.file.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormelin.R;
import com.lormelin.fragment.file.ResumeActivity;
import com.lormelin.fragment.file.model.ResumeAllBean;

import java.util.List;

public class ResumeAdapter extends BaseQuickAdapter<ResumeAllBean, BaseViewHolder> {

  private Context context;

  public ResumeAdapter(Context context, List<ResumeAllBean> resumeAllBeansList) {
    super(R.layout.item_resume_list, resumeAllBeansList);
    this.context = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, ResumeAllBean item) {
    if (item != null) {
      helper
          .setText(R.id.rname, item.realname);
      // Glide loads resumephoto into the rheadimg view, with the request tied to the adapter's
      // context.
      Glide.with(context).load(item.resumephoto).into((ImageView) helper.getView(R.id.rheadimg));
    }
    // The listener is set again on each bind so a reused row opens the item it currently shows.
    helper.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, ResumeActivity.class);
        intent.putExtra("resume", item);
        context.startActivity(intent);
      }
    });
  }
}
