/*
 * Turns a list of FileBean records into RecyclerView rows showing each bean's rname, rheadimg
 * image, ask text, level label, professional field, createdat time, clicknum count and reply
 * status. onCreateViewHolder inflates item_askfile_list, ViewHolderMsg finds the row's views once,
 * and onBindViewHolder fills them from the bean at that position. The constructor keeps the
 * caller's list itself rather than a copy, so rows the owning fragment adds appear once it calls
 * notifyDataSetChanged. Tapping a row opens ShowFile with the bean, and the row button only shows
 * a toast.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.model.FileBean;

import java.util.ArrayList;
import java.util.List;

public class FindAskFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<FileBean> fileBeanList=new ArrayList<>();
    private Context context;
    /**
     * Indexed by FileBean.level, with null treated as 0: level 3 shows the fourth label, and a
     * level above 4 or below 0 throws ArrayIndexOutOfBoundsException.
     */
    private String[] relevel={"未认证","技术人员","岗位工程师","环保专家","特聘专家"};
    public static final int REQUEST_CODE=1;

    public FindAskFileAdapter(Context c,List<FileBean> list){
        context=c;
        fileBeanList=list;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_askfile_list, parent, false);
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
        // Only status 2 counts as replied and hides the button; any other value, such as 0 or 1,
        // shows it. Both branches set colour, text, visibility and clickability, so a rebound
        // holder keeps nothing from its previous bean.
        if(filebean.status==2){
            //已回复
            vhm.statue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            vhm.statue.setText("已回复");
            vhm.zxbtn.setVisibility(View.GONE);
            vhm.zxbtn.setClickable(false);
        }else {
            //未回复
            vhm.statue.setTextColor(context.getResources().getColor(R.color.gray));
            vhm.statue.setText("未回复");
            vhm.zxbtn.setVisibility(View.VISIBLE);
            vhm.zxbtn.setClickable(true);
        }
        holder.itemView.setTag(position);
        // The tap raises only the shown count to clicknum+1 and leaves the bean unchanged. It then
        // sends the bean to ShowFile under "bean", which requires FileBean to be Serializable or
        // Parcelable.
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
                Toast.makeText(v.getContext(),"提醒成功",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the row it was made
        // for.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(view) has set itemView, so these lookups search the
         * row just inflated.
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
