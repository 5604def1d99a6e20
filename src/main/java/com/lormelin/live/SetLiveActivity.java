/*
 * Sets up a live broadcast before it starts, with a camera preview from the Qiniu streaming SDK,
 * and then asks the server to create it. onCreate reads the stored ecode in checkLogin and
 * prepares the streaming manager in init. initzbroom then pre-fills the form from the user's saved
 * room. The user picks a title, description, cover image, tag and save flag, and tunes three
 * beauty levels in a popup that updates the preview live. creatZB checks that state, posts it (as
 * an upload when a new cover exists) and on success opens QnLiveActivity with the returned stream
 * fields and the current beauty levels.
 */
package com.lormelin.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.button.MaterialButton;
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
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.comment.ListBean;
import com.lormelin.live.adapter.ZbTypeAdapter;
import com.lormelin.live.model.Users_zbmsg;
import com.lormelin.live.model.Users_zbroom;
import com.lormelin.live.model.ZbType;
import com.lormelin.msginfo.LoadingActivity;
import com.lormelin.persion.LoginActivity;
import com.lormelin.qnlive.ui.CameraPreviewFrameView;
import com.lormelin.util.CommonUtils;
import com.lormelin.util.FileUtils;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements the four SDK callback interfaces so that init can register this activity as each
 * listener; apart from the preview hooks, the callbacks here take no action.
 */
public class      SetLiveActivity extends Base2Activity implements StreamingStateChangedListener , StreamStatusCallback, AudioSourceCallback , StreamingSessionListener {

     @BindView(R.id.title)
     EditText title;

     @BindView(R.id.savefalg)
     Switch savefalg;

     @BindView(R.id.selImage)
     ImageView selImage;

     @BindView(R.id.content)
     EditText content;

     @BindView(R.id.zbtype)
     MaterialButton zbtypeTV;


     /**
      * True means creatZB must compress and upload selBitmap as the cover. initzbroom clears it
      * when the server already has a saved cover, and picking an image sets it again.
      */
     private boolean selimgflag = true;
     /**
      * Temporary compressed cover made in creatZB; it is deleted only after the server reports
      * success.
      */
     private File file = null;
     private Bitmap selBitmap = null;
     private static final int RC_CHOOSE_IMAGE = 1;

     /**
      * Sent to the server as issave: 1 when the save switch is on, 2 when it is off.
      */
     private int savetype = 2;
     private String pushstream = "rtmp://test";

     CameraPreviewFrameView cameraPreviewFrameView;
     private MediaStreamingManager mMediaStreamingManager;
     private StreamingProfile mProfile;
     private CameraStreamingSetting camerasetting;
     /**
      * True while the front camera is active, matching the front camera id set in init; each
      * cameraFB click flips it.
      */
     private boolean cameraflag = true;
     private PopupWindow popupWindow;
     /**
      * Index of the beauty value the seek bar edits: 0 is facemp, 1 is facewhite and 2 is facered,
      * in the same order as mInts.
      */
     private int mCuurLevel = 0;
     /**
      * Set only while the user drags the seek bar, so clickFilter's own setProgress calls do not
      * write back into the beauty values.
      */
     private boolean touchFlag = false;


     private List<ZbType> list;
     private ZbTypeAdapter zbTypeAdapter;
     private RecyclerView zbtypeRV;

     private List<View> mBeautyList = new ArrayList<>();

     /**
      * Array position becomes each view's tag and therefore its mCuurLevel index.
      */
     private int[] mInts = {R.id.mp, R.id.mb, R.id.mh};
     /**
      * Beauty values are in 0 to 1 and map to seek bar progress times 100, so the starting 0.2
      * shows as 20.
      */
     private float facemp = 0.2f;
     private float facewhite = 0.2f;
     private float facered = 0.2f;
     private String ecode;
     /**
      * Id of the chosen tag; 0 means none, and creatZB refuses to submit in that case.
      */
     public Integer zbtype = 0;
     /**
      * Adapter position of the highlighted tag, or -1 before the first pick.
      */
     private int zbTypeIndex = -1;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // Runs before initzbroom because initzbroom sends the ecode field that checkLogin fills;
          // setup continues even when the login screen is started.
          checkLogin();
          setContentView(R.layout.setlive_layout);
          ButterKnife.bind(this);
          // Must run before onResume, which calls resume on the manager created here.
          init();
          initzbroom();

          list = new ArrayList<>();
          zbTypeAdapter = new ZbTypeAdapter(this,list);
          // Keeps exactly one tag highlighted. Picking position 2 and then 5 sets select on item
          // 5, clears item 2, redraws both and stores 5. Tapping the highlighted item again only
          // re-sets zbtype and the label.
          zbTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
               @Override
               public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                     ZbType zbType = list.get(position);
                     zbtype = zbType.id;
                     zbtypeTV.setText("#"+zbType.title);
                    if(position != zbTypeIndex){
                         //修改当前选中的
                         list.get(position).select = true;
                         zbTypeAdapter.notifyItemChanged(position);
                         //修改上一个选中的
                         if(zbTypeIndex != -1){
                              list.get(zbTypeIndex).select = false;
                              zbTypeAdapter.notifyItemChanged(zbTypeIndex);
                         }
                         //存最新
                         zbTypeIndex = position;
                    }
               }
          });
     }




     @OnClick({R.id.creatbtn, R.id.cameraFB, R.id.arrawleft,R.id.zbtype,R.id.selImage,R.id.beautyIV})
     public void onClick(View v) {
          switch (v.getId()) {
               case R.id.zbtype:
                    showZbTypePopWindow();
                    break;
               case R.id.creatbtn:
                    // The broadcast is created only when camera, audio and Bluetooth permissions
                    // are already granted; otherwise they are requested and the tap does nothing
                    // more.
                    if (checkPer()) {
                         creatZB();
                    }
                    break;
               case R.id.selImage:
                    // The gallery picker opens only once both storage permissions are held.
                    if (checkstore()) {
                         Intent selimg = new Intent(Intent.ACTION_PICK, null);
                         selimg.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                         startActivityForResult(selimg, RC_CHOOSE_IMAGE);
                    }
                    break;
               case R.id.cameraFB:
                    // Toggles between back and front based on cameraflag, so the flag must stay in
                    // step with the camera actually in use.
                    if (cameraflag) {
                         mMediaStreamingManager.switchCamera(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK);
                         cameraflag = false;
                    } else {
                         mMediaStreamingManager.switchCamera(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
                         cameraflag = true;
                    }
                    break;
               case R.id.arrawleft:
                    finish();
                    break;
               case R.id.beautyIV:
                    showPopWindow();
                    break;
          }

     }

     @OnCheckedChanged(R.id.savefalg)
     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // A checked switch gives 1 and an unchecked one gives 2.
          savetype = isChecked ? 1 : 2;
     }

     /**
      * Validates in order (cover, then compression, then tag) and returns on the first failure
      * with a toast. It then builds the request map and sends it either as a file upload or as a
      * plain post to the same endpoint.
      */
     private void creatZB() {
          // A missing bitmap blocks submission only when a new cover is required; a saved server
          // cover (selimgflag false) lets it pass.
          if (selBitmap == null && selimgflag) {
               showToast("未上传封面图片");
               return;
          }
          if (selimgflag) {
               file = FileUtils.compressFile(selBitmap);
               if (file == null) {
                    showToast("封面处理失败");
                    return;
               }
          }
          if (zbtype == 0) {
               showToast("请选择直播标签");
               return;
          }
          // Reads ecode through PreferencesUtil, which is a separate read from the field that
          // checkLogin fills.
          String ecode = PreferencesUtil.getString(SetLiveActivity.this, "ecode", null);
          String title1 = title.getText().toString();
          String content1 = content.getText().toString();
          Map<String, Object> map = new HashMap<>();
          map.put("uecode", ecode);
          map.put("title", title1);
          map.put("content", content1);
          map.put("kind", zbtype);
          map.put("issave", savetype);
          // Tells the server whether this request carries a new cover file.
          map.put("saveimg", selimgflag);

          // Opens LoadingActivity with request code 1000. msgTip(2, ...) closes it through
          // finishActivity on each outcome.
          msgTip(1, "直播创建中...");
          // Every outcome calls msgTip(2, ...) so the loading screen opened just above is closed
          // again.
          StringCallbackListener stringCallbackListener = new StringCallbackListener() {
               @Override
               public void onSuccess(String result) {
                    try {
                         // A parse failure or a failed cast of data.data falls into the catch
                         // below and is reported as a creation failure.
                         Bean data = Bean.fromJson(result, Users_zbmsg.class);
                         if (data.success) {
                              if (file != null) {
                                   file.delete();
                              }
                              // Passes the server's stream addresses and ids along with the three
                              // beauty levels, so the live screen starts with the same look as
                              // this preview.
                              Intent qnLive = new Intent(SetLiveActivity.this, QnLiveActivity.class);
                              qnLive.putExtra("pushstream", ((Users_zbmsg) data.data).pushstream);
                              qnLive.putExtra("pullstream", ((Users_zbmsg) data.data).pullstream);
                              qnLive.putExtra("sid", ((Users_zbmsg) data.data).appstream);
                              qnLive.putExtra("uid", ((Users_zbmsg) data.data).uid);
                              qnLive.putExtra("facemp", facemp);
                              qnLive.putExtra("facewhite", facewhite);
                              qnLive.putExtra("facered", facered);
                              startActivity(qnLive);
                              // The loading screen is closed after QnLiveActivity has been
                              // started.
                              msgTip(2, "直播创建成功");
                         } else {
                              msgTip(2, data.msg);
                              showToastCenter(data.msg);
                         }
                    } catch (Exception d) {
                         msgTip(2, "直播创建失败");
                         showToastCenter("直播创建失败");
                    }
               }

               @Override
               public void onError(Exception e) {
                    msgTip(2, "直播创建失败");
                    showToastCenter("直播创建失败");
               }
          };
          // The multipart upload is used only when a new cover exists; otherwise the same fields
          // go as a plain post.
          if (selimgflag) {
               HttpUtils.uploadFile(SetLiveActivity.this, CommonUtils.dataUrl, "app/appstartlive", file, map, stringCallbackListener);
          } else {
               HttpUtils.doPost(SetLiveActivity.this, CommonUtils.dataUrl, "app/appstartlive", stringCallbackListener, map);
          }
     }

     /**
      * Returns true only when all three permissions are held. Otherwise it requests just the
      * missing ones and returns false.
      */
     private boolean checkPer() {
          boolean havePer_camera = CommonUtils.checkPermissions(this, Manifest.permission.CAMERA);
          boolean havePer_record = CommonUtils.checkPermissions(this, Manifest.permission.RECORD_AUDIO);
          boolean havePer_ble = CommonUtils.checkPermissions(this, Manifest.permission.BLUETOOTH);
          if (havePer_camera && havePer_record && havePer_ble) {
               return true;
          } else {
               // All missing permissions are requested together with code 0. No
               // onRequestPermissionsResult override is shown, so a grant does not retry the
               // action.
               List<String> missing = new ArrayList<>();
               if (!havePer_camera)
                    missing.add(Manifest.permission.CAMERA);
               if (!havePer_record)
                    missing.add(Manifest.permission.RECORD_AUDIO);

               if (!havePer_ble)
                    missing.add(Manifest.permission.BLUETOOTH);
               ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
          }
          return false;
     }


     /**
      * Same pattern as checkPer for read and write storage, also using request code 0.
      */
     private boolean checkstore() {
          boolean havePer1 = CommonUtils.checkPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
          boolean havePer2 = CommonUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
          if (havePer1 && havePer2) {
               return true;
          } else {
               List<String> missing = new ArrayList<>();
               if (!havePer1)
                    missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
               if (!havePer2)
                    missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
               ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
          }
          return false;
     }

     /**
      * Handles only the gallery result. A successful pick replaces the cover and marks it for
      * upload.
      */
     @Override
     protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          if (requestCode == RC_CHOOSE_IMAGE) {
               // A cancelled pick arrives with no data; the toast appears only if no cover was
               // chosen earlier, and any earlier cover is kept.
               if (data == null) {
                    if (selBitmap == null) {
                         showToast("您未选择封面");
                    }
                    return;
               }
               Uri selectUri = data.getData();
               // If the URI cannot be resolved to a path, the result is ignored and the previous
               // cover stays.
               String imgPath = FileUtils.getRealPath(SetLiveActivity.this, selectUri);
               if (!TextUtils.isEmpty(imgPath)) {
                    selBitmap = CommonUtils.getLoacalBitmap(imgPath);
                    selBitmap = FileUtils.compressBitmap(selBitmap);
                    selImage.setImageBitmap(selBitmap);
                    // Forces an upload even if initzbroom had switched to the server's saved
                    // cover.
                    selimgflag = true;
               }
          }
     }


     /**
      * Type 1 opens the loading screen with request code 1000. Any other type closes whatever
      * activity this one started with that code.
      */
     private void msgTip(int type, String msg) {
          Intent intent = new Intent();
          intent.setClass(SetLiveActivity.this, LoadingActivity.class);
          intent.putExtra("tipmsg", msg);
          if (type == 1) {
               startActivityForResult(intent, 1000);
          } else {
               finishActivity(1000);
          }
     }


     /**
      * Builds the encoding profile, camera and microphone settings, then creates and prepares the
      * manager on the preview view. The beauty values passed here are the starting 0.2 levels.
      */
     private void init() {
          //直播界面预览
          cameraPreviewFrameView = findViewById(R.id.cameraPreviewFrameView);
          //推流配置
          mProfile = new StreamingProfile();
          mProfile.setVideoQuality(22)
                  .setAudioQuality(21)
                  .setEncodingSizeLevel(3)
                  .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);

          //相机配置
          camerasetting = new CameraStreamingSetting();
          // Starts on the front camera, which is why cameraflag starts as true.
          camerasetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                  .setContinuousFocusModeEnabled(true)
                  .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM)
                  .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9)
                  .setBuiltInFaceBeautyEnabled(true)
                  .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(facemp, facewhite, facered));

          MicrophoneStreamingSetting microphoneSetting = new MicrophoneStreamingSetting();
          microphoneSetting.setChannelConfig(AudioFormat.CHANNEL_IN_STEREO);

          // Uses software encoding for both video and audio.
          mMediaStreamingManager = new MediaStreamingManager(this, cameraPreviewFrameView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
          mMediaStreamingManager.prepare(camerasetting, microphoneSetting, mProfile);
          // Enables the beauty filter so later updateFaceBeautySetting calls affect the preview.
          mMediaStreamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
          // Registers this activity for state, session, status and audio callbacks; the manager
          // must be prepared first.
          mMediaStreamingManager.setStreamingStateListener(this);
          mMediaStreamingManager.setStreamingSessionListener(this);
          mMediaStreamingManager.setStreamStatusCallback(this);
          mMediaStreamingManager.setAudioSourceCallback(this);

     }

     @Override
     public void onStateChanged(StreamingState streamingState, Object o) {
          // Every state is matched but none triggers any action.
          switch (streamingState) {
               case PREPARING:
                    break;
               case READY:
                    break;
               case CONNECTING:
                    break;
               case STREAMING:
                    break;
               case SHUTDOWN:
                    break;
               case IOERROR:
                    break;
               case OPEN_CAMERA_FAIL:
                    break;
          }
     }

     @Override
     protected void onResume() {
          super.onResume();
          // Resumes the preview created in init each time the screen returns to the foreground.
          mMediaStreamingManager.resume();
     }

     @Override
     protected void onPause() {
          super.onPause();
          // Pauses the camera while the screen is not visible.
          mMediaStreamingManager.pause();
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          // Releases the manager when the activity is destroyed.
          mMediaStreamingManager.destroy();
     }

     @Override
     public void onBackPressed() {
          // Finishing returns to the main menu that started this screen (MenuMain is a tab
          // fragment there, not an Activity).
          super.onBackPressed();
     }

     /**
      * Stream status updates are received but ignored.
      */
     @Override
     public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {

     }

     @Override
     public boolean onRecordAudioFailedHandled(int i) {
          // Returns false, reporting the audio failure as not handled here.
          return false;
     }

     @Override
     public boolean onRestartStreamingHandled(int i) {
          // Returns false, reporting the restart as not handled here.
          return false;
     }

     @Override
     public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
          // Returns null, so no preview size is chosen here.
          return null;
     }

     @Override
     public int onPreviewFpsSelected(List<int[]> list) {
          // Returns -1, so no frame-rate range is chosen here.
          return -1;
     }

     /**
      * Audio buffers are received but not processed.
      */
     @Override
     public void onAudioSourceAvailable(ByteBuffer byteBuffer, int i, long l, boolean b) {

     }

     /**
      * Each call inflates a fresh popup and replaces the popupWindow field. It rebuilds
      * mBeautyList from the three level buttons and wires them and the seek bar to the shared
      * beauty fields.
      */
     private void showPopWindow() {
          //一个自定义的布局，作为显示的内容
          View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
                  inflate(R.layout.popwindow_livebeauty_level, null);
          //声明一个弹出框
          popupWindow = new PopupWindow(contentView,
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          /*
           设置为true，点击外部和按下返回键可以关闭窗口
           设置setOutsideTouchable(false)可以避免外部点击时自动关闭窗口
           */

          popupWindow.setFocusable(true);
          //设置popwindow弹出窗体的背景
          ColorDrawable dw = new ColorDrawable(0xb0000000);
          popupWindow.setBackgroundDrawable(dw);
          //设置popwindow出现和消失动画
          popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
          SeekBar faceSeekBar = contentView.findViewById(R.id.faceSeekBar);
          popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
          // Cleared first so that reopening the popup does not keep views from the previous one.
          mBeautyList.clear();
          for (int i = 0; i < mInts.length; i++) {
               View view = contentView.findViewById(mInts[i]);
               // The tag carries the mInts index, which clickFilter uses as the new mCuurLevel.
               view.setTag(i);
               if (view != null) {
                    mBeautyList.add(view);
               }
               view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         clickFilter((Integer) v.getTag(), faceSeekBar);
                    }
               });
          }

          // Progress maps to a value by dividing by 100, so dragging to 35 on level 1 sets
          // facewhite to 0.35 and pushes it to the camera at once.
          faceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
               //progressChanged=progress/100;//progress=factorInt*100
               @Override
               public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Ignores changes made by setProgress in clickFilter, where no touch is in
                    // progress.
                    if (touchFlag) {
                         if (mCuurLevel == 0) {
                              facemp = (float) i / 100f;
                         }
                         if (mCuurLevel == 1) {
                              facewhite = (float) i / 100f;
                         }
                         if (mCuurLevel == 2) {
                              facered = (float) i / 100f;
                         }
                         updateCamera();
                    }

               }

               @Override
               public void onStartTrackingTouch(SeekBar seekBar) {
               touchFlag = true;
               }

               @Override
               public void onStopTrackingTouch(SeekBar seekBar) {
               touchFlag = false;
               }
          });

     }

     /**
      * Shows the tag grid in a popup that reuses the one adapter and list from onCreate, so the
      * highlighted tag persists across openings.
      */
     private void showZbTypePopWindow() {
          //一个自定义的布局，作为显示的内容
          View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).
                  inflate(R.layout.pop_window_zbtype, null);
          zbtypeRV = contentView.findViewById(R.id.zbtypeRV);
          // Lays the tags out three per row.
          GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
          zbtypeRV.setLayoutManager(gridLayoutManager);
          zbtypeRV.setAdapter(zbTypeAdapter);
          // Tags are fetched only on the first opening, while the list is still empty.
          if (list.isEmpty())
               initZbType();
          //声明一个弹出框
          popupWindow = new PopupWindow(contentView,
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          /*
           设置为true，点击外部和按下返回键可以关闭窗口
           设置setOutsideTouchable(false)可以避免外部点击时自动关闭窗口
           */

          popupWindow.setFocusable(true);
          //设置popwindow弹出窗体的背景
          ColorDrawable dw = new ColorDrawable(0x00000000);
          popupWindow.setBackgroundDrawable(dw);
          //设置popwindow出现和消失动画
          popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
          popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }
     /**
      * Refills the shared list from the server and hands it to the adapter. Parsing or network
      * failures only show a toast.
      */
     private void initZbType(){
          if(!list.isEmpty()){
               list.clear();
          }
          Map<String,Object> map = new HashMap<>();
          HttpUtils.doPost(this, "app/zbtypelist", new StringCallbackListener() {
               @Override
               public void onSuccess(String result) {
                    try {
                         ListBean data = ListBean.fromJson(result, ZbType.class);
                         if(data.success && data.data!=null){
                              for(ZbType zbtype: (List<ZbType>) data.data){
                                   // Clears any select flag from the server data so that the click
                                   // handler alone controls highlighting.
                                   zbtype.select = false;
                                   list.add(zbtype);
                              }
                              zbTypeAdapter.setNewData(list);
                         }
                    }catch (Exception e){
                         showToast("直播标签加载失败");
                    }
               }

               @Override
               public void onError(Exception e) {
                    showToast("直播标签加载失败");
               }
          },map);
     }

     /**
      * Pre-fills the form from the user's saved room. It does so only when the server says the
      * room is saved (issave 1), and errors are ignored.
      */
     private void initzbroom() {
          Map<String, Object> map = new HashMap<>();
          map.put("uecode", ecode);
          HttpUtils.doPost(this, "app/userzbroom", new StringCallbackListener() {
               @Override
               public void onSuccess(String result) {
                    try {
                         Bean data = Bean.fromJson(result, Users_zbroom.class);
                         // Requires success, data and issave equal to 1 before touching the form.
                         if (data.success && data.data != null && ((Users_zbroom) data.data).issave == 1) {
                              title.setText(((Users_zbroom) data.data).title);
                              content.setText(((Users_zbroom) data.data).content);
                              Glide.with(SetLiveActivity.this).load(((Users_zbroom) data.data).filePath).into(selImage);
                              savefalg.setChecked(true);
                              savetype = 1;
                              // Restores the tag id so creatZB's tag check passes without a new
                              // pick.
                              zbtype = ((Users_zbroom) data.data).kind;
                              // Only the button label is restored; the grid highlight and
                              // zbTypeIndex are unchanged.
                              initzbtype(zbtype);

                              // The server's saved cover, shown through Glide, is used instead of
                              // a new upload unless the user picks another image.
                              selimgflag = false;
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
      * Fetches the tag list again only to find the title for kind and show it on the tag button.
      * No match or any failure leaves the label as it was.
      */
     private void initzbtype(Integer kind){
          Map<String, Object> map = new HashMap<>();
          HttpUtils.doPost(this, "app/zbtypelist", new StringCallbackListener() {
               @Override
               public void onSuccess(String result) {
                    try {
                         ListBean data = ListBean.fromJson(result, ZbType.class);
                         if (data.success && data.data != null ) {
                              for(int i =0 ; i< data.data.size() ; i++){
                                   ZbType zbType = (ZbType) data.data.get(i);
                                   // Objects.equals compares the ids by value, so boxed integers
                                   // from different sources still match.
                                   if(Objects.equals(zbType.id, kind)){
                                        zbtypeTV.setText("#"+zbType.title);
                                   }
                              }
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
      * Makes filterIndex the level being edited. It moves the seek bar to that level's stored
      * value times 100, so 0.2 becomes 20, and highlights only the matching button.
      */
     public void clickFilter(int filterIndex , SeekBar faceSeekBar) {
          mCuurLevel = filterIndex;
          for (int i = 0; i < mBeautyList.size(); i++) {
               View v = mBeautyList.get(i);
               if (mCuurLevel == 0) {
                    faceSeekBar.setProgress((int) (facemp*100));
               }
               if (mCuurLevel == 1) {
                    faceSeekBar.setProgress((int) (facewhite*100));
               }
               if (mCuurLevel == 2) {
                    faceSeekBar.setProgress((int) (facered*100));
               }
               // The selected level gets the solid text and background; the other levels get the
               // faded ones.
               if (i == mCuurLevel) {
                    ((TextView) v).setTextColor(Color.parseColor("#ffffff"));
                    v.setBackgroundResource(R.drawable.tv_circle_white40_bg);
               } else {
                    ((TextView) v).setTextColor(Color.parseColor("#7fffffff"));
                    v.setBackgroundResource(R.drawable.tv_circle_white10_bg);
               }
          }
     }

     /**
      * Writes the three current values into the beauty settings object held by camerasetting, then
      * hands that object to the manager so the preview updates.
      */
     private void updateCamera() {
          CameraStreamingSetting.FaceBeautySetting fbtest = camerasetting.getFaceBeautySetting();
          fbtest.beautyLevel = facemp;    // [0.0f, 1.0f]
          fbtest.whiten = facewhite;      // [0.0f, 1.0f]
          fbtest.redden = facered;         // [0.0f, 1.0f]
          mMediaStreamingManager.updateFaceBeautySetting(fbtest);
     }
     /**
      * Loads ecode from the zhwzbusers preferences into the field used by initzbroom. A missing
      * value opens LoginActivity, and this screen keeps running behind it.
      */
     private void checkLogin(){
          SharedPreferences preferences = getSharedPreferences("zhwzbusers", Activity.MODE_PRIVATE);
          ecode = preferences.getString("ecode", null);
          if(ecode == null){
               startActivity(new Intent(this, LoginActivity.class));
          }
     }

     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
          // Back finishes the screen on key down and returns false without calling super; other
          // keys go to the default handling.
          if (keyCode == KeyEvent.KEYCODE_BACK) {
               finish();
               return false;
          }else {
               return super.onKeyDown(keyCode, event);
          }
     }

}
