/*
 * Binds AllFileBean items into one row layout that holds a video block and a question block,
 * showing the block that matches filetype. A filetype of 1 shows the video block, whose tap copies
 * the item into a VideoBean and opens VideoPlayActivity. A filetype of 3 shows the question block,
 * whose tap opens ShowFile and whose button opens ZxFile. Each tap only raises the shown view
 * count by one on screen; the bean itself is left unchanged.
 */
package com.lormelin.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.ZxFile;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.follow.bean.AllFileBean;
import com.lormelin.fragment.video.VideoPlayActivity;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class AllFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Level labels indexed by the item's level; entry 0 is also used when level is null.
     */
    private String[] relevel = new String[] { "未认证", "技术人员", "岗位工程师", "环保专家", "特聘专家" };
    private Context context;
    /**
     * Holds the caller's list itself, so rows the caller adds to it show up after
     * notifyDataSetChanged.
     */
    private List<AllFileBean> followBeanList = new ArrayList<>();
    public final static int REQUEST_CODE = 0x0001;

    public AllFileAdapter(Context context, List<AllFileBean> followBeanList) {
        this.context = context;
        this.followBeanList = followBeanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every position inflates the same row layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allfile_list, parent, false);
        ViewHolderMsg viewHolderMsg = new ViewHolderMsg(itemView);

        return viewHolderMsg;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AllFileBean allFileBean = followBeanList.get(position);

        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;
        // Items with any other filetype match neither branch and leave both blocks as the layout
        // sets them.
        if (allFileBean.filetype == 1) {
            viewHolderMsg.videoRL.setVisibility(View.VISIBLE);
            viewHolderMsg.rquestionLL.setVisibility(View.GONE);

            Glide.with(context).load(allFileBean.picPath).into(viewHolderMsg.picfile);
            viewHolderMsg.videotitle.setText(allFileBean.title);

            Glide.with(context).load(allFileBean.headimg).into(viewHolderMsg.headimg);
            viewHolderMsg.vlooknum.setText(allFileBean.clickNum+"");
            viewHolderMsg.name.setText(allFileBean.name);
            viewHolderMsg.videoRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows clickNum + 1 but does not store it, so repeated taps keep showing the
                    // same number.
                    viewHolderMsg.vlooknum.setText((allFileBean.clickNum+1)+"");
                    VideoBean videoBean=new VideoBean();
                    videoBean.ecode=allFileBean.ecode;
                    videoBean.uid=allFileBean.uid;
                    videoBean.title=allFileBean.title;
                    videoBean.filePath=allFileBean.filePath;
                    videoBean.picPath=allFileBean.picPath;
                    videoBean.filetype=allFileBean.filetype;
                    videoBean.headimg=allFileBean.headimg;
                    videoBean.name=allFileBean.name;
                    videoBean.clickNum=allFileBean.clickNum;
                    videoBean.status = 0;
                    // The scale-up starts from a zero-size point inside picfile, offset by half
                    // the tapped block's size; for a 400 × 200 block it starts at (200, 100).
                    ActivityOptionsCompat options= ActivityOptionsCompat.makeScaleUpAnimation(viewHolderMsg.picfile, v.getWidth()/2 , v.getHeight()/2, 0, 0);
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("bean",videoBean);
                    context.startActivity(intent,options.toBundle());
                }
            });
        }

        if (allFileBean.filetype == 3) {
            viewHolderMsg.videoRL.setVisibility(View.GONE);
            viewHolderMsg.rquestionLL.setVisibility(View.VISIBLE);
            viewHolderMsg.ask.setText(allFileBean.ask);

            Glide.with(context).load(allFileBean.rheadimg).into(viewHolderMsg.rheadimg);
            viewHolderMsg.rname.setText(allFileBean.rname);
            // level is an object that may be null; otherwise its value is the index, e.g. 2 picks
            // the third label.
            if(allFileBean.level==null){
                viewHolderMsg.levelTV.setText(relevel[0]);
            }
            else{
                viewHolderMsg.levelTV.setText(relevel[allFileBean.level]);
            }
            viewHolderMsg.professionalTV.setText(allFileBean.professional);
            viewHolderMsg.createdat.setText("发布于:"+allFileBean.createdTime);
            viewHolderMsg.qlooknum.setText(allFileBean.clickNum+"");

            // Only status 2 counts as answered; any other value gets the gray label.
            if(allFileBean.status==2){
                viewHolderMsg.statue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                viewHolderMsg.statue.setText("已回复");
            }else{
                viewHolderMsg.statue.setTextColor(context.getResources().getColor(R.color.gray));
                viewHolderMsg.statue.setText("未回复");
            }
            // Built once per bind and shared by both click listeners below; clickNum is copied
            // into clicknum.
            FileBean fileBean=new FileBean();
            fileBean.ecode=allFileBean.ecode;
            fileBean.ask=allFileBean.ask;
            fileBean.question=allFileBean.question;
            fileBean.rname=allFileBean.rname;
            fileBean.rheadimg=allFileBean.rheadimg;
            fileBean.ruid=allFileBean.ruid;
            fileBean.rid=allFileBean.rid;
            fileBean.uid=allFileBean.uid;
            fileBean.level=allFileBean.level;
            fileBean.workage=allFileBean.workage;
            fileBean.status=allFileBean.status;
            fileBean.clicknum=allFileBean.clickNum;
            // The question tap is set on the whole row, while the video tap is set on videoRL
            // only.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolderMsg.qlooknum.setText((allFileBean.clickNum+1)+"");
                    Intent intent=new Intent(v.getContext(),ShowFile.class);
                    intent.putExtra("bean",fileBean);
                    v.getContext().startActivity(intent);
                }
            });
            viewHolderMsg.zxbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ZxFile.class);
                    intent.putExtra("rid",fileBean.rid);
                    context.startActivity(intent);
                }
            });
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {

        return followBeanList.size();
    }

    /**
     * Returning the position makes each position its own view type, so RecyclerView only reuses a
     * holder for the same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(v), so itemView is already set when these lookups
         * run.
         */
        LinearLayout videoRL = itemView.findViewById(R.id.videoRL);
        TextView name = itemView.findViewById(R.id.name);
        ImageView picfile = itemView.findViewById(R.id.picfile);
        TextView videotitle = itemView.findViewById(R.id.videotitle);
        RoundImageView headimg = itemView.findViewById(R.id.headimg);
        TextView vlooknum = itemView.findViewById(R.id.vlooknum);

        LinearLayout rquestionLL = itemView.findViewById(R.id.rquestionLL);
        TextView ask = itemView.findViewById(R.id.ask);
        ImageView rheadimg = itemView.findViewById(R.id.rheadimg);
        TextView rname = itemView.findViewById(R.id.rname);
        TextView levelTV = itemView.findViewById(R.id.levelTV);

        Button zxbtn = itemView.findViewById(R.id.zxbtn);
        TextView professionalTV = itemView.findViewById(R.id.professionalTV);
        TextView createdat = itemView.findViewById(R.id.createdat);
        TextView qlooknum = itemView.findViewById(R.id.qlooknum);
        TextView statue = itemView.findViewById(R.id.statue);


        public ViewHolderMsg(View v) {
            super(v);
        }
    }
}
