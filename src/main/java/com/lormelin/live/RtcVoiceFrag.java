/*
 * Runs a voice-link session inside QnLiveActivity on a Qiniu RTC engine. initBusiness reads the
 * stream, room and beauty settings from the fragment arguments, creates the engine and the local
 * audio and camera tracks, and joins the room with the token. Once the room reports CONNECTED, the
 * local tracks are published. Each publish callback records that user's tracks in keyList and map,
 * and startStream then rebuilds a merge job that pushes one combined stream to pushStream. Remote
 * users fill up to six panels tracked by parallel slot arrays, each panel with a kick button, and
 * mEngineDestroyed keeps leaveRoom from destroying the engine twice.
 */
package com.lormelin.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.bumptech.glide.Glide;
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
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.qiniu.droid.rtc.model.QNMergeJob;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;
import com.qiniu.droid.rtc.model.QNStretchMode;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.comment.Bean;
import com.lormelin.fragment.live.model.UserBean;
import com.lormelin.util.AnimationUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initQNRTCEngine registers this fragment as the engine's event listener, so the engine callbacks
 * below arrive here.
 */
public class RtcVoiceFrag extends BaseFragment implements QNRTCEngineEventListener{

    @BindView(R.id.zb_surface_view)
    QNSurfaceView zb_surface_view;

    /**
     * Set by a cast in initBusiness, so the host must be QnLiveActivity or the cast throws. The
     * fragment writes its voiceFlag and button icons and calls its getRtcToken and initZBFrame.
     */
    private QnLiveActivity activity;

    private String pushStream;

    /**
     * Room id, used as the merge job id and passed to getRtcToken when a new token is needed.
     */
    private String sid;

    /**
     * Also forms this client's own user id, "user" + uid, which onKickedOut compares against.
     */
    private Integer uid;

    private String token;

    /**
     * Index i in these four view lists, gzvoicgfalg and gzUserP all refer to the same panel slot,
     * so every one of them must hold six entries.
     */
    @BindViews({R.id.gzVoice,R.id.gzVoice2,R.id.gzVoice3,R.id.gzVoice4,R.id.gzVoice5,R.id.gzVoice6})
    List<QNSurfaceView> gzVoiceP;

    @BindViews({R.id.gzVoiceImg,R.id.gzVoiceImg2,R.id.gzVoiceImg3,R.id.gzVoiceImg4,R.id.gzVoiceImg5,R.id.gzVoiceImg6})
    List<RoundImageView> gzVoiceImgP;

    @BindViews({R.id.gzVoiceName,R.id.gzVoiceName2,R.id.gzVoiceName3,R.id.gzVoiceName4,R.id.gzVoiceName5,R.id.gzVoiceName6})
    List<TextView> gzVoiceNameP;

    @BindViews({R.id.closeVoiceBtn,R.id.closeVoiceBtn2,R.id.closeVoiceBtn3,R.id.closeVoiceBtn4,R.id.closeVoiceBtn5,R.id.closeVoiceBtn6})
    List<Button> closeVoiceBtnP;

    @BindView(R.id.voiceHideImg)
    ImageView voiceHideImg;

    @BindView(R.id.voiceListView)
    RelativeLayout voiceListView;

    @BindView(R.id.voiceListLL)
    LinearLayout voiceListLL;

    /**
     * Starts false, so the first tap on voiceHideImg shows the list.
     */
    private boolean showflag = false;

    /**
     * True while a slot is taken. updateVoiceUser sets it and onRemoteUserLeft clears it.
     */
    private boolean gzvoicgfalg[] = new boolean[]{false,false,false,false,false,false};

    /**
     * User id held in each slot, or null when the slot is free; userId.equals(null) is false, so
     * free slots never match.
     */
    private String gzUserP[] = new String[6];

    /**
     * RTC 相关
     */
    private QNRTCEngine mEngine;
    /**
     * Set to true at every destroy site below.
     */
    private boolean mEngineDestroyed = false;
    private QNTrackInfo mLocalAudioTrack;
    private QNTrackInfo mLocalVideoTrack;
    private List<QNTrackInfo> mLocalTrackList;

    private QNMergeJob mCurrentMergeJob;
    /**
     * keyList gives the order in which users' tracks are laid out, and map holds each user's
     * latest track list. createTrackOptions calls map.get for every key, so the two are added to
     * and removed from together in the callbacks.
     */
    public List<String> keyList = new ArrayList<>();
    Map<String, List<QNTrackInfo>> map = new HashMap<>();

    /**
     * Receives every id passed to onRemotePublished, repeats included.
     */
    List<String> joinKeyList = new ArrayList<String>();

    private boolean mirrorflag = false; //是否镜像
    private boolean microflag = false; //是否静音

    /**
     * These defaults are replaced in initBusiness, where Bundle.getFloat returns 0 for a missing
     * key.
     */
    private float faceMp = 0.2f;
    private float faceWhite = 0.2f;
    private float faceRed = 0.2f;
    /**
     * Size of the merge canvas, which every merged video track fills: 720 by 1280.
     */
    private int width = 720;
    private int height = 1280;

    @Override
    protected int setLayoutId() {
        return R.layout.qniuvoice_layout;
    }

    @Override
    protected void initBusiness() {
        activity = (QnLiveActivity) getActivity();
        Bundle bundle = getArguments();
        pushStream = bundle.getString("pushStream");
        sid = bundle.getString("sid");
        // getInt unboxes into the Integer field and gives 0 if the key is absent.
        uid = bundle.getInt("uid");
        token = bundle.getString("token");
        faceMp = bundle.getFloat("faceMp");
        faceWhite = bundle.getFloat("faceWhite");
        faceRed = bundle.getFloat("faceRed");
        viewClick();
        updateVoiceImg();
        // initLocalAV needs mEngine, so it must follow initQNRTCEngine. joinRoom comes last, and
        // publishing waits for onRoomStateChanged.
        initQNRTCEngine();
        initLocalAV();
        mEngine.joinRoom(token);
    }

    /**
     * Switches the host into voice mode; leaveRoom restores voiceFlag and the voiceBtn icon.
     */
    private void updateVoiceImg(){
        activity.voiceFlag = true;
        activity.voiceBtn.setImageResource(R.mipmap.voicelinkclose_img);
        activity.closemicroBtn.setImageResource(R.mipmap.openmicro);
    }

    private void viewClick(){
        voiceHideImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showflag =!showflag;
                if(showflag){
                    AnimationUtils.tranVisibleAnimator(voiceListView,voiceListLL);
                }else{
                    AnimationUtils.tranGoneAnimator(voiceListView,voiceListLL);
                }
            }
        });

        // Each button kicks the user id that updateVoiceUser stored in its tag.
        for(Button btn : closeVoiceBtnP){
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEngine.kickOutUser(v.getTag().toString());
                }
            });
        }
    }

    /**
     * 初始化 QNRTCEngine
     */
    private void  initQNRTCEngine(){
        // The same format, height and width with 20 fps, serves both encoding and preview. The
        // camera bitrate is 800000, below the 1000000 of the merge job.
        QNVideoFormat format = new QNVideoFormat(height, width, 20);
        QNRTCSetting setting = new QNRTCSetting();
        setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
                .setHWCodecEnabled(true)
                .setMaintainResolution(false)
                .setVideoBitrate(800000)//设置视频码率
                .setLowAudioSampleRateEnabled(true)//设置是否使用低采样率模式
                .setAEC3Enabled(true)
                .setVideoEncodeFormat(format)
                .setVideoPreviewFormat(format);

        /**
         * 初始化 QNRTCEngine 实例
         */
        mEngine = QNRTCEngine.createEngine(mContext,setting);


        // Beauty values come from the arguments and are applied before any track is published.
        QNBeautySetting setting1 = new QNBeautySetting(faceMp, faceWhite, faceRed);
        mEngine.setBeauty(setting1);
        /**
         * 设置 QNRTCEngineEventListener 监听器
         */
        mEngine.setEventListener(this);
        /**
         * 设置视频采集预览窗口
         */
        mEngine.setCapturePreviewWindow(zb_surface_view);
    }

    /**
     * Both tracks are marked master. The list is published once the room is CONNECTED.
     */
    private void initLocalAV(){
        mLocalTrackList=new ArrayList<>();
        mLocalAudioTrack =  mEngine.createTrackInfoBuilder().setSourceType(QNSourceType.AUDIO).setMaster(true).create();
        mLocalTrackList.add(mLocalAudioTrack);
        mLocalVideoTrack = mEngine.createTrackInfoBuilder().setSourceType(QNSourceType.VIDEO_CAMERA).setMaster(true).create();
        mLocalTrackList.add(mLocalVideoTrack);
    }

    /**
     * One job object is reused, but every call resets all its fields and calls createMergeJob
     * again. Its id is sid, which startStream passes to setMergeStreamLayouts.
     */
    private void intiQNMergeJob(){
        if (mCurrentMergeJob == null) {
            mCurrentMergeJob = new QNMergeJob();
        }

        mCurrentMergeJob.setMergeJobId(sid);
        mCurrentMergeJob.setPublishUrl(pushStream);
        mCurrentMergeJob.setWidth(width);
        mCurrentMergeJob.setHeight(height);
        // 1000 * 1000 = 1000000 is used for the target, minimum and maximum, so the merged bitrate
        // has no range.
        mCurrentMergeJob.setBitrate(1000 * 1000);
        mCurrentMergeJob.setMinBitrate(1000 * 1000);
        mCurrentMergeJob.setMaxBitrate(1000 * 1000);
        mCurrentMergeJob.setStretchMode(QNStretchMode.SCALE_TO_FIT);
        mCurrentMergeJob.setFps(20);

        mEngine.createMergeJob(mCurrentMergeJob);
    }

    private List<QNMergeTrackOption> addedTrackOptions = new ArrayList<>();

    /**
     * Rebuilds the layout list from scratch. Example: the local user and one remote user, each
     * with audio and video, give four options: two 720x1280 video layers both at x 0, y 0, z 0,
     * and two audio entries of size 0.
     */
    private void createTrackOptions(){
        addedTrackOptions.clear();
        for(int i=0;i<keyList.size();i++){
            List<QNTrackInfo> localTracks = map.get(keyList.get(i));
            for (int j = 0; j < localTracks.size(); j++) {
                if (localTracks.get(j).isVideo()) {
                    QNMergeTrackOption toption = new QNMergeTrackOption();
                    toption.setTrackId(localTracks.get(j).getTrackId());
                    toption.setX(0);
                    toption.setY(0);
                    toption.setZ(0);
                    toption.setWidth(width);
                    toption.setHeight(height);
                    addedTrackOptions.add(toption);
                }
                if (localTracks.get(j).isAudio()) {
                    QNMergeTrackOption toption = new QNMergeTrackOption();
                    toption.setTrackId(localTracks.get(j).getTrackId());
                    toption.setX(0);
                    toption.setY(0);
                    toption.setZ(0);
                    toption.setWidth(0);
                    toption.setHeight(0);

                    addedTrackOptions.add(toption);
                }
            }
        }
    }

    /**
     * Called after every publish and on error 20102. The job must be set up before its id is
     * handed to the layouts.
     */
    private void startStream(){
        intiQNMergeJob();
        createTrackOptions();
        mEngine.setMergeStreamLayouts(addedTrackOptions, mCurrentMergeJob == null ? null : mCurrentMergeJob.getMergeJobId());
    }


    /**
     * The track list is ignored; every call rebuilds the layouts for all users in keyList.
     */
    private void assignView(List<QNTrackInfo> qnTrackInfos){
        startStream();
    }

    /**
     * The engine is destroyed here and is not rebuilt, so no other mEngine call may follow.
     * onDestroy always reaches this; if the engine was already destroyed it is left alone.
     */
    public void leaveRoom(){
        activity.voiceFlag = false;
        activity.voiceBtn.setImageResource(R.mipmap.voicelink_img);
        if (!mEngineDestroyed) {
            mEngine.leaveRoom();
            mEngine.destroy();
            mEngineDestroyed = true;
        }
    }

    /**
     * The switch result and any error are discarded.
     */
    public void switchCamera(){
        mEngine.switchCamera(new QNCameraSwitchResultCallback() {
            @Override
            public void onCameraSwitchDone(boolean b) {

            }

            @Override
            public void onCameraSwitchError(String s) {

            }
        }) ;
    }

    /**
     * microflag true means muted. The icon set when muting is "closemicro"; "openmicro" is
     * set on start while the audio is unmuted.
     */
    public void closeMicro(){
        microflag=!microflag;
        if(microflag){
            activity.closemicroBtn.setImageResource(R.mipmap.closemicro);
        }else{
            activity.closemicroBtn.setImageResource(R.mipmap.openmicro);
        }
        mEngine.muteLocalAudio(microflag);
    }

    /**
     * mirrorflag starts false, so the first call turns mirroring on.
     */
    public void switchMirror(){
        mirrorflag=!mirrorflag;
        mEngine.setPreviewMirror(mirrorflag);
    }

    /**
     * Looks up a user's avatar and name over HTTP and fills slot index. Parse failures and request
     * errors are swallowed, so the slot keeps its previous image and text.
     */
    public void initVoiceUser(String zbuid,int index){
        // Copied into a final local so the anonymous callback can write to this slot when the
        // response arrives.
        final int i = index;
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    Bean bean = Bean.fromJson(json, UserBean.class);
                    Glide.with((Context) mContext).load(((UserBean) bean.data).headimg).into(gzVoiceImgP.get(i));
                    gzVoiceNameP.get(i).setText(((UserBean) bean.data).name);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Exception e) {

            }
        };

        Map<String, Object> params = new HashMap<>();
        params.put("zbuid", zbuid);
        HttpUtils.doPost(mContext, "app/finduserList", listener, params);
    }

    /**
     * Puts a new user in the first free slot, rendering the first video track in the list. A user
     * already in a slot is skipped, so onRemotePublished and onSubscribed can both call this for
     * the same user. If all six slots are taken, the user gets no panel. An empty list throws.
     */
    public synchronized void updateVoiceUser(String userId,List<QNTrackInfo> list){
        boolean flag = true;
        for (int i = 0; i < gzUserP.length; i++) {
            if (userId.equals(gzUserP[i])) {
                flag = false;
            }
        }
        if(flag){
            for(int i =0;i<gzvoicgfalg.length;i++){
                if(!gzvoicgfalg[i]){
                    gzvoicgfalg[i]=true;
                    // If the list has no video track, the first track in the list is passed to
                    // setRenderWindow instead.
                    QNTrackInfo renderTrack = list.get(0);
                    for (QNTrackInfo track : list) {
                        if (track.isVideo()) {
                            renderTrack = track;
                            break;
                        }
                    }
                    mEngine.setRenderWindow(renderTrack,gzVoiceP.get(i));
                    gzUserP[i]=userId;
                    // The tag is read by the close button's click handler in viewClick.
                    closeVoiceBtnP.get(i).setTag(userId);
                    closeVoiceBtnP.get(i).setVisibility(View.VISIBLE);
                    initVoiceUser(userId,i);
                    break;
                }
            }
        }
    }


    @Override
    public void onRoomLeft() {

    }

    @Override
    public void onRoomStateChanged(QNRoomState qnRoomState) {
        // Only CONNECTED is acted on; all other states are ignored.
        switch (qnRoomState){
            case CONNECTED:
                Toast.makeText(mContext,"聊天模式启动成功",Toast.LENGTH_SHORT).show();
                // The count includes the local user, so a room with more than two users destroys
                // the engine.
                int  num = mEngine.getUserList().size();
                if(num>2){
                    Toast.makeText(mContext,"You can't enter the room.",Toast.LENGTH_SHORT).show();
                    mEngine.destroy();
                    mEngineDestroyed = true;
                    return;
                }
                // Publishing leads to onLocalPublished, which starts the merged stream.
                mEngine.publishTracks(mLocalTrackList);
                break;
        }
    }

    @Override
    public void onRemoteUserJoined(String s, String s1) {

    }

    /**
     * Drops the user's tracks and resets that user's panel to its placeholder image and text. The
     * merge layouts change only on the next startStream call.
     */
    @Override
    public void onRemoteUserLeft(String s) {
        if(keyList.contains(s)){
            keyList.remove(s);
        }
        if(map.containsKey(s)){
            map.remove(s);
        }
        for(int i=0;i<gzUserP.length;i++){
            if(s.equals(gzUserP[i])){
                gzUserP[i] = null;
                gzvoicgfalg[i] = false;
                gzVoiceImgP.get(i).setImageResource(R.mipmap.voicelm_img);
                gzVoiceNameP.get(i).setText("暂无连线");
                closeVoiceBtnP.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRemoteUserMuted(String s, List<QNTrackInfo> list) {

    }

    @Override
    public void onLocalPublished(List<QNTrackInfo> list) {
        // The local user's id is read from the first track, so an empty list throws.
        String userId = list.get(0).getUserId();
        if(!keyList.contains(userId)){
            keyList.add(userId);
        }
        if(map.containsKey(userId)){
            map.remove(userId);
        }
        map.put(userId, list);
        startStream();
    }

    @Override
    public void onRemotePublished(String s, List<QNTrackInfo> list) {
        // The user's tracks are recorded first, so assignView's rebuild below includes them. The
        // panel is assigned in between.
        joinKeyList.add(s);
        if(!keyList.contains(s)){
            keyList.add(s);
        }
        if(map.containsKey(s)){
            map.remove(s);
        }
        map.put(s, list);
        updateVoiceUser(s,list);
        assignView(list);
    }

    @Override
    public void onRemoteUnpublished(String s, List<QNTrackInfo> list) {
        if(keyList.contains(s)){
            keyList.remove(s);
        }
        if(map.containsKey(s)){
            map.remove(s);
        }
    }

    @Override
    public void onSubscribed(String s, List<QNTrackInfo> list) {
        updateVoiceUser(s,list);
    }

    /**
     * Only reacts when this client's own id ("user" + uid) is kicked. The merge stream is stopped
     * only when a merge job was created.
     */
    @Override
    public void onKickedOut(String userId) {
        // Kicks of other users are ignored here.
        if(userId.equals("user"+uid)){
            if (mCurrentMergeJob != null) {
                mEngine.stopMergeStream(mCurrentMergeJob.getMergeJobId());
            }
            // The merge stream is stopped before destroy because it needs a live engine.
            // initZBFrame then hands the view back to the activity.
            mEngine.destroy();
            mEngineDestroyed = true;
            activity.initZBFrame();
        }

    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice qnAudioDevice) {

    }

    @Override
    public void onStatisticsUpdated(QNStatisticsReport qnStatisticsReport) {

    }

    @Override
    public void onRemoteStatisticsUpdated(List<QNStatisticsReport> list) {

    }

    @Override
    public void onMessageReceived(QNCustomMessage qnCustomMessage) {

    }

    @Override
    public void onCreateMergeJobSuccess(String s) {

    }

    /**
     * Several codes fetch a new room token through the activity using the room sid and uid; 20103
     * requests it twice. 10004 also fetches a new token.
     */
    @Override
    public void onError(int errorCode, String s) {
        switch (errorCode) {
            case 10001:
            case 10002:
                // 获取新的 RoomToken 进行加入房间操作
                activity.getRtcToken(sid,""+uid,2);
                break;
            case 10022:
                Toast.makeText(getContext().getApplicationContext(), "Already login on other device",
                        Toast.LENGTH_SHORT).show();
                break;
            case 10005:
                Toast.makeText(getContext().getApplicationContext(), "Room closed by admin",
                        Toast.LENGTH_SHORT).show();
                break;
            case 10011:
                Toast.makeText(getContext().getApplicationContext(), "Room is full",
                        Toast.LENGTH_SHORT).show();
                break;
            case 10051:
                Toast.makeText(getContext().getApplicationContext(), "You can not do this operation", Toast.LENGTH_SHORT).show();
                break;
            case 10053:
                Toast.makeText(getContext().getApplicationContext(), "Parameters error", Toast.LENGTH_SHORT).show();
                break;
            case 10004:
                Toast.makeText(getContext().getApplicationContext(), "RoomToken Error", Toast.LENGTH_SHORT).show();
                activity.getRtcToken(sid,""+uid,2);
                break;
            case 20500:
                // A publish retry is attempted only while the room is connected or reconnected;
                // otherwise the error is dropped.
                if (QNRoomState.CONNECTED.equals(mEngine.getRoomState()) || QNRoomState.RECONNECTED.equals(mEngine.getRoomState())) {
                    // 重新重试房间推流的操作
                    mEngine.publish();
                }
                break;
            case 20111:
                activity.getRtcToken(sid,""+uid,2);
                break;
            case 20503:
                Toast.makeText(getContext().getApplicationContext(), "Camera Error", Toast.LENGTH_SHORT).show();
                break;
            case 20102:
                // Rebuilds the merge job and its layouts from the current keyList and map.
                startStream();
                break;
            case 20103:
                activity.getRtcToken(sid,""+uid,2);
                activity.getRtcToken(sid,""+uid,2);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the mEngineDestroyed check inside leaveRoom avoids
        // destroying the engine a second time.
        leaveRoom();
    }
}
