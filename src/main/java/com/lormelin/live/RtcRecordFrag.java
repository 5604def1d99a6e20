package com.lormelin.live;

import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;

import com.qiniu.droid.rtc.QNBeautySetting;
import com.qiniu.droid.rtc.QNCameraSwitchResultCallback;
import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNSurfaceView;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNTrackKind;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.qiniu.droid.rtc.model.QNMergeJob;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;
import com.qiniu.droid.rtc.model.QNStretchMode;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that joins a Qiniu RTC room, publishes the local camera and microphone, and merges
 * every published user's tracks into one stream pushed to pushStream. keyList keeps user order for
 * the layout, and map holds each user's current tracks.
 */
public class RtcRecordFrag extends BaseFragment implements QNRTCEngineEventListener {

    @BindView(R.id.main_surface_view)
    QNSurfaceView mainSurfaceView;
    @BindView(R.id.other_surface_view)
    QNSurfaceView otherSurfaceView;
    private QNRTCEngine mEngine;
    private QNTrackInfo mLocalAudioTrack;
    private QNTrackInfo mLocalVideoTrack;
    private List<QNTrackInfo> mLocalTrackList;
    /**
     * Order here sets each user's horizontal slot in the merged canvas: index i is drawn at x = i
     * * width / size.
     */
    List<String> keyList = new ArrayList<>();
    Map<String, List<QNTrackInfo>> map = new HashMap<String, List<QNTrackInfo>>();
    List<String> joinKeyList = new ArrayList<>();
    /**
     * Tracks the preview mirror state, flipped on each switchMirror call.
     */
    private boolean mirrorflag = false;
    /**
     * true means the microphone is live; the engine is muted with the inverse value.
     */
    private boolean microflag = true;
    /**
     * Portrait canvas size. It is used for the capture format, with the arguments swapped, and for
     * the merge job.
     */
    private int width = 720;
    private int height = 1280;

    private float faceMp = 0.2f;// 磨皮度
    private float faceWhite = 0.2f;// 美白度
    private float faceRed = 0.2f;// 红润度

    private String pushStream;
    private String sid;
    private String isid;
    private int uid;
    private String token;
    private QnLiveActivity activity;
    private boolean mEngineDestroyed = false;

    @Override
    protected int setLayoutId() {
        return R.layout.qniurtc_layout;
    }

    @Override
    protected void initBusiness() {
        // This cast throws if the fragment is hosted by any activity other than QnLiveActivity.
        activity = (QnLiveActivity) getActivity();
        Bundle bundle = getArguments();
        // getArguments() must be non-null. Missing float keys read as 0, which turns beauty off.
        pushStream = bundle.getString("pushStream");
        sid = bundle.getString("sid");
        isid = bundle.getString("isid");
        uid = bundle.getInt("uid");
        token = bundle.getString("token");
        faceMp = bundle.getFloat("faceMp");
        faceWhite = bundle.getFloat("faceWhite");
        faceRed = bundle.getFloat("faceRed");
        // The engine must exist before the tracks are built and before joinRoom, because both go
        // through mEngine.
        initQNRTCEngine();
        initLocalAV();
        // 加入房间
        mEngine.joinRoom(token);
        updateInviteImg();
    }

    private void updateInviteImg() {
        activity.closemicroBtn.setImageResource(R.mipmap.openmicro);
        activity.btnInvite.setImageResource(R.mipmap.inviteclose_img);
    }

    // 初始化 RTCEngine 。
    private void initQNRTCEngine() {
        // The arguments are (height, width) = (1280, 720) at 20 fps, the reverse of the canvas
        // field order.
        QNVideoFormat format = new QNVideoFormat(height, width, 20);
        QNRTCSetting setting = new QNRTCSetting();
        setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
                .setHWCodecEnabled(true)// 打开硬编码
                .setMaintainResolution(false)
                .setVideoBitrate(800 * 1000) // 800 * 1000
                .setLowAudioSampleRateEnabled(true)
                .setAEC3Enabled(true)
                .setVideoEncodeFormat(format)
                .setVideoPreviewFormat(format);

        mEngine = QNRTCEngine.createEngine(mContext, setting);
        mEngine.setBeauty(new QNBeautySetting(faceMp, faceWhite, faceRed));
        // 设置事件回调
        mEngine.setEventListener(this);
        //  设置本地摄像头预览显示窗口
        mEngine.setCapturePreviewWindow(mainSurfaceView);
    }

    // 创建本地麦克风、摄像头 Track
    private void initLocalAV() {
        // The two master tracks are published together once the room reaches CONNECTED.
        mLocalTrackList = new ArrayList<>();
        mLocalAudioTrack = mEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setMaster(true)
                .create();
        mLocalTrackList.add(mLocalAudioTrack);
        mLocalVideoTrack = mEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.VIDEO_CAMERA)
                .setMaster(true)
                .create();
        mLocalTrackList.add(mLocalVideoTrack);
    }

    private List<QNMergeTrackOption> addedTrackOptions = new ArrayList<>();
    private QNMergeJob mCurrentMergeJob;

    /**
     * Reuses one job object with sid as its id. Min, max and target bitrate are all pinned to 1
     * Mbps, so the merged stream bitrate does not adapt.
     */
    private void intiQNMergeJob() {
        if (mCurrentMergeJob == null) {
            mCurrentMergeJob = new QNMergeJob();
        }
        mCurrentMergeJob.setMergeJobId(sid);
        mCurrentMergeJob.setPublishUrl(pushStream);
        mCurrentMergeJob.setWidth(width);
        mCurrentMergeJob.setHeight(height);
        mCurrentMergeJob.setBitrate(1000 * 1000);
        mCurrentMergeJob.setMinBitrate(1000 * 1000);
        mCurrentMergeJob.setMaxBitrate(1000 * 1000);
        mCurrentMergeJob.setStretchMode(QNStretchMode.ASPECT_FILL);
        mCurrentMergeJob.setFps(20);
        mEngine.createMergeJob(mCurrentMergeJob);
    }

    /**
     * Splits the canvas into equal columns, one per user in keyList. Every track of a user shares
     * that user's cell. An empty keyList divides by zero, so this is only reached after at least
     * one publish. For 2 users the cell is 360x640 and paddingy = 1*640/4 = 160, so the row sits
     * at y=160.
     */
    private void createTrackOptions() {
        addedTrackOptions.clear();
        int trackWidth = width / keyList.size();
        int trackHeight = height / keyList.size();
        int l = keyList.size();
        int paddingy = (l - 1) * trackHeight / (l * 2);
        for (int i = 0; i < keyList.size(); i++) {
            // Relies on map holding an entry for every key in keyList; the publish and leave
            // handlers keep the two in step.
            List<QNTrackInfo> tracks = map.get(keyList.get(i));
            for (int j = 0; j < tracks.size(); j++) {
                QNMergeTrackOption trackOption = new QNMergeTrackOption();
                trackOption.setTrackId(tracks.get(j).getTrackId());
                trackOption.setX(trackWidth * i); //相对于画布左上角点的x坐标
                trackOption.setY(paddingy); //相对于画布左上角点的y坐标
                trackOption.setZ(0);//相对于画布的层级
                trackOption.setWidth(trackWidth);//在画布上的渲染宽度
                trackOption.setHeight(trackHeight);//在画布上的渲染高度
                addedTrackOptions.add(trackOption);
            }
        }
    }

    /**
     * Recreates the merge job, then applies a layout for the current users. It runs after each
     * local or remote publish, so the layout follows who is in the room.
     */
    private void startStream() {
        intiQNMergeJob();
        createTrackOptions();
        mEngine.setMergeStreamLayouts(addedTrackOptions, mCurrentMergeJob == null ? null : mCurrentMergeJob.getMergeJobId());
    }

    // 展示他人视频并合流
    private void assignView(List<QNTrackInfo> tracks) {
        // 设置远端视频显示窗口
        mEngine.setRenderWindow(tracks.get(0), otherSurfaceView);
        startStream();
    }

    /**
     * Destroys the engine, so the fragment cannot rejoin afterwards. It runs on every exit path
     * and again in onDestroy, where an engine already destroyed is left alone.
     */
    public void leaveRoom() {
        activity.inviteFlag = false;
        activity.btnInvite.setImageResource(R.mipmap.invite_img);
        if (!mEngineDestroyed) {
            mEngine.leaveRoom();
            mEngine.destroy();
            mEngineDestroyed = true;
        }
    }

    public void switchCamera() {
        mEngine.switchCamera(new QNCameraSwitchResultCallback() {
            @Override
            public void onCameraSwitchDone(boolean b) {

            }

            @Override
            public void onCameraSwitchError(String s) {

            }
        });
    }

    public void closeMicro() {
        // Toggles the state first so the icon and the mute call both read the new value.
        microflag = !microflag;
        if (microflag) {
            activity.closemicroBtn.setImageResource(R.mipmap.openmicro);
        } else {
            activity.closemicroBtn.setImageResource(R.mipmap.closemicro);
        }
        mEngine.muteLocalAudio(!microflag);
    }

    public void switchMirror() {
        mirrorflag = !mirrorflag;
        mEngine.setPreviewMirror(mirrorflag);
    }

    // Room Event Listener
    @Override
    public void onLocalPublished(List<QNTrackInfo> trackInfoList) {
        // All tracks in one publish share a user id, so the first track's id keys the entry.
        // Replacing the entry keeps the newest track list for that user.
        String localKey = trackInfoList.get(0).getUserId();
        if (!keyList.contains(localKey)) {
            keyList.add(localKey);
        }
        if (map.containsKey(localKey)) {
            map.remove(localKey);
        }
        map.put(localKey, trackInfoList);
        startStream();
    }

    @Override
    public void onRemoteStatisticsUpdated(List<QNStatisticsReport> statisticsReports) {

    }

    @Override
    public void onMessageReceived(QNCustomMessage customMessage) {

    }

    @Override
    public void onRemoteUserJoined(String userId, String userData) {

    }

    @Override
    public void onRemoteUserLeft(String userId) {
        // Leaving or unpublishing by the remote user ends the whole session: merging stops, the
        // room is left, and the activity returns to its single-host frame.
        if (keyList.contains(userId)) {
            keyList.remove(userId);
        }
        if (map.containsKey(userId)) {
            map.remove(userId);
        }
        if (mCurrentMergeJob != null) {
            mEngine.stopMergeStream(mCurrentMergeJob.getMergeJobId());
        }
        leaveRoom();
        activity.initZBFrame();
    }

    @Override
    public void onRemotePublished(String userId, List<QNTrackInfo> trackInfoList) {
        // joinKeyList gains a duplicate entry on each publish, unlike keyList.
        joinKeyList.add(userId);
        if (!keyList.contains(userId)) {
            keyList.add(userId);
        }
        if (map.containsKey(userId)) {
            map.remove(userId);
        }
        map.put(userId, trackInfoList);
        assignView(trackInfoList);
    }

    @Override
    public void onRemoteUnpublished(String userId, List<QNTrackInfo> trackInfoList) {
        if (keyList.contains(userId)) {
            keyList.remove(userId);
        }
        if (map.containsKey(userId)) {
            map.remove(userId);
        }
        if (mCurrentMergeJob != null) {
            mEngine.stopMergeStream(mCurrentMergeJob.getMergeJobId());
        }
        leaveRoom();
        activity.initZBFrame();
    }

    @Override
    public void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        for (QNTrackInfo trackInfo : trackInfoList) {
            if (trackInfo.getTrackKind().equals(QNTrackKind.VIDEO)) {
                mEngine.setRenderWindow(trackInfo, otherSurfaceView);
            }
        }
    }

    @Override
    public void onKickedOut(String userId) {
        if (mCurrentMergeJob != null) {
            mEngine.stopMergeStream(mCurrentMergeJob.getMergeJobId());
        }
        leaveRoom();
    }

    @Override
    public void onCreateMergeJobSuccess(String mergeJobId) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {

        switch (errorCode) {
            case 10001://user id is invalid 用户 ID 无效
                // Invalid-id and app-id errors both ask the activity for a fresh token with role
                // 1.
                activity.getRtcToken(isid, "" + uid, 1);
                break;
            case 10002://appId is invalid Token 生成出错，请检查 appId / bundleId / userId 是否匹配
                activity.getRtcToken(isid, "" + uid, 1);
                break;
            case 10003://room name is invalid:token 对应的房间名错误，请检查 token 参数
                break;
            case 10004://room token auth failed Token 无效
                Toast.makeText(mContext, "RoomToken Error", Toast.LENGTH_SHORT).show();
                activity.getRtcToken(isid, "" + uid, 1);
                break;
            case 10005://room closed by admin 管理员关闭了该直播间
                Toast.makeText(mContext, "Room closed by admin", Toast.LENGTH_SHORT).show();
                break;
            case 10006://publish track failed 上传流失败
                break;
            case 10008://publish failed with room is not connected 当尝试在“未连接”或“正在重新连接”状态下从房间中上传自定义流时，抛出此异常
                break;
            case 10009://subscribe failed with room is not connected 当尝试在“未连接”或“正在重新连接”状态下从房间中订阅远端用户流时，抛出此异常
                break;
            case 10010://deserialize room event content failed 服务器内部错误
                break;
            case 10011://room is full 房间已满，无法加入
                Toast.makeText(mContext, "Room is full", Toast.LENGTH_SHORT).show();
                break;
            case 10013://Initial streaming ID not set  订阅远端用户时的初始状态字段 stateType 为不可用
                break;
            case 10015://多音轨流程问题
                break;
            case 10016://join room or join Multirooms must be do before
                break;
            case 10017://operation must be done after join room or join Multirooms
                break;
            case 10021://qiniu vendor setting error
                break;
            case 10022://已经被别人登陆了
                Toast.makeText(mContext, "Already login on other device", Toast.LENGTH_SHORT).show();
                break;
            case 10023://http check failed
                break;
            case 10030://PublishFailWhileUnpublish 用户发布的时候还没有取消发布时候调用发布接口时
                break;
            case 10040://alreadyExistedUserForAllIndividualsUseSameIdMode
                break;
            case 10050://EngineState State check failed
                break;
            case 10051://EngineState Action forbidden
                Toast.makeText(mContext, "You can not do this operation", Toast.LENGTH_SHORT).show();
                break;
            case 10053://EngineState Param invalid
                Toast.makeText(mContext, "Parameters error", Toast.LENGTH_SHORT).show();
                break;
            case 10054://ConnectStateForbidden
                break;
            case 10055://NotBeControllingRole
                break;
            case 10060://join room failed token create fai; join room or join Multirooms is doing
                break;
            case 20101://signal disconnect with its auth failed 信令服务鉴权错误
                break;
            case 20102://signal disconnect with its room auth failed 信令服务房间鉴权错误
                if (!keyList.isEmpty()) {
                    startStream();
                }
                break;
            case 20103://signal disconnect with room reconnect too many times 重连多次失败
                // The missing break is deliberate, so the token is requested a second time.
                activity.getRtcToken(isid, "" + uid, 1);
                // falls through: the token is requested a second time
            case 20111://signal disconnect with its auth timeout Token 过期，请检查 token 是否正确生成
                activity.getRtcToken(isid, "" + uid, 1);
                break;
            case 20112://signal disconnect with its auth failed 连接信令服务成功，但 token 校验超时
                break;
            case 20116://signal disconnect with its built in value validation failed 连接信令服务成功，但是 token 内传输的参数有问题
                break;
            case 20300://bind mix stream 混流转推转推失败
                break;
            case 20301://start mix stream 转推混流开始转推失败
                break;
            case 20302://unbind mix stream 转推混流停止失败
                break;
            case 20303://stop mix stream 转推混流停止失败
                break;
            case 20401://start pull stream 转拉流开始拉取流失败
                break;
            case 20402://stop pull stream 转拉流停止拉取流失败
                break;
            case 20500://subscribe 服务订阅对端 Track
                // 上麦
                if (QNRoomState.CONNECTED.equals(mEngine.getRoomState()) || QNRoomState.RECONNECTED.equals(mEngine.getRoomState())) {
                    mEngine.publish();
                }
                break;
            case 20503://start capture 启动摄像头失败
                Toast.makeText(mContext, "Camera Error", Toast.LENGTH_SHORT).show();
                break;
            case 20525://start video encoding 视频编码失败
                break;
            case 20526://start video decoding 视频解码失败
                break;
            default:
                break;
        }

    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice routing) {

    }

    @Override
    public void onStatisticsUpdated(QNStatisticsReport statisticsReport) {

    }

    @Override
    public void onRoomStateChanged(QNRoomState roomState) {
        switch (roomState) {
            case IDLE://未连接状态，初始化状态
                break;
            case RECONNECTING://重连中
                break;
            case RECONNECTED://重连成功
                break;
            case CONNECTING://连接中
                break;
            case CONNECTED://连接成功
                Toast.makeText(mContext, "邀请模式启动成功", Toast.LENGTH_SHORT).show();
                // 加入的人数过多时不能上麦
                if (mEngine.getUserList().size() > 2) {
                    Toast.makeText(mContext, "You can't enter the room.", Toast.LENGTH_SHORT).show();
                    mEngine.destroy();
                    mEngineDestroyed = true;
                    return;
                }
                // 上麦
                mEngine.publishTracks(mLocalTrackList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the room and destroys the engine when the fragment goes away, unless a
        // remote-leave handler already did this.
        leaveRoom();
    }
}
