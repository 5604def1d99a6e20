/*
 * Shows FileBean questions in a RecyclerView, one row per bean: asker name and avatar, question,
 * level label, profession, date, view count and reply status. Tapping a row raises the shown count
 * by one and opens ShowFile with the bean as an extra; the button on unanswered rows only shows a
 * toast. The list passed in is kept by reference, so when the owner changes it, the rows update
 * after a notify call.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.fragment.file.ShowFile;
import com.lormelin.fragment.file.model.FileBean;

import java.util.ArrayList;
import java.util.List;

public class AskFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int REQUEST_CODE = 1;
    private Context context;
    private List<FileBean> fileBeanList = new ArrayList<>();
    /**
     * Labels are indexed by FileBean.level; a null level shows the first label.
     */
    private String[] relevel = {"未认证", "技术人员", "岗位工程师", "环保专家", "特聘专家"};

    public AskFileAdapter(Context context, List<FileBean> list) {
        this.context = context;
        fileBeanList = list;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_askfile_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Rows are read by position from the shared list, so the owner must notify the adapter
        // whenever that list changes size.
        final FileBean filebean = fileBeanList.get(position);

        final ViewHolderMsg vhm = (ViewHolderMsg) holder;
        vhm.rname.setText(filebean.rname);
        Glide.with(context).load(filebean.rheadimg).into(vhm.rheadimg);

        vhm.ask.setText(filebean.ask);
        if (filebean.level == null)
            vhm.levelTV.setText(relevel[0]);
        else
            vhm.levelTV.setText(relevel[filebean.level]);
        vhm.professionalTV.setText(filebean.professional);

        vhm.createdat.setText("发布于:" + filebean.createdat);
        vhm.looknum.setText(filebean.clicknum + "");

        // Status 2 counts as answered; any other value shows the unanswered label and the button.
        if (filebean.status == 2) {
            vhm.statue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            vhm.statue.setText("已回复");

            vhm.zxbtn.setVisibility(View.GONE);
            // Visibility and clickability are set in both branches, so every bind overwrites
            // whatever state the holder had before.
            vhm.zxbtn.setClickable(false);

        } else {
            vhm.statue.setTextColor(context.getResources().getColor(R.color.gray));
            vhm.statue.setText("未回复");

            vhm.zxbtn.setVisibility(View.VISIBLE);
            vhm.zxbtn.setClickable(true);
        }

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the displayed number changes; filebean.clicknum keeps its value, so a later
                // bind shows the stored count again.
                vhm.looknum.setText((filebean.clicknum + 1) + "");

                Intent intent = new Intent(view.getContext(), ShowFile.class);
                // Passing the bean as an extra requires FileBean to be Serializable or Parcelable,
                // since those are the object types putExtra accepts.
                intent.putExtra("bean", filebean);
                view.getContext().startActivity(intent);
            }
        });
        vhm.zxbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(view.getContext(), "提醒成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type; onCreateViewHolder ignores viewType, so every
        // type inflates the same layout.
        return position;
    }

    /**
     * Looks up the row's views once at creation, so binding needs no further lookups.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        ImageView rheadimg;
        TextView rname;
        TextView ask;
        TextView levelTV;
        TextView professionalTV;
        TextView statue;
        TextView createdat;
        TextView looknum;
        Button zxbtn;

        public ViewHolderMsg(View itemView) {
            super(itemView);
            rheadimg = itemView.findViewById(R.id.rheadimg);
            rname = itemView.findViewById(R.id.rname);
            ask = itemView.findViewById(R.id.ask);
            levelTV = itemView.findViewById(R.id.levelTV);
            professionalTV = itemView.findViewById(R.id.professionalTV);
            statue = itemView.findViewById(R.id.statue);
            createdat = itemView.findViewById(R.id.createdat);
            looknum = itemView.findViewById(R.id.looknum);
            zxbtn = itemView.findViewById(R.id.zxbtn);
        }
    }

}
