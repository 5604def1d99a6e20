/*
 * An Android screen that hosts a real-time video meeting. It reads the meeting, the participant,
 * the user id and the room token from the launching intent. It then builds an RTC engine and two
 * local tracks (audio and front camera), and hands rendering of every user's tracks to a
 * TrackWindowMgr. onResume starts capture and joins the room once; CONNECTED and RECONNECTED
 * publish the local tracks, and remote publish events add or remove windows. Two HTTP queries fill
 * the participant and flow panels. Meeting status is posted as 3 on create and as 4 when stopped,
 * and leaving goes through a popup that destroys the engine before finish.
 */
package com.lormelin.meeting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.MobSDK;
import com.qiniu.droid.rtc.QNCameraSwitchResultCallback;
import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.qiniu.droid.rtc.model.QNMergeJob;
import com.lormelin.R;
import com.lormelin.comment.ListBean;
import com.lormelin.meeting.adapter.FlowSAdapter;
import com.lormelin.meeting.adapter.PeoAdapter;
import com.lormelin.meeting.model.FlowBean;
import com.lormelin.meeting.model.MeetingBean;
import com.lormelin.meeting.model.PeopleBean;
import com.lormelin.meeting.util.TrackWindowMgr;
import com.lormelin.meeting.view.UserTrackView;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.util.view.RoundImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Registered as the engine's event listener in initQNRTCEngine, so every room, track and error
 * callback below arrives here.
 */
public class StartMeetingActivity extends Activity implements QNRTCEngineEventListener {

    private ImageView closemeeting;
    private RecyclerView peopleRV;
    private ImageView shareBtn;
    private ImageView startPush;
    private TextView meetingCode;
    private LinearLayout switchCamera;
    private LinearLayout micphoneButton;
    private ImageView micphoneImg;
    private LinearLayout mToggleSpeakerButton;
    private ImageView voiceImg;
    private LinearLayout mToggleVideoButton;
    private ImageView videoImg;
    /**
     * Replaced as a whole by the participant query's response rather than appended to; an adapter
     * is built over whatever list is current.
     */
    private List<PeopleBean> peolist = new ArrayList<>();

    private String mUserId;
    private QNRTCEngine mEngine;
    private String mRoomToken;

    /**
     * Capture and encode size and frame rate; one QNVideoFormat built from these serves both
     * preview and encoding.
     */
    private int sWidth = 640, sHeight = 480, sFps = 20;
    /**
     * Gates the kick-out long press, the popup's stop button and hint text, and stopping the merge
     * stream in onDestroy.
     */
    private boolean mIsAdmin = true;
    /**
     * Set to true once joinRoom has been called, so returning from the background does not join
     * again.
     */
    private boolean mIsJoinedRoom = false;
    /**
     * UI toggle states, all starting enabled; each toggle flips its flag and derives the mute
     * value as its inverse.
     */
    private boolean mMicEnabled = true;
    private boolean mVideoEnabled = true;
    private boolean mSpeakerEnabled = true;

    private PopupWindow mPopWindow;
    /**
     * Passed to TrackWindowMgr with the small windows and disposed in onDestroy.
     */
    private UserTrackView mTrackWindowFullScreen;
    private List<UserTrackView> mTrackWindowsList;
    private QNMergeJob mCurrentMergeJob;
    /**
     * Volatile so that a write made on a thread other than the UI thread is seen by the read in
     * onDestroy.
     */
    private volatile boolean mIsMergeJobStreaming;
    /**
     * Kept apart from mLocalTrackList so the mic and camera toggles can mute one track without
     * searching the list.
     */
    private QNTrackInfo mLocalAudioTrack;
    private QNTrackInfo mLocalVideoTrack;
    /**
     * Audio then video, built once; the same list is published on connect and reconnect and copied
     * into the window manager.
     */
    private List<QNTrackInfo> mLocalTrackList;
    /**
     * Created in initRtcView, so engine callbacks that arrive earlier find it null and are
     * guarded.
     */
    private TrackWindowMgr mTrackWindowMgr;
    /**
     * Built lazily once and reused; its message and positive button are reset on each show.
     */
    private AlertDialog mKickOutDialog;
    private LinearLayout metuserLL;
    private ImageView meetpeople;
    private RoundImageView closeMpBtn;
    private XRecyclerView mUserXRC;
    private XRecyclerView flowXRV;
    private Button flowBtn;

    /**
     * Parsed from the intent; supplies the code shown on screen, the id sent to the server, the
     * type that reveals flowBtn, and the share text.
     */
    private MeetingBean mbean;
    private PeopleBean myPeo;
    /**
     * Read from preferences with a null default and sent with every server request.
     */
    private String uecode;

    /**
     * Starting value only; initData overwrites it with the participant's pushStream.
     */
    private String pushStream = "rtmp://test";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before listeners and data binding, initData must
        // fill mbean, mUserId and the token before the engine and window manager use them, and the
        // engine must exist before tracks are built from it.
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.start_meeting_layout);
        findView();
        viewClick();
        initData();
        initQNRTCEngine();
        initLocalTrackInfoList();
        initRtcView();
        initLive();
        initPeoRV();
        getPeoMsg();
        initStatus(3);
        initFlowXRV();
        getFlowMsg();
    }

    private void findView() {
        closemeeting = findViewById(R.id.closemeeting);
        peopleRV = findViewById(R.id.peopleRV);
        shareBtn = findViewById(R.id.shareBtn);
        startPush = findViewById(R.id.startPush);
        meetingCode = findViewById(R.id.meetingCode);
        switchCamera = findViewById(R.id.switchCamera);
        micphoneButton = findViewById(R.id.micphone_button);
        micphoneImg = findViewById(R.id.micphone_img);
        mToggleSpeakerButton = findViewById(R.id.speaker_button);
        voiceImg = findViewById(R.id.voice_imgg);
        mToggleVideoButton = findViewById(R.id.camera_button);
        videoImg = findViewById(R.id.video_img);

        mTrackWindowFullScreen = findViewById(R.id.track_window_full_screen);
        // Wrapped in a LinkedList because Arrays.asList is fixed-size and onDestroy calls clear()
        // on this list, which a fixed-size list would reject; the 104 small windows follow the
        // layout ids a to z, then a1 to z3.
        mTrackWindowsList = new LinkedList<>(Arrays.asList(
                (UserTrackView) findViewById(R.id.track_window_a),
                (UserTrackView) findViewById(R.id.track_window_b),
                (UserTrackView) findViewById(R.id.track_window_c),
                (UserTrackView) findViewById(R.id.track_window_d),
                (UserTrackView) findViewById(R.id.track_window_e),
                (UserTrackView) findViewById(R.id.track_window_f),
                (UserTrackView) findViewById(R.id.track_window_g),
                (UserTrackView) findViewById(R.id.track_window_h),
                (UserTrackView) findViewById(R.id.track_window_i),
                (UserTrackView) findViewById(R.id.track_window_j),
                (UserTrackView) findViewById(R.id.track_window_k),
                (UserTrackView) findViewById(R.id.track_window_l),
                (UserTrackView) findViewById(R.id.track_window_m),
                (UserTrackView) findViewById(R.id.track_window_n),
                (UserTrackView) findViewById(R.id.track_window_o),
                (UserTrackView) findViewById(R.id.track_window_p),
                (UserTrackView) findViewById(R.id.track_window_q),
                (UserTrackView) findViewById(R.id.track_window_r),
                (UserTrackView) findViewById(R.id.track_window_s),
                (UserTrackView) findViewById(R.id.track_window_t),
                (UserTrackView) findViewById(R.id.track_window_u),
                (UserTrackView) findViewById(R.id.track_window_v),
                (UserTrackView) findViewById(R.id.track_window_w),
                (UserTrackView) findViewById(R.id.track_window_x),
                (UserTrackView) findViewById(R.id.track_window_y),
                (UserTrackView) findViewById(R.id.track_window_z),
                (UserTrackView) findViewById(R.id.track_window_a1),
                (UserTrackView) findViewById(R.id.track_window_b1),
                (UserTrackView) findViewById(R.id.track_window_c1),
                (UserTrackView) findViewById(R.id.track_window_d1),
                (UserTrackView) findViewById(R.id.track_window_e1),
                (UserTrackView) findViewById(R.id.track_window_f1),
                (UserTrackView) findViewById(R.id.track_window_g1),
                (UserTrackView) findViewById(R.id.track_window_h1),
                (UserTrackView) findViewById(R.id.track_window_i1),
                (UserTrackView) findViewById(R.id.track_window_j1),
                (UserTrackView) findViewById(R.id.track_window_k1),
                (UserTrackView) findViewById(R.id.track_window_l1),
                (UserTrackView) findViewById(R.id.track_window_m1),
                (UserTrackView) findViewById(R.id.track_window_n1),
                (UserTrackView) findViewById(R.id.track_window_o1),
                (UserTrackView) findViewById(R.id.track_window_p1),
                (UserTrackView) findViewById(R.id.track_window_q1),
                (UserTrackView) findViewById(R.id.track_window_r1),
                (UserTrackView) findViewById(R.id.track_window_s1),
                (UserTrackView) findViewById(R.id.track_window_t1),
                (UserTrackView) findViewById(R.id.track_window_u1),
                (UserTrackView) findViewById(R.id.track_window_v1),
                (UserTrackView) findViewById(R.id.track_window_w1),
                (UserTrackView) findViewById(R.id.track_window_x1),
                (UserTrackView) findViewById(R.id.track_window_y1),
                (UserTrackView) findViewById(R.id.track_window_z1),
                (UserTrackView) findViewById(R.id.track_window_a2),
                (UserTrackView) findViewById(R.id.track_window_b2),
                (UserTrackView) findViewById(R.id.track_window_c2),
                (UserTrackView) findViewById(R.id.track_window_d2),
                (UserTrackView) findViewById(R.id.track_window_e2),
                (UserTrackView) findViewById(R.id.track_window_f2),
                (UserTrackView) findViewById(R.id.track_window_g2),
                (UserTrackView) findViewById(R.id.track_window_h2),
                (UserTrackView) findViewById(R.id.track_window_i2),
                (UserTrackView) findViewById(R.id.track_window_j2),
                (UserTrackView) findViewById(R.id.track_window_k2),
                (UserTrackView) findViewById(R.id.track_window_l2),
                (UserTrackView) findViewById(R.id.track_window_m2),
                (UserTrackView) findViewById(R.id.track_window_n2),
                (UserTrackView) findViewById(R.id.track_window_o2),
                (UserTrackView) findViewById(R.id.track_window_p2),
                (UserTrackView) findViewById(R.id.track_window_q2),
                (UserTrackView) findViewById(R.id.track_window_r2),
                (UserTrackView) findViewById(R.id.track_window_s2),
                (UserTrackView) findViewById(R.id.track_window_t2),
                (UserTrackView) findViewById(R.id.track_window_u2),
                (UserTrackView) findViewById(R.id.track_window_v2),
                (UserTrackView) findViewById(R.id.track_window_w2),
                (UserTrackView) findViewById(R.id.track_window_x2),
                (UserTrackView) findViewById(R.id.track_window_y2),
                (UserTrackView) findViewById(R.id.track_window_z2),
                (UserTrackView) findViewById(R.id.track_window_a3),
                (UserTrackView) findViewById(R.id.track_window_b3),
                (UserTrackView) findViewById(R.id.track_window_c3),
                (UserTrackView) findViewById(R.id.track_window_d3),
                (UserTrackView) findViewById(R.id.track_window_e3),
                (UserTrackView) findViewById(R.id.track_window_f3),
                (UserTrackView) findViewById(R.id.track_window_g3),
                (UserTrackView) findViewById(R.id.track_window_h3),
                (UserTrackView) findViewById(R.id.track_window_i3),
                (UserTrackView) findViewById(R.id.track_window_j3),
                (UserTrackView) findViewById(R.id.track_window_k3),
                (UserTrackView) findViewById(R.id.track_window_l3),
                (UserTrackView) findViewById(R.id.track_window_m3),
                (UserTrackView) findViewById(R.id.track_window_n3),
                (UserTrackView) findViewById(R.id.track_window_o3),
                (UserTrackView) findViewById(R.id.track_window_p3),
                (UserTrackView) findViewById(R.id.track_window_q3),
                (UserTrackView) findViewById(R.id.track_window_r3),
                (UserTrackView) findViewById(R.id.track_window_s3),
                (UserTrackView) findViewById(R.id.track_window_t3),
                (UserTrackView) findViewById(R.id.track_window_u3),
                (UserTrackView) findViewById(R.id.track_window_v3),
                (UserTrackView) findViewById(R.id.track_window_w3),
                (UserTrackView) findViewById(R.id.track_window_x3),
                (UserTrackView) findViewById(R.id.track_window_y3),
                (UserTrackView) findViewById(R.id.track_window_z3)
        ));
        metuserLL = findViewById(R.id.metuserLL);
        meetpeople = findViewById(R.id.meetpeople);
        closeMpBtn = findViewById(R.id.closeMpBtn);
        mUserXRC = findViewById(R.id.mUserXRC);
        flowBtn = findViewById(R.id.flowBtn);
        flowXRV = findViewById(R.id.flowXRV);

        // Hidden by default; initData shows it again only when the meeting type is 2, which works
        // because findView runs first.
        flowBtn.setVisibility(View.GONE);
    }

    /**
     * Wires each button to its handler; the close button and the back key both route to the same
     * leave popup.
     */
    private void viewClick() {
        closemeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leavePopWindow();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        startPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    if (popupWindow.isShowing()){

                    }
                }
            }
        });
        switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCameraSwitch();
            }
        });
        micphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToggleMic();
            }
        });
        mToggleSpeakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToggleSpeaker();
            }
        });
        mToggleVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToggleVideo();
            }
        });
        // Each window's listener reads the user id at press time, so it follows whichever user the
        // window currently shows.
        for (final UserTrackView view : mTrackWindowsList) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view1) {
                    if (mIsAdmin) {
                        showKickoutDialog(view.getUserId());
                    }
                    // Returning false leaves the long press unconsumed, so the view's normal click
                    // handling can still run.
                    return false;
                }
            });
        }
        meetpeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                metuserLL.setVisibility(View.VISIBLE);
            }
        });
        closeMpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                metuserLL.setVisibility(View.GONE);
            }
        });
        flowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flowXRV.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the share body from the meeting code, password and start time, and the title from the
     * meeting title; mbean must already be set by initData.
     */
    private void share() {
        String text = "会议编码：" + mbean.code + "\n加入密码：" + mbean.password + "\n开始时间：" + mbean.startTime;
        OnekeyShare oks = new OnekeyShare();
        oks.setDisappearShareToast(true);
        oks.setTitle("会议名称：" + mbean.title);
        oks.setText(text);
        oks.setImageUrl("https://assets.example/meeting/pic/meetingback.jpg");
        oks.setUrl("https://assets.example/meeting/pic/meetingback.jpg");
        oks.show(MobSDK.getContext());
    }

    /**
     * Requires the "mbean" and "pbean" extras to hold JSON for the two bean types, because their
     * fields are read right after parsing.
     */
    private void initData() {
        uecode = PreferencesUtil.getString(StartMeetingActivity.this, "ecode", null);
        Intent intent = getIntent();
        mbean = JSON.parseObject(intent.getStringExtra("mbean"), MeetingBean.class);
        meetingCode.setText(mbean.code);
        myPeo = JSON.parseObject(intent.getStringExtra("pbean"), PeopleBean.class);
        mUserId = intent.getStringExtra("mUserId");
        mRoomToken = intent.getStringExtra("roomtoken");
        pushStream = myPeo.pushStream;
        // Type 2 is the only case that reveals the flow button; other types leave it hidden as
        // findView set it.
        if (mbean.type == 2) {
            flowBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the meeting id, the given status and uecode; both callbacks ignore the outcome, so a
     * failed update is not retried or shown. onCreate sends 3, and the stop button sends 4.
     */
    private void initStatus(int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", mbean.id);
        map.put("status", status);
        map.put("uecode", uecode);
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onError(Exception e) {

            }
        };
        HttpUtils.postJson(StartMeetingActivity.this, CommonUtils.dataUrl, "app/changestatus", listener, map);
    }

    /**
     * Hardware codec off and a video bitrate of 1500 * 1000 = 1,500,000 bits per second; the same
     * 640x480 at 20 fps format is used for preview and encoding, so the sent frames match what is
     * previewed.
     */
    private void initQNRTCEngine() {
        QNVideoFormat format = new QNVideoFormat(sWidth, sHeight, sFps);
        QNRTCSetting setting = new QNRTCSetting();
        setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
                .setHWCodecEnabled(false)
                .setMaintainResolution(false)
                .setVideoBitrate(1500 * 1000)
                .setLowAudioSampleRateEnabled(true)
                .setAEC3Enabled(true)
                .setVideoEncodeFormat(format)
                .setVideoPreviewFormat(format);
        // The application context keeps the engine from holding this activity as its context,
        // while this activity is still its listener.
        mEngine = QNRTCEngine.createEngine(getApplicationContext(), setting, this);
    }

    /**
     * Both tracks are marked master and built from the engine, so this must run after
     * initQNRTCEngine.
     */
    private void initLocalTrackInfoList() {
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

    private void initRtcView() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics give the full display size including system decoration areas, which the
        // window manager uses to lay out the grid.
        wm.getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        // Hands the local user id, the screen size and density, the engine and all track views to
        // the manager that places tracks into windows.
        mTrackWindowMgr = new TrackWindowMgr(mUserId, screenWidth, screenHeight, density, mEngine,
                mTrackWindowFullScreen, mTrackWindowsList);
    }

    /**
     * The dialog is reused, so the positive button is set again on each call to capture the
     * current userId; long-pressing user A and then user B makes the second confirmation kick B.
     */
    private void showKickoutDialog(final String userId) {
        if (mKickOutDialog == null) {
            mKickOutDialog = new AlertDialog.Builder(this)
                    .setNegativeButton(R.string.negative_dialog_tips, null)
                    .create();
        }
        mKickOutDialog.setMessage(getString(R.string.kickout_tips, userId));
        mKickOutDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.positive_dialog_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mEngine.kickOutUser(userId);
            }
        });
        mKickOutDialog.show();
    }

    /**
     * Pull-to-refresh and load-more are both disabled and the loading listener is empty, so this
     * list only shows data pushed in by initPeoMsg.
     */
    private void initPeoRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(StartMeetingActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserXRC.setLayoutManager(layoutManager);
        mUserXRC.setPullRefreshEnabled(false);
        mUserXRC.setLoadingMoreEnabled(false);
        mUserXRC.setRefreshProgressStyle(12);
        mUserXRC.setLoadingMoreProgressStyle(12);
        mUserXRC.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        mUserXRC.getDefaultFootView().setLoadingHint("正在努力加载");
        mUserXRC.getDefaultFootView().setNoMoreHint("没有更多了");
        mUserXRC.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Builds a fresh adapter over the current peolist on each call and ends any refresh indicator.
     */
    private void initPeoMsg() {
        PeoAdapter adapter = new PeoAdapter(StartMeetingActivity.this, peolist);
        mUserXRC.setAdapter(adapter);
        mUserXRC.refreshComplete();
    }

    /**
     * On success with the success flag set, peolist is replaced and the list rebound; a parse
     * exception or a transport error is swallowed and leaves the previous list on screen.
     */
    private void getPeoMsg() {
        Map<String, Object> map = new HashMap<>();
        map.put("mid", mbean.id);
        map.put("uecode", uecode);
        HttpUtils.doPost(StartMeetingActivity.this, "app/queryzmp", new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean b = ListBean.fromJson(response, PeopleBean.class);
                    if (b.success) {
                        peolist = b.data;
                        initPeoMsg();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Exception e) {

            }
        }, map);
    }

    /**
     * Only sets the layout; getFlowMsg attaches the adapter once its response arrives.
     */
    private void initFlowXRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(StartMeetingActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        flowXRV.setLayoutManager(layoutManager);
    }

    /**
     * Same request shape as the participant query; the flow items are handed straight to a new
     * adapter and not kept in a field.
     */
    private void getFlowMsg() {
        Map<String, Object> map = new HashMap<>();
        map.put("mid", mbean.id);
        map.put("uecode", uecode);
        StringCallbackListener listener = new StringCallbackListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListBean b = ListBean.fromJson(response, FlowBean.class);
                    if (b.success) {
                        FlowSAdapter adapter = new FlowSAdapter(StartMeetingActivity.this, b.data);
                        flowXRV.setAdapter(adapter);
                        flowXRV.refreshComplete();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Exception e) {

            }
        };
        HttpUtils.postJson(StartMeetingActivity.this, CommonUtils.dataUrl, "app/findflow", listener, map);
    }

    @Override
    public void onLocalPublished(List<QNTrackInfo> trackInfoList) {
        // Ignores the reported list and passes a copy of mLocalTrackList, so changes the manager
        // makes to its list do not alter the list used for publishing.
        List<QNTrackInfo> localTracks = new ArrayList<>(mLocalTrackList);
        mTrackWindowMgr.addTrackInfo(mUserId, localTracks);
    }

    @Override
    public void onRemotePublished(String userId, List<QNTrackInfo> trackInfoList) {
        if (mTrackWindowMgr != null) {
            mTrackWindowMgr.addTrackInfo(userId, trackInfoList);
            // Re-runs the participant list setup whenever the remote track set changes.
            initPeoRV();
        }
    }

    @Override
    public void onSubscribed(String userId, List<QNTrackInfo> trackInfoList) {

    }

    @Override
    public void onRemoteUserLeft(String userId) {
    }

    @Override
    public void onRemoteUserMuted(String userId, List<QNTrackInfo> list) {
    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice qnAudioDevice) {
    }

    /**
     * Mirrors onRemotePublished: the same null guard, then removes the user's tracks and
     * reconfigures the participant list.
     */
    @Override
    public void onRemoteUnpublished(String userId, List<QNTrackInfo> trackInfoList) {
        if (mTrackWindowMgr != null) {
            mTrackWindowMgr.removeTrackInfo(userId, trackInfoList);
            initPeoRV();
        }
    }

    @Override
    public void onRemoteUserJoined(String s, String s1) {
    }

    @Override
    public void onKickedOut(String s) {
    }

    @Override
    public void onRoomStateChanged(QNRoomState qnRoomState) {
        // Publishing happens only after connecting, and again after every reconnect; all other
        // states are ignored.
        switch (qnRoomState) {
            case CONNECTED:
                mEngine.publishTracks(mLocalTrackList);
                break;
            case RECONNECTED:
                mEngine.publishTracks(mLocalTrackList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageReceived(QNCustomMessage qnCustomMessage) {

    }

    @Override
    public void onRoomLeft() {

    }

    @Override
    public void onRemoteStatisticsUpdated(List<QNStatisticsReport> list) {

    }

    @Override
    public void onStatisticsUpdated(QNStatisticsReport qnStatisticsReport) {

    }

    @Override
    public void onCreateMergeJobSuccess(String s) {

    }

    /**
     * Maps each known engine error code to a toast; codes not listed here produce no feedback at
     * all.
     */
    @Override
    public void onError(int errorCode, String s) {
        if (errorCode == 10001) {
            Toast.makeText(StartMeetingActivity.this, "RoomToken Error", Toast.LENGTH_LONG).show();
        } else if (errorCode == 10002) {
            Toast.makeText(StartMeetingActivity.this, "过期，建议重新获取 RoomToken 后再加入房间", Toast.LENGTH_LONG).show();
        } else if (errorCode == 10004) {
            Toast.makeText(StartMeetingActivity.this, "RoomToken Error", Toast.LENGTH_SHORT).show();
            // Retries the join with the token received from the intent, not with a new one.
            mEngine.joinRoom(mRoomToken);
        } else if (errorCode == 10005) {
            Toast.makeText(StartMeetingActivity.this, "Room closed by admin", Toast.LENGTH_SHORT).show();
        } else if (errorCode == 10011) {
            Toast.makeText(StartMeetingActivity.this, "Room is full", Toast.LENGTH_SHORT).show();
        } else if (errorCode == 10022) {
            Toast.makeText(StartMeetingActivity.this, "Already login on other device", Toast.LENGTH_SHORT).show();
        } else if (errorCode == 10051) {
            Toast.makeText(StartMeetingActivity.this, "You can not do this operation", Toast.LENGTH_SHORT).show();
        } else if (errorCode == 10053) {
            Toast.makeText(StartMeetingActivity.this, "Parameters error", Toast.LENGTH_SHORT).show();
        } else if (errorCode == 20111) {
            Toast.makeText(StartMeetingActivity.this, "鉴权失败!", Toast.LENGTH_LONG).show();
        } else if (errorCode == 20500) {
            // Republishes only while the room is connected or reconnected, so a publish is never
            // attempted outside a live room.
            if (QNRoomState.CONNECTED.equals(mEngine.getRoomState())
                    || QNRoomState.RECONNECTED.equals(mEngine.getRoomState())) {
                mEngine.publish();
            }
        } else if (errorCode == 20503) {
            Toast.makeText(StartMeetingActivity.this, "Camera Error", Toast.LENGTH_SHORT).show();
        } else if (errorCode == 20102) {
            Toast.makeText(StartMeetingActivity.this, "Signal Timeout", Toast.LENGTH_SHORT).show();
        } else if (errorCode == 20103) {
            // shows the invalid-token hint followed by the generic token error
            Toast.makeText(StartMeetingActivity.this, "无效，建议重新获取 RoomToken 后再加入房间", Toast.LENGTH_LONG).show();
            Toast.makeText(StartMeetingActivity.this, "RoomToken Error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The result callbacks are empty, so a failed switch leaves no trace on screen.
     */
    private void onCameraSwitch() {
        if (mEngine != null) {
            mEngine.switchCamera(new QNCameraSwitchResultCallback() {
                @Override
                public void onCameraSwitchDone(boolean b) {
                }

                @Override
                public void onCameraSwitchError(String s) {

                }
            });
        }
    }

    /**
     * Flips the flag first, sets the track's muted state to its inverse, then calls muteTracks so
     * the engine applies that state. Starting from enabled, one tap gives mMicEnabled false, a
     * muted track and the closed-mic icon; a second tap restores all three.
     */
    private void onToggleMic() {
        if (mEngine != null && mLocalAudioTrack != null) {
            mMicEnabled = !mMicEnabled;
            mLocalAudioTrack.setMuted(!mMicEnabled);
            mEngine.muteTracks(Collections.singletonList(mLocalAudioTrack));
            if (mTrackWindowMgr != null) {
                // Tells the window manager the local user's mute state changed so the local window
                // can update.
                mTrackWindowMgr.onTrackInfoMuted(mUserId);
            }
            if (mMicEnabled) {
                micphoneImg.setImageResource(R.mipmap.meeting_voice);
            } else {
                micphoneImg.setImageResource(R.mipmap.meeting_voice_close);
            }
        }
    }

    /**
     * Only mutes playback of remote audio; the local microphone track is not touched.
     */
    private void onToggleSpeaker() {
        if (mEngine != null) {
            mSpeakerEnabled = !mSpeakerEnabled;
            mEngine.muteRemoteAudio(!mSpeakerEnabled);
            if (mSpeakerEnabled) {
                voiceImg.setImageResource(R.mipmap.voice_img);
            } else {
                voiceImg.setImageResource(R.mipmap.voice_img_close);
            }
        }
    }

    /**
     * Same pattern as the mic toggle, applied to the camera track and its icon.
     */
    private void onToggleVideo() {
        if (mEngine != null && mLocalVideoTrack != null) {
            mVideoEnabled = !mVideoEnabled;
            mLocalVideoTrack.setMuted(!mVideoEnabled);
            mEngine.muteTracks(Collections.singletonList(mLocalVideoTrack));
            if (mTrackWindowMgr != null) {
                mTrackWindowMgr.onTrackInfoMuted(mUserId);
            }
            if (mVideoEnabled) {
                videoImg.setImageResource(R.mipmap.meeting_video);
            } else {
                videoImg.setImageResource(R.mipmap.meeting_video_close);
            }
        }
    }

    /**
     * Capture restarts on every resume to pair with stopCapture in onPause, but the join runs only
     * once because the flag is set right after it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mEngine.startCapture();
        if (!mIsJoinedRoom) {
            mEngine.joinRoom(mRoomToken);
            mIsJoinedRoom = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEngine != null) {
            mEngine.stopCapture();
        }
    }

    @Override
    protected void onDestroy() {
        // onDestroy also runs when the leave or stop buttons call finish(). In that case mEngine
        // has already been destroyed and cleared there, so it is not destroyed again here.
        super.onDestroy();
        // Reached when the leave or stop buttons did not run, for example if the system finishes
        // the activity; the engine is torn down here instead.
        if (mEngine != null) {
            // A merge stream is stopped before destroy, and only for an admin with streaming
            // marked active; a null job id is passed when there is no current job.
            if (mIsAdmin && mIsMergeJobStreaming) {
                mEngine.stopMergeStream(mCurrentMergeJob == null ? null : mCurrentMergeJob.getMergeJobId());
                mIsMergeJobStreaming = false;
            }
            mEngine.destroy();
            mEngine = null;
        }

        if (mTrackWindowFullScreen != null) {
            mTrackWindowFullScreen.dispose();
        }
        // Every window is disposed before the list is cleared; the clear works only because
        // findView wrapped the list in a LinkedList.
        for (UserTrackView track : mTrackWindowsList) {
            track.dispose();
        }
        mTrackWindowsList.clear();
        mPopWindow = null;
    }

    /**
     * Holds the most recently built leave popup; each open replaces it and the startPush click
     * reads it.
     */
    private PopupWindow popupWindow;

    /**
     * A new popup is inflated on every call, so repeated opens build repeated views rather than
     * reusing one.
     */
    private void leavePopWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.meetingleave_popwindow, null);
        // Full-screen and focusable, so it takes touches and key events while shown; with clipping
        // disabled it may extend past the screen edges.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        // ARGB color with alpha 0xb0 (176 of 255, about 69 percent) over black, dimming the
        // meeting behind the popup.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tipMsgText = view.findViewById(R.id.tipMsgTV);
        TextView leaveText = view.findViewById(R.id.leaveMetTV);
        TextView stopText = view.findViewById(R.id.stopMetTV);
        ImageView closeButton = view.findViewById(R.id.closePopWinBtn);
        // Admins see both buttons and a hint; anyone else gets a plain question and no stop
        // button, so only leave is offered.
        if (mIsAdmin){
            tipMsgText.setText("如果您不想中断会议,请在离开前指定一个主持人。");
        }else {
            tipMsgText.setText("您是否要离开会议?");
            stopText.setVisibility(View.GONE);
        }
        leaveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The engine is destroyed and mEngine is cleared, so onPause and onDestroy skip it.
                mEngine.destroy();
                mEngine = null;
                popupWindow.dismiss();
                finish();
            }
        });
        // Differs from leave only by posting status 4 to the server before finishing; the request
        // is sent after the engine is destroyed and its result is ignored.
        stopText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEngine.destroy();
                mEngine = null;
                popupWindow.dismiss();
                initStatus(4);
                finish();
            }
        });
        // Only dismisses the popup; the meeting and the engine keep running.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The back key never finishes the activity directly; it opens the same popup as the close
     * button.
     */
    @Override
    public void onBackPressed() {
        // ask through the leave popup instead of finishing right away
        leavePopWindow();
    }

    private void initLive() {
    }
}
