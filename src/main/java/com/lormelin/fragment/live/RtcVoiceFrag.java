/*
 * Voice chat for a live room: the fragment joins an RTC room with a token, publishes one local
 * audio track, draws the anchor's video in a main surface and puts other remote users into a row
 * of six slots. onCreateView reads the room values from the arguments, finds the views, marks the
 * activity as in voice chat, builds the engine and local track, then joins. Publishing waits for
 * the CONNECTED state. Remote callbacks keep keyList, map and the slot arrays in step. When the
 * anchor leaves or stops publishing, QnLivePlay.zbFragment puts the live player back in fl_root.
 * mEngineDestroyed makes sure the engine is torn down only once.
 */
package com.lormelin.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNSurfaceView;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;
import com.lormelin.R;
import com.lormelin.comment.Bean;
import com.lormelin.fragment.live.model.UserBean;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcVoiceFrag extends Fragment implements QNRTCEngineEventListener {
    /**
     * activity and context are set again in onCreateView from getActivity(), so a fragment rebuilt
     * through the empty constructor still has them.
     */
    private QnLivePlay activity;
    private String sid;
    private String zuid;
    private String uid;
    private String token;
    private Context context;

    private QNSurfaceView zb_surface_view;        // 主播界面

    private RelativeLayout voiceListView;       // voiceListView
    // 聊天的DOM元素
    private boolean[] gzvoicgfalg = {true, false, false, false, false, false};                  // 语音列表标识
    /**
     * User id shown in each slot, or null when the slot is free; index 0 is never written.
     */
    private String[] gzUserP = new String[6];                                                   // 各位置上的用户
    /**
     * This and the next two arrays share slot indexes with gzvoicgfalg and are filled in findView.
     */
    private QNSurfaceView[] gzVoiceP = new QNSurfaceView[6];
    private RoundImageView[] gzVoiceImgP = new RoundImageView[6];
    private TextView[] gzVoiceNameP = new TextView[6];

    private QNRTCEngine mEngine;
    /**
     * Set to true by every path that destroys mEngine, so leaveRoom (also run from onDestroy)
     * skips a second leave and destroy.
     */
    private boolean mEngineDestroyed = false;
    private List<QNTrackInfo> mLocalTrackList;
    private QNTrackInfo mLocalAudioTrack;
    /**
     * Used in initQNRTCEngine as QNVideoFormat(640, 360, 20), for both encoding and preview.
     */
    private int width = 360;
    private int height = 640;

    /**
     * keyList holds each user id with published tracks once; map holds that user's latest track
     * list.
     */
    List<String> keyList = new ArrayList<>();
    Map<String, List<QNTrackInfo>> map = new HashMap<>();
    List<String> joinKeyList = new ArrayList<>();
    private List<QNMergeTrackOption> addedTrackOptions = new ArrayList<>();

    /**
     * The system rebuilds a fragment through this constructor, so every value must come from the
     * arguments.
     */
    public RtcVoiceFrag() {
    }

    /** The room's values go in the arguments, so a fragment that the system makes again gets them back. */
    public RtcVoiceFrag(Context context, String sid, String zuid, String uid, String token) {
        // context must be a QnLivePlay, or this cast throws ClassCastException.
        this.activity = (QnLivePlay) context;
        this.context = context;
        Bundle args = new Bundle();
        args.putString("sid", sid);
        args.putString("zuid", zuid);
        args.putString("uid", uid);
        args.putString("token", token);
        // onCreateView reads these four keys back; a null token here reaches joinRoom unchanged.
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again from the host, since a rebuilt fragment skipped the constructor with
        // arguments.
        activity = (QnLivePlay) getActivity();
        context = activity;
        sid = getArguments().getString("sid");
        zuid = getArguments().getString("zuid");
        uid = getArguments().getString("uid");
        token = getArguments().getString("token");
        // The order matters: findView must run before initQNRTCEngine because the engine previews
        // into gzVoiceP[0]; initLocalAV needs mEngine; joinRoom comes last, and publishing waits
        // for onRoomStateChanged.
        View view = inflater.inflate(R.layout.qniuvoice_layout, container, false);
        findView(view);
        updateVoiceImg();
        initQNRTCEngine();
        initLocalAV();
        mEngine.joinRoom(token);
        return view;
    }

    // 初始化底部列表
    private void findView(View view) {
        zb_surface_view = view.findViewById(R.id.zb_surface_view);
        voiceListView = view.findViewById(R.id.voiceListView);
        voiceListView.setVisibility(View.GONE);
        gzVoiceP[0] = view.findViewById(R.id.gzVoice);
        gzVoiceP[1] = view.findViewById(R.id.gzVoice2);
        gzVoiceP[2] = view.findViewById(R.id.gzVoice3);
        gzVoiceP[3] = view.findViewById(R.id.gzVoice4);
        gzVoiceP[4] = view.findViewById(R.id.gzVoice5);
        gzVoiceP[5] = view.findViewById(R.id.gzVoice6);

        gzVoiceImgP[0] = view.findViewById(R.id.gzVoiceImg);
        gzVoiceImgP[1] = view.findViewById(R.id.gzVoiceImg2);
        gzVoiceImgP[2] = view.findViewById(R.id.gzVoiceImg3);
        gzVoiceImgP[3] = view.findViewById(R.id.gzVoiceImg4);
        gzVoiceImgP[4] = view.findViewById(R.id.gzVoiceImg5);
        gzVoiceImgP[5] = view.findViewById(R.id.gzVoiceImg6);

        gzVoiceNameP[0] = view.findViewById(R.id.gzVoiceName);
        gzVoiceNameP[1] = view.findViewById(R.id.gzVoiceName2);
        gzVoiceNameP[2] = view.findViewById(R.id.gzVoiceName3);
        gzVoiceNameP[3] = view.findViewById(R.id.gzVoiceName4);
        gzVoiceNameP[4] = view.findViewById(R.id.gzVoiceName5);
        gzVoiceNameP[5] = view.findViewById(R.id.gzVoiceName6);

    }

    // 标记语音聊天已开启
    private void updateVoiceImg() {
        // Stays true while this fragment is shown; QnLivePlay.zbFragment sets it back to false.
        activity.voiceFlag = true;
    }

    // 初始化 RTC 引擎
    private void initQNRTCEngine() {
        // 初始化 QNRTCSetting，设置视频分辨率、码率、帧率等参数
        QNVideoFormat videoFormat = new QNVideoFormat(height, width, 20);
        QNRTCSetting setting = new QNRTCSetting();
        setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT) // 摄像头 ID。可选前置摄像头（CAMERA_FACING_ID.FRONT）、后置摄像头 （CAMERA_FACING_ID.BACK）、第三方摄像头（CAMERA_FACING_ID.THIRD）
                .setHWCodecEnabled(true)            // 是否开启硬编，默认不开启
                .setMaintainResolution(false)       // 针对小码率是否考虑保持分辨率，默认不保持
                .setVideoBitrate(800_000)           // 视频码率单位 bps
                .setLowAudioSampleRateEnabled(true) // 是否开启超低音频采样开关，默认不开启
                .setAEC3Enabled(true)              // 是否开启回声消除，默认不开启
                .setVideoEncodeFormat(videoFormat)  // 编码分辨率设置
                .setVideoPreviewFormat(videoFormat);// 预览分辨率设置
        // Built on the application context, and this fragment is the event listener, so every
        // callback below runs against this instance.
        mEngine = QNRTCEngine.createEngine(getContext().getApplicationContext(), setting);
        mEngine.setEventListener(this);
        // The local camera preview goes into slot 0, which is why that slot's flag starts true.
        mEngine.setCapturePreviewWindow(gzVoiceP[0]);
    }

    // 初始化本地音视频房间属性类
    private void initLocalAV() {
        // The list holds a single master audio track, published once the room reports CONNECTED.
        mLocalTrackList = new ArrayList<>();
        mLocalAudioTrack = mEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setMaster(true)
                .create();
        mLocalTrackList.add(mLocalAudioTrack);
    }

    // 离开房间 退出语音聊天
    public void leaveRoom() {
        // A voice chat that the system made again and QnLivePlay replaced at once has no engine.
        if (!mEngineDestroyed && mEngine != null) {
            // Leave comes before destroy; the flag then turns a later call, such as the one from
            // onDestroy, into a no-op.
            mEngine.leaveRoom();
            mEngine.destroy();
            mEngineDestroyed = true;
        }
    }


    //以下是QNRTCEngineEventListener中的回调
// 本地 音视频发布回调。房间内其他用户会收到 onRemotePublished 回调
    @Override
    public void onLocalPublished(List<QNTrackInfo> list) {
        // Assumes a non-empty list; an empty one throws IndexOutOfBoundsException.
        String userId = list.get(0).getUserId();
        if (!keyList.contains(userId)) {
            keyList.add(userId);
        }
        if (map.containsKey(userId)) {
            map.remove(userId);
        }
        map.put(userId, list);
    }

    // 某个远端用户离开房间的回调。注意：用户离开房间不一定会执行该回调。在非正常断开连接的情况下 SDK 会移除该用户并执行 onUserUnpublished 和 onUserLeft 的回调，但是
// 用户可能在短时间内会有所恢复并再次上线，这样 SDK 会重新加回此用户并执行 onUserPublished 的回调，当此用户被再次移除后 RTC 服务器才会执行 onUserLeft 的回调。
    @Override
    public void onRemoteUserLeft(String userId) {

        // Bookkeeping and the slot are cleared before the checks below, so the slot is freed even
        // when the fragment switches back to live.
        if (keyList.contains(userId)) {
            keyList.remove(userId);
        }
        if (map.containsKey(userId)) {
            map.remove(userId);
        }
        freeVoiceUser(userId);
        // Ids carry the "user" prefix that QnLivePlay.getRtcToken puts in front of the id. When
        // the anchor leaves, the engine is destroyed directly and the flag stops onDestroy from
        // touching it again.
        if (userId.equals("user" + zuid)) {
            mEngine.destroy();
            mEngineDestroyed = true;
            activity.zbFragment();
        } else if (userId.equals("user" + uid)) {
            mEngine.destroy();
            mEngineDestroyed = true;
            activity.zbFragment();
            activity.zbFragment(); // 语音组件销毁 然后重新添加两次直播组件
        }

    }

    // SDK 收到远端音视频的回调；收到此次回调后，服务器端当前用户（包括管理员）就可以对远端音视频进行订阅了。需在操作界面调用订阅方法才能订阅指定的用户视频
    @Override
    public void onRemotePublished(String userId, List<QNTrackInfo> list) {
        // Appended on every call, so the same user can appear more than once.
        joinKeyList.add(userId);
        if (!keyList.contains(userId)) {
            keyList.add(userId);
        }
        if (map.containsKey(userId)) {
            map.remove(userId);
        }
        map.put(userId, list);
        // The anchor's first track goes to the main surface; everyone else takes a slot.
        if (userId.equals("user" + zuid)) {
            mEngine.setRenderWindow(list.get(0), zb_surface_view);
        } else {
            updateVoiceUser(userId, list);
        }

    }

    // 加载语音用户的头像和名字
    public void initVoiceUser(String userId, int gzvoicenum) {
        StringCallbackListener scl = new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                // Any parse or load failure is swallowed and the slot keeps its old image and
                // name; gzvoicenum must be 0 to 5.
                try {
                    Bean bean = Bean.fromJson(result, UserBean.class);
                    Glide.with(context).load(((UserBean) bean.data).headimg).into(gzVoiceImgP[gzvoicenum]);
                    gzVoiceNameP[gzvoicenum].setText(((UserBean) bean.data).name);
                } catch (Exception e) {
                }

            }

            @Override
            public void onError(Exception e) {

            }
        };
        Map<String, Object> map = new HashMap<>();
        map.put("zbuid", userId);
        // Posts the user id as zbuid to app/finduserList on the dataUrl base.
        HttpUtils.doPost(context, CommonUtils.dataUrl, "app/finduserList", scl, map);
    }


    /**
     * The loop scans the flags in order. Example: with flags {true,false,true,false,false,false}
     * the track is bound to slot 1 and the flag becomes {true,true,true,false,false,false}. If all
     * six flags are true, the loop ends without binding and the user is not drawn.
     */
    public synchronized void updateVoiceUser(String userId, List<QNTrackInfo> list) {
        // Each call binds the first track to the first slot whose flag is false and marks that
        // slot as taken.
        for (int i = 0; i < gzvoicgfalg.length; i++) {
            if (!gzvoicgfalg[i]) { // 如果列表没有 就设置为默认
                // The list must be non-empty.
                mEngine.setRenderWindow(list.get(0), gzVoiceP[i]);
                gzvoicgfalg[i] = true;
                gzUserP[i] = userId;
                break;
            }
        }
    }

    // 用户离开或取消发布时释放他的位置
    private synchronized void freeVoiceUser(String userId) {
        // Every slot holding this id is freed. Example: gzUserP[2] = "user7" leaving sets slot 2
        // free, and the next updateVoiceUser takes slot 2 if slot 1 is still in use.
        for (int i = 1; i < gzUserP.length; i++) {
            if (userId.equals(gzUserP[i])) {
                gzUserP[i] = null;
                gzvoicgfalg[i] = false;
            }
        }
    }


    // 某个远端用户取消发布音视频的回调。注意：用户取消发布音视频后，服务器端当前用户（包括管理员）仍然有可能是订阅状态。需在操作界面调用取消订阅方法，取消订阅此用户的音视频流。反
// 之，需要继续订阅的音视频，可以保持不变
    @Override
    public void onRemoteUnpublished(String userId, List<QNTrackInfo> list) {
        // Same cleanup as a user leaving, but the engine stays alive.
        if (keyList.contains(userId)) {
            keyList.remove(userId);
        }
        if (map.containsKey(userId)) {
            map.remove(userId);
        }
        freeVoiceUser(userId);

        // Only the anchor unpublishing switches back to the live stream; other users are just
        // dropped from keyList and map and give back their slot.
        if (userId.equals("user" + zuid)) {
            // replace in fl_root removes this fragment, and its onDestroy then runs leaveRoom,
            // which leaves and destroys the engine because the flag is still false.
            activity.zbFragment();  // 主播 直接切换到直播
        }
    }

    // 当前用户订阅远端音视频的回调。调用订阅方法后收到此回调，或被其他有权限的用户调用强制订阅后，回显视频流。view 和 uid 需要调用者自己去找到远端音频流，创建自定义的视图，并绑定
// 给列表中的某个 track
    @Override
    public void onSubscribed(String userId, List<QNTrackInfo> trackInfoList) {
        // Only the anchor's tracks are drawn, all into zb_surface_view; subscriptions to other
        // users render nothing here.
        if (userId.equals("user" + zuid)) {
            for (QNTrackInfo trackInfo : trackInfoList) {
                mEngine.setRenderWindow(trackInfo, zb_surface_view);
            }
        }
    }

    // 当前用户被管理员提出房间的回调
    @Override
    public void onKickedOut(String userId) {
        // leaveRoom runs first, so the engine is gone before the live player replaces this
        // fragment, and the onDestroy call finds the flag set.
        leaveRoom(); // 退出语音聊天
        activity.zbFragment(); // 添加直播
    }

    // SDK 发生错误的回调
    @Override
    public void onError(int code, String msg) {
        // If the new token arrives, QnLivePlay adds another RtcVoiceFrag to fl_root with it; if
        // the request fails, the live stream is put back.
        if (code == 10001) {
            activity.getRtcToken(sid, zuid, uid);
            // Token 过期了，需要重新获取 Token
        } else if (code == 10002) {
            // 非法 Token
            activity.getRtcToken(sid, zuid, uid);
        } else if (code == 10004) {
            // Toasts use the application context, which requires the fragment to still be attached
            // when the error arrives.
            Toast.makeText(getContext().getApplicationContext(), "RoomToken Error", Toast.LENGTH_SHORT).show();
            // 再一次调用 join 接口加入房间
            mEngine.joinRoom(token);
        } else if (code == 10005) {
            Toast.makeText(getContext().getApplicationContext(), "Room closed by admin", Toast.LENGTH_SHORT).show();
        } else if (code == 10011) {
            Toast.makeText(getContext().getApplicationContext(), "Room is full", Toast.LENGTH_SHORT).show();
        } else if (code == 10022) {
            Toast.makeText(getContext().getApplicationContext(), "Already login on other device", Toast.LENGTH_SHORT).show();
        } else if (code == 10051) {
            Toast.makeText(getContext().getApplicationContext(), "You can not do this operation", Toast.LENGTH_SHORT).show();
        } else if (code == 10053) {
            Toast.makeText(getContext().getApplicationContext(), "Parameters error", Toast.LENGTH_SHORT).show();
            // 请检查参数是否合法，方法是否被正常调用
        } else if (code == 20111) {
            activity.getRtcToken(sid, zuid, uid);
            // IM 服务断开需要重新加入房间
        } else if (code == 20500) {
            // 音视频发布失败
            if (QNRoomState.CONNECTED.equals(mEngine.getRoomState()) || QNRoomState.RECONNECTED.equals(mEngine.getRoomState())) {
                // Publishing is retried only while the room is connected or reconnected.
                mEngine.publish();
                // 重试一次
            }
        } else if (code == 20503) {
            Toast.makeText(getContext().getApplicationContext(), "Camera Error", Toast.LENGTH_SHORT).show();
            // 摄像头被冻结，提示用户
        } else if (code == 20102) {
            // 内部断开，不做处理
        } else if (code == 20103) {
            activity.getRtcToken(sid, zuid, uid);
        }
    }

    // SDK 房间状态的回调
    @Override
    public void onRoomStateChanged(QNRoomState state) {
        switch (state) {
            case CONNECTED:
                Toast.makeText(context, "聊天模式启动成功", Toast.LENGTH_SHORT).show();
                // The engine is destroyed without leaving the room, and nothing is published.
                // Example: seven users in the room means the engine is destroyed, while six or
                // fewer means the local audio track is published.
                if (mEngine.getUserList().size() > 6) {
                    Toast.makeText(context, "语音连麦人数已满", Toast.LENGTH_SHORT).show();
                    mEngine.destroy();
                    mEngineDestroyed = true;
                    return;
                }
                mEngine.publishTracks(mLocalTrackList);
                break;
        }
    }


    /**
     * The listener callbacks from here on that have empty bodies do nothing in this fragment.
     */
    @Override
    public void onCreateMergeJobSuccess(String s) {

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs when zbFragment replaces this fragment; if the engine was already torn down, the
        // flag makes this a no-op.
        leaveRoom();
    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice qnAudioDevice) {

    }


    @Override
    public void onMessageReceived(QNCustomMessage qnCustomMessage) {

    }


    @Override
    public void onRemoteUserMuted(String s, List<QNTrackInfo> list) {

    }


    @Override
    public void onRemoteUserJoined(String s, String s1) {

    }



    /**
     * Cleanup does not depend on this callback; it is done in leaveRoom and onDestroy.
     */
    @Override
    public void onRoomLeft() {

    }


    @Override
    public void onRemoteStatisticsUpdated(List<QNStatisticsReport> list) {

    }


    @Override
    public void onStatisticsUpdated(QNStatisticsReport qnStatisticsReport) {

    }
}
