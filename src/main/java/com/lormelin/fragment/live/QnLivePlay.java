package com.lormelin.fragment.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.chart.ChartBean;
import com.lormelin.chart.MessageBean;
import com.lormelin.chart.MessageEvent;
import com.lormelin.chart.VoiceBean;
import com.lormelin.live.SocketManager;
import com.lormelin.persion.LoginActivity;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.ParseJsonUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QnLivePlay extends Base2Activity {

    public MessageBean msgbean = new MessageBean(); // 发送方ecode 接受方ecode 发送方头像 发送方名称
    public VoiceBean voiceBean = new VoiceBean();
    public boolean voiceFlag = false;

    private String pullstream;   //直播地址参数
    private String filePath;     //直播封面
    private String uid;        //主播id
    private String headimg;     // 头像参数
    private String name;        // 名字
    private String mecode;      //我的ecode    我和主播id 自己定义传给组件
    private String sid;       //房间id

    private LivePlayFrag liveFrag;   //直播组件接口
    private InteractiveFrag interactiveFrag; // 消息
    private SocketManager socketManager;    //消息管理
    private boolean isFirst = true;  // 判断用户第一次进入直播间


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.qnliveplay);
        // Registering here, before the fragments start, lets socket events posted later reach
        // onMessageEvent. The activity is unregistered only in onDestroy.
        EventBus.getDefault().register(this);
        // initMsg must run before initUserMsg and zbFragment. Both read sid, uid, pullstream and
        // filePath, which are filled from the intent here.
        initMsg();
        socketManager = SocketManager.getInstance();
        initUserMsg();
        zbFragment();
        // On a turned or restored screen the new player replaces the restored player or voice chat
        // now, before they make their views, so a talk does not join its room again.
        getSupportFragmentManager().executePendingTransactions();
    }


    // 获取直播地址 封面
    private void initMsg() {
        Intent intent = this.getIntent();
        filePath = intent.getStringExtra("filePath");
        pullstream = intent.getStringExtra("pullstream");
        uid = intent.getStringExtra("uid");
        headimg = intent.getStringExtra("headimg");
        name = intent.getStringExtra("name");
        sid = intent.getStringExtra("sid");
        // A turned or restored screen keeps the overlay that the system made again; only a new one is shown.
        interactiveFrag = (InteractiveFrag) getSupportFragmentManager().findFragmentByTag("InteractiveFrag");
        if (interactiveFrag == null) {
            interactiveFrag = new InteractiveFrag(this, uid, headimg, name,sid);    //交流组件
            interactiveFrag.show(getSupportFragmentManager(), "InteractiveFrag");   //交流组件 全屏
        }
    }

    // 获取socket 通信信息
    private void initUserMsg() {
        mecode = PreferencesUtil.getString(this, "ecode");
        String name = PreferencesUtil.getString(this, "name");
        String headimg = PreferencesUtil.getString(this, "headimg");
        String shortName = PreferencesUtil.getString(this, "shortName");
        msgbean.sid = sid;
        msgbean.uecode = mecode;
        // The display name is shortName and name joined by an underscore. For example, "A" and
        // "Li" give "A_Li".
        msgbean.uname = shortName + "_" + name;
        msgbean.uheadimg = headimg;

        voiceBean.zsid = sid;
        voiceBean.zuid = uid; //主播id
        voiceBean.uecode = mecode; //我自己的 ecode


    }


    // 添加直播开播组件
    public void zbFragment() {
        // Each call puts a new LivePlayFrag in fl_root in place of what is there (the voice
        // fragment, an earlier player). commitAllowingStateLoss lets RTC callbacks add it even
        // after state is saved, but such a transaction may be lost on restore.
        voiceFlag = false;  // back on the live stream: a new voice request may be sent
        liveFrag = new LivePlayFrag(QnLivePlay.this, pullstream, filePath);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_root, liveFrag)
                .commitAllowingStateLoss();
    }

    // 添加语音聊天组件
    private void voiceFragment(String token, String zuid) {
        RtcVoiceFrag voicefrag = new RtcVoiceFrag(QnLivePlay.this, sid, zuid, voiceBean.yuid, token);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_root, voicefrag)
                .commitAllowingStateLoss();

    }


    // 语音聊天管理 2请求聊天 3拒绝聊天
    private void voiceManager(MessageBean msgbean) {
        try {
            // After this line voiceBean holds only the fields carried in the message payload. The
            // sid, uid and ecode set in initUserMsg are replaced.
            voiceBean = ParseJsonUtils.parseByGson(msgbean.msg, VoiceBean.class);
            if (voiceBean.statues == 2) { // 请求聊天
                // Playback of the pull stream stops before the token request. If the request
                // fails, onError in getRtcToken puts the live view back.
                liveFrag.qnlive_play.stopPlayback();
                getRtcToken(voiceBean.zsid, voiceBean.zuid, voiceBean.yuid); // 获取Token 并取消源地址的视频播放
            }

            if (voiceBean.statues == 3) { // 主播拒绝连麦
                showToast("主播拒绝了跟您的语音聊天");
            }
        } catch (Exception e) {
            showToast("语音聊天开启失败");
        }

    }

    // 获取rtctoken
    public void getRtcToken(String zsid, String zuid, String yuid) {
        StringCallbackListener scl = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                // The voice fragment reads voiceBean.yuid at the moment the response arrives, not
                // when the request was made.
                voiceFragment(response, zuid);
            }

            @Override
            public void onError(Exception e) {
                showToast("语音聊天开启失败");
                zbFragment();
            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("appId", CommonUtils.APP_ID);
        map.put("roomName", zsid);
        map.put("userId", "user" + yuid);
        map.put("permission", "user");
        HttpUtils.doPost(QnLivePlay.this, "app/getroomtoken", scl, map);
    }


    // 订阅方法，当接收到事件的时候，会调用该方法 参数即为接受到的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any parse or dispatch exception is only printed, so one malformed message does not stop
        // later ones from being handled.
        try {
            Message msg = event.getMsg();
            String msgObj = msg.getData().getString("info");
            MessageBean msgbean = ParseJsonUtils.parseByGson(msgObj, MessageBean.class);
            if (msgbean.kind == CommonUtils.kind[1]) {   //1.socket链接
                interactiveFrag.refreshAudience();
                interactiveFrag.charVal(msgbean);
            } else if (msgbean.kind == CommonUtils.kind[2]) {     //聊天
                interactiveFrag.charVal(msgbean);
            } else if (msgbean.kind == CommonUtils.kind[3]) {     //打赏

                interactiveFrag.showGift(msgbean);
            } else if (msgbean.kind == CommonUtils.kind[4]) {     //退出
                interactiveFrag.refreshAudience();
            } else if (msgbean.kind == CommonUtils.kind[6]) {      //语音聊天
                voiceManager(msgbean);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The socket reconnects on every resume and closes on every pause. The arrival message is
        // sent only once per activity instance, guarded by isFirst.
        socketManager.connect(QnLivePlay.this, 5);
        if (isFirst) {    //用户第一次进去才调取
            msgbean.kind = CommonUtils.kind[1];     //第一次调取
            ChartBean bean = new ChartBean();
            bean.sid = sid;
            bean.name = msgbean.uname;
            bean.text = "来了";
            msgbean.msg = JSON.toJSONString(bean);
            socketManager.sendMsg(QnLivePlay.this, msgbean);
            isFirst = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        socketManager.close();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void toLogin() {
        this.skip(LoginActivity.class);
    }


}
