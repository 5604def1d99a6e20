/*
 * Drives the personal menu tab. On each resume it reads the stored login key to choose between the
 * login header and the user-info header, fills the avatar and name from local preferences, and
 * rebuilds a three-column grid of feature entries whose set depends on the stored user level and
 * expert state; when logged in, it also posts the key to fetch follow and fan counts. The grid's
 * item listener dispatches on each entry's type string, while OnClick dispatches on the id of the
 * clicked header or shortcut view. The ecode field links checkLogin to getFollow, so checkLogin
 * has to run first.
 */
package com.lormelin.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.fabulous.Fabulous;
import com.lormelin.follow.FollowActivity;
import com.lormelin.fragment.corporate.CoCustomerActivity;
import com.lormelin.live.SetLiveActivity;
import com.lormelin.manager.Manager;
import com.lormelin.meeting.MeetingActivity;
import com.lormelin.menu.adapter.MyUnitAdapter;
import com.lormelin.menu.bean.FollowCount;
import com.lormelin.menu.bean.MyUnit;
import com.lormelin.persion.AboutXZActivity;
import com.lormelin.persion.CertActivity;
import com.lormelin.persion.CorporateUserActivity;
import com.lormelin.persion.FeedBackActivity;
import com.lormelin.persion.InvitePeoActivity;
import com.lormelin.persion.LoginActivity;
import com.lormelin.persion.MoneyActivity;
import com.lormelin.persion.MyCommentActivity;
import com.lormelin.persion.SetCostActivity;
import com.lormelin.persion.UserMsgActivity;
import com.lormelin.release.RecorderActivity;
import com.lormelin.requstion.ReQuestion;
import com.lormelin.shop.AddressActivity;
import com.lormelin.shop.MyOrderActivity;
import com.lormelin.shop.SignedActivity;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PermissionUtil;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuPersion extends BaseFragment {
    @BindView(R.id.headimg)
    RoundImageView headimg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.usermsgTop)
    LinearLayout usermsgtop;
    @BindView(R.id.loginTop)
    LinearLayout logintop;
    @BindView(R.id.rcv_myUtil)
    RecyclerView rcv_myUtil;
    @BindView(R.id.gznum)
    TextView gznum;
    @BindView(R.id.fsnum)
    TextView fsnum;

    /**
     * Login key read by checkLogin; null means logged out, and getFollow sends it as the uecode
     * parameter.
     */
    private String ecode;
    /**
     * Backs the grid adapter and is replaced on every initRecycle; the item listener indexes it by
     * position, so its order must match the order shown.
     */
    private List<MyUnit> myUnits;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once at setup; the follow counts are fetched in onResume, once logged in.
     */
    @Override
    protected void initBusiness() {
        checkLogin();
        initData();
    }

    /**
     * Rebuilds the grid from scratch: four fixed entries, two more when userLevel is 1, one more
     * when expertState is 0, and the about entry last. Example: a level-1 user with expertState 0
     * gets 4 + 2 + 1 + 1 = 8 entries, laid out over three columns as rows of 3, 3 and 2; with
     * neither condition there are 5 entries in rows of 3 and 2.
     */
    private void initRecycle() {
        myUnits = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rcv_myUtil.setLayoutManager(layoutManager);
        myUnits.add(new MyUnit("manager", "作品管理", R.mipmap.manager));
        myUnits.add(new MyUnit("comment", "我的评论", R.mipmap.comment));
        myUnits.add(new MyUnit("thumbsup", "我的点赞", R.mipmap.thumbsup));
        myUnits.add(new MyUnit("feedback", "用户反馈", R.mipmap.feedback));
        if (PreferencesUtil.getInt(mContext, "userLevel") == 1) {
            myUnits.add(new MyUnit("user_manager", "企业用户", R.mipmap.user_manager));
            myUnits.add(new MyUnit("customer_manager", "客户管理", R.mipmap.customer));
        }
        // The default of -1 keeps the cost entry hidden when expertState was never stored.
        if (PreferencesUtil.getInt(mContext, "expertState", -1) == 0) {
            myUnits.add(new MyUnit("cost", "计费标准", R.mipmap.cost));
        }
        myUnits.add(new MyUnit("about", "关于", R.mipmap.about));

        MyUnitAdapter adapter = new MyUnitAdapter(myUnits);
        rcv_myUtil.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the entry's type string rather than its label, so labels can
                // change freely; a type with no case here does nothing.
                switch (myUnits.get(position).type) {
                    case "manager":
                        checkLoginSkip(Manager.class, "查看作品");
                        break;
                    case "comment":
                        checkLoginSkip(MyCommentActivity.class, "查看评论");
                        break;
                    case "thumbsup":
                        // Opens the same screen as the collection shortcut in OnClick, told apart
                        // by kind 1 here versus 2 there, and started directly rather than through
                        // checkLoginSkip.
                        Intent intent01 = new Intent(mContext, Fabulous.class);
                        intent01.putExtra("kind", 1);
                        intent01.putExtra("title", "我的点赞");
                        startActivity(intent01);
                        break;
                    case "feedback":
                        checkLoginSkip(FeedBackActivity.class, "进行反馈");
                        break;
                    case "user_manager"://企业用户
                        skip(CorporateUserActivity.class);
                        break;
                    case "cost"://计费标准
                        skip(SetCostActivity.class);
                        break;
                    case "about"://关于
                        skip(AboutXZActivity.class);
                        break;
                    case "customer_manager"://客户管理
                        skip(CoCustomerActivity.class);
                        break;
                }
            }
        });
    }

    //初始化存在本地的用户信息
    private void initData() {
        // Missing keys give null; setText(null) then leaves the name empty.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("zhwzbusers",
                Context.MODE_PRIVATE);
        String headimgUrl = sharedPreferences.getString("headimg", null);
        String userName = sharedPreferences.getString("name", null);
        Glide.with(this).load(headimgUrl).into(headimg);
        name.setText(userName);
    }

    /**
     * Clicks arrive here through the bindings for exactly these ids; an id bound here but missing
     * from the switch would do nothing.
     */
    @OnClick({R.id.loginBtn, R.id.levelCert, R.id.meetingRel, R.id.signedImg, R.id.followimg,
            R.id.moneyImg, R.id.myshopImg, R.id.addressImg, R.id.liveimg, R.id.videoimg,
            R.id.headimg, R.id.collectionimg, R.id.questImage, R.id.friendsLL, R.id.ivtpeoBtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.loginBtn:
                skip(LoginActivity.class);
                break;
            case R.id.signedImg://我的签到
                skip(SignedActivity.class);
                break;
            case R.id.levelCert://认证
                skip(CertActivity.class);
                break;
            case R.id.followimg://我的关注
                skip(FollowActivity.class);
                break;
            case R.id.collectionimg://收藏
                Intent intent = new Intent(mContext, Fabulous.class);
                intent.putExtra("kind", 2);
                intent.putExtra("title", "我的收藏");
                startActivity(intent);
                break;
            case R.id.ivtpeoBtn://邀请
                checkLoginSkip(InvitePeoActivity.class, "邀请");
                break;
            case R.id.meetingRel:
                skip(MeetingActivity.class);
                break;
            // Entries routed through checkLoginSkip pass a label string along with the target
            // screen, while those using skip pass only the screen.
            case R.id.moneyImg:
                checkLoginSkip(MoneyActivity.class, "钱包");
                break;
            case R.id.myshopImg:
                checkLoginSkip(MyOrderActivity.class, "订单");
                break;
            case R.id.addressImg:
                checkLoginSkip(AddressActivity.class, "收货");
                break;
            case R.id.liveimg:
                skip(SetLiveActivity.class);
                break;
            case R.id.videoimg:
                // The recorder opens only when the permission check returns true; otherwise the
                // click does nothing here.
                if (PermissionUtil.havePermission(getActivity())) {
                    skip(RecorderActivity.class);
                }
                break;
            case R.id.headimg:
                skip(UserMsgActivity.class);
                break;
            case R.id.questImage:
                skip(ReQuestion.class);
                break;
            case R.id.friendsLL:
                ((MenuActivity) mContext).selMenu(1);
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.persion_layout;
    }

    @Override
    public void onResume() {
        // Order matters: checkLogin sets ecode before the null guard on getFollow. The grid is
        // rebuilt on every resume, so a user level or expert state changed since the last visit
        // shows up.
        super.onResume();
        checkLogin();
        initData();
        initRecycle();
        // When logged out the request is skipped, and the count views keep whatever text they
        // already had.
        if (ecode != null) getFollow();
    }

    //检验是否登录
    private void checkLogin() {
        // The only place ecode is assigned; both header panels are toggled so that exactly one of
        // them is visible.
        ecode = PreferencesUtil.getString(mContext, "ecode", null);
        if (ecode == null) {
            logintop.setVisibility(View.VISIBLE);
            usermsgtop.setVisibility(View.GONE);
        } else {
            logintop.setVisibility(View.GONE);
            usermsgtop.setVisibility(View.VISIBLE);
        }
    }

    //获取关注数和粉丝数
    private void getFollow() {
        Map<String, Object> param = new HashMap<>();
        param.put("uecode", ecode);
        // Posted asynchronously through HttpUtils, so the counts arrive in onSuccess after this
        // method has returned.
        HttpUtils.doPost(mContext, "app/followconut", param, new StringCallbackListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Counts are shown only when success is true. Any exception while parsing or
                    // reading data is caught, leaving the previous counts in place.
                    FollowCount count = ParseJsonUtils.parseByGson(data, FollowCount.class);
                    if (count.success) {
                        // gnum fills the follow count and bgnum the fan count, each set as the
                        // returned string.
                        gznum.setText(count.data.get("gnum"));
                        fsnum.setText(count.data.get("bgnum"));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception exception) {

            }
        });
    }

}
