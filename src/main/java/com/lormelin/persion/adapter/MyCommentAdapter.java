/*
 * Lists the comments held in a MyComment list. Each row shows the comment's author image, name,
 * text and time above a preview of the item it was made on, chosen by comment.type: 1 is a video,
 * 2 a forum post, 3 an expert question. Tapping a row copies the preview fields into an Intent and
 * opens the matching screen. The delete button posts the comment id to the server. On success the
 * row collapses, the comment leaves the list, and every row is rebound.
 */
package com.lormelin.persion.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.comment.Bean;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.tribune.TribuneMsgActivity;
import com.lormelin.fragment.video.QnVideoPlay;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.persion.model.MyComment;
import com.lormelin.util.AnimationUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<MyComment> myCommentList =new ArrayList<>();
    private String[] relevel = {"未认证","技术人员","岗位工程师","环保专家","特聘专家"};


    public MyCommentAdapter(Context context,List<MyComment> myCommentList) {
        this.context = context;
        // The caller's list is kept as given, so deleting a comment also removes it from the
        // caller's list object.
        this.myCommentList = myCommentList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the root layout params from item_mycomment apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycomment, parent,false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Rows of a type other than 1, 2 or 3 keep whatever text and click listener a
        // recycled holder had before.
        final MyComment comment =myCommentList.get(position);
        final ViewHolderMsg vhm = (ViewHolderMsg) holder;
        Glide.with(context).load(comment.headimg).into(vhm.headimg);
        vhm.name.setText(comment.name);
        vhm.commentTV.setText(comment.content);
        vhm.createdTime.setText(comment.createdTimeS);
        // Both preview images are made visible first because type 2 hides fheadimg and type 3
        // hides fpic. Without this, an image hidden for one row would stay hidden when the holder
        // is bound again.
        vhm.fheadimg.setVisibility(View.VISIBLE);
        vhm.fpic.setVisibility(View.VISIBLE);
        // 1 短视频、2论坛、3在线专家
        if(comment.type ==1){
            vhm.ftypeV.setText("视频");
            Glide.with(context).load(comment.fheadimg).into(vhm.fheadimg);
            vhm.fname.setText(comment.fname);
            Glide.with(context).load(comment.picPath).into(vhm.fpic);
            vhm.ftitle.setText(comment.ftitle);
            vhm.fcontent.setText(comment.fcontent);
            vhm.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The video screen gets a VideoBean rebuilt from the preview fields. filetype
                    // takes comment.type, which is 1 here, and status and clickNum start at 0.
                    VideoBean bean = new VideoBean();
                    bean.ecode = comment.fecode;
                    bean.picPath = comment.picPath;
                    bean.filePath = comment.filePath;
                    bean.uid = comment.fuid;
                    bean.headimg = comment.fheadimg;
                    bean.name = comment.fname;
                    bean.content = comment.fcontent;
                    bean.filetype =comment.type;
                    bean.title =comment.ftitle;
                    bean.status =0;
                    bean.clickNum =0;
                    Intent intent = new Intent(context, QnVideoPlay.class);
                    intent.putExtra("bean",bean);
                    context.startActivity(intent);
                }
            });
        }
        if(comment.type ==2){
            vhm.ftypeV.setText("论坛");
            // Forum rows have no author image, so fname carries a fixed source label instead.
            vhm.fheadimg.setVisibility(View.GONE);
            vhm.fname.setText("来自：示例平台");
            Glide.with(context).load(comment.picPath).into(vhm.fpic);
            vhm.ftitle.setText(comment.ftitle);
            vhm.fcontent.setText(comment.fcontent);
            vhm.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent(context, TribuneMsgActivity.class);
                    // Concatenating with an empty string turns the numeric fileid into the String
                    // that the forum screen reads as tid.
                    intent.putExtra("tid",""+comment.fileid);
                    intent.putExtra("title",comment.ftitle);
                    intent.putExtra("type",1);//shown as 论坛 above
                    intent.putExtra("content",comment.fcontent);
                    intent.putExtra("picUrl",comment.picPath);
                    intent.putExtra("fileUrl",comment.filePath);
                    context.startActivity(intent);
                }
            });
        }
        if(comment.type ==3){
            vhm.ftypeV.setText("专家");
            Glide.with(context).load(comment.rheadimg).into(vhm.fheadimg);
            vhm.fname.setText(comment.rname);
            vhm.fpic.setVisibility(View.GONE);
            // Expert rows show the ask text as the title and the question as the body, with no
            // picture.
            vhm.ftitle.setText(comment.ask);
            vhm.fcontent.setText(comment.question);
            vhm.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ShowFile gets a FileBean built from the reply fields (rheadimg, rname, ruid,
                    // rid) plus the comment's own uid. level, workage, status and clicknum are set
                    // to 0.
                    FileBean bean = new FileBean();
                    bean.ask=comment.ask;
                    bean.question =comment.question;
                    bean.rheadimg =comment.rheadimg;
                    bean.rname =comment.rname;
                    bean.ecode = comment.fecode;
                    bean.ruid =comment.ruid;
                    bean.clicknum=0;
                    bean.rid =comment.rid;
                    bean.uid =comment.uid;
                    bean.level =0;
                    bean.workage =0;
                    bean.status =0;
                    Intent intent = new Intent(context, ShowFile.class);
                    intent.putExtra("bean",bean);
                    context.startActivity(intent);
                }
            });
        }
        holder.itemView.setTag(position);
        vhm.delCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time; delComment reads the comment at that
                // index when the button is pressed.
                delComment(vhm.itemView,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myCommentList.size();
    }

    /**
     * Views are looked up once per holder. Field initializers run after super(itemView) has set
     * itemView, so the findViewById calls see the inflated row.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        Button delCommentBtn =itemView.findViewById(R.id.delCommentBtn);
        RoundImageView headimg =itemView.findViewById(R.id.headimg);
        TextView name =itemView.findViewById(R.id.name);
        TextView commentTV =itemView.findViewById(R.id.commentTV);
        TextView createdTime =itemView.findViewById(R.id.createdTime);
        TextView ftypeV =itemView.findViewById(R.id.ftypeV);
        RoundImageView fheadimg =itemView.findViewById(R.id.fheadimg);
        TextView fname =itemView.findViewById(R.id.fname);
        ImageView fpic =itemView.findViewById(R.id.fpic);
        TextView ftitle =itemView.findViewById(R.id.ftitle);
        TextView fcontent =itemView.findViewById(R.id.fcontent);
        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void delComment(final View view, final int position) {
        // The comment object is fixed here so the success callback can find it again by identity.
        final MyComment comment = myCommentList.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("id", comment.id);
        HttpUtils.doPost(context, "app/delusercomment", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A reply that Bean.fromJson cannot parse lands in the catch and shows the
                    // same failure toast as a network error.
                    Bean bean = Bean.fromJson(response, String.class);
                    if (bean.success) {
                        // indexOf gives the comment's index at reply time, which differs from
                        // position if earlier rows were removed while the request was pending. A
                        // result of -1 means the comment is no longer listed, and nothing is
                        // collapsed.
                        int index = myCommentList.indexOf(comment);
                        if (index >= 0) {
                            deleteItem(view, index);
                        }
                    } else {
                        Toast.makeText(context, bean.msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onError(Exception e) {
                Toast.makeText(context, "删除失败", Toast.LENGTH_LONG).show();
            }
        });

    }
    private void deleteItem(final View v, final int position) {
        // The item is taken before the animation so the later remove works by identity, not by an
        // index that may have shifted in the meantime.
        final MyComment item = myCommentList.get(position);
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // the collapsed row view is bound again to the comment that moves into its place
                v.setVisibility(View.VISIBLE);
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                myCommentList.remove(item);
                // The comment leaves the list only once the collapse ends. notifyDataSetChanged
                // then rebinds every row, which also refreshes the positions captured by the
                // delete listeners.
                notifyDataSetChanged();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
        AnimationUtils.collapse(v, al);
    }
    /**
     * Each position is reported as its own view type, so a recycled holder is only reused at the
     * same position. onCreateViewHolder ignores the type and always inflates item_mycomment.
     */
    public int getItemViewType(int position) {
        return position;
    }
}
