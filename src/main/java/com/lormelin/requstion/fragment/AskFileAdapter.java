/*
 * Renders the user's own questions as list rows: the answerer's name, an avatar loaded by Glide,
 * the question text, a level label, the profession, the date, the view count and a replied or
 * unreplied status. Tapping a row opens ShowFile with that FileBean, and the row's button is shown
 * only while the question is unreplied. The list passed in is held by reference, so the owning
 * fragment can append to it and then call notifyDataSetChanged.
 */
package com.lormelin.requstion.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.model.FileBean;

import java.util.ArrayList;
import java.util.List;

public class AskFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FileBean> fileBeanList = new ArrayList<>();
    /**
     * Level labels indexed by FileBean.level. A null level shows entry 0, and a non-null level
     * must lie in 0..4.
     */
    private String[] relevel = {"未认证","技术人员","岗位工程师","环保专家","特聘专家"};

    public static final int REQUEST_CODE = 1;
    public AskFileAdapter(Context context, List<FileBean> fileBeanList){
        this.context = context;
        this.fileBeanList = fileBeanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_askfile_list,parent,false);
       return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FileBean filebean = fileBeanList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg) holder;
        vhm.rname.setText(filebean.rname);
        Glide.with(context)
                .load(filebean.rheadimg)
                .into(vhm.rheadimg);
        vhm.ask.setText(filebean.ask);
        if(filebean.level == null){
            vhm.levelTV.setText(relevel[0]);
        }else{
            // For example, level 3 shows the fourth label, "环保专家".
            vhm.levelTV.setText(relevel[filebean.level]);
        }
        vhm.professionalTV.setText(filebean.professional);
        vhm.createdat.setText("发布于:"+filebean.createdat);
        vhm.looknum.setText(""+filebean.clicknum);

        // Status 2 counts as replied: the status is coloured primary and the button is hidden and
        // made unclickable. Any other value shows a grey "未回复" and the button. Both branches set
        // the colour, text, visibility and clickability.
        if(filebean.status == 2){
            vhm.statue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            vhm.statue.setText("已回复");
            vhm.zxbtn.setVisibility(View.GONE);
            vhm.zxbtn.setClickable(false);
        }else{
            vhm.statue.setTextColor(context.getResources().getColor(R.color.gray));
            vhm.statue.setText("未回复");
            vhm.zxbtn.setVisibility(View.VISIBLE);
            vhm.zxbtn.setClickable(true);
        }

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击item 跳转到详情页面
                vhm.looknum.setText(""+(filebean.clicknum+1));

                Intent intent = new Intent(v.getContext(), ShowFile.class);
                intent.putExtra("bean",filebean);
                v.getContext().startActivity(intent);
            }
        });
        // 点击提醒专家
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
        // Each position is its own view type, so RecyclerView pools holders per position and never
        // rebinds a holder to a different row. onCreateViewHolder ignores this value.
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder{
        ImageView rheadimg = itemView.findViewById(R.id.rheadimg);
        TextView rname = itemView.findViewById(R.id.rname);
        TextView ask = itemView.findViewById(R.id.ask);
        TextView levelTV = itemView.findViewById(R.id.levelTV);
        TextView professionalTV = itemView.findViewById(R.id.professionalTV);
        TextView statue = itemView.findViewById(R.id.statue);
        TextView createdat = itemView.findViewById(R.id.createdat);
        TextView looknum = itemView.findViewById(R.id.looknum);
        Button zxbtn = itemView.findViewById(R.id.zxbtn);

        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }

    public void updateData(Object o) {
    }
}
