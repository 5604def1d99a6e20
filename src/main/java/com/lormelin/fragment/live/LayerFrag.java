/*
 * Runs the overlay shown on top of a live-play screen: the anchor header, the audience strip, the
 * chat list, gift banners, a follow button, a report view and a sliding panel of other live rooms.
 * It must be hosted by QnLivePlay, because initData casts the host to that type and takes its
 * shared MessageBean. Chat, gift and voice-link requests are turned into JSON inside that bean and
 * sent through SocketManager. Incoming chat and gifts arrive through the public charVal and
 * showGift. Gift banners carry a time stamp, and a Timer that runs between onResume and onPause
 * removes banners that have gone three seconds without an update.
 */
package com.lormelin.fragment.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.chart.ChartBean;
import com.lormelin.chart.GiftBean;
import com.lormelin.chart.MessageBean;
import com.lormelin.comment.ApiInterFace;
import com.lormelin.comment.Bean;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.live.adapter.AudienceAdapter;
import com.lormelin.fragment.live.adapter.LiveAdapterFinish;
import com.lormelin.fragment.live.adapter.MessageAdapter;
import com.lormelin.fragment.live.model.LiveBean;
import com.lormelin.fragment.live.model.UserBean;
import com.lormelin.fragment.live.model.UserPage;
import com.lormelin.fragment.live.utils.DisplayUtil;
import com.lormelin.fragment.live.utils.MagicTextView;
import com.lormelin.live.SocketManager;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ImageUtils;
import com.lormelin.util.LoginCheckUtil;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.SoftKeyBoardListener;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.bean.CommonBean;
import com.lormelin.util.view.RoundImageView;
import com.lormelin.view.ReportView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LayerFrag extends BaseFragment {

    /**
     * Host activity, set in initData; closing the room, sending socket messages and building the
     * more-live adapters all go through it.
     */
    private QnLivePlay activity;
    /**
     * Anchor values, read back from the fragment arguments in initBusiness rather than taken from
     * the constructor.
     */
    private String sid, uid, headimgv, namev;
    /**
     * Replaced by getActivity() in initBusiness, so the value given to the constructor is used
     * only until then.
     */
    private Context pContext;
    /**
     * Replaced in initData by the activity's own bean, so this fragment and the activity share one
     * object; each send overwrites its kind and msg before handing it to SocketManager.
     */
    private MessageBean msgbean = new MessageBean();
    /**
     * Indexed 0 to 3 by the tags gift01 to gift04 in getNewGiftView.
     */
    private int[] GiftIcon = {R.mipmap.zem72, R.mipmap.zem70, R.mipmap.zem68, R.mipmap.zem63};
    @BindView(R.id.et_chat)
    EditText et_chat;
    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.ll_inputparent)
    LinearLayout ll_inputparent;
    @BindView(R.id.lv_message)
    ListView lv_message;
    @BindView(R.id.ll_gift_group)
    LinearLayout ll_gift_group;
    @BindView(R.id.ll_anchor)
    LinearLayout ll_anchor;
    @BindView(R.id.giftLLView)
    LinearLayout giftLLView;
    @BindViews({R.id.btn_gift01, R.id.btn_gift02, R.id.btn_gift03, R.id.btn_gift04})
    List<ImageView> gifList;
    @BindView(R.id.iv_gift_icon)
    ImageView iv_gift_icon;
    @BindView(R.id.iv_lian_mai)
    ImageView iv_lian_mai;

    /**
     * One instance serves every banner, so starting a count pulse stops whichever pulse ran before
     * it.
     */
    private NumberAnim giftNumberAnim;
    /**
     * Backs the chat adapter; it starts with the welcome line and gains one entry for each parsed
     * chat message.
     */
    private List<ChartBean> messageData = new LinkedList<>();
    /**
     * One shared instance plays the slide-in for every new gift banner.
     */
    private TranslateAnimation inAnim;
    private TranslateAnimation outAnim;
    /**
     * Created in clearTiming and cancelled and set to null in onPause.
     */
    private Timer timer;

    @BindView(R.id.headimg)
    RoundImageView headimg;
    @BindView(R.id.name)
    TextView tv_name;
    @BindView(R.id.gknum)
    TextView seeNum;
    @BindView(R.id.user_audience)
    RecyclerView user_audience;
    @BindView(R.id.followBtn)
    Button followBtn;
    @BindView(R.id.rv_zb)
    ReportView rv_zb;
    @BindView(R.id.moreLiveLL)
    LinearLayout moreLiveLL;
    @BindView(R.id.moreLiveXRV)
    XRecyclerView moreLiveXRV;

    /**
     * Read from the zhwzbusers preferences; they stay null when nothing is stored, and a null
     * mecode makes getFollow and setFollow return without a request.
     */
    private String mecode, mname, mheadimg;
    private MessageAdapter messageAdapter;
    /**
     * Backs the more-live grid: a refresh replaces its contents and a load-more appends to it.
     */
    private List<LiveBean> liveBeansList = new ArrayList<>();
    /**
     * Page counter sent as offset. It starts at 1, is reset to 1 on refresh and is raised before a
     * load-more. It is stepped back, but never below 1, when a load returns nothing or fails.
     * Example: after two load-mores curr is 3, and an empty reply turns it back to 2.
     */
    private int curr = 1;

    /**
     * A Fragment needs a public no-argument constructor so the system can recreate it; the values
     * then come from the saved arguments.
     */
    public LayerFrag() {
    }

    /** The anchor's values go in the arguments, so a fragment that the system makes again gets them back. */
    public LayerFrag(Context pContext, String uid, String headimgv, String namev, String sid) {
        // Kept only until initBusiness runs, which replaces it with the attached activity.
        this.pContext = pContext;
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("headimgv", headimgv);
        args.putString("namev", namev);
        args.putString("sid", sid);
        setArguments(args);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.frag_layer;
    }

    @Override
    protected void initBusiness() {
        pContext = getActivity();
        uid = getArguments().getString("uid");
        headimgv = getArguments().getString("headimgv");
        namev = getArguments().getString("namev");
        sid = getArguments().getString("sid");
        initView();
        initData();
        initXRV();
        getFollow();
    }

    /**
     * Replaced by the server rows on a successful audience query.
     */
    private List<UserBean> audiences;
    private AudienceAdapter audienceAdapter;
    /**
     * Passes the room sid to the report view as a live-type report and sets up a horizontal
     * audience strip with an initially empty list.
     */
    public void initView(){
        rv_zb.setReport("fid", sid, ApiInterFace.REPORT_TYPE_LIVE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        user_audience.setLayoutManager(layoutManager);
        audiences = new ArrayList<>();
        audienceAdapter = new AudienceAdapter(mContext, audiences);
        user_audience.setAdapter(audienceAdapter);
    }

    /**
     * Sets up a two-column grid. A pull-to-refresh waits 3000 ms, then reloads page 1 as type 1. A
     * load-more waits CommonUtils.refreshTime, then asks for the next page as type 2.
     */
    private void initXRV() {
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(view.getContext(), 2);
        staggeredGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        moreLiveXRV.setLayoutManager(staggeredGridLayoutManager);

        moreLiveXRV.setPullRefreshEnabled(true);
        moreLiveXRV.setLoadingMoreEnabled(true);
        moreLiveXRV.setRefreshProgressStyle(12);
        moreLiveXRV.setLoadingMoreProgressStyle(12);
        moreLiveXRV.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        moreLiveXRV.getDefaultFootView().setLoadingHint("正在努力加载");
        moreLiveXRV.getDefaultFootView().setNoMoreHint("没有更多了");
        moreLiveXRV.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before the query so offset 1 is sent and the list is replaced.
                        curr = 1;
                        assignVal(view, 1);
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the query; assignVal lowers it again if the page is empty
                        // or the request fails.
                        curr++;
                        assignVal(view, 2);
                    }
                }, CommonUtils.refreshTime);
            }
        });
    }

    /**
     * Tapping the overlay root closes the chat input. A keyboard listener shrinks the chat list to
     * 90 dp and the gift area to one banner while the keyboard is up. When the keyboard goes down,
     * both are restored: the list to 150 dp and the gift area to wrap content.
     */
    private void initListener() {
        // 单击布局，关闭输入框和键盘
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the input row is open; a tap at any other time does nothing
                // here.
                if (ll_inputparent.getVisibility() == View.VISIBLE) {
                    tv_chat.setVisibility(View.VISIBLE);
                    ll_inputparent.setVisibility(View.GONE);
                    hideKeyboard();
                }
            }
        });
        //监听键盘弹出、缩回
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 执行聊天点赞动画收回
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator animatorHide = ObjectAnimator.ofFloat(ll_anchor, "translationX", 0, -ll_anchor.getHeight());
                animatorSet.setDuration(300);
                animatorSet.start();
                // 90 dp leaves room above the keyboard; the height is converted to pixels in
                // dynamicChangeListviewH.
                dynamicChangeListviewH(90);
                dynamicChangeGiftParentH(true);
            }

            @Override
            public void keyBoardHide(int height) {
                // The chat label comes back whenever the keyboard goes down, including when the
                // system closes it rather than a tap on the overlay.
                tv_chat.setVisibility(View.VISIBLE);
                ll_inputparent.setVisibility(View.GONE);
                // 执行聊天点赞动画展开
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator animatorShow = ObjectAnimator.ofFloat(ll_anchor, "translationX", -ll_anchor.getHeight(), 0);
                animatorSet.setDuration(300);
                animatorSet.start();
                dynamicChangeListviewH(150);
                dynamicChangeGiftParentH(false);
            }
        });
    }

    @OnClick({R.id.followBtn, R.id.moreLive, R.id.moreLiveLL, R.id.tv_chat,R.id.tv_send,R.id.ll_report, R.id.ll_gift, R.id.btn_gift01, R.id.btn_gift02, R.id.btn_gift03, R.id.btn_gift04, R.id.iv_close_gift, R.id.ll_lian_mai,R.id.ll_close_zb})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_close_zb:
                activity.finish();
                break;
            case R.id.moreLive:
                showMoreLive();
                break;
            case R.id.moreLiveLL:
                hideMoreLive();
                break;
            case R.id.tv_chat://聊天
                // The label is swapped for the input row, and focus is requested before the
                // keyboard is shown.
                tv_chat.setVisibility(View.GONE);
                ll_inputparent.setVisibility(View.VISIBLE);
                ll_inputparent.requestFocus();
                showKeyboard();
                break;
            case R.id.tv_send://发送消息
                // Empty text only shows a toast. Other text is sent, and the field is cleared
                // after sendMsg has already serialized it.
                String chartMsg = et_chat.getText().toString();
                if (TextUtils.isEmpty(chartMsg)) {
                    Toast.makeText(mContext, "消息内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    sendMsg(chartMsg);
                    et_chat.setText("");
                }
                break;
            case R.id.ll_lian_mai://连麦
                // Plays the icon's tap animation, then asks for a voice link unless the host
                // reports one is already active.
                ImageUtils.oneShotAnim(iv_lian_mai);
                sendVoiceLink();
                break;
            case R.id.ll_gift://礼物
                ImageUtils.oneShotAnim(iv_gift_icon);
                giftLLView.setVisibility(View.VISIBLE);
                break;
            // Each gift button sends its own tag; on receipt, getNewGiftView uses that tag to pick
            // the banner icon.
            case R.id.btn_gift01://礼物
                ImageUtils.oneShotAnim(gifList.get(0));
                sendGift("gift01");
                break;
            case R.id.btn_gift02://礼物
                ImageUtils.oneShotAnim(gifList.get(1));
                sendGift("gift02");
                break;
            case R.id.btn_gift03://礼物
                ImageUtils.oneShotAnim(gifList.get(2));
                sendGift("gift03");
                break;
            case R.id.btn_gift04://礼物
                ImageUtils.oneShotAnim(gifList.get(3));
                sendGift("gift04");
                break;
            case R.id.iv_close_gift://关闭礼物
                // Hides only the gift picker; banners already shown in ll_gift_group stay.
                giftLLView.setVisibility(View.GONE);
                break;
            case R.id.ll_report:
                // The report view opens only when the login check passes.
                if(LoginCheckUtil.getInstance().isLogin(mContext, "举报")){
                    rv_zb.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.followBtn:
                setFollow();
                break;
        }
    }

    /**
     * Loads the viewer's code, name and avatar from preferences, attaches to the host, fills the
     * anchor header, then starts the audience query, seeds the chat, registers listeners and loads
     * animations. showGift depends on the animations loaded here, so gifts cannot be shown before
     * this runs.
     */
    private void initData() {
        SharedPreferences sp = pContext.getSharedPreferences("zhwzbusers", 0);
        mecode = sp.getString("ecode", null);
        mname = sp.getString("name", null);
        mheadimg = sp.getString("headimg", null);
        // Cast to QnLivePlay: any other host activity throws ClassCastException here.
        activity = (QnLivePlay) pContext;
        // From here on, sends change the activity's MessageBean, not the bean made in the field
        // initializer.
        msgbean = activity.msgbean;
        tv_name.setText(namev);
        Glide.with(this).load(headimgv).into(headimg);
        initAudience();
        initMessage();
        initListener();
        initAnim();
    }

    /**
     * 观众
     */
    public void initAudience() {
        // A total of 0, a parse failure or a request error shows "0". Otherwise the total is shown
        // and the adapter gets the returned rows, which the request limits to 100.
        StringCallbackListener callback = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    Bean<UserPage> bean = Bean.fromJson(response, UserPage.class);
                    if (bean.data.total == 0) {
                        seeNum.setText("0");
                    } else {
                        seeNum.setText("" + bean.data.total);
                        audiences = bean.data.rows;
                        audienceAdapter.setNewData(audiences);
                    }
                } catch (Exception e) {
                    seeNum.setText("0");
                }
            }

            @Override
            public void onError(Exception e) {
                seeNum.setText("0");
            }
        };
        Map<String, Object> map = new HashMap<>();
        // Only the first page of up to 100 viewers is requested; the count shown is the server's
        // total, not the number of rows.
        map.put("limit", 100);
        map.put("offset", 0);
        map.put("sid", sid);
        HttpUtils.doPost(mContext, "app/zbusergkpage", callback, map);
    }

    /**
     * 初始时文本消息
     */
    private void initMessage() {
        // Seeds the chat with one line: the initmsg string with an empty sender name, tagged with
        // the room sid.
        ChartBean bean = new ChartBean();
        bean.sid = sid;
        bean.name = "";
        bean.text = getResources().getString(R.string.initmsg);
        messageData.add(bean);
        messageAdapter = new MessageAdapter(getActivity(), messageData);
        lv_message.setAdapter(messageAdapter);
        // Selecting the position equal to the size scrolls the list to its last entry.
        lv_message.setSelection(messageData.size());
    }

    /**
     * 调节Listview的高度
     *
     * @param height 調節後的高
     */
    private void dynamicChangeListviewH(int height) {
        ViewGroup.LayoutParams params = lv_message.getLayoutParams();
        // The height is given in dp and converted to pixels for the current screen density.
        params.height = DisplayUtil.dip2px(getActivity(), height);
        lv_message.setLayoutParams(params);
    }

    private void initAnim() {
        giftNumberAnim = new NumberAnim();// 礼物数量动画
        // The casts require both anim resources to define translate animations; any other type
        // throws here.
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.gift_in);
        outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.gift_out);
    }

    /**
     * 显示礼物，判断礼物是新的还是累加的
     */
    public void showGift(MessageBean bean) {
        try {
            GiftBean gift = ParseJsonUtils.parseByGson(bean.msg, GiftBean.class);
            String tag = gift.gifttag + gift.uecode; // 礼物创造出来的独一无二的标签
            View showGiftView = ll_gift_group.findViewWithTag(tag); // 不为空的话就说明有该礼物
            if (showGiftView == null) { // 为空，说明是新礼物
                // Removal waits for the out animation to finish, so the child count can still read
                // 3 or more while an evicted banner is leaving.
                if (ll_gift_group.getChildCount() >= 3) {
                    // Compares the time stamps of the first two banners and removes the older one.
                    // Example: child 0 stamped 1000 and child 1 stamped 2000 gives 1000 > 2000
                    // false, so child 0 goes.
                    if (((Long) ((ImageView) ll_gift_group.getChildAt(0).findViewById(R.id.iv_gift)).getTag()) > ((Long) ((ImageView) ll_gift_group.getChildAt(1).findViewById(R.id.iv_gift)).getTag())) {
                        removeGiftView(1);
                    } else {
                        removeGiftView(0);
                    }
                }
                View giftView = getNewGiftView(gift); // 获取到一个新的礼物布局(新的礼物)
                ll_gift_group.addView(giftView);
                giftView.startAnimation(inAnim);
                final MagicTextView mtv_giftNum = giftView.findViewById(R.id.mtv_giftNum); // 礼物数量
                // 监听器
                inAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftNumberAnim.showAnimator(mtv_giftNum);// 开启动画
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                ((ImageView) (showGiftView.findViewById(R.id.iv_gift))).setTag(System.currentTimeMillis());// 设置当前时间
                MagicTextView mtv = showGiftView.findViewById(R.id.mtv_giftNum);
                // The tag holds the Integer count set in getNewGiftView. Example: a banner showing
                // x1 becomes count 2 and shows x2.
                int currNum = ((int) mtv.getTag()) + 1;
                mtv.setText("x" + currNum);
                mtv.setTag(currNum);
                giftNumberAnim.showAnimator(mtv);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取到一个新的礼物布局
     */
    private View getNewGiftView(GiftBean gift) {
        // 初始化礼物视图
        View giftView = LayoutInflater.from(mContext).inflate(R.layout.item_gift, null);
        // 给该レイアウト设置一个tag
        giftView.setTag(gift.gifttag + gift.uecode);
        // 礼物
        ImageView iv_gift = giftView.findViewById(R.id.iv_gift);
        // Stored as a Long and read back as one by the eviction in showGift and by the sweep in
        // clearTiming.
        iv_gift.setTag(System.currentTimeMillis());// 设置当前时间
        // 用户头像
        RoundImageView iv_gift_send_userIcon = giftView.findViewById(R.id.send_gift_userIcon);
        // 用户姓名
        TextView tv_gift_send_userName = giftView.findViewById(R.id.send_gift_username);
        // 设置用户头像
        Glide.with(mContext).load(gift.headimg).into(iv_gift_send_userIcon);
        // 设置用户姓名
        tv_gift_send_userName.setText(gift.name);
        // 礼物数量
        MagicTextView mtv_giftNum = giftView.findViewById(R.id.mtv_giftNum);
        // Stored as an Integer so showGift can cast it back and add to it.
        mtv_giftNum.setTag(1);
        mtv_giftNum.setText("x1");

        switch (gift.gifttag) {
            case "gift01":
                iv_gift.setImageResource(GiftIcon[0]);
                break;
            case "gift02":
                iv_gift.setImageResource(GiftIcon[1]);
                break;
            case "gift03":
                iv_gift.setImageResource(GiftIcon[2]);
                break;
            case "gift04":
                iv_gift.setImageResource(GiftIcon[3]);
                break;
        }

        // 动态设置礼物布局的layoutParams
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so this gap is 10 px on every density.
        params.topMargin = 10;
        giftView.setLayoutParams(params);
        return giftView;
    }

    /**
     * 移除礼物布局
     */
    private void removeGiftView(final int index) {
        // The view is captured now and that same view is removed when the out animation ends.
        final View removeGiftView = ll_gift_group.getChildAt(index);
        // Each removal loads its own out animation, so overlapping removals keep their own
        // listener.
        final Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.gift_out);
        outAnim.setAnimationListener(new Animation.AnimationListener() {// 动画结束后移除礼物
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_gift_group.removeView(removeGiftView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation start is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {// 在主线程开始动画
            @Override
            public void run() {
                removeGiftView.startAnimation(outAnim);
            }
        });
    }

    /**
     * Plays one 200 ms pulse that scales a view from 1.3 back to 1.0 on both axes.
     */
    public class NumberAnim {
        private Animator lastAnimator;

        public void showAnimator(View target) {
            // Listeners are dropped before the previous pulse is stopped, so stopping it triggers
            // no callbacks and two pulses never drive scale at the same time.
            if (lastAnimator != null) {
                lastAnimator.removeAllListeners();
                lastAnimator.cancel();// 停止
                lastAnimator.end();
            }
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(target, "scaleX", 1.3f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(target, "scaleY", 1.3f, 1.0f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animatorX, animatorY);
            set.setDuration(200);
            lastAnimator = set;
            set.start();
        }
    }

    /**
     * 计时
     */
    private void clearTiming() {
        // An existing timer is reused; onPause sets it to null, so each resume after a pause
        // creates a new one.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ll_gift_group.post(new Runnable() {
                    @Override
                    public void run() {
                        // 每三秒检测一次，移除超过三秒未更新的礼物
                        int count = ll_gift_group.getChildCount();
                        long currentTime = System.currentTimeMillis();
                        for (int i = 0; i < count; i++) {
                            long second = currentTime - ((long) ((ImageView) ll_gift_group.getChildAt(i).findViewById(R.id.iv_gift)).getTag());
                            if (second >= 3000) {
                                // 移除
                                removeGiftView(i);
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }

    /**
     * 动态改变礼物容器的高度
     */
    private void dynamicChangeGiftParentH(boolean isKeyBoardShow) {
        // With the keyboard up and at least one banner shown, the container is sized to the first
        // banner's height; with no banners it is left unchanged. When the keyboard hides, -2
        // equals WRAP_CONTENT and restores the natural height.
        if (isKeyBoardShow) {
            if (ll_gift_group.getChildCount() != 0) {
                ViewGroup.LayoutParams params = ll_gift_group.getLayoutParams();
                // 获取到礼物容器下的其中一个礼物的高度
                params.height = ll_gift_group.getChildAt(0).getHeight();
                ll_gift_group.setLayoutParams(params);
            }
        } else {
            ViewGroup.LayoutParams params = ll_gift_group.getLayoutParams();
            params.height = -2;
            ll_gift_group.setLayoutParams(params);
        }
    }

    /**
     * 打开键盘
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard to open even though it was not opened through a normal
        // tap on the text field.
        imm.showSoftInput(et_chat, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);// 隐藏键盘
        // Uses the window token of the chat field, so this works whichever view currently has
        // focus.
        imm.hideSoftInputFromWindow(et_chat.getWindowToken(), 0);
    }

    /**
     * 发送消息
     */
    private void sendMsg(String se) {
        msgbean.kind = CommonUtils.kind[2];
        ChartBean bean = new ChartBean();
        bean.sid = sid;
        bean.name = mname;
        bean.text = se;
        msgbean.msg = JSON.toJSONString(bean);
        hideKeyboard();
        SocketManager.getInstance().sendMsg(activity, msgbean);
    }

    private void sendVoiceLink() {
        // While the host reports an active voice chat, only a toast is shown and nothing is sent.
        if (activity.voiceFlag) {
            Toast.makeText(mContext, "您已经在语音聊天中", Toast.LENGTH_LONG).show();
        } else {
            // Uses kind index 6 and sets the host's voiceBean to statue index 0 before serializing
            // that bean.
            msgbean.kind = CommonUtils.kind[6];
            activity.voiceBean.statues = CommonUtils.statue[0];
            msgbean.msg = JSON.toJSONString(activity.voiceBean);
            SocketManager.getInstance().sendMsg(activity, msgbean);
        }
    }

    /**
     * 显示消息
     */
    public void charVal(final MessageBean bean) {
        try {
            ChartBean chart = ParseJsonUtils.parseByGson(bean.msg, ChartBean.class);
            messageData.add(chart);
            messageAdapter.NotifyAdapter(messageData);
            lv_message.setSelection(messageData.size());
        } catch (Exception e) {
        }
    }

    /**
     * 发送礼物
     */
    private void sendGift(String id) {
        // Uses kind index 3. The sender code set here, combined with the gift tag, becomes the
        // banner key in showGift on receiving clients.
        msgbean.kind = CommonUtils.kind[3];
        GiftBean bean = new GiftBean();
        bean.sid = sid;
        bean.name = mname;
        bean.uecode = mecode;
        bean.headimg = mheadimg;
        bean.gifttag = id;
        msgbean.msg = JSON.toJSONString(bean);
        SocketManager.getInstance().sendMsg(activity, msgbean);
    }

    /**
     * 查询用戶是否已经关注
     */
    private void getFollow() {
        if (mecode == null) {
            return;
        }
        StringCallbackListener callback = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Bean<CommonBean> bean = Bean.fromJson(result, CommonBean.class);
                    if (bean.success) {
                        followBtn.setText(bean.data.flag ? "已关注" : "关注");
                        followBtn.setBackground(getResources().getDrawable(bean.data.flag ? R.drawable.button_35_bgnormal : R.drawable.button_35_bgsel));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", mecode);
        map.put("fuid", uid);
        HttpUtils.doPost(mContext, "app/findfollowconut", callback, map);
    }

    /**
     * 设置关注
     */
    private void setFollow() {
        // Needs a stored viewer code; without one the tap does nothing.
        if (mecode == null) {
            return;
        }
        StringCallbackListener callback = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Bean<CommonBean> bean = Bean.fromJson(result, CommonBean.class);
                    if (bean.success) {
                        // On success the button state is queried again, so the button shows what
                        // the server reports rather than a value assumed here.
                        getFollow();
                    } else {
                        Toast.makeText(mContext, bean.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("uecode", mecode);
        map.put("fuid", uid);
        HttpUtils.doPost(mContext, "app/userfollow", callback, map);
    }

    /**
     * 显示更多直播并查询数据
     */
    private void showMoreLive() {
        moreLiveLL.setVisibility(View.VISIBLE);
        moreLiveLL.setAnimation(AnimationUtils.makeInAnimation(mContext, false));
        assignVal(view, 1);
    }

    private void hideMoreLive() {
        // The panel is hidden at once, and the slide-out is set as its animation.
        moreLiveLL.setVisibility(View.GONE);
        moreLiveLL.setAnimation(AnimationUtils.makeOutAnimation(mContext, true));
    }

    /**
     * 查询数据
     */
    private void assignVal(View view, int type) {
        StringCallbackListener callback = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean<LiveBean> bean = ListBean.fromJson(response, LiveBean.class);
                    // An empty page means the end of the list for both refresh and load-more.
                    if(bean.data.size()==0){
                        if(curr>1){
                            curr--;
                        }
                        if (type == 1) {
                            liveBeansList.clear();
                            LiveAdapterFinish adapter = new LiveAdapterFinish(view.getContext(), activity, liveBeansList);
                            moreLiveXRV.setAdapter(adapter);
                            moreLiveXRV.refreshComplete();
                        }
                        // after refreshComplete, which clears the no-more state
                        moreLiveXRV.setNoMore(true);
                    }else{
                        if (type == 1) {
                            liveBeansList.clear();
                            liveBeansList.addAll(bean.data);
                            LiveAdapterFinish adapter = new LiveAdapterFinish(view.getContext(), activity, liveBeansList);
                            moreLiveXRV.setAdapter(adapter);
                            moreLiveXRV.refreshComplete();
                        } else if (type == 2) {
                            liveBeansList.addAll(bean.data);
                            // Depends on an adapter already attached by an earlier type 1 load,
                            // because a load-more only notifies the existing one.
                            moreLiveXRV.getAdapter().notifyDataSetChanged();
                            moreLiveXRV.loadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    if(curr>1){
                        curr--;
                    }
                    if (type == 1) {
                        // A parse failure leaves the list unchanged and only ends the loader, so
                        // the spinner stops.
                        moreLiveXRV.refreshComplete();
                    } else {
                        moreLiveXRV.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if(curr>1){
                    curr--;
                }
                if (type == 1) {
                    // A failed refresh shows an empty grid instead of keeping the previous rows.
                    liveBeansList.clear();
                    LiveAdapterFinish adapter = new LiveAdapterFinish(view.getContext(), activity, liveBeansList);
                    moreLiveXRV.setAdapter(adapter);
                    moreLiveXRV.refreshComplete();
                } else {
                    LiveAdapterFinish adapter = new LiveAdapterFinish(view.getContext(), activity, liveBeansList);
                    adapter.notifyDataSetChanged();
                    moreLiveXRV.loadMoreComplete();
                }
            }
        };
        Map<String, Object> map = new HashMap<>();
        // Asks for 10 rooms per request, with offset carrying the curr page counter.
        map.put("limit", 10);
        map.put("offset", curr);
        HttpUtils.doPost(mContext, "app/applivelist", callback, map);
    }

    @Override
    public void onResume() {
        // Starts the gift sweep each time the fragment becomes visible.
        super.onResume();
        clearTiming();// 开启定时器
    }

    @Override
    public void onPause() {
        // A cancelled java.util.Timer cannot schedule again, so the field is set to null and
        // clearTiming makes a new Timer on the next resume.
        super.onPause();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

}
