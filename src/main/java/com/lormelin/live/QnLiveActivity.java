/*
 * Runs the broadcaster's live screen. One fragment in fl_root pushes the stream, and it is swapped
 * between a plain push, a video link with another streamer and a voice link; inviteFlag and
 * voiceFlag tell the camera, mic and mirror buttons which fragment to drive. Socket messages
 * arrive as EventBus events on the main thread and are dispatched by kind to chat, gifts, audience
 * refresh, video invites and voice requests, while outgoing messages reuse msgBean through
 * SocketManager. A link is set up in steps: an HTTP permission check, then an invite and answer
 * over the socket with a countdown banner, then an HTTP room token request whose callback swaps in
 * the link fragment. The socket and its 30 s heartbeat run between onResume and onPause, and a 3 s
 * timer slides out gift rows that stopped repeating.
 */
package com.lormelin.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.chart.ChartBean;
import com.lormelin.chart.GiftBean;
import com.lormelin.chart.InviteBean;
import com.lormelin.chart.MessageBean;
import com.lormelin.chart.MessageEvent;
import com.lormelin.chart.VoiceBean;
import com.lormelin.comment.Bean;
import com.lormelin.comment.ListBean;
import com.lormelin.fragment.live.adapter.AudienceAdapter;
import com.lormelin.fragment.live.adapter.MessageAdapter;
import com.lormelin.fragment.live.model.LiveBean;
import com.lormelin.fragment.live.model.UserPage;
import com.lormelin.fragment.live.utils.MagicTextView;
import com.lormelin.live.adapter.ZbOnlineAdapter;
import com.lormelin.live.model.UsersZb;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ImageUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QnLiveActivity extends Base2Activity implements View.OnClickListener {

    @BindView(R.id.zheadimg)
    RoundImageView zheadimg;
    @BindView(R.id.zname)
    TextView zname;

    @BindView(R.id.headimg)
    RoundImageView headimg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.gknum)
    TextView gknum;
    @BindView(R.id.user_audience)
    RecyclerView user_audience;
    @BindView(R.id.followBtn)
    Button followBtn;
    @BindView(R.id.lv_message)
    ListView lv_message;
    @BindView(R.id.ll_gift_group)
    LinearLayout ll_gift_group;
    @BindView(R.id.closemicroBtn)
    ImageView closemicroBtn;
    @BindView(R.id.switchBtn)
    ImageView switchBtn;
    @BindView(R.id.voiceBtn)
    ImageView voiceBtn;
    @BindView(R.id.btnInvite)
    ImageView btnInvite;
    @BindView(R.id.btnMirror)
    ImageView btnMirror;
    @BindView(R.id.zbuserLL)
    LinearLayout zbuserLL;
    /**
     * The list of other live streamers a link partner is picked from; findOnLineZB fills it each
     * time the zbuserLL panel is opened for a video invite.
     */
    @BindView(R.id.zbuserRV)
    RecyclerView rcv_online_zbs;
    @BindView(R.id.chartMsgLayout)
    LinearLayout chartMsgLayout;
    @BindView(R.id.clearScreenBtn)
    ImageView clearScreenBtn;
    @BindView(R.id.topmsgView)
    LinearLayout topMsgView;
    @BindView(R.id.showScreenBtn)
    ImageView showScreenBtn;
    @BindView(R.id.showCtlView)
    LinearLayout showCtlView;
    @BindView(R.id.hideCtlView)
    LinearLayout hideCtlView;
    /**
     * The incoming request banner for both video and voice links. It is shown with a countdown in
     * count_text and hidden by joining, by refusing or when the countdown reaches zero.
     */
    @BindView(R.id.inviteTipLL)
    LinearLayout inviteTipLL;
    @BindView(R.id.yqtipMsg)
    TextView yqtipMsg;
    @BindView(R.id.count_text)
    TextView count_text;
    @BindView(R.id.joinBtn)
    Button joinBtn;

    private Context context;
    private ZbOnlineAdapter zbOnlineAdapter;
    private MessageAdapter messageAdapter;

    private NumberAnim giftNumberAnim;
    private TranslateAnimation inAnim;
    private TranslateAnimation outAnim;

    /**
     * mheadimg, mname and mecode are read from preferences, and sid and pushstream from the
     * intent. isid is set by getRtcToken to the room a token is requested for, and is passed on to
     * the video link fragment.
     */
    private String mheadimg, mname, mecode, sid;
    private String pushstream, isid;

    private int uid;

    /**
     * socketManager is a shared instance. socketTimer drives the heartbeat from onResume to
     * onPause, and giftTimer drives the 3 s gift cleanup until onDestroy.
     */
    private SocketManager socketManager;
    private Timer socketTimer;
    private Timer giftTimer;
    /**
     * 30 * 1000 = 30000 ms, used as both the first delay and the period of the heartbeat check.
     */
    private long HEART_BEAT_RATE = 30 * 1000;
    /**
     * The single outgoing message object. Sender fields are filled once in initData, and each send
     * overwrites kind and msg just before SocketManager.sendMsg, so the bean always carries the
     * fields of the latest send.
     */
    public MessageBean msgBean = new MessageBean();
    /**
     * Beauty levels default to 0.2 and are overridden by the intent extras of the same names. Each
     * fragment receives them unchanged as faceMp, faceWhite and faceRed.
     */
    private float facemp = 0.2f;
    private float facewhite = 0.2f, facered = 0.2f;
    /**
     * The chat rows shown by lv_message. The first row is the greeting from initMessage, and
     * charVal appends one row per chat message.
     */
    private List<ChartBean> messageData = new LinkedList<>();

    /**
     * Indexed by getNewGiftView, from gift01 at index 0 to gift04 at index 3.
     */
    private int[] GiftIcon = {
            R.mipmap.zem72, R.mipmap.zem70, R.mipmap.zem68, R.mipmap.zem63
    };

    /**
     * While djsflag is true, MyHandler keeps counting down. joinInvite and refuseJoinInvite clear
     * it, so the next tick stops and hides the banner.
     */
    private boolean djsflag = false;
    private MyHandler mHandler = new MyHandler();
    /**
     * START_COUNTING is the what of each countdown tick. COUNT_NUMBER is the first value shown, so
     * the banner counts from 20 down to 0, one step per second.
     */
    private static final int START_COUNTING = 1;
    private static final int COUNT_NUMBER = 20;

    /**
     * onlineZbs backs the streamer list. myInviteBean is the invite this user builds, and
     * oinviteBean is the last invite received. voiceBean is seeded in initData with this room and
     * user, and each received voice message replaces it.
     */
    private List<LiveBean> onlineZbs;
    private InviteBean myInviteBean = new InviteBean();
    private InviteBean oinviteBean = new InviteBean();
    private VoiceBean voiceBean = new VoiceBean();

    /**
     * initLMFrame sets inviteFlag and initZBFrame clears it, while initVoiceFrame sets voiceFlag.
     * The control methods route to rtcFrag or voiceFrag by these flags, and to liveFrag only when
     * both are false.
     */
    private LiveRecordFrag liveFrag = null;
    private RtcRecordFrag rtcFrag = null;
    private RtcVoiceFrag voiceFrag = null;
    /**
     * Stays true until the first initZBFrame, so only that first LiveRecordFrag gets its own
     * firstCreate set.
     */
    public boolean firstCreate = true;
    /**
     * 1 for a video link request and 2 for a voice one. It is set by the kind of the last incoming
     * request and handed to joinInvite or refuseJoinInvite.
     */
    private int accessType = 1;
    public boolean inviteFlag = false;
    public boolean voiceFlag = false;
    /**
     * The selected row in onlineZbs, or -1 for none.
     */
    private int onlineZbIndex = -1;
    /**
     * isInvite is set by sureBtn and isInviteSuccess by an accepted invite. checkInvite needs both
     * to return to plain live instead of finishing.
     */
    private boolean isInvite = false;
    private boolean isInviteSuccess = false;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.qnliverecord);
        // Binding must happen before findView and the init methods, which all read bound views.
        ButterKnife.bind(this);
        // Registers for MessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        context = this;
        // The order matters. initOnLineZb creates the adapter used by findOnLineZB results,
        // initMessage creates the one charVal updates, and initAnim creates what showGift uses.
        // initSocket only fetches the manager; the connection is made in onResume.
        findView();
        initData();
        initZBUser();
        initOnLineZb();
        initAudience();
        initMessage();
        // Puts the plain live fragment in place. clearTiming then starts the gift cleanup timer at
        // once.
        initZBFrame();
        clearTiming();
        initAnim();
        initSocket();
    }

    private void initOnLineZb() {
        //竖向显示
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rcv_online_zbs.setLayoutManager(manager);
        onlineZbs = new ArrayList<>();
        zbOnlineAdapter = new ZbOnlineAdapter(context, onlineZbs);
        rcv_online_zbs.setAdapter(zbOnlineAdapter);
        // Keeps a single selection. Clicking a new row marks it, unmarks and refreshes the old
        // one, and stores that streamer as the invite target; clicking the already selected row
        // does nothing. Example: with row 2 selected, a click on row 5 clears row 2, marks row 5
        // and sets onlineZbIndex to 5.
        zbOnlineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (onlineZbIndex != i) {
                    LiveBean entity = onlineZbs.get(i);
                    entity.select = true;
                    if (onlineZbIndex != -1) {
                        onlineZbs.get(onlineZbIndex).select = false;
                        zbOnlineAdapter.notifyItemChanged(onlineZbIndex);
                    }
                    zbOnlineAdapter.notifyItemChanged(i);
                    onlineZbIndex = i;
                    // The entity's appstream becomes myInviteBean.isid, which setInviteUser tests
                    // to see whether a streamer was picked.
                    myInviteBean.iuid = entity.uid;
                    myInviteBean.isid = entity.appstream;
                }
            }
        });
    }

    private void initSocket() {
        // Only fetches the shared manager; connecting and the heartbeat start in onResume.
        socketManager = SocketManager.getInstance();
        socketTimer = new Timer();
    }

    private void findView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // The audience avatars scroll horizontally.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        user_audience.setLayoutManager(manager);
        followBtn.setVisibility(View.GONE);
    }

    /**
     * EventBus 接受socket消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread because of the subscription, so the branches can touch views
        // directly. The payload is the JSON string under "info" in the event's Message data; parse
        // failures drop the event silently.
        try {
            Bundle bundle = event.getMsg().getData();
            MessageBean bean = ParseJsonUtils.parseByGson(bundle.getString("info"), MessageBean.class);
            // Dispatches on kind by index into CommonUtils.kind. 1 plays a tip, reloads the
            // audience and shows the chat line; 2 shows the chat line only; 3 shows a gift; 4
            // reloads the audience; 5 is a video invite; 6 is a voice request. Kind 0 is what
            // onResume sends, and it is not handled here.
            if (bean.kind == CommonUtils.kind[1]) {
                soundTip();
                initAudience();
                charVal(bean);
            } else if (bean.kind == CommonUtils.kind[2]) {
                charVal(bean);
            } else if (bean.kind == CommonUtils.kind[3]) {
                showGift(bean);
            } else if (bean.kind == CommonUtils.kind[4]) {
                initAudience();
            } else if (bean.kind == CommonUtils.kind[5]) {
                // Records which channel the banner belongs to, so joinBtn and nJoinBtn answer on
                // the matching one.
                accessType = 1;
                showInvite(bean);
            } else if (bean.kind == CommonUtils.kind[6]) {
                accessType = 2;
                showVoiceLink(bean);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 用户
     */
    private void initData() {
        // Preference values are read once; mecode later becomes msgBean.uecode.
        mheadimg = PreferencesUtil.getString(this, "headimg");
        mname = PreferencesUtil.getString(this, "name");
        mecode = PreferencesUtil.getString(this, "ecode");
        Intent intent = getIntent();
        sid = intent.getStringExtra("sid");
        pushstream = intent.getStringExtra("pushstream");
        facemp = intent.getFloatExtra("facemp", facemp);
        facewhite = intent.getFloatExtra("facewhite", facewhite);
        facered = intent.getFloatExtra("facered", facered);
        // uid is 0 when the extra is missing.
        uid = intent.getIntExtra("uid", 0);

        msgBean.sid = sid;
        msgBean.uecode = mecode;
        msgBean.uname = mname;
        msgBean.uheadimg = mheadimg;

        // The default voice request names this room and this user. showVoiceLink replaces the
        // whole bean when a voice message arrives.
        voiceBean.zsid = sid;
        voiceBean.zuid = "" + uid;
    }

    private void initZBUser() {
        Glide.with(this).load(mheadimg).into(headimg);
        name.setText(mname);
    }

    private void initAnim() {
        giftNumberAnim = new NumberAnim();
        // inAnim is one instance shared by every new gift row, so its listener is replaced on each
        // new gift.
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_in);
        outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_out);
    }

    public void showGift(MessageBean bean) {
        try {
            // The gift payload is JSON carried inside bean.msg.
            GiftBean giftBean = ParseJsonUtils.parseByGson(bean.msg, GiftBean.class);
            //获取礼物标签
            String giftTag = giftBean.gifttag + giftBean.uecode;
            View view = ll_gift_group.findViewWithTag(giftTag);
            //不存在
            if (view == null) {
                //同屏只允许出现3个不同礼物
                if (ll_gift_group.getChildCount() >= 3) {
                    long iv_one_timer = (long) ((ImageView) ll_gift_group.getChildAt(0).findViewById(R.id.iv_gift)).getTag();
                    long iv_two_timer = (long) ((ImageView) ll_gift_group.getChildAt(1).findViewById(R.id.iv_gift)).getTag();
                    if (iv_one_timer > iv_two_timer) {
                        removeGiftView(1);
                    } else {
                        removeGiftView(0);
                    }
                }
                View newGiftView = getNewGiftView(giftBean);
                ll_gift_group.addView(newGiftView);
                // When the slide-in ends, the count label pops through NumberAnim.
                newGiftView.startAnimation(inAnim);
                // 进行倍数增加
                final MagicTextView mtv_giftNum = newGiftView.findViewById(R.id.mtv_giftNum);
                inAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftNumberAnim.showAnimator(mtv_giftNum);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                //相同礼物
                ((ImageView) view.findViewById(R.id.iv_gift)).setTag(System.currentTimeMillis());
                MagicTextView mtv_giftNum = view.findViewById(R.id.mtv_giftNum);
                // The running count is kept as an Integer tag on the label. Example: tag 2 becomes
                // 3 and the label reads x3. The timestamp refresh just above keeps the row alive
                // for clearTiming for another 3000 ms.
                int num = (int) mtv_giftNum.getTag();
                num++;
                mtv_giftNum.setText("x" + num);
                mtv_giftNum.setTag(num);
                giftNumberAnim.showAnimator(mtv_giftNum);
            }
        } catch (Exception x) {
        }
    }

    /**
     * 得到一个礼物布局
     *
     * @param bean
     * @return
     */
    private View getNewGiftView(GiftBean bean) {
        // Inflated without a parent, so the layout params are set by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift, null);
        // showGift looks rows up by this tag with findViewWithTag. iv_gift's tag holds the
        // last-hit time as a Long, and mtv_giftNum's tag holds the count, starting at 1.
        view.setTag(bean.gifttag + bean.uecode);
        ImageView iv = view.findViewById(R.id.iv_gift);
        iv.setTag(System.currentTimeMillis());
        RoundImageView iv_userIcon = view.findViewById(R.id.send_gift_userIcon);
        TextView tv_username = view.findViewById(R.id.send_gift_username);
        Glide.with(context).load(bean.headimg).into(iv_userIcon);
        tv_username.setText(bean.name);
        MagicTextView mtv_giftNum = view.findViewById(R.id.mtv_giftNum);
        mtv_giftNum.setTag(1);
        mtv_giftNum.setText("x" + 1);
        // A gifttag outside gift01 to gift04 leaves the icon as inflated.
        switch (bean.gifttag) {
            case "gift01":
                iv.setImageResource(GiftIcon[0]);
                break;
            case "gift02":
                iv.setImageResource(GiftIcon[1]);
                break;
            case "gift03":
                iv.setImageResource(GiftIcon[2]);
                break;
            case "gift04":
                iv.setImageResource(GiftIcon[3]);
                break;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 10 pixel gap above each row, since LayoutParams margins are in pixels.
        params.topMargin = 10;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 从礼物列表中删除掉想要移走的礼物
     *
     * @param index
     */
    private void removeGiftView(final int index) {
        // The view is taken by index now, so the index must be valid at call time. A fresh
        // out-animation is loaded per call, so each row gets its own listener. runOnUiThread runs
        // the start at once when called on the main thread.
        final View removeGiftView = ll_gift_group.getChildAt(index);
        final Animation removeAnim = AnimationUtils.loadAnimation(context, R.anim.gift_out);
        //进行删除
        removeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view captured when the animation began is removed, whatever its index is
                // by the time the animation ends.
                ll_gift_group.removeView(removeGiftView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //执行动画
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //执行删除链接
                removeGiftView.startAnimation(removeAnim);
            }
        });
    }

    /**
     * 每3s检查一次 礼物停留的时间 多少
     */
    private void clearTiming() {
        // The Timer fires every 3000 ms starting at once, and the check is posted to the main
        // thread, where the gift views are read and removed.
        giftTimer = new Timer();
        giftTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                int childCount = ll_gift_group.getChildCount();
                long currentTimeMillis = System.currentTimeMillis();
                // Any row whose last hit is 3000 ms or older is animated out. Example: a row hit
                // at 10000 is kept by a check at 12000 (2000 ms), and the next check 3000 ms later
                // sees 5000 ms and removes it. Removal waits for the animation, so childCount and
                // the indices hold during the loop.
                for (int i = 0; i < childCount; i++) {
                    long iv_timer = (long) ((ImageView) ll_gift_group.getChildAt(i).findViewById(R.id.iv_gift)).getTag();
                    if ((currentTimeMillis - iv_timer) >= 3000) {
                        removeGiftView(i);
                    }
                }
                    }
                });
            }
        }, 0, 3000);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btnInvite, R.id.btnMirror, R.id.sureBtn, R.id.cancleBtn, R.id.switchBtn, R.id.closeBtn,
            R.id.voiceBtn, R.id.closemicroBtn, R.id.clearScreenBtn, R.id.showScreenBtn,
            R.id.nJoinBtn, R.id.joinBtn})
    @Override
    public void onClick(View view) {
        // One handler serves all bound ids. The camera, mic and mirror buttons forward to
        // whichever fragment is active.
        switch (view.getId()) {
            case R.id.switchBtn:
                ImageUtils.oneShotAnim(switchBtn);
                switchCamera();
                break;
            case R.id.closemicroBtn:
                ImageUtils.oneShotAnim(closemicroBtn);
                closeMicro();
                break;
            // During a video link this goes back to plain live. Otherwise it checks link
            // permission and opens the streamer list.
            case R.id.btnInvite:
                ImageUtils.oneShotAnim(btnInvite);
                showZbUserView();
                break;
            case R.id.btnMirror:
                ImageUtils.oneShotAnim(btnMirror);
                switchMirror();
                break;
            // Behaves like the Back key through checkInvite.
            case R.id.closeBtn:
                checkInvite();
                break;
            case R.id.voiceBtn:
                createRtcVoice();
                break;
            case R.id.sureBtn:
                // Marks that this user started an invite; checkInvite reads it together with
                // isInviteSuccess.
                isInvite = true;
                setInviteUser();
                break;
            case R.id.cancleBtn:
                closeZbUserView();
                break;
            // Swaps the control bars and hides the chat and top info. showScreenBtn undoes exactly
            // these four changes.
            case R.id.clearScreenBtn:
                ImageUtils.oneShotAnim(clearScreenBtn);
                showCtlView.setVisibility(View.GONE);
                hideCtlView.setVisibility(View.VISIBLE);
                chartMsgLayout.setVisibility(View.GONE);
                topMsgView.setVisibility(View.GONE);
                break;
            case R.id.showScreenBtn:
                ImageUtils.oneShotAnim(showScreenBtn);
                showCtlView.setVisibility(View.VISIBLE);
                hideCtlView.setVisibility(View.GONE);
                chartMsgLayout.setVisibility(View.VISIBLE);
                topMsgView.setVisibility(View.VISIBLE);
                break;
            case R.id.joinBtn:
                joinInvite(accessType);
                break;
            case R.id.nJoinBtn:
                refuseJoinInvite(accessType);
                break;
        }
    }

    /**
     * 发送消息初始化
     */
    private void initMessage() {
        // The first chat row is a fixed greeting from R.string.initmsg with an empty name.
        // setSelection with the list size scrolls to the end.
        ChartBean bean = new ChartBean();
        bean.sid = sid;
        bean.name = "";
        bean.text = getResources().getString(R.string.initmsg);
        messageData.add(bean);
        messageAdapter = new MessageAdapter(context, messageData);
        lv_message.setAdapter(messageAdapter);
        lv_message.setSelection(messageData.size());
    }

    public void switchCamera() {
        // The checks are independent: rtcFrag and voiceFrag are each reached when their own flag
        // is set, and liveFrag only when neither is.
        if (inviteFlag) {
            rtcFrag.switchCamera();
        }
        if (voiceFlag) {
            voiceFrag.switchCamera();
        }
        if (!voiceFlag && !inviteFlag) {
            liveFrag.switchCamera();
        }
    }

    public void closeMicro() {
        if (inviteFlag) {
            rtcFrag.closeMicro();
        }
        if (voiceFlag) {
            voiceFrag.closeMicro();
        }
        if (!voiceFlag && !inviteFlag) {
            // In plain live mode, the mic button calls hvChange on liveFrag.
            liveFrag.hvChange();
        }
    }

    public void switchMirror() {
        if (inviteFlag) {
            rtcFrag.switchMirror();
        }
        if (voiceFlag) {
            voiceFrag.switchMirror();
        }
        if (!voiceFlag && !inviteFlag) {
            liveFrag.switchMirror();
        }
    }

    /**
     * 直播界面
     */
    public void initZBFrame() {
        // Each call replaces whatever is in fl_root with a new LiveRecordFrag, so leaving a link
        // restarts the plain push with the same stream and beauty values.
        liveFrag = new LiveRecordFrag();
        Bundle bundle = new Bundle();
        bundle.putString("pushStream", pushstream);
        bundle.putFloat("faceMp", facemp);
        bundle.putFloat("faceWhite", facewhite);
        bundle.putFloat("faceRed", facered);
        liveFrag.setArguments(bundle);
        if (firstCreate) {
            firstCreate = false;
            liveFrag.firstCreate = true;
        }
        inviteFlag = false;
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fl_root, liveFrag);
        // commitAllowingStateLoss lets the swap go through even after the activity state was
        // saved, for example from a late network callback. Such a swap can be lost if the activity
        // is recreated.
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * The video link fragment gets both this room's sid and the link room isid, plus the room
     * token. Setting inviteFlag routes the controls to it.
     */
    private void initLMFrame(String token) {
        rtcFrag = new RtcRecordFrag();
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        bundle.putString("isid", isid);
        bundle.putInt("uid", uid);
        bundle.putString("pushStream", pushstream);
        bundle.putFloat("faceMp", facemp);
        bundle.putFloat("faceWhite", facewhite);
        bundle.putFloat("faceRed", facered);
        bundle.putString("token", token);
        rtcFrag.setArguments(bundle);
        inviteFlag = true;
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fl_root, rtcFrag);
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * The voice link fragment gets no isid, unlike initLMFrame. voiceFlag is set before the swap.
     */
    private void initVoiceFrame(String token) {
        voiceFlag = true;
        voiceFrag = new RtcVoiceFrag();
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        bundle.putInt("uid", uid);
        bundle.putString("pushStream", pushstream);
        bundle.putFloat("faceMp", facemp);
        bundle.putFloat("faceWhite", facewhite);
        bundle.putFloat("faceRed", facered);
        bundle.putString("token", token);
        voiceFrag.setArguments(bundle);
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        fTransaction.replace(R.id.fl_root, voiceFrag);
        fTransaction.commitAllowingStateLoss();
    }

    public void getRtcToken(String sid, String userId, Integer type) {
        // The room is stored in isid before the request, so initLMFrame passes the room the token
        // was made for.
        isid = sid;
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {

            @Override
            public void onSuccess(String token) {
                // Type 1 builds the video link fragment, and any other type builds the voice one.
                if (type == 1) {
                    initLMFrame(token);
                } else {
                    initVoiceFrame(token);
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed video token request clears isInviteSuccess, so a later Back press
                // finishes the activity instead of returning to plain live.
                if (type == 1) {
                    isInviteSuccess = false;
                }
                showToast("连麦失败");
            }
        };
        // Asks the server for a room token. userId gets the prefix "user", and permission is
        // "user" for type 1 and "admin" for type 2. Example: userId "42" with type 2 sends userId
        // "user42" and permission admin.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", CommonUtils.APP_ID);
        params.put("roomName", sid);
        params.put("userId", "user" + userId);
        if (type == 1) {
            params.put("permission", "user");
        }
        if (type == 2) {
            params.put("permission", "admin");
        }
        HttpUtils.doPost(this, CommonUtils.dataUrl, "app/getroomtoken", stringCallbackListener, params);
    }

    /**
     * 直播用户
     */
    public void initAudience() {
        // Rebuilds the audience strip from the first page of at most 100 viewers. gknum shows the
        // server's total, which can be larger than the rows shown. A parse failure or network
        // error shows 0 and leaves the strip unchanged.
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Bean dataBean = Bean.fromJson(result, UserPage.class);
                    // A total of 0 installs an empty adapter instead of reading rows.
                    if (((UserPage) dataBean.data).total == 0) {
                        gknum.setText("0");
                        AudienceAdapter adapter = new AudienceAdapter(context, new ArrayList<>());
                        user_audience.setAdapter(adapter);
                    } else {
                        gknum.setText("" + ((UserPage) dataBean.data).total);
                        AudienceAdapter adapter = new AudienceAdapter(context, ((UserPage) dataBean.data).rows);
                        user_audience.setAdapter(adapter);
                    }
                } catch (Exception x) {
                    gknum.setText("0");
                }
            }

            @Override
            public void onError(Exception e) {
                gknum.setText("0");
            }
        };
        Map<String, Object> params = new HashMap<>();
        params.put("limit", 100);
        params.put("offset", 0);
        params.put("sid", sid);
        HttpUtils.doPost(context, CommonUtils.dataUrl, "app/zbusergkpage", stringCallbackListener, params);
    }

    public void charVal(MessageBean bean) {
        try {
            // The chat payload is JSON inside msg. The whole list is handed back to the adapter
            // and the view scrolls to the new last row; a parse error drops the message silently.
            ChartBean chartBean = ParseJsonUtils.parseByGson(bean.msg, ChartBean.class);
            messageData.add(chartBean);
            messageAdapter.NotifyAdapter(messageData);
            lv_message.setSelection(messageData.size());
        } catch (Exception x) {
        }
    }

    /**
     * 设置邀请数据
     */
    private void setInviteUser() {
        // Fills in the inviter fields, then checks them. A null isid means no streamer was picked
        // since the panel opened, because checkRtcPer clears it; picking oneself is refused;
        // otherwise the invite goes out over the socket.
        myInviteBean.msid = sid;
        myInviteBean.muid = uid;
        if (myInviteBean.isid == null) {
            showToast("未选中邀请主播");
        } else if (myInviteBean.iuid.equals(uid)) {
            showToast("不能邀请自己");
        } else {
            sendInvite();
        }
    }

    /**
     * 关闭连麦邀请主播
     */
    private void closeZbUserView() {
        // Hides the streamer panel with a slide-out; it is also called when an invite is accepted.
        zbuserLL.setVisibility(View.GONE);
        zbuserLL.setAnimation(AnimationUtils.makeOutAnimation(context, true));
    }

    /**
     * 开始邀请
     */
    private void sendInvite() {
        // A video invite travels as kind index 5 with status statue[0] and myInviteBean as JSON in
        // msg. The receiving side handles it in showInvite.
        msgBean.kind = CommonUtils.kind[5];
        myInviteBean.statues = CommonUtils.statue[0];
        msgBean.msg = JSON.toJSONString(myInviteBean);
        socketManager.sendMsg(this, msgBean);
    }

    /**
     * 显示邀请
     */
    private void showZbUserView() {
        // During a video link, pressing invite ends the link by restoring plain live.
        if (inviteFlag) {
            initZBFrame();
        } else {
            checkRtcPer(1);
        }
    }

    /**
     * 检查是否有连麦权限
     */
    private void checkRtcPer(Integer type) {
        Map<String, Object> params = new HashMap<>();
        // Permission is looked up by this user's code from preferences, or by null when none is
        // stored.
        params.put("uecode", PreferencesUtil.getString(this, "ecode", null));
        StringCallbackListener stringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Bean dataBean = Bean.fromJson(result, UsersZb.class);
                    if (dataBean.success) {
                        UsersZb entity = (UsersZb) dataBean.data;
                        // lmstatus 0 means the link application is pending, 1 granted and 2
                        // refused, as the toasts show; other values do nothing. Network errors are
                        // ignored without a toast.
                        if (entity.lmstatus == 0) {
                            showToast("连麦申请中...");
                        } else if (entity.lmstatus == 1) {
                            // Type 1 opens the streamer panel, clears the previous pick and
                            // reloads the list. Type 2 asks for a voice room token with admin
                            // rights for voiceBean's room and user.
                            if (type == 1) {
                                zbuserLL.setVisibility(View.VISIBLE);
                                zbuserLL.setAnimation(AnimationUtils.makeInAnimation(context, false));
                                myInviteBean.isid = null;
                                findOnLineZB();
                            }
                            if (type == 2) {
                                getRtcToken(voiceBean.zsid, voiceBean.zuid, 2);
                            }
                        } else if (entity.lmstatus == 2) {
                            showToast("连麦权限被拒绝");
                        }
                    } else {
                        showToast(dataBean.msg);
                    }
                } catch (Exception x) {
                    showToast("获取连麦异常");
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        HttpUtils.doPost(context, "app/appchecklm", stringCallbackListener, params);
    }

    /**
     * 在线主播
     */
    private void findOnLineZB() {
        // Loads at most 100 online streamers. Failures and parse errors leave the current list
        // unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 1);
        params.put("limit", 100);
        StringCallbackListener listStringCallbackListener = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    ListBean bean = ListBean.fromJson(result, LiveBean.class);
                    if (bean.success && bean.data != null) {
                        // The list reference is swapped for the new data, so onlineZbIndex is
                        // reset and no row of the new list is selected.
                        onlineZbs = bean.data;
                        onlineZbIndex = -1;
                        zbOnlineAdapter.setNewData(onlineZbs);
                    }
                } catch (Exception x) {
                }
            }

            @Override
            public void onError(Exception e) {
            }
        };
        HttpUtils.doPost(context, "app/apponlivelist", listStringCallbackListener, params);
    }

    /**
     * 显示邀请
     *
     * @param bean
     */
    public void showInvite(MessageBean bean) {
        try {
            // The received invite replaces oinviteBean, which joinInvite and refuseJoinInvite
            // later send back with a new status. A second invite that arrives before an answer
            // therefore changes which invite gets answered.
            oinviteBean = ParseJsonUtils.parseByGson(bean.msg, InviteBean.class);
            // Status 1 addressed to this user (iuid) shows the banner with the inviter's face and
            // name and starts the countdown. It then replies with status 6, so the inviter learns
            // the invite was delivered.
            if (oinviteBean.statues == 1) {
                if (oinviteBean.iuid.equals(uid)) {
                    inviteTipLL.setVisibility(View.VISIBLE);
                    yqtipMsg.setText("邀请连麦");
                    Glide.with(context).load(bean.uheadimg).into(zheadimg);
                    zname.setText(bean.uname);
                    initDJS();
                    oinviteBean.statues = 6;
                    msgBean.kind = CommonUtils.kind[5];
                    msgBean.msg = JSON.toJSONString(oinviteBean);
                    sendMsg(msgBean);
                }
            } else if (oinviteBean.statues == 2) {
                isInviteSuccess = true;
                if (oinviteBean.muid.equals(uid)) {
                    closeZbUserView();
                    getRtcToken(oinviteBean.msid, "" + oinviteBean.muid, 1);
                } else {
                    closeZbUserView();
                    getRtcToken(oinviteBean.msid, "" + oinviteBean.iuid, 1);
                }
            } else if (oinviteBean.statues == 3) {
                if (oinviteBean.muid.equals(uid)) {
                    showToast("对方拒绝了您的邀请");
                }
            } else if (oinviteBean.statues == 5) {
                if (oinviteBean.muid.equals(uid)) {
                    showToast("对方不在线");
                }
            } else if (oinviteBean.statues == 6) {
                if (oinviteBean.muid.equals(uid)) {
                    showToast("已发送等待对方确认");
                }
            }
        } catch (Exception x) {
        }
    }

    /**
     * Starts the countdown. The first tick arrives after 10 ms showing 20, then one tick per
     * second down to 0, about 20 s in all, unless djsflag is cleared first.
     */
    protected void initDJS() {
        djsflag = true;
        soundTip();
        inviteTipLL.setVisibility(View.VISIBLE);
        Message msg = mHandler.obtainMessage();
        msg.what = START_COUNTING;
        msg.obj = COUNT_NUMBER;
        mHandler.sendMessageDelayed(msg, 10);
    }

    private void soundTip() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes vibrate, and normal mode plays the default notification sound;
        // any other mode does nothing.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_VIBRATE:
                vibraTip();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone rt = RingtoneManager.getRingtone(context, soundUri);
                rt.play();
                break;
        }
    }

    private void vibraTip() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        //SHORT-VIBATE: 时间数组，0 表示到达的时间，1 表示执行的时间
        long[] pattern = {1000, 1000, 500, 500, 500, 500, 500, 500};
        //参数一：震动数组
        //参数二：重复 0 永远 -1 只一次
        vibrator.vibrate(pattern, -1);
    }

    /**
     * 接受邀请
     *
     * @param accessType
     */
    private void joinInvite(Integer accessType) {
        // Clearing djsflag ends the countdown at its next tick, which hides the banner and makes
        // joinBtn clickable again. Until then joinBtn stays disabled, so it cannot accept twice.
        djsflag = false;
        joinBtn.setClickable(false);
        inviteTipLL.setVisibility(View.GONE);
        // For a video request, the received invite is sent back with statue[1].
        if (accessType == 1) {
            oinviteBean.statues = CommonUtils.statue[1];
            msgBean.kind = CommonUtils.kind[5];
            msgBean.msg = JSON.toJSONString(oinviteBean);
            sendMsg(msgBean);
        }
        if (accessType == 2) {
            // During a voice link, accepting is refused once voiceFrag.keyList has more than 6
            // entries: 7 entries shows the limit toast, while 6 still accepts. Otherwise the
            // current voiceBean is sent back with statue[1].
            if (voiceFlag) {
                if (voiceFrag.keyList.size() > 6) {
                    showToast("语音连接数量最多支持6个人");
                } else {
                    msgBean.kind = CommonUtils.kind[6];
                    voiceBean.statues = CommonUtils.statue[1];
                    msgBean.msg = JSON.toJSONString(voiceBean);
                    sendMsg(msgBean);
                }
            } else {
                msgBean.kind = CommonUtils.kind[6];
                voiceBean.statues = CommonUtils.statue[1];
                msgBean.msg = JSON.toJSONString(voiceBean);
                sendMsg(msgBean);
            }
        }
    }

    private void sendMsg(MessageBean message) {
        socketManager.sendMsg(this, message);
    }

    /**
     * 拒绝邀请
     *
     * @param accessType
     */
    private void refuseJoinInvite(Integer accessType) {
        // Picks the channel as joinInvite does but sends statue[2]; joinBtn is not disabled here.
        inviteTipLL.setVisibility(View.GONE);
        djsflag = false;
        if (accessType == 1) {
            msgBean.kind = CommonUtils.kind[5];
            oinviteBean.statues = CommonUtils.statue[2];
            msgBean.msg = JSON.toJSONString(oinviteBean);
            sendMsg(msgBean);
        }
        if (accessType == 2) {
            msgBean.kind = CommonUtils.kind[6];
            voiceBean.statues = CommonUtils.statue[2];
            msgBean.msg = JSON.toJSONString(voiceBean);
            sendMsg(msgBean);
        }
    }

    /**
     * RTC语音链接
     */
    private void createRtcVoice() {
        // During a voice link this leaves the room and restores plain live. Otherwise it checks
        // permission and, once granted, requests a voice token.
        if (voiceFlag) {
            voiceFrag.leaveRoom();
            initZBFrame();
        } else {
            checkRtcPer(2);
        }
    }

    public void showVoiceLink(MessageBean bean) {
        try {
            // The incoming bean replaces voiceBean, so a later join or refusal sends back this
            // request's fields.
            voiceBean = ParseJsonUtils.parseByGson(bean.msg, VoiceBean.class);
            // Status 1 addressed to this streamer, where zuid as text equals uid, shows the banner
            // and countdown. Status 2 starts the voice link unless voiceFlag is already set.
            if (voiceBean.statues == 1 && voiceBean.zuid.equals("" + uid)) {
                inviteTipLL.setVisibility(View.VISIBLE);
                yqtipMsg.setText("语音聊天");
                Glide.with(context).load(bean.uheadimg).into(zheadimg);
                zname.setText(bean.uname);
                initDJS();
            }
            if (voiceBean.statues == 2) {
                if (!voiceFlag) {
                    createRtcVoice();
                }
            }
        } catch (Exception x) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Connects on every resume and announces itself with kind index 0 and msg "ok"; onPause
        // closes the socket.
        socketManager.connect(this, 5);
        msgBean.kind = CommonUtils.kind[0];
        msgBean.msg = "ok";
        socketManager.sendMsg(this, msgBean);
        //初始化一个线程
        if (socketTimer != null) {
            socketTimer.cancel();
        }
        // Any earlier timer is cancelled first, so repeated resumes do not stack heartbeats. The
        // new timer calls judgeConnect every 30 s, first after 30 s, on the timer's own thread.
        socketTimer = new Timer();
        socketTimer.schedule(new TimerTask() {
            public void run() {
                socketManager.judgeConnect();
            }
        }, HEART_BEAT_RATE, HEART_BEAT_RATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The socket and heartbeat stop on every pause, while the gift timer keeps running until
        // onDestroy.
        socketManager.close();
        if (socketTimer != null) {
            socketTimer.cancel();
            socketTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery and the gift cleanup timer.
        EventBus.getDefault().unregister(this);
        if (giftTimer != null) {
            giftTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to checkInvite; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkInvite();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkInvite() {
        // Closing or the Back key first leaves an accepted link and returns to plain live. Only when
        // no such link is active does the activity finish.
        if (isInvite && isInviteSuccess) {
            initZBFrame();
            isInvite = false;
        } else {
            finish();
        }
    }

    /**
     * Created as a field initializer while the activity is built on the main thread, so its ticks
     * run there and can touch views.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_COUNTING) {
                // Each tick shows the count and, while djsflag is set and the count is above 0,
                // posts count - 1 a second later. Example: 1 shows 1 and posts 0; 0 shows 0, hides
                // the banner and re-enables joinBtn.
                int count_num = (int) msg.obj;
                count_text.setText("" + count_num);
                if (count_num > 0) {
                    Message msg_temp = obtainMessage();
                    msg_temp.what = START_COUNTING;
                    msg_temp.obj = count_num - 1;
                    if (djsflag) {
                        sendMessageDelayed(msg_temp, 1000);
                    } else {
                        inviteTipLL.setVisibility(View.GONE);
                        joinBtn.setClickable(true);
                    }
                } else {
                    inviteTipLL.setVisibility(View.GONE);
                    joinBtn.setClickable(true);
                }
            }
        }
    }

    /**
     * 展示礼物倍数动画
     */
    public class NumberAnim {

        /**
         * One animator is shared by all gift rows, so a new pop on any row stops the previous one.
         */
        private Animator lastAnimator;// 上一个动画

        public void showAnimator(View target) {
            if (lastAnimator != null) {
                // 如果上一个动画还没有执行完毕， 则先停止上一个动画
                lastAnimator.removeAllListeners();
                lastAnimator.cancel();
                lastAnimator.end();
            }
            // Scales the label from 1.3 back to 1 on both axes over 200 ms.
            Animator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.3f, 1);
            Animator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.3f, 1);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(200);
            lastAnimator = animatorSet;
            animatorSet.start();
        }
    }

}
