/*
 * Binds FileBean questions into rows showing the asker's avatar, name, level title and number,
 * field, post time, view count and reply status, and decides per row whether the answer button
 * appears. The constructor reads the stored expertId once, and each bind compares it with the
 * question's rid. Tapping a row opens ShowFile and tapping the button opens AnswerActivity, both
 * with the bean as the "bean" extra. Tapping the avatar posts a resume lookup and opens
 * ResumeActivity with the first result.
 */
package com.lormelin.fragment.file.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.file.AnswerActivity;
import com.lormelin.fragment.file.ResumeActivity;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.model.FileBean;
import com.lormelin.fragment.file.model.ResumeAllBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.DateUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int REQUEST_CODE = 1;
    private List<FileBean> fileBeanList = new ArrayList<FileBean>();
    private Context context;
    /**
     * Level titles indexed by FileBean.level; index 0 also labels a question whose level is null.
     */
    private String[] relevel = {"未认证", "技术人员", "岗位工程师", "环保专家", "特聘专家"};
    private String currentExpertId;

    public FileAdapter(Context context, List<FileBean> fileBeanList) {
        this.context = context;
        this.fileBeanList = fileBeanList;
        // Read once at construction, so a later change to the stored expertId only takes effect in
        // a new adapter.
        this.currentExpertId = PreferencesUtil.getString(context, "expertId");
    }

    /**
     * 此处返回的ViewHolder将作为参数传入到onBindViewHolder方法
     */
    @Override
    public FileAdapter.ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_file_list, parent, false);
        FileAdapter.ViewHolderMsg viewHolderMsg = new FileAdapter.ViewHolderMsg(view);
        return viewHolderMsg;
    }

    /**
     * 此处对RecyclerView子View进行赋值
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FileBean filebean = fileBeanList.get(position);
        final FileAdapter.ViewHolderMsg msgHolder = (FileAdapter.ViewHolderMsg) holder;
        msgHolder.rname.setText(filebean.rname);
        Glide.with(context).load(filebean.rheadimg).into(msgHolder.rheadimg);

        msgHolder.ask.setText(filebean.ask);
        msgHolder.pjbtn.setText("答");
        // A null level shows the first title with number 0; a non-null level must lie in 0..4 or
        // the array lookup throws.
        if (filebean.level == null) {
            msgHolder.levelTV.setText(relevel[0]);
            msgHolder.levelnumTV.setText("0");
        } else {
            msgHolder.levelTV.setText(relevel[filebean.level]);
            msgHolder.levelnumTV.setText(filebean.level + "");
        }
        msgHolder.professionalTV.setText(filebean.professional);
        msgHolder.createdat.setText("发布于:" + filebean.createdat);
        msgHolder.looknum.setText(filebean.clicknum + "");

        // Button rule: hidden when status is 2; otherwise shown when notExceed returns false, and
        // when it returns true, shown only for the expert whose id matches rid.
        if (filebean.status == 2) {
            msgHolder.pjbtn.setVisibility(View.GONE);
        } else {
            // 判断该提问是否仍在期限内
            boolean shouldShowAnswerBtn = DateUtils.notExceed(filebean.createdat);
            if (!shouldShowAnswerBtn) {
                msgHolder.pjbtn.setVisibility(View.VISIBLE);
            }else {
                // 判断专家ID是否与当前专家ID相同
                if (currentExpertId.equals(filebean.rid + "")) {
                    msgHolder.pjbtn.setVisibility(View.VISIBLE);
                }else {
                    msgHolder.pjbtn.setVisibility(View.GONE);
                }
            }
        }

        // Status 2 is the only value treated as replied; any other value, such as 0 or 1, gets the
        // gray unreplied label.
        if (filebean.status == 2) {
            msgHolder.statue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            msgHolder.statue.setText("已回复");
        } else {
            msgHolder.statue.setTextColor(context.getResources().getColor(R.color.gray));
            msgHolder.statue.setText("未回复");
        }

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shown count rises by one; the bean's clicknum stays the same, so
                // rebinding the row shows the earlier number.
                msgHolder.looknum.setText((filebean.clicknum + 1) + "");
                Intent intent = new Intent(context, ShowFile.class);
                intent.putExtra("bean", filebean);
                context.startActivity(intent);
            }
        });

        msgHolder.pjbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), AnswerActivity.class);
                intent.putExtra("bean", filebean);
                v.getContext().startActivity(intent);
            }
        });

        msgHolder.rheadimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findResume(filebean.rid);
            }
        });


    }

    /**
     * 得到RecyclerView子View的总数
     */
    @Override
    public int getItemCount() {
        return fileBeanList.size();
    }

    /**
     * Requests one resume with id rid (offset 1, limit 1) from app/appresumelist, and the callback
     * opens ResumeActivity with the first entry of the parsed list. An empty list, a parse
     * exception or a request error leaves the screen as it is.
     */
    private void findResume(Integer rid) {
        StringCallbackListener callbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean<ResumeAllBean> listBean = ListBean.fromJson(response, ResumeAllBean.class);
                    if (listBean.data.size() > 0) {
                        Intent intent = new Intent(context, ResumeActivity.class);
                        intent.putExtra("resume", listBean.data.get(0));
                        context.startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Exception e) {

            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 1);
        params.put("limit", 1);
        params.put("id", rid);
        HttpUtils.doPost(context, CommonUtils.dataUrl, "app/appresumelist", callbackListener, params);
    }

    /**
     * 每个位置使用各自的视图类型
     */
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the same position and builds a new one for each new position.
        return position;
    }


    /**
     * 持有列表项中的子view
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        /**
         * These lookups run during construction, after super has set itemView, so each holder
         * resolves its child views once.
         */
        ImageView rheadimg = this.itemView.findViewById(R.id.rheadimg);

        TextView rname = this.itemView.findViewById(R.id.rname);
        TextView ask = this.itemView.findViewById(R.id.ask);
        TextView levelTV = this.itemView.findViewById(R.id.levelTV);
        TextView levelnumTV = this.itemView.findViewById(R.id.levelnumTV);
        TextView professionalTV = this.itemView.findViewById(R.id.professionalTV);

        TextView statue = this.itemView.findViewById(R.id.statue);
        TextView createdat = this.itemView.findViewById(R.id.createdat);
        TextView looknum = this.itemView.findViewById(R.id.looknum);
        Button pjbtn = this.itemView.findViewById(R.id.pjbtn);

        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }

}
