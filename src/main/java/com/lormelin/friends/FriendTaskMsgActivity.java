/*
 * Shows one friend group's detail page: its picture, title and text from the launching intent, a
 * pager of four tab fragments, a grid of joined users, and a task button whose label and action
 * follow the current user's task state. onCreate runs its setup steps in a fixed order, because
 * views must be found before data is shown and fid must be read before the fragments and requests
 * use it. The joined users and the task state arrive from two asynchronous POST requests. The task
 * reply fills taskBean and taskflag, which the task button's click handler reads. A bottom popup
 * offers share entries and leaving the group.
 */
package com.lormelin.friends;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.friends.adapter.JoinUserAdapter;
import com.lormelin.friends.bean.FriendBean;
import com.lormelin.friends.bean.FriendTaskBean;
import com.lormelin.friends.bean.RetJoinPage;
import com.lormelin.friends.fragment.FVTaskFragment;
import com.lormelin.friends.fragment.FVideoFragment;
import com.lormelin.friends.fragment.FriendFragment;
import com.lormelin.friends.fragment.FriendUserFragment;
import com.lormelin.release.RecorderActivity;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PermissionUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;
import com.lormelin.util.view.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendTaskMsgActivity extends Base2Activity {
    private ImageView backbtn;

    private TabLayout tab_layout;
    private ViewPager view_pager;
    private RoundImageView teskBtnImg;
    private TextView teskBtnTv;

    private Button moreBtn;
    private PopupWindow popupWindow;
    private AppBarLayout appbar;

    private TextView frititle;
    private ImageView friendpic;
    private TextView contentTV;
    private RecyclerView usermsg;
    /**
     * Group id from the intent, or 0 when the extra is missing. It is sent with every request and
     * passed to three of the four fragments.
     */
    private Integer fid;
    private String title;
    private String content;
    private String filepic;
    /**
     * User code read from shared preferences; null when nothing is stored under that key.
     */
    private String uecode;
    /**
     * Screen width in pixels. It holds 100 only until initWH replaces it with the real value.
     */
    private int widthPixels=100;
    /**
     * Last task state returned by app/findfriendstask. It stays null until a successful reply, and
     * checkNextStemp may change its flag in place.
     */
    private FriendTaskBean taskBean;
    /**
     * Tab labels in pager order. initToolBar takes one fragment per entry, so this array and its
     * fragment array must have the same length.
     */
    String[] tabTitle = new String[]{"倡议", "最新", "讨论", "伙会成员"};
    /**
     * Set true by checkNextStemp for the states it handles, and set false when the task reply
     * fails or cannot be parsed. Taps are ignored while it is false, so taskBean is never read
     * before it is assigned.
     */
    private boolean taskflag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendtaskmsg_layout);
        // findView must come first, because every later step touches the views it looks up.
        findView();
        // initData reads fid and uecode, which initToolBar and both requests below depend on.
        initData();
        initWH();
        viewClick();
        initRV();
        initToolBar();
        // The two requests run last and complete asynchronously in either order. Each one updates
        // separate views.
        joinUser();
        checkREC();
    }
    private void findView(){
        backbtn=findViewById(R.id.backbtn);
        tab_layout=findViewById(R.id.tab_layout);
        view_pager=findViewById(R.id.view_pager);
        friendpic=findViewById(R.id.friendpic);
        contentTV=findViewById(R.id.contentTV);
        usermsg=findViewById(R.id.usermsg);
        moreBtn=findViewById(R.id.moreBtn);
        appbar=findViewById(R.id.appbar);
        frititle=findViewById(R.id.frititle);
        teskBtnImg=findViewById(R.id.teskBtnImg);
        teskBtnTv=findViewById(R.id.teskBtnTv);

    }
    private void viewClick() {
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        teskBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // taskBean's status and flag select the action in stempFun. While taskflag is
                // false the tap is dropped.
                if(taskflag){
                    stempFun(taskBean.status,taskBean.flag);
                }
            }
        });
    }

    private void initData() {
        SharedPreferences sp = getSharedPreferences("zhwzbusers", Context.MODE_PRIVATE);
        uecode=sp.getString("ecode",null);
        Intent intent = getIntent();
        fid = intent.getIntExtra("fid",0);
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        filepic = intent.getStringExtra("filepath");
        // Glide loads the intent's picture path into the header image asynchronously.
        Glide.with(this).load(filepic).into(friendpic);
        frititle.setText(title);
        contentTV.setText(content);
    }

     private void initWH() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels=dm.widthPixels;
    }

    private void initRV() {
        // Eight columns per row. joinUser asks for a limit of seven users, which is fewer than one
        // full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 8);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        usermsg.setLayoutManager(gridLayoutManager);

    }
    private void initToolBar() {
        // The fragment at each position belongs to the tab whose title sits at the same index in
        // tabTitle.
        Fragment[] fragments = new Fragment[]{new FVTaskFragment(2,fid), new FVideoFragment(1, fid), new FriendFragment(0), new FriendUserFragment(fid)};

        List<Fragment> fragmentList = new ArrayList<>();
        // The loop runs over tabTitle's length, so a title array longer than the fragment array
        // would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < tabTitle.length; i++) {
            fragmentList.add(fragments[i]);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(tabTitle));
        view_pager.setAdapter(viewPagerAdapter);
        tab_layout.setupWithViewPager(view_pager);
        // Selects the first tab explicitly after linking the TabLayout to the pager.
        tab_layout.getTabAt(0).select();
    }
    private void joinUser(){
        StringCallbackListener listener=new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    RetJoinPage rt = ParseJsonUtils.parseByGson(response, RetJoinPage.class);
                    // An empty page leaves the grid without an adapter. A parse failure or a null
                    // rows list ends in the catch, which leaves the grid unchanged.
                    if (rt.rows.size()!=0){
                        JoinUserAdapter joinUserAdapter = new JoinUserAdapter(FriendTaskMsgActivity.this,rt.rows);
                        usermsg.setAdapter(joinUserAdapter);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String,Object>parms=new HashMap<>();
        // Requests the first page of seven joined users for this group.
        parms.put("limit",7);
        parms.put("offset",1);
        parms.put("fid",fid);
        parms.put("uecode",uecode);
        HttpUtils.doPost(this,"app/friendjoinuserPage",listener,parms);
    }
    private void checkREC(){
        StringCallbackListener listener=new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Bean.fromJson parses the reply with FriendTaskBean as the type of its data,
                    // and the cast below relies on that type.
                    Bean bean=Bean.fromJson(response,FriendTaskBean.class);
                    if (bean.success){
                        taskBean = (FriendTaskBean) bean.data;
                        // taskBean and this argument are the same object, so any flag set in
                        // checkNextStemp is what the click handler later passes to stempFun.
                        checkNextStemp((FriendTaskBean) bean.data);
                    }else {
                        taskflag=false;
                    }
                } catch (Exception e) {
                    taskflag=false;
                }
            }

            @Override
            public void onError(Exception e) {

            }
        };
        Map<String,Object>parms=new HashMap<>();
        parms.put("fid",fid);
        parms.put("uecode",uecode);
        HttpUtils.doPost(this, "app/findfriendstask", listener, parms);
    }
    /**
     * Maps the server's status and flag to the button label, and may rewrite flag so that stempFun
     * picks the matching action. For example, status 2 with flag 0 shows 接受 and a later tap does
     * nothing, while status 2 with flag 2 shows 发布 and a tap opens the recorder. Status 3 with a
     * flag other than 1 or 2 changes neither the label nor taskflag. Any status outside 0 to 4
     * keeps the old label but enables taps.
     */
    private void checkNextStemp(FriendTaskBean data) {
        if (data.status==0){
            teskBtnTv.setText("参与");
            // Forcing flag to 1 here does not change the action, because stempFun routes status 0
            // and status 1 without reading flag.
            data.flag=1;
            taskflag=true;
        }else if(data.status==1){
            teskBtnTv.setText("发布");
            data.flag=1;
            taskflag=true;
        }else if(data.status==2){
            if (data.flag==0){
                teskBtnTv.setText("接受");
                taskflag=true;
            }else if(data.flag==1){
                teskBtnTv.setText("参与");
                taskflag=true;
            }else {
                teskBtnTv.setText("发布");
                taskflag=true;
            }
        }else if(data.status==3){
            if (data.flag==1){
                teskBtnTv.setText("邀请");
                taskflag=true;
            }else if(data.flag==2){
                teskBtnTv.setText("发布");
                taskflag=true;
            }
        }else if(data.status==4){
            teskBtnTv.setText("邀请");
            taskflag=true;
        }else {
            taskflag=true;
        }
    }
    /**
     * Status 0 sends the participation request and status 1 opens the recorder. For status 2, flag
     * 0 does nothing, flag 2 opens the recorder and any other flag sends the participation
     * request. Status 3, status 4 and all other values do nothing on tap, although checkNextStemp
     * gives some of them labels.
     */
    private void stempFun(int status, int flag) {
        if (status==0){
            editfriendtask();
        }
        // This is a separate if rather than an else-if, but status 0 never matches it, so at most
        // one action runs.
        if (status==1){
            checkTask();
        }else if(status==2){
           if (flag!=0){
               if (flag==2){
                   checkTask();
               }else {
                   editfriendtask();
               }
           }
        }
    }
    private void checkTask() {
        // Opens the recorder only when PermissionUtil.havePermission returns true; otherwise this
        // method does nothing more.
        if (PermissionUtil.havePermission(this)){
            Intent intent=new Intent(FriendTaskMsgActivity.this, RecorderActivity.class);
            // fid goes into the extra as a String rather than an int, so it must be read back as a
            // string extra.
            intent.putExtra("fid",""+fid);
            startActivity(intent);
        }
    }
    private void editfriendtask(){
        StringCallbackListener listener=new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean bean=Bean.fromJson(response,FriendTaskBean.class);
                    if (bean.success){
                        FriendTaskBean ft = (FriendTaskBean) bean.data;
                        // Only a returned status of 1 counts as success. checkREC then reloads the
                        // task state so the button label and action move on. Every other outcome
                        // shows the participation-failed toast.
                        if (ft.status==1){
                            checkREC();
                        }else {
                            showToast("参与失败!");
                        }
                    }else {
                        showToast("参与失败!");
                    }
                } catch (Exception e) {
                    showToast("参与失败!");
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String,Object>parms=new HashMap<>();
        parms.put("fid",fid);
        parms.put("uecode",uecode);
        // Asks the server to set this user's task to status 1 and flag 1, with puid 0.
        parms.put("status",1);
        parms.put("flag",1);
        parms.put("puid",0);
        HttpUtils.doPost(this,"app/editfriendstask",listener,parms);
    }
    /**
     * Sends kind 3 from the quit entry; the failure toast reads as a quit failure.
     */
    private void quitFriend(Integer fid){
        StringCallbackListener listener=new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean bean=Bean.fromJson(response,FriendBean.class);
                    // Shows the server's message whether or not the request succeeded; only a
                    // parse failure shows the fixed text.
                    showToast(bean.msg);
                } catch (Exception e) {
                    showToast("退出失败");
                }
            }
            @Override
            public void onError(Exception e) {
            }
        };
        Map<String,Object>parms=new HashMap<>();
        parms.put("uecode",uecode);
        parms.put("fid",fid);
        parms.put("kind",3);
        HttpUtils.doPost(this,"app/zbappjoinfriends",listener,parms);
    }
    private void showPopWindow() {
        // A new popup is built on every call and replaces the field, so each open inflates
        // friends_popwindow again.
        View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.friends_popwindow,null);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input, so the back key dismisses it.
        popupWindow.setFocusable(true);
        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // below restores it.
        setBackgroundAlpha(0.5f);// 设置屏幕透明度
        ColorDrawable dw = new ColorDrawable(0x0b000000);// 设置popupwindow外部的背景色
        popupWindow.setBackgroundDrawable(dw);// 设置弹出窗口的背景。
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);// 设置动画

        popupWindow.showAtLocation(view,Gravity.BOTTOM,0,0);// 设置PopupWindow显示在底部
        LinearLayout layoutFriend= view. findViewById(R.id.friend);
        LinearLayout layoutFriends= view.findViewById(R.id.friends);
        LinearLayout layoutSms= view. findViewById(R.id.sms);
        LinearLayout layoutQuitFriend=view.findViewById(R.id.quitFriend);
        TextView closeShareTv= view.findViewById(R.id.closeshare);
        // The first two share entries only close the popup.
        layoutFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        layoutFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        layoutSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(FriendTaskMsgActivity.this, "短信分享待更新...", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
        layoutQuitFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the quit request and closes the popup at once without waiting for the
                // reply, which arrives later as a toast.
                quitFriend(fid);
                popupWindow.dismiss();
            }
        });
        closeShareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup, including each entry above, ends here and undoes
                // the 0.5 dimming.
                setBackgroundAlpha(1f);
            }
        });

    }


    // 设置屏幕透明度
    public void setBackgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0, fully transparent, to 1, opaque. Writing the attributes back
        // is what applies the change.
        WindowManager.LayoutParams lp = getWindow().getAttributes();// 创建Window对应的布局参数
        lp.alpha = bgAlpha;// 修改布局参数的alpha参，改变window的透明度
        getWindow().setAttributes(lp);// 设置布局参数
    }
}
