/*
 * Lets the user pick one video stored on the device and pass it on to the player screen. On
 * creation it goes fullscreen and finds its views. It then queries the media store for videos,
 * newest first, and fills a four-column grid through VideoPickAdapter. Last, it wires the buttons.
 * The adapter calls startvodeo when a row is chosen, and once for the first row, which records the
 * choice and plays it in the preview player. The finish button forwards the chosen path with the
 * fid extra taken from the launching intent.
 */
package com.lormelin.release.pickvideo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.release.pickvideo.util.LocalVideoColumns;
import com.lormelin.release.pickvideo.util.VideoInfo;
import com.lormelin.release.pickvideo.util.VideoUtil;
import com.lormelin.release.record.videoplayer.VideoPlayerActivity;
import com.lormelin.util.view.MyJzvdStd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPickActivity extends AppCompatActivity {
    private MyJzvdStd myJzvdStd;
    private List<VideoInfo> videoList = new ArrayList<>();
    private RecyclerView mRecyclerView;

    private Button video_selvideo_finish;
    /**
     * Null until the adapter reports a choice; the finish button checks it before launching the
     * player.
     */
    private VideoInfo selvideoInfo = null;
    private ImageView closeBtn;
    /**
     * Becomes null if the launching intent has no "fid" extra, since getStringExtra returns null
     * then.
     */
    private String fid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vw_activity_video_pick);
        // initView must come first: initData attaches the adapter to mRecyclerView, which is null
        // until then.
        initView();
        initData();
        eventClick();
    }


    private void initView() {
        myJzvdStd = findViewById(R.id.selVideo);
        mRecyclerView = findViewById(R.id.rv_video_pick);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        video_selvideo_finish = findViewById(R.id.video_selvideo_finish);
        closeBtn = findViewById(R.id.closeBtn);
    }

    /**
     * Called by VideoPickAdapter on each selection. The file at data is loaded through Glide as
     * the poster, then the same path is set up with an empty title and started, so every pick
     * reloads the one preview player.
     */
    public void startvodeo(VideoInfo videoInfo) {
        selvideoInfo = videoInfo;
        Uri uri = Uri.fromFile(new File(videoInfo.data));
        Glide.with(this).load(uri).into(myJzvdStd.posterImageView);
        myJzvdStd.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        myJzvdStd.setUp(videoInfo.data, "");
        myJzvdStd.startVideo();
    }

    private void initData() {
        //拿到该手机上的视频Cursor并把它转化成一个ArrayList容器
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, LocalVideoColumns.sLocalVideoColumns, null, null, "datetaken DESC");
        // The sort order "datetaken DESC" puts the newest videos first, so row 0, which the
        // adapter selects by default, is the latest one.
        VideoUtil videoUtil = new VideoUtil(cursor);
        videoList = videoUtil.getVideoList();
        // With no videos the screen shows a toast and closes before any adapter is set; the return
        // also skips reading fid.
        if (videoList == null || videoList.size() == 0) {
            Toast.makeText(this, "本地没有视频文件", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        VideoPickAdapter adapter = new VideoPickAdapter(this, videoList);
        mRecyclerView.setAdapter(adapter);
        Intent intent = getIntent();
        fid = intent.getStringExtra("fid");
    }

    private void eventClick() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        video_selvideo_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selvideoInfo != null) {
                    VideoPlayerActivity.launch(VideoPickActivity.this, selvideoInfo.data, fid);

                } else {
                    Toast.makeText(VideoPickActivity.this, "您没有选中任何文件", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the preview player through MyJzvdStd's static call as the screen is destroyed.
        MyJzvdStd.releaseAllVideos();
    }
}
