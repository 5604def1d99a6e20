/*
 * Camera lifetime follows the preview surface: surfaceCreated opens it, and surfaceDestroyed or
 * onPause releases it. The record button switches between startRecord and stopRecord, which share
 * the camera, the recorder and the recording flag. startRecord unlocks the camera for
 * MediaRecorder, and releaseRecorder locks it again for preview. A finished recording goes to
 * VideoPlayerActivity with its path and fid; a recording too short to stop cleanly is deleted.
 */
package com.lormelin.release;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.release.pickvideo.VideoPickActivity;
import com.lormelin.release.record.videoplayer.VideoPlayerActivity;

import java.io.File;

/**
 * 拍视频：摄像头预览，点一下开始录制，再点一下停止，录好的文件交给 VideoPlayerActivity 预览并发布；
 * 也可以改选本地视频（VideoPickActivity）。"fid" 为发布到的伙会 id，可为空。
 */
public class RecorderActivity extends Base2Activity implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private Button recordBtn;
    /**
     * Open from openCamera until releaseCamera; unlocked only while a recorder owns it.
     */
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Chooses what the record button does; releaseRecorder always resets it to false.
     */
    private boolean recording = false;
    /**
     * Set per recording, so each recording writes a new file.
     */
    private String videoPath;
    private String fid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recorder_layout);
        // May be null; it is passed on unchanged to the picker or the player.
        fid = getIntent().getStringExtra("fid");
        surfaceView = findViewById(R.id.recordSurface);
        recordBtn = findViewById(R.id.recordBtn);
        TextView localBtn = findViewById(R.id.localBtn);
        ImageView closeBtn = findViewById(R.id.closeBtn);
        // The surface callbacks below open and release the camera.
        surfaceView.getHolder().addCallback(this);

        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        localBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecorderActivity.this, VideoPickActivity.class);
                intent.putExtra("fid", fid);
                startActivity(intent);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void openCamera() {
        // Returns early if the camera is already open, so calls from both surfaceCreated and
        // startRecord open it only once.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() returns null when there is no back camera; the next call then throws
            // and lands in the catch.
            camera = Camera.open();
            // Rotates the preview for portrait display; setOrientationHint later uses the same 90.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            // Drops a half-opened camera so startRecord sees null and stops.
            camera = null;
            showToast("无法打开摄像头");
        }
    }

    private void startRecord() {
        openCamera();
        if (camera == null) {
            return;
        }
        // App-specific external directory, which the app can write to without storage permission.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // A millisecond timestamp in the name keeps each recording's file distinct.
        videoPath = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder needs this order: sources, then output format, then encoders and size,
            // then output file, and all of them before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(640, 480);
            // 2 × 1024 × 1024 = 2,097,152 bits per second.
            recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            // Tags the file to play rotated 90 degrees, matching the preview.
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recording = true;
            recordBtn.setText("停止录制");
        } catch (Exception e) {
            // Frees whatever was built, locks the camera again and resets the button.
            releaseRecorder();
            showToast("录制失败");
        }
    }

    private void stopRecord() {
        // Stays true unless stop throws; decides between opening the player and deleting the file.
        boolean done = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录制时间太短时没有数据，stop 会抛异常
            done = false;
        }
        // Runs in both cases so the camera is locked again and the button reset before leaving or
        // retrying.
        releaseRecorder();
        if (done) {
            VideoPlayerActivity.launch(this, videoPath, fid);
        } else {
            // Deletes the file left by the failed recording so no unusable files collect.
            new File(videoPath).delete();
            showToast("录制时间太短");
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            // Locks the camera only when a recorder existed, because the recorder is created only
            // after a successful unlock.
            camera.lock();
        }
        // Reset even when there was no recorder, so the button always ends in its start state.
        recording = false;
        recordBtn.setText("开始录制");
    }

    private void releaseCamera() {
        // The recorder is released first because it holds the unlocked camera.
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Losing the surface means the preview has nowhere to draw, so the camera is let go.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera while the screen is hidden; surfaceCreated or the next record tap opens
        // it again.
        releaseCamera();
    }
}
