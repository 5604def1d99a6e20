/*
 * Shows the current company's invited customers in a list and lets the user remove one after
 * confirmation. initBusiness sets up a vertical list with an inset divider, then loads rows by
 * posting the company id (read from preferences under "coId") with type 1 to the show endpoint. A
 * successful reply builds a new adapter over the customers list and wires each row's delete action
 * to a dialog, which on confirm posts that row's ecode to the edit endpoint. The customers field
 * is shared by the load, click and delete callbacks, and delete actions exist only after a load
 * has set the adapter.
 */
package com.lormelin.fragment.corporate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.Bean;
import com.lormelin.comment.RetBean;
import com.lormelin.fragment.corporate.model.CoUser;
import com.lormelin.persion.co.CoUserAdapter;
import com.lormelin.persion.model.Users;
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

public class CustomerManagerFragment extends BaseFragment {
    @BindView(R.id.rcv_be_invite)
    SlideRecyclerView rcv_be_invite;
    @BindView(R.id.ev_be_invite)
    EmptyView ev_be_invite;
    /**
     * Replaced with a fresh empty list at each load, then with the server's rows when any arrive,
     * and shrunk in place when a delete succeeds.
     */
    private List<Users> customers;
    /**
     * Created anew on each successful load and refreshed after each successful delete.
     */
    private CoUserAdapter adapter;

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
        // The load starts only after the layout manager and divider are set, so the adapter it
        // creates is attached to a fully configured list.
        getBeInviteCustomer();
    }

    private void getBeInviteCustomer() {
        // Reset before the request; if the reply has no rows, this empty list is what the new
        // adapter receives.
        customers = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("id", PreferencesUtil.getInt(mContext, "coId"));
        // The expert list posts type 2 to this same endpoint.
        map.put("type", 1);
        HttpUtils.doPost(mContext, "app/showCompanyPersion", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String json) {
                Bean ret = Bean.fromJson(json, CoUser.class);
                if (ret.success) {
                    // Null data, null rows and empty rows all show the empty view with its
                    // message; an adapter over the empty list is still set, so earlier rows
                    // disappear.
                    if (ret.data == null || ((CoUser) ret.data).rows == null
                            || ((CoUser) ret.data).rows.isEmpty()) {
                        ev_be_invite.setVisibility(View.VISIBLE);
                        ev_be_invite.setMessage("没有邀请客户");
                    } else {
                        customers = ((CoUser) ret.data).rows;
                        ev_be_invite.setVisibility(View.GONE);
                    }
                    adapter = new CoUserAdapter(mContext, customers);
                    rcv_be_invite.setAdapter(adapter);
                    adapter.setOnDeleteClickListener(new CoUserAdapter.OnDeleteClickLister() {
                        @Override
                        public void onDeleteClick(View view, int position) {
                            // The position is read at click time to pick the customer's ecode;
                            // the removal after the server call matches that ecode.
                            showDeleteDialog(customers.get(position).ecode, position);
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed request shows the failure message but leaves any adapter already set in
                // place.
                ev_be_invite.setVisibility(View.VISIBLE);
                ev_be_invite.setMessage("加载失败");
            }
        });
    }

    /**
     * Only the positive button leads to the server call; the negative button has a null listener
     * and just dismisses the dialog.
     */
    private void showDeleteDialog(final String ecode, final int position) {
        new AlertDialog.Builder(mContext)
                .setTitle("删除客户")
                .setMessage("删除客户后客户不可见企业信息,确定要删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCustomer(ecode, position);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Posts uecode, cid and type 1 to the edit endpoint. The local list changes only after the
     * server reports success; a reply that fails to parse is printed and leaves the list as it
     * was.
     */
    private void deleteCustomer(final String ecode, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", ecode);
        map.put("cid", PreferencesUtil.getInt(mContext, "coId"));
        map.put("type", 1);
        HttpUtils.doPost(mContext, "app/editCompanyPersion", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    RetBean retBean = ParseJsonUtils.parseByGson(json, RetBean.class);
                    if (retBean.success) {
                        // The customer is found by ecode, since the list may have changed since
                        // the dialog opened.
                        for (int i = 0; i < customers.size(); i++) {
                            // A null ecode matches nothing, so no row is removed. Only the first
                            // match is removed, so with two rows sharing an ecode, one delete
                            // drops one row.
                            if (ecode != null && ecode.equals(customers.get(i).ecode)) {
                                customers.remove(i);
                                break;
                            }
                        }
                        // Redraws the whole list rather than animating the single removed row.
                        adapter.notifyDataSetChanged();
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
