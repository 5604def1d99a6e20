/*
 * Runs the camera-and-microphone live push for QnLiveActivity through a single
 * MediaStreamingManager. initBusiness reads the push URL and the beauty levels from the arguments
 * and may start an on-screen countdown. init then builds the profile, the camera and microphone
 * settings and the manager, and registers the fragment as each of its listeners. Streaming starts
 * when the manager reports READY, and it follows the fragment lifecycle through resume, pause and
 * destroy. The settings and profile are kept in fields so switchManager and hvChange can rebuild
 * or reconfigure the manager without losing them, and the public control methods assume init has
 * already run.
 */
package com.lormelin.live;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.persion.LoginActivity;
import com.lormelin.qnlive.ui.CameraPreviewFrameView;

import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 直播录屏碎片
 */
public class LiveRecordFrag extends BaseFragment implements StreamingStateChangedListener, StreamStatusCallback, AudioSourceCallback, StreamingSessionListener {

    @BindView(R.id.cameraPreviewFrameView)
    CameraPreviewFrameView cameraPreviewFrameView;

    /**
     * Replaced wholesale by switchManager; every control and lifecycle method reaches the SDK
     * through this field, so it is null until init() runs.
     */
    private MediaStreamingManager mMediaStreamingManager;
    private CameraStreamingSetting camerasetting;
    private MicrophoneStreamingSetting mic;
    /**
     * Mirror state applied to both preview and encoding by switchMirror; starts true.
     */
    private boolean mIsEncodingMirror = true;
    private String pushStream;//推流地址
    /**
     * One profile instance shared by init, switchManager and hvChange, so the orientation set by
     * hvChange carries over when the manager is rebuilt.
     */
    private StreamingProfile mProfile = new StreamingProfile();
    /**
     * Set in initBusiness; hvChange resizes its message list through it.
     */
    private QnLiveActivity activity;
    /**
     * True while the fragment is in portrait mode; hvChange flips it before choosing its branch.
     */
    private boolean hvchangeflag=true;

    @BindView(R.id.djsrellayout)
    RelativeLayout djsrellayout;

    private static final int START_COUNTING = 1;
    @BindView(R.id.count_text)
    TextView count_text;
    /**
     * Levels for the built-in beauty filter; the 0.2 defaults are overwritten from the arguments
     * in initBusiness.
     */
    private float faceMp=0.2f,faceWhite=0.2f,faceRed=0.2f;
    /**
     * Screen size in pixels, captured once by initWH and used by hvChange to size the message
     * list.
     */
    private int width,height;
    private static final int COUNT_NUMBER = 3;

    /**
     * Must be set by the creator before initBusiness runs; only when true does the countdown play,
     * otherwise its overlay is hidden at once.
     */
    public boolean firstCreate = false;//是否第一次创建

    /**
     * Created with the fragment, so the no-argument Handler posts to the looper of the thread that
     * constructs the fragment, and the countdown view updates run there.
     */
    private MyHandler mHandler = new MyHandler();

    @Override
    protected int setLayoutId() {
        return R.layout.liverecord_frag;
    }

    @Override
    protected void initBusiness() {
        // The cast throws ClassCastException if the host is not a QnLiveActivity.
        activity=(QnLiveActivity) getActivity();
        // Expects a non-null arguments bundle; a missing float key reads as 0f rather than the
        // field defaults.
        Bundle parms=getArguments();
        pushStream=parms.getString("pushStream");
        faceMp=parms.getFloat("faceMp");
        faceWhite=parms.getFloat("faceWhite");
        faceRed=parms.getFloat("faceRed");
        // Runs before init and before any hvChange call, so width and height are set when the
        // layout is resized.
        initWH();

        if( firstCreate ){
            initDJS();
        }else{
            djsrellayout.setVisibility(View.GONE);
        }
        init();

    }

    /**
     * 开始倒计时
     */
    protected void initDJS() {
        // Example: the first message carries 3 and fires after 10 ms; MyHandler then shows 3, 2, 1
        // and 0 one second apart and hides the overlay on 0, about three seconds after the start.
        Message msg = mHandler.obtainMessage();
        msg.what = START_COUNTING;
        msg.obj = COUNT_NUMBER;
        mHandler.sendMessageDelayed(msg, 10);
    }

    private void init() {
        //设置推流地址
        try {
            mProfile.setPublishUrl(pushStream);
        }catch (URISyntaxException e) {
        }
        //设置画质、码率 | 编码质量或相对质量、码率或比特率
        mProfile.setVideoQuality(21)
                .setAudioQuality(20)
                //设置分辨率大小级别 | 目标编码分辨率大小（低，中，高）
                .setEncodingSizeLevel(3)
                //设置动态码率模型 QUALITY_PRIORITY 质量优先，BITRATE_PRIORITY 码率优先，
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                //设置是否开启 QUIC 协议
                .setQuicEnable(true);
        camerasetting = new CameraStreamingSetting();
        //设置camera的播放、codec资源
        camerasetting.setCameraId(1)//摄像头id
                 //设置摄像头聚焦方式
                .setFocusMode("continuous-video")
                .setContinuousFocusModeEnabled(true)
                //设置摄像头预览尺寸级别
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                //设置摄像头预览尺寸比例
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)

                .setBuiltInFaceBeautyEnabled(true);
                //美颜等级 | 磨皮、美白、红润
        CameraStreamingSetting.FaceBeautySetting fbSetting = new CameraStreamingSetting.FaceBeautySetting(faceMp , faceWhite , faceRed );
        camerasetting.setFaceBeautySetting(fbSetting);

        //调整mic
        mic = new MicrophoneStreamingSetting();
        //设置channel
        mic.setChannelConfig(AudioFormat.CHANNEL_IN_STEREO);
        // The manager draws its preview into cameraPreviewFrameView, so the bound view must
        // already exist; this soft video and audio codec is also the one setVideoAndAudio
        // restores.
        mMediaStreamingManager = new MediaStreamingManager(mContext, cameraPreviewFrameView,
                AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);    // soft codec
        // Takes the profile and the settings built above, so all three must be complete before
        // this call; the registrations that follow route state, session, status and audio
        // callbacks back to this fragment.
        mMediaStreamingManager.prepare(camerasetting, mic, mProfile);
        //对视频做滤镜操作
        mMediaStreamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        mMediaStreamingManager.setStreamingStateListener(this);
        mMediaStreamingManager.setStreamingSessionListener(this);
        mMediaStreamingManager.setStreamStatusCallback(this);
        mMediaStreamingManager.setAudioSourceCallback(this);
    }

    /**
     * Rebuilds the manager with the hardware video codec through switchManager, keeping the
     * settings, profile and listeners.
     */
    public void setOnlyVideo(){
        switchManager(AVCodecType.HW_VIDEO_CODEC);
    }
    /**
     * Returns to the soft video and soft audio codec type that init starts with.
     */
    public void setVideoAndAudio(){
        switchManager(AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    /**
     * Destroys the current manager and puts in its place one with the given codec, prepared with
     * init()'s settings and listeners, and resumed if this fragment is.
     */
    private void switchManager(AVCodecType codecType){
        // The old manager is destroyed before the new one is created on the same preview view.
        mMediaStreamingManager.destroy();
        mMediaStreamingManager = new MediaStreamingManager(mContext, cameraPreviewFrameView, codecType);
        mMediaStreamingManager.prepare(camerasetting, mic, mProfile);
        mMediaStreamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        mMediaStreamingManager.setStreamingStateListener(this);
        mMediaStreamingManager.setStreamingSessionListener(this);
        mMediaStreamingManager.setStreamStatusCallback(this);
        mMediaStreamingManager.setAudioSourceCallback(this);
        // A fragment that is not resumed leaves the new manager idle; its next onResume resumes
        // it.
        if (isResumed())
            mMediaStreamingManager.resume();
    }

    private Notification createNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(mContext, "screenRecorder");
        } else {
            builder = new Notification.Builder(mContext.getApplicationContext());
        }
        Intent nfIntent = new Intent(mContext, LoginActivity.class); // 设置PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("七牛推流")
                .setContentText("正在录屏ing")
                .setContentIntent(pendingIntent) // 设置PendingIntent
                .setShowWhen(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("screenRecorder", "screenRecorder", NotificationManager.IMPORTANCE_HIGH);
            if (nm != null) {
                nm.createNotificationChannel(mChannel);
            }
        }
        return builder.build();
    }

    public void closeStream(){
        mMediaStreamingManager.destroy();
    }

    /*******************************直播推流*******************************/
    /**
     * 直播状态监听
     * @param state
     * @param extra
     */
    @Override
    public void onStateChanged(final StreamingState state, Object extra) {
        // READY starts the push, CONNECTING only shows a toast, and every other state is ignored.
        switch (state) {
            case READY:
                // startStreaming runs on a fresh thread so this callback returns at once; the null
                // check guards the field as read from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if( mMediaStreamingManager != null ){
                            mMediaStreamingManager.startStreaming();
                        }
                    }
                }).start();
                break;
            case CONNECTING:
                // Toast needs a Looper on this thread; Looper.prepare() throws if the calling
                // thread already has one.
                if (Looper.myLooper() == null) Looper.prepare();
                Toast toastCNT = Toast.makeText(mContext, "直播启动成功", Toast.LENGTH_SHORT);
                toastCNT.show();

                break;
            default:
                break;
        }
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {

    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return -1;
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        // Starts the push again on a separate thread, as in the READY case, and returns false to
        // the SDK.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if( mMediaStreamingManager != null ){
                    mMediaStreamingManager.startStreaming();
                }
            }
        }).start();

        return false;
    }

    @Override
    public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, long l, boolean b) {

    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }

    /**
     * 转换前后置摄像头
     */
    public void switchCamera() {
        mMediaStreamingManager.switchCamera();
    }

    /**
     * 镜像模式
     */
    public void switchMirror() {
        // Example: starting from true, the first call sets false on both preview and encoding and
        // the second sets true again, keeping the two in step.
        mIsEncodingMirror = !mIsEncodingMirror;
        mMediaStreamingManager.setPreviewMirror(mIsEncodingMirror);
        mMediaStreamingManager.setEncodingMirror(mIsEncodingMirror);
    }

    /**
     * 视频横屏/竖屏切换
     */
    public void hvChange() {
        // Flipped first, so a true value here means this call switches to portrait.
        hvchangeflag = !hvchangeflag;
        ViewGroup.LayoutParams layoutParams = activity.lv_message.getLayoutParams();
        if( hvchangeflag ) {
            // Example: on a 1080 by 1920 screen the message list becomes 480 pixels high in
            // portrait and 360 in landscape, both from the size captured at start.
            layoutParams.height = height / 4;
            activity.lv_message.setLayoutParams(layoutParams);
            //调整直播编码方向
            mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
            // The updated profile goes to the manager first; the manager is notified only after
            // the activity orientation has been requested.
            mMediaStreamingManager.setStreamingProfile(mProfile);
            //屏幕设置！！！让当前 activity 锁为竖屏。
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            //通知推流管理器屏幕方向已改变
            mMediaStreamingManager.notifyActivityOrientationChanged();
        }else{
            layoutParams.height = width / 3;
            activity.lv_message.setLayoutParams(layoutParams);
            //调整直播编码方向
            mProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
            mMediaStreamingManager.setStreamingProfile(mProfile);
            //屏幕设置！！！让当前 activity 锁为横屏。
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //通知推流管理器屏幕方向已改变
            mMediaStreamingManager.notifyActivityOrientationChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on init having created the manager; camera and push resume with the fragment.
        mMediaStreamingManager.resume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the manager together with the fragment; onResume restarts it.
        mMediaStreamingManager.pause();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the manager when the fragment is destroyed; closeStream and switchManager call
        // the same destroy.
        mMediaStreamingManager.destroy();
    }

    private void initWH(){
        // Reads the size once from the current configuration; hvChange later uses these numbers
        // for both orientations.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * Drives the countdown: each START_COUNTING message shows its number and, while that number is
     * above zero, reschedules itself one second later with the number minus one.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_COUNTING:
                    // obj holds a boxed Integer, set from COUNT_NUMBER for the first step and from
                    // the previous step after that.
                    int num = (int) msg.obj;
                    count_text.setText("" + num);
                    if( num > 0 ){
                        Message msg2 = obtainMessage();
                        msg2.what = START_COUNTING;
                        msg2.obj = num - 1;
                        sendMessageDelayed(msg2, 1000);
                    }
                    else {
                        //当前倒计时布局消失
                        djsrellayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

}
