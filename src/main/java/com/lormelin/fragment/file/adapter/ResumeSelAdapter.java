/*
 * Lets the user pick one resume from a list: each row shows photo, real name and field, a row tap
 * opens ResumeActivity, and a checkbox tap unchecks the recorded checkboxes, checks the tapped one
 * and writes the resume id into the hosting ZxAllFile's rid. The checkboxes bound so far are kept
 * in checkboxlist, which is what lets a tap in one row clear the others.
 */
package com.lormelin.fragment.file.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.file.ResumeActivity;
import com.lormelin.fragment.file.ZxAllFile;
import com.lormelin.fragment.file.model.ResumeAllBean;

import java.util.ArrayList;
import java.util.List;

public class ResumeSelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public static final int REQUEST_CODE = 1;
  private List<ResumeAllBean> resumeBeanList;
  /**
   * Grows by one on each bind; a checkbox bound twice appears twice and is simply unchecked twice
   * by clearCheckbox.
   */
  private List<CheckBox> checkboxlist = new ArrayList<CheckBox>();
  private Context context;

  public ResumeSelAdapter(Context context, List<ResumeAllBean> resumeBeanList) {
    this.context = context;
    this.resumeBeanList = resumeBeanList;
  }

  /**
   * 此处返回的ViewHolder将作为参数传入到onBindViewHolder方法
   */
  @Override
  public ResumeSelAdapter.ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_resumesel_list, parent, false);
    ResumeSelAdapter.ViewHolderMsg viewHolderMsg = new ResumeSelAdapter.ViewHolderMsg(view);
    return viewHolderMsg;
  }

  /**
   * 此处对RecyclerView子View进行赋值
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    final ResumeAllBean resumeBean = resumeBeanList.get(position);
    final ResumeSelAdapter.ViewHolderMsg msgHolder = (ResumeSelAdapter.ViewHolderMsg) holder;
    Glide.with(context).load(resumeBean.resumephoto).into(msgHolder.rheadimg);
    msgHolder.realnameTV.setText(resumeBean.realname);
    msgHolder.professionalTV.setText(resumeBean.professional);
    // Recording the box here lets a later tap on any row reach each box bound so far.
    checkboxlist.add(msgHolder.checkbox);
    holder.itemView.setTag(position);

    msgHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, ResumeActivity.class);
        intent.putExtra("resume", resumeBean);
        context.startActivity(intent);
      }
    });

    msgHolder.checkbox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Order matters: clearing first and then checking leaves just the tapped box checked;
        // reversed, the tapped box would be unchecked too.
        clearCheckbox();
        // The context must be a ZxAllFile or the cast in the next step throws; its rid then holds
        // the chosen resume's id.
        msgHolder.checkbox.setChecked(true);
        ((ZxAllFile)context).rid = resumeBean.id;
      }
    });

  }

  /**
   * Unchecks each recorded box in turn; on an empty list the loop does nothing.
   */
  private void clearCheckbox() {
    for (int i = 0; i < checkboxlist.size(); i++) {
      checkboxlist.get(i).setChecked(false);
    }
  }

  /**
   * 得到RecyclerView子View的总数
   */
  @Override
  public int getItemCount() {
    return resumeBeanList.size();
  }


  /**
   * 每个位置使用各自的视图类型
   */
  @Override
  public int getItemViewType(int position) {
    // Position as view type gives each row its own type, so a holder and its checkbox serve just
    // one position.
    return position;
  }


  /**
   * 持有列表项中的子view
   */
  public class ViewHolderMsg extends RecyclerView.ViewHolder {
    /**
     * Resolved once per holder during construction, after super has set itemView.
     */
    ImageView rheadimg = this.itemView.findViewById(R.id.rheadimg);
    TextView realnameTV = this.itemView.findViewById(R.id.realnameTV);
    TextView professionalTV = this.itemView.findViewById(R.id.professionalTV);
    CheckBox checkbox = this.itemView.findViewById(R.id.checkbox);

    public ViewHolderMsg(View itemView) {
      super(itemView);
    }
  }

}
