/*
 * Renders a list of `FileBean` questions in a `RecyclerView`: asker avatar and name, question
 * text, level label, profession, date, view count and reply state. The list is held by reference,
 * so the fragment that passed it in can change it and notify this adapter. Tapping a row raises
 * the shown count by one on screen and opens `ShowFile` with the tapped bean. The remind button
 * only shows a toast. Each row builds its own click listeners at bind time, capturing that row's
 * bean and holder.
 */
package com.lormelin.fabulous.fragment;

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

import java.util.List;

public class AskFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int REQUEST_CODE = 1;
    private List<FileBean> fileBeanList;
    private Context context;
    /**
     * Indexed directly by `FileBean.level`: a `null` level uses entry 0, and any other level must
     * lie between 0 and 4 to stay inside the array.
     */
    private String[] relevel = {"未认证","技术人员","岗位工程师","环保专家","特聘专家"};
    public AskFileAdapter(Context context, List<FileBean> fileBeanList ) {
        this.context = context;
        this.fileBeanList = fileBeanList;
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View messageLayout = layoutInflater.inflate(R.layout.item_askfile_list, parent, false);
        ViewHolderMsg viewHolderMsg = new ViewHolderMsg(messageLayout);
        return viewHolderMsg;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FileBean filebean = fileBeanList.get(position);

        final ViewHolderMsg vhm = (ViewHolderMsg)holder;

        vhm.rname.setText(filebean.rname);
        // Glide loads the avatar asynchronously into the holder's image view, tied to the
        // adapter's context.
        Glide.with(context).load(filebean.rheadimg).into(((ViewHolderMsg) holder).rheadimg);
        vhm.ask.setText(filebean.ask);
        if(filebean.level==null) vhm.levelTV.setText(relevel[0]);
        else vhm.levelTV.setText(relevel[filebean.level]);
        vhm.professionalTV.setText(filebean.professional);
        vhm.createdat.setText("发布于:"+filebean.createdat);
        // Concatenating with an empty string turns the count into text, so the `CharSequence`
        // overload of `setText` runs rather than the one taking a resource id.
        vhm.looknum.setText(""+filebean.clicknum);
        // Status 2 marks a replied question; any other value shows the unreplied state. Both
        // branches set colour, text and button visibility explicitly, because a reused holder may
        // still show the other state.
        if(filebean.status==2) {
            vhm.statue.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            vhm.statue.setText("已回复");
            vhm.zxbtn.setVisibility(View.GONE);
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
                // Only the on-screen count changes; `filebean.clicknum` is left as it was, so a
                // later rebind shows the old number again.
                vhm.looknum.setText(""+(filebean.clicknum+1));

                //点击跳转到查看简历详情
                Intent intent=new Intent(view.getContext(),ShowFile.class);
                // The whole bean travels as an intent extra, so `FileBean` must be a type that
                // `putExtra` accepts, such as `Parcelable` or `Serializable`.
                intent.putExtra("bean",filebean);
                view.getContext().startActivity(intent);
            }
        });
       vhm.zxbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is made here; the button only shows a confirmation toast.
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
        // Each position reports its own view type, so `RecyclerView` reuses a holder only for the
        // same position. `onCreateViewHolder` ignores the type and inflates the same layout every
        // time.
        return position;
    }

    /**
     * The field initializers run after `super(itemView)` returns, so `itemView` is already set
     * when each `findViewById` runs.
     */
    public class ViewHolderMsg extends RecyclerView.ViewHolder{
        ImageView rheadimg = itemView.findViewById(R.id.rheadimg);
        TextView rname = itemView.findViewById(R.id.rname);
        TextView ask = itemView.findViewById(R.id.ask);
        TextView levelTV =itemView.findViewById(R.id.levelTV);
        TextView professionalTV = itemView.findViewById(R.id.professionalTV);
        TextView statue=itemView.findViewById(R.id.statue);
        TextView createdat = itemView.findViewById(R.id.createdat);
        TextView looknum=itemView.findViewById(R.id.looknum);
        Button zxbtn = itemView.findViewById(R.id.zxbtn);

        public ViewHolderMsg(View itemView) {
            super(itemView);
        }
    }
}
