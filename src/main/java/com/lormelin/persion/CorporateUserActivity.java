/*
 * Shows the current company's users in a list, filters it by a keyword and removes a user from the
 * company after a confirmation dialog. Each onResume reloads the full list from the server into
 * corUsers, which stays the master list. showUsers builds a fresh adapter for whichever list is
 * shown, either corUsers or a search result. A delete runs from the dialog to an update request,
 * then removes the user from corUsers by index and redraws the full list. The empty view is shown
 * or hidden by each load, search, delete and backspace press.
 */
package com.lormelin.persion;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.fragment.corporate.model.CoUser;
import com.lormelin.persion.co.CoUserAdapter;
import com.lormelin.persion.model.Users;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;
import com.lormelin.view.SlideRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorporateUserActivity extends Base2Activity {

    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.et_search_cor_user)
    EditText et_search;
    @BindView(R.id.rcv_cor_user)
    SlideRecyclerView rcv_user;
    @BindView(R.id.iv_share)
    ImageView iv_right;
    @BindView(R.id.ev_co_user)
    EmptyView ev_coUser;

    /**
     * Master list from the latest load: replaced by each getCoUser and shrunk by each successful
     * delete; searches and delete positions are resolved against it.
     */
    private List<Users> corUsers;
    private CoUserAdapter mCoUserAdapter;
    private Context mContext;
    /**
     * Rebuilt on every search; it holds the matches that are then handed to showUsers.
     */
    private List<Users> searchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporate_user);
        mContext = this;
        // Must follow setContentView so the bound views exist; the view fields are null before
        // this call.
        ButterKnife.bind(this);
        tv_title.setText("企业人员管理");
        iv_right.setImageResource(R.mipmap.add_user);
        iv_right.setVisibility(View.VISIBLE);
        // No data is loaded here; getCoUser in onResume fills the list, including on first start.
        initRecycleView();
        addListener();
    }

    private void initRecycleView() {
        // Vertical list with an inset divider drawable between rows; the adapter is set later by
        // showUsers.
        rcv_user.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_inset));
        rcv_user.addItemDecoration(decoration);
    }

    /**
     * eCode identifies the user to the server; position is its index in corUsers, not in the list
     * currently shown.
     */
    private void showDeleteDialog(final String eCode, final int position) {
        new AlertDialog.Builder(this)
                .setTitle("删除人员")
                .setMessage("确定要删除该用户？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteUser(eCode, position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    // Removes the user from the company by resetting its company id to 0
    private void deleteUser(String eCode, final int position) {
        Map<String, Object> map = new HashMap<>();
        // uecode names the user, while param and value name the field to change and its new value.
        map.put("uecode", eCode);
        map.put("param", "companyid");
        map.put("value", 0);
        HttpUtils.doPost(this, "app/updateuser", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The reply is parsed only to read success and msg; a parse error falls to the
                    // catch and shows the failure toast.
                    Bean<Users> bean = Bean.fromJson(response, Users.class);
                    if (bean.success) {
                        // position must index corUsers; afterwards the full list is shown even if
                        // a search result was on screen.
                        corUsers.remove(position);
                        showUsers(corUsers);
                        // When the last user is removed, the empty view replaces the list.
                        if (corUsers.isEmpty()) {
                            ev_coUser.setVisibility(View.VISIBLE);
                            ev_coUser.setMessage("没有企业人员");
                        }
                    } else {
                        showToast(bean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("删除失败");
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                showToast("删除失败");
            }
        });
    }

    // Every rebuilt adapter gets the delete listener; the row's position in the shown list (full
    // or a search result) is turned into its position in corUsers.
    private void showUsers(final List<Users> shown) {
        mCoUserAdapter = new CoUserAdapter(mContext, shown);
        mCoUserAdapter.setOnDeleteClickListener(new CoUserAdapter.OnDeleteClickLister() {
            @Override
            public void onDeleteClick(View view, int position) {
                // For example, if the search shows [B] out of corUsers [A, B, C], row 0 maps to
                // index 1 in corUsers.
                showDeleteDialog(shown.get(position).ecode, corUsers.indexOf(shown.get(position)));
            }
        });
        rcv_user.setAdapter(mCoUserAdapter);
    }

    private void getCoUser() {
        // Reset before the request so a search or backspace before the reply sees an empty list
        // rather than stale data.
        corUsers = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        // The company id is read from preferences under the key coId.
        map.put("cid", PreferencesUtil.getInt(this, "coId"));
        HttpUtils.doPost(this, "app/findCompanyUsersList", map, new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<CoUser> bean = Bean.fromJson(response, CoUser.class);
                    if (bean.success) {
                        // The rows decide the empty view and also become the new master list.
                        if (bean.data.rows.isEmpty()) {
                            ev_coUser.setVisibility(View.VISIBLE);
                            ev_coUser.setMessage("没有人员");
                        } else {
                            ev_coUser.setVisibility(View.GONE);
                        }
                        corUsers = bean.data.rows;
                        showUsers(corUsers);
                    } else {
                        showToast(bean.msg);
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


    private void addListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a search; returning true consumes it,
                // and other actions pass through.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchUser();
                    return true;
                }
                return false;
            }
        });
        // Restore the full list once the search text has been deleted
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Any delete key press hides the empty view, but the full list returns only once
                // the field is empty.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (ev_coUser.getVisibility() == View.VISIBLE)
                        ev_coUser.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(et_search.getText().toString())) {
                        showUsers(corUsers);
                    }
                }
                // Returning false lets the EditText still handle the key and delete the character.
                return false;
            }
        });
    }

    /**
     * ButterKnife routes clicks on back, the add-user icon and the search button here.
     */
    @OnClick({R.id.backbtn, R.id.iv_share, R.id.mb_search_cor_user})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.iv_share:
                // When this screen shows again, onResume reloads the list, so a user added there
                // appears.
                skip(AddCoUserActivity.class);
                break;
            case R.id.mb_search_cor_user:
                searchUser();
                break;
        }
    }

    /**
     * Hides the keyboard, then keeps the users whose name or phone contains the keyword. An empty
     * keyword or empty master list leaves the current display unchanged.
     */
    private void searchUser() {
        searchResult = new ArrayList<>();
        String keyword = et_search.getText().toString();
        ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        if (!TextUtils.isEmpty(keyword)) {
            if (!corUsers.isEmpty()) {
                for (Users users : corUsers) {
                    // Case-sensitive substring match; for example, the keyword 138 matches the
                    // phone 13800001111.
                    if (users.name.contains(keyword) || users.phone.contains(keyword)) {
                        searchResult.add(users);
                    }
                }
                if (searchResult.isEmpty()) {
                    ev_coUser.setVisibility(View.VISIBLE);
                    ev_coUser.setMessage("没有查询到用户");
                } else {
                    ev_coUser.setVisibility(View.GONE);
                }
                showUsers(searchResult);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is refetched each time the screen comes back.
        getCoUser();
    }
}
