/*
 * Binds a list of AllFileBean rows into a RecyclerView. Each row is drawn either as a video card
 * (filetype 1) or as a question-and-answer card (filetype 3). Both panes sit in one inflated
 * layout and are switched by visibility. onBindViewHolder copies the row's fields into a VideoBean
 * or FileBean and sets click listeners. These listeners start VideoPlayActivity, ShowFile or
 * ZxFile and pass the bean or id as an extra. Because getItemViewType returns the position, each
 * row is its own view type, so a holder is only reused for the position it was made for.
 */
package com.lormelin.fragment.follow.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

//关注Fragment的适配器
public class AllFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int REQUEST_CODE=1;
    private List<AllFileBean> followBeanList=new ArrayList<>();
    private Context context;
    /**
     * Labels are indexed by AllFileBean.level, and a null level falls back to index 0; for
     * example, level 2 shows the third label.
     */
    private  String[] relevel={"未认证","技术人员","岗位工程师","环保专家","特聘专家"};
    /**
     * The caller's list is kept by reference, replacing the default empty list, so later changes
     * to it show only after the adapter is notified.
     */
    public AllFileAdapter(Context context, List<AllFileBean> followBeanList) {
        this.context = context;
        this.followBeanList=followBeanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the item RecyclerView layout params
        // without adding it; RecyclerView attaches the view itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_allfile_list,viewGroup,false);
        ViewHolderMsg viewHolderMSg=new ViewHolderMsg(view);
        return viewHolderMSg;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        final AllFileBean allFileBean =followBeanList.get(i);
        final ViewHolderMsg vhm=(ViewHolderMsg)viewHolder;
        // A filetype other than 1 or 3 runs neither branch, so both panes keep the visibility set
        // in the layout.
        if(allFileBean.filetype==1){//为视频
            vhm.videoRL.setVisibility(View.VISIBLE);
            vhm.rquestionLL.setVisibility(View.GONE);
            Glide.with(context).load(allFileBean.picPath).into(vhm.picfile);
            vhm.videotitle.setText(allFileBean.title);
            Glide.with(context).load(allFileBean.headimg).into(vhm.headimg);
            vhm.name.setText(allFileBean.name);
            // Concatenating with empty strings turns the count into a String for setText.
            vhm.vlooknum.setText(""+allFileBean.clickNum+"");
            //监听
            vhm.videoRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Only the label shows the count plus one; allFileBean.clickNum is not
                    // changed, so a rebind shows the old value and repeated taps still show count
                    // plus one.
                    vhm.vlooknum.setText(""+(allFileBean.clickNum+1)+"");
                    VideoBean videoBean=new VideoBean();
                    videoBean.ecode=allFileBean.ecode;
                    videoBean.uid=allFileBean.uid;
                    videoBean.title=allFileBean.title;
                    videoBean.filePath=allFileBean.filePath;
                    videoBean.picPath=allFileBean.picPath;
                    videoBean.filetype=allFileBean.filetype;
                    videoBean.headimg=allFileBean.headimg;
                    videoBean.name=allFileBean.name;
                    // The bean carries the count as it was before this tap, not the incremented
                    // label value.
                    videoBean.clickNum=allFileBean.clickNum;
                    videoBean.status=0;

                    //缩放进入动画
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(vhm.picfile,
                            view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                    Intent intent=new Intent(context,VideoPlayActivity.class);
                    intent.putExtra("bean",videoBean);
                    context.startActivity(intent,options.toBundle());
                }
            });
        }
        // This is a separate if, not else-if, so it runs independently of the video check.
        if(allFileBean.filetype==3){//为问答
            vhm.videoRL.setVisibility(View.GONE);
            vhm.rquestionLL.setVisibility(View.VISIBLE);
            vhm.ask.setText(allFileBean.ask);
            Glide.with(context).load(allFileBean.rheadimg).into(vhm.rheadimg);
            vhm.rname.setText(allFileBean.rname);

            if(allFileBean.level==null){
                vhm.levelTV.setText(relevel[0]);
            }else{
                // The level is unboxed and used as an array index, so it must be 0 to 4 or the
                // lookup throws ArrayIndexOutOfBoundsException.
                vhm.levelTV.setText(relevel[allFileBean.level]);
            }
            vhm.professionalTV.setText(allFileBean.professional);
            vhm.createdat.setText("发布于:"+allFileBean.createdTime);

            vhm.qlooknum.setText(""+allFileBean.clickNum+"");
            // Only status 2 counts as answered and is drawn in the primary colour; any other value
            // shows the unanswered label in gray.
            if(allFileBean.status==2){//已回复
                vhm.statue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                vhm.statue.setText("已回复");
            }else{//未回复
                vhm.statue.setTextColor(context.getResources().getColor(R.color.gray));
                vhm.statue.setText("未回复");
            }
            //创建FileBean对象
            final FileBean filebean=new FileBean();
            filebean.ecode=allFileBean.ecode;
            filebean.ask=allFileBean.ask;
            filebean.question=allFileBean.question;
            filebean.rname=allFileBean.rname;
            filebean.rheadimg= allFileBean.rheadimg;
            filebean.ruid=allFileBean.ruid;
            filebean.rid=allFileBean.rid;
            filebean.uid=allFileBean.uid;
            filebean.level=allFileBean.level;
            filebean.workage=allFileBean.workage;
            filebean.status=allFileBean.status;
            filebean.clicknum=allFileBean.clickNum;

            //监听
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vhm.qlooknum.setText(""+(allFileBean.clickNum+1)+"");
                    Intent intent=new Intent(context,ShowFile.class);
                    intent.putExtra("bean",filebean);
                    context.startActivity(intent);
                }
            });
            // The consult button passes only the rid, not the full bean.
            vhm.zxbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,ZxFile.class);
                    intent.putExtra("rid",filebean.rid);
                    context.startActivity(intent);
                }
            });
        }
        // Stores the bound position on the row view.
        viewHolder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return followBeanList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row a distinct type; onCreateViewHolder ignores the
        // type because every row uses the same layout.
        return position;
    }

    /**
     * Field initializers run after super(itemView) has set itemView, so these findViewById lookups
     * see the inflated row.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder{
        //视频
        LinearLayout videoRL= itemView.findViewById(R.id.videoRL);
        ImageView picfile= itemView.findViewById(R.id.picfile);
        TextView videotitle= itemView.findViewById(R.id.videotitle);
        RoundImageView headimg= itemView.findViewById(R.id.headimg);
        TextView name= itemView.findViewById(R.id.name);
        TextView vlooknum= itemView.findViewById(R.id.vlooknum) ;
        //问答
        LinearLayout rquestionLL= itemView.findViewById(R.id.rquestionLL);
        TextView ask= itemView.findViewById(R.id.ask);
        ImageView rheadimg= itemView.findViewById(R.id.rheadimg);
        TextView rname= itemView.findViewById(R.id.rname);
        TextView levelTV= itemView.findViewById(R.id.levelTV);
        Button zxbtn= itemView.findViewById(R.id.zxbtn) ;
        TextView professionalTV= itemView.findViewById(R.id.professionalTV);
        TextView createdat= itemView.findViewById(R.id.createdat);
        TextView qlooknum= itemView.findViewById(R.id.qlooknum) ;
        TextView statue= itemView.findViewById(R.id.statue);

        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }
}
