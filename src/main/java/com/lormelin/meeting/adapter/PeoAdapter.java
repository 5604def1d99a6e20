/*
 * Lists people with an avatar and a display name. Tapping a row toggles its checkbox and adds or
 * removes that person in the static SelPeoShow.showpeo map, keyed by ecode. Because that map is
 * static, selections outlive this adapter and are shared with any other code that reads
 * SelPeoShow. Additions are gated by SelPeoShow.chemapsize(), and when it refuses, a toast reports
 * SelPeoShow.maxsize.
 */
package com.lormelin.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.meeting.model.PeopleBean;
import com.lormelin.meeting.model.SelPeoShow;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class PeoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PeopleBean> peoBeanList = new ArrayList<>();
    private Context context;

    public PeoAdapter(Context context, List<PeopleBean> peoBeanList) {
        this.context = context;
        this.peoBeanList = peoBeanList;
    }

    @NonNull
    @Override
    public ViewHolderMsg onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meetingpeo_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PeopleBean peobean = peoBeanList.get(position);
        final ViewHolderMsg vhm = ((ViewHolderMsg) holder);
        // The random query value makes the URL differ on each bind, so Glide's URL-keyed cache
        // never matches and the avatar is fetched again every time the row is bound.
        Glide.with(context).load(peobean.headimg + "?key=" + Math.random()).into(vhm.headimg);
        // Falls back to uname when name is null or empty, so a person without a display name still
        // shows a label.
        if (peobean.name != null && !peobean.name.equals("")) {
            vhm.uname.setText(peobean.name);
        } else {
            vhm.uname.setText(peobean.uname);
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is driven by the checkbox's current state in this holder, not by
                // whether the map holds the person.
                if (vhm.checkItem.isChecked()) {
                    vhm.checkItem.setChecked(false);
                    // Removal is by ecode, so two people sharing an ecode share one map entry.
                    if (SelPeoShow.showpeo.containsKey(peobean.ecode)) {
                        SelPeoShow.showpeo.remove(peobean.ecode);
                    }
                } else {
                    vhm.checkItem.setChecked(true);
                    // The checkbox is set before this check. When chemapsize() returns false, only
                    // the map entry is skipped and the toast is shown.
                    if (SelPeoShow.chemapsize()) {
                        // The key check keeps an existing entry for the same ecode rather than
                        // replacing it.
                        if (!SelPeoShow.showpeo.containsKey(peobean.ecode)) {
                            SelPeoShow.showpeo.put(peobean.ecode, peobean);
                        }
                    } else {
                        Toast.makeText(context, "最多可选择" + SelPeoShow.maxsize + "同时播放", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return peoBeanList.size();
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        RoundImageView headimg = itemView.findViewById(R.id.headimg);
        TextView uname = itemView.findViewById(R.id.uname);
        CheckBox checkItem = itemView.findViewById(R.id.checkItem);

        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Position as view type keeps each holder, and its checkbox state, tied to one position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
