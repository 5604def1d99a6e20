/*
 * Turns FileBean records into item_quefile_list rows showing each bean's rname, rheadimg image,
 * ask text, level label, professional field, createdat time, clicknum count and reply status.
 * ViewHolderMsg finds the row's views once, and onBindViewHolder fills them from the bean at that
 * position. The constructor keeps the caller's list itself, so the owning fragment can append to
 * it and call notifyDataSetChanged. Tapping a row opens ShowFile with the bean. The row button's
 * label follows the status, and its listener opens HfFile with the bean.
 */
package com.lormelin.manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.requstion.HfFile;

import java.util.ArrayList;
import java.util.List;

public class FindQueFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<FileBean> fileBeanList=new ArrayList<>();
    private Context context;
    /**
     * Indexed by FileBean.level, with null counting as 0: level 1 shows the second label, and a
     * level outside 0..4 throws ArrayIndexOutOfBoundsException.
     */
    private String[] relevel={"未认证","技术人员","岗位工程师","环保专家","特聘专家"};
    public static final int REQUEST_CODE=1;

    public FindQueFileAdapter(Context c, List<FileBean> list){
        context=c;
        fileBeanList=list;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quefile_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final FileBean filebean=fileBeanList.get(position);
        final ViewHolderMsg vhm=(ViewHolderMsg)holder;
        vhm.rname.setText(filebean.rname);
        Glide.with(context).load(filebean.rheadimg).into(vhm.rheadimg);
        vhm.ask.setText(filebean.ask);
        if(filebean.level==null){
            vhm.levelTV.setText(relevel[0]);
        }else{
            vhm.levelTV.setText(relevel[filebean.level]);
        }
        vhm.professionalTV.setText(filebean.professional);
        vhm.createdat.setText("发布于:"+filebean.createdat);
        vhm.looknum.setText(""+filebean.clicknum);
        // Status 2 gets the primary colour and one button label; any other value gets gray and the
        // other label. Each branch sets colour, text and label, so a reused holder keeps nothing
        // stale.
        if(filebean.status==2){
            //已回复
            vhm.statue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            vhm.statue.setText("已回复");
            vhm.zxbtn.setVisibility(View.VISIBLE);
            vhm.zxbtn.setClickable(true);
            vhm.zxbtn.setText("修改");
        }else {
            //未回复
            vhm.statue.setTextColor(context.getResources().getColor(R.color.gray));
            vhm.statue.setText("未回复");
            vhm.zxbtn.setVisibility(View.VISIBLE);
            vhm.zxbtn.setClickable(true);
            vhm.zxbtn.setText("回复");
        }

        //按钮始终隐藏
        vhm.zxbtn.setVisibility(View.GONE);

        holder.itemView.setTag(position);
        // Shows clicknum+1 on screen without changing the bean, then hands the bean to ShowFile
        // under "bean", which requires FileBean to be Serializable or Parcelable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查阅一次，查阅次数加一
                vhm.looknum.setText(""+(filebean.clicknum+1));
                //显示详情
                Intent intent=new Intent(v.getContext(), ShowFile.class);
                intent.putExtra("bean", filebean);
                v.getContext().startActivity(intent);
            }
        });
        vhm.zxbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same bean, under the same "bean" key, to HfFile.
                Intent intent=new Intent(v.getContext(), HfFile.class);
                intent.putExtra("bean", filebean);
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same row.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        /**
         * Initializers run after super(view) sets itemView, so each lookup searches this row's
         * inflated layout.
         */
        ImageView rheadimg=itemView.findViewById(R.id.rheadimg);
        TextView rname=itemView.findViewById(R.id.rname);
        TextView ask=itemView.findViewById(R.id.ask);
        TextView levelTV=itemView.findViewById(R.id.levelTV);
        TextView professionalTV=itemView.findViewById(R.id.professionalTV);
        TextView statue=itemView.findViewById(R.id.statue);
        TextView createdat=itemView.findViewById(R.id.createdat);
        TextView looknum=itemView.findViewById(R.id.looknum);
        Button zxbtn=itemView.findViewById(R.id.zxbtn);

        public ViewHolderMsg(@NonNull View view) {
            super(view);
        }
    }
}
