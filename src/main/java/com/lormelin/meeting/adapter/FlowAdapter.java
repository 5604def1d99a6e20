/*
 * Shows an editable list of flow steps over a list it shares with CreateFlowFragment, which gets
 * every change directly. Each row shows a Chinese-numbered title, a name field, a delete icon and
 * a group-select icon that calls showPopupGroup with the row's position. One TextWatcher serves
 * every row and writes edits into the item at etFocusPos, which the focus listeners keep updated.
 * The attach and detach callbacks add and remove that watcher, so only rows on screen feed it.
 * Every row gets its own view type and is marked non-recyclable, so each row keeps its own holder.
 */
package com.lormelin.meeting.adapter;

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
import com.lormelin.meeting.fragment.CreateFlowFragment;
import com.lormelin.meeting.model.FlowBean;
import com.lormelin.util.CommonUtils;

import java.util.List;

public class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<FlowBean> flowlist;
    private CreateFlowFragment fragment;
    /**
     * Position of the name field that last gained focus; -1 until one does.
     */
    private int etFocusPos = -1;
    private TextWatcher textWatcher;

    public FlowAdapter(CreateFlowFragment fragment, List<FlowBean> flowlist){
        this.fragment = fragment;
        this.flowlist = flowlist;

        // The watcher cannot tell which EditText fired, so it writes to etFocusPos. Example: focus
        // the second row and type "abc"; flowlist.get(1) gets name "abc" and forder 2.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                FlowAdapter.this.flowlist.get(etFocusPos).name = s.toString();
                FlowAdapter.this.flowlist.get(etFocusPos).forder = etFocusPos + 1;
            }
        };
    }

    @Override
    public ViewHolderMsg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_list, parent, false);
        return new ViewHolderMsg(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Together with the per-position view type, this keeps each holder tied to one position,
        // so the shared watcher and the captured positions match their row.
        holder.setIsRecyclable(false);

        FlowBean flowBean = flowlist.get(position);

        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;
        // Example: position 0 passes "1" to toChinese, which gives the row's numbered label.
        viewHolderMsg.flowtitle.setText("流程" + CommonUtils.toChinese(""+(position+1)) + "：");
        viewHolderMsg.flowname.setText(flowBean.name);
        holder.itemView.setTag(position);

        // The listeners capture the bind-time position. notifyDataSetChanged after a delete
        // rebinds every row, so the positions are refreshed.
        viewHolderMsg.flowname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    etFocusPos = position;
            }
        });

        viewHolderMsg.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes from the fragment's own list, so the deletion is visible to it at once.
                flowlist.remove(position);
                notifyDataSetChanged();
            }
        });

        viewHolderMsg.groupsel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.showPopupGroup(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return flowlist.size();
    }

    public class ViewHolderMsg extends RecyclerView.ViewHolder {
        TextView flowtitle;
        EditText flowname;
        ImageView groupsel, del;

        public ViewHolderMsg(@NonNull View itemView) {
            super(itemView);
            flowtitle = itemView.findViewById(R.id.flowtitle);
            flowname = itemView.findViewById(R.id.flowname);
            groupsel = itemView.findViewById(R.id.groupsel);
            del = itemView.findViewById(R.id.del);
        }
    }

    /**
     * Removing the watcher before the row leaves keeps setText during a later rebind from being
     * written into whichever item etFocusPos points at.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;
        viewHolderMsg.flowname.removeTextChangedListener(textWatcher);
        viewHolderMsg.flowname.clearFocus();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewHolderMsg viewHolderMsg = (ViewHolderMsg) holder;
        viewHolderMsg.flowname.addTextChangedListener(textWatcher);

        // When the row that held focus comes back, focus returns to it and the cursor moves to the
        // end of its text.
        if(etFocusPos == holder.getAdapterPosition()){
            viewHolderMsg.flowname.requestFocus();
            viewHolderMsg.flowname.setSelection(viewHolderMsg.flowname.getText().length());
        }
    }

    /**
     * A distinct type per position means holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
