/*
 * Collects company users and uploads them in one request. Entries arrive as AddCoUserEvent posts
 * on the EventBus, which the activity joins in onCreate and leaves in onDestroy. Each entry is
 * inserted into addUsers ahead of a marker row named add_co_user_action, and that list is shared
 * with the adapter. The add button strips out the marker and sends the rest as URL-encoded JSON
 * with the company id. On success it closes the screen two seconds later.
 */
package com.lormelin.persion;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.RetBean;
import com.lormelin.persion.adapter.AddCoUserAdapter;
import com.lormelin.persion.model.AddCoUserEvent;
import com.lormelin.persion.model.Users;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.MyDecoration;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCoUserActivity extends Base2Activity {

    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.rcv_add_user)
    RecyclerView rcv_add_user;
    /**
     * Shared with the adapter; the marker row created in initRecycle always stays as the last
     * element.
     */
    private List<Users> addUsers;
    private AddCoUserAdapter adapter;
    private List<Users> uploadUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_co_user);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tv_title.setText("添加企业人员");
        initRecycle();
    }

    private void initRecycle() {
        addUsers = new ArrayList<>();
        Users users = new Users();
        // Marker row name; addCoUser filters on this exact string, so the two must change
        // together.
        users.name = "add_co_user_action";
        users.phone = "";
        addUsers.add(users);
        rcv_add_user.setLayoutManager(new LinearLayoutManager(this));
        rcv_add_user.addItemDecoration(new MyDecoration(this, 1));
        adapter = new AddCoUserAdapter(this,addUsers);

        rcv_add_user.setAdapter(adapter);
    }

    @OnClick({R.id.backbtn,R.id.btn_add_co})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.btn_add_co:
                addCoUser();
                break;
        }
    }

    /**
     * Runs on the main thread because it changes the list and adapter that the RecyclerView
     * displays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnAddCoUserEvent(AddCoUserEvent event){
        Users users = new Users();
        users.name = event.getName();
        users.phone = event.getPhone();
        // Inserting at size-1 keeps the marker last. From [marker] the first user goes to index 0,
        // giving [A, marker], and the next goes to index 1, giving [A, B, marker].
        addUsers.add(addUsers.size()-1,users);
        adapter.setNewData(addUsers);
    }

    private void addCoUser() {
        // A size of 1 means only the marker is present, so no request is sent.
        if (addUsers.size() == 1) return;
        uploadUser = new ArrayList<>();
        for (Users users : addUsers) {
            if (!users.name.equals("add_co_user_action")) uploadUser.add(users);
        }
        String s = JSON.toJSONString(uploadUser);
        String encode = URLEncoder.encode(s);
        Map<String, Object> params = new HashMap<>();
        params.put("data", encode);
        params.put("cid",PreferencesUtil.getInt(this,"coId"));
        HttpUtils.postJson(this, CommonUtils.dataUrl, "app/addCompanyUsers", new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetBean retBean = ParseJsonUtils.parseByGson(response, RetBean.class);
                    if (retBean.success) {
                        showToast(retBean.msg);
                        // The 2000 ms delay lets the success toast show before the screen closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    } else {
                        showToast(retBean.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                showToastCenter("添加用户失败");
            }
        }, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep this finished
        // activity as a subscriber.
        EventBus.getDefault().unregister(this);
    }
}
