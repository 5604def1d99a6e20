/*
 * Shows an editable list of meeting groups over a list passed in by the caller. Each row shows a
 * Chinese-numbered title, a name field and a delete icon. A single TextWatcher writes typed names
 * into the group at etFocusPos, and each name field's focus listener updates that position. Attach
 * and detach add and remove the watcher. Rows are neither recycled nor share view types, so each
 * holder stays bound to one position.
 */
package com.lormelin.meeting.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.R;
import com.lormelin.meeting.model.GroupBean;
import com.lormelin.util.CommonUtils;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<GroupBean> grouplist;
    private Context context;
    /**
     * Index of the last focused name field, or -1 before any field has focus.
     */
    private int etFocusPos = -1;
    private TextWatcher textWatcher;

    public GroupAdapter(Context context, List<GroupBean> grouplist){
        this.context = context;
        this.grouplist = grouplist;

        // Shared by all rows. Example: focus the third row and type "A"; grouplist.get(2) gets
        // name "A" and gorder 3.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                GroupAdapter.this.grouplist.get(etFocusPos).name = s.toString();
                GroupAdapter.this.grouplist.get(etFocusPos).gorder = etFocusPos + 1;
            }
        };
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Keeps the holder on this position so the position captured by the listeners below stays
        // its own.
        holder.setIsRecyclable(false);

        GroupBean bean = grouplist.get(position);

        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;
        // Example: position 1 passes "2" to toChinese for the label.
        viewHolderMsg.grouptitle.setText("分组" + CommonUtils.toChinese(""+(position+1)) + "：");
        viewHolderMsg.groupname.setText(bean.name);
        holder.itemView.setTag(position);

        viewHolderMsg.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes the caller's list in place. The full notify rebinds every row, so later
                // titles renumber and the captured positions are refreshed.
                grouplist.remove(position);
                notifyDataSetChanged();
            }
        });

        viewHolderMsg.groupname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    etFocusPos = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return grouplist.size();
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView grouptitle;
        EditText groupname;
        ImageView del;

        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
            grouptitle = itemView.findViewById(R.id.grouptitle);
            groupname = itemView.findViewById(R.id.groupname);
            del = itemView.findViewById(R.id.del);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;
        // Detaching removes the watcher and focus, so off-screen rows cannot change grouplist
        // through it.
        viewHolderMsg.groupname.removeTextChangedListener(textWatcher);
        viewHolderMsg.groupname.clearFocus();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;
        viewHolderMsg.groupname.addTextChangedListener(textWatcher);

        // Restores focus and moves the cursor to the end when the previously focused row is
        // attached again.
        if(etFocusPos == holder.getAdapterPosition()){
            viewHolderMsg.groupname.requestFocus();
            viewHolderMsg.groupname.setSelection(viewHolderMsg.groupname.getText().length());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
