/*
 * Shows the current company's invited experts and lets the user remove one after confirmation. It
 * follows the same load, click, confirm and delete sequence as the customer list, but sends type
 * 2, identifies each row by its numeric id (sent as persionid), and reports a server refusal in a
 * long toast using the reply's msg. Both success callbacks wrap parsing in try/catch, so a
 * malformed reply is printed rather than thrown.
 */
package com.lormelin.fragment.corporate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.Bean;
import com.lormelin.comment.RetBean;
import com.lormelin.fragment.corporate.adapter.CoExpertAdapter;
import com.lormelin.fragment.corporate.model.CoExpert;
import com.lormelin.fragment.file.model.ResumeAllBean;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;
import com.lormelin.view.SlideRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpertManagerFragment extends BaseFragment {
    @BindView(R.id.rcv_be_invite)
    SlideRecyclerView rcv_be_invite;
    @BindView(R.id.ev_be_invite)
    EmptyView ev_be_invite;
    private CoExpertAdapter adapter;
    /**
     * Reset to an empty list at each load, replaced by the server's rows when any arrive, and
     * shrunk in place after a successful delete.
     */
    private List<ResumeAllBean> experts;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_be_invided;
    }

    @Override
    protected void initBusiness() {
        rcv_be_invite.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_inset));
        rcv_be_invite.addItemDecoration(itemDecoration);
        getBeInviteExpert();
    }

    private void getBeInviteExpert() {
        experts = new ArrayList<>();
        // Logs a fixed debug line before the request is built; it carries no data.
        Log.d("getExpert", "onSuccess: ");
        Map<String, Object> map = new HashMap<>();
        map.put("id", PreferencesUtil.getInt(mContext, "coId"));
        map.put("type", 2);
        HttpUtils.doPost(mContext, "app/showCompanyPersion", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    Bean ret = Bean.fromJson(json, CoExpert.class);
                    if (ret.success) {
                        // Null data, null rows and empty rows show the empty view; an adapter over
                        // the empty list is still set, so earlier rows disappear.
                        if (ret.data == null || ((CoExpert) ret.data).rows == null
                                || ((CoExpert) ret.data).rows.isEmpty()) {
                            ev_be_invite.setVisibility(View.VISIBLE);
                            ev_be_invite.setMessage("没有邀请专家");
                        } else {
                            experts = ((CoExpert) ret.data).rows;
                            ev_be_invite.setVisibility(View.GONE);
                        }
                        adapter = new CoExpertAdapter(mContext, experts);
                        rcv_be_invite.setAdapter(adapter);
                        adapter.setOnDeleteClickListener(new CoExpertAdapter.OnDeleteClickLister() {
                            @Override
                            public void onDeleteClick(View view, int position) {
                                // The id is read from the list at the clicked position; the later
                                // removal matches on that id, not on position.
                                showDeleteDialog(experts.get(position).id, position);
                            }
                        });
                    } else {
                        // A reply with success false shows the server's msg and leaves the list
                        // and adapter unchanged.
                        showLongToast(ret.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                // Only prints the stack trace; the empty view and list are left as they were.
                e.printStackTrace();
            }
        });
    }

    private void showDeleteDialog(final int id, final int position) {
        new AlertDialog.Builder(mContext)
                .setTitle("删除专家")
                .setMessage("删除专家需要支付违约金,确定要删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteExpert(id, position);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Posts persionid, cid and type 2; the local list is changed only after the server reports
     * success, and a refusal shows its msg in a long toast.
     */
    private void deleteExpert(final int persionId, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("persionid", persionId);
        map.put("cid", PreferencesUtil.getInt(mContext, "coId"));
        map.put("type", 2);
        HttpUtils.doPost(mContext, "app/editCompanyPersion", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    RetBean retBean = ParseJsonUtils.parseByGson(json, RetBean.class);
                    if (retBean.success) {
                        // The expert is found by id, since the list may have changed since the
                        // dialog opened.
                        for (int i = 0; i < experts.size(); i++) {
                            // Ids are compared as ints; only the first match is removed, so
                            // duplicate ids drop one row per delete.
                            if (experts.get(i).id == persionId) {
                                experts.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showLongToast(retBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
