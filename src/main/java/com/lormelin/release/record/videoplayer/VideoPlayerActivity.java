package com.lormelin.release.record.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.fragment.video.bean.VideoBean;
import com.lormelin.manager.Manager;
import com.lormelin.manager.util.CommonUtil;
import com.lormelin.persion.LoginActivity;
import com.lormelin.util.PreferencesUtil;

/**
 * 预览录好的或选中的本地视频，填标题、简介后发布：把待上传的视频放进 CommonUtil.bean，
 * 打开作品管理（Manager）由它上传封面和视频。
 */
public class VideoPlayerActivity extends Base2Activity {

    private VideoView videoView;
    private EditText et_title;
    private EditText et_content;
    private String path;
    private String fid;

    /**
     * Puts the path and fid extras under the same keys that onCreate reads back.
     */
    public static void launch(Activity activity, String videoPath, String fid) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("path", videoPath);
        intent.putExtra("fid", fid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayer_layout);
        path = getIntent().getStringExtra("path");
        fid = getIntent().getStringExtra("fid");
        videoView = findViewById(R.id.videoView);
        et_title = findViewById(R.id.et_title);
        et_content = findViewById(R.id.et_content);
        Button publishBtn = findViewById(R.id.publishBtn);
        ImageView closeBtn = findViewById(R.id.closeBtn);

        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set once the player is prepared, so the preview repeats until the
                // screen pauses.
                mp.setLooping(true);
            }
        });
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void publish() {
        // Trimmed first, so a title of only spaces counts as empty.
        String title = et_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入视频标题");
            return;
        }
        // CommonHttpUtil.saveUser writes ecode at login, so a missing value means no user is
        // logged in; the form stays as it is.
        if (PreferencesUtil.getString(this, "ecode", null) == null) {
            skip(LoginActivity.class);
            return;
        }
        // 取第一帧作为封面
        Bitmap cover = null;
        // The retriever holds native resources, so the finally below releases it on every path.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path throws here; the empty catch leaves cover null, which the check below
            // handles.
            retriever.setDataSource(path);
            // Returns null or throws if the file cannot be decoded; in both cases cover stays
            // null.
            cover = retriever.getFrameAtTime();
        } catch (Exception e) {
        } finally {
            try {
                // Errors from release are ignored so they cannot hide the result.
                retriever.release();
            } catch (Exception e) {
            }
        }
        // No frame means no cover for the upload, so publishing stops here.
        if (cover == null) {
            showToast("视频文件无法读取");
            return;
        }
        VideoBean bean = new VideoBean();
        bean.title = title;
        bean.content = et_content.getText().toString().trim();
        bean.fid = fid;
        // The same local path fills both filePath and upVideoPath.
        bean.filePath = path;
        bean.upVideoPath = path;
        bean.upbitmap = cover;
        // Manager gets the video only through this static field and the two flags; the Intent
        // below carries no extras.
        CommonUtil.bean = bean;
        CommonUtil.upVideoFlag = true;
        CommonUtil.upFlag = false;
        startActivity(new Intent(this, Manager.class));
        // Finishing stops Back from returning to a form that is already published.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also restarts playback each time the screen comes back from onPause.
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
