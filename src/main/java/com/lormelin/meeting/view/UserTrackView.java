/*
 * Holds the user id and track list it was last given. setUserTrackInfo routes every video track to
 * this view's surface and shows the view. updateMuteState sets the surface and icon visibility
 * from the tracks. reset clears the assignment and hides the view. A null user id marks the window
 * as free.
 */
package com.lormelin.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormelin.R;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNSurfaceView;
import com.qiniu.droid.rtc.QNTrackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议室里一个人的画面窗口：QNSurfaceView 渲染他的视频，下方显示用户 id，麦克风关闭时显示静音图标；
 * 视频关闭或没有视频时只显示名字。由 TrackWindowMgr 分配。
 */
public class UserTrackView extends FrameLayout {

    private QNSurfaceView surfaceView;
    private TextView userNameTV;
    private ImageView micMuteImg;
    private String userId;
    /**
     * reset replaces this list rather than clearing it, so a list shared with the caller is never
     * emptied here.
     */
    private List<QNTrackInfo> trackList = new ArrayList<>();

    public UserTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.user_track_view, this, true);
        surfaceView = findViewById(R.id.track_surface);
        userNameTV = findViewById(R.id.track_user_name);
        micMuteImg = findViewById(R.id.track_mic_mute);
    }

    public String getUserId() {
        return userId;
    }

    public List<QNTrackInfo> getTrackList() {
        return trackList;
    }

    /** 小窗口盖在全屏窗口上 */
    public void setOverlay() {
        // SurfaceView honours this only if it is set before the surface is attached to the window.
        surfaceView.setZOrderMediaOverlay(true);
    }

    /** 显示这个人的 track，视频渲染到本窗口 */
    public void setUserTrackInfo(QNRTCEngine engine, String userId, List<QNTrackInfo> tracks) {
        this.userId = userId;
        // Kept by reference, so updateMuteState sees later changes to the caller's list.
        trackList = tracks;
        for (QNTrackInfo track : tracks) {
            if (track.isVideo()) {
                // Only video tracks get a render window, and every one of them renders into this
                // surface.
                engine.setRenderWindow(track, surfaceView);
            }
        }
        userNameTV.setText(userId);
        updateMuteState();
        setVisibility(View.VISIBLE);
    }

    /** 按 track 的静音状态刷新画面和静音图标 */
    public void updateMuteState() {
        boolean videoOn = false;
        boolean micOn = false;
        for (QNTrackInfo track : trackList) {
            // Any one unmuted video track turns the picture on. An empty list leaves both flags
            // false, which hides the surface and shows the mute icon.
            if (track.isVideo() && !track.isMuted()) {
                videoOn = true;
            }
            if (track.isAudio() && !track.isMuted()) {
                micOn = true;
            }
        }
        // INVISIBLE hides the picture but keeps the surface's space in the layout.
        surfaceView.setVisibility(videoOn ? View.VISIBLE : View.INVISIBLE);
        micMuteImg.setVisibility(micOn ? View.GONE : View.VISIBLE);
    }

    /** 空出窗口 */
    public void reset() {
        userId = null;
        trackList = new ArrayList<>();
        userNameTV.setText("");
        setVisibility(View.GONE);
    }

    public void dispose() {
        reset();
        // Removes the inflated children after reset; the view's fields still point at them.
        removeAllViews();
    }
}
