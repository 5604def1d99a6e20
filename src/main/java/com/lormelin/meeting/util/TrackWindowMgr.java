/*
 * Keeps each user's tracks in mUserTracks and each user's window in mUserWindows, and both maps
 * must stay in step with the users the windows hold. Adding tracks merges them into the user's
 * list and shows that user in their current window, the empty full-screen window, or the first
 * free small window. Removing tracks refreshes the window. Once a user has no tracks left, their
 * window is freed and an emptied full screen is refilled. Small windows are sized and placed once,
 * in the constructor.
 */
package com.lormelin.meeting.util;

import android.view.View;
import android.view.ViewGroup;

import com.lormelin.meeting.view.UserTrackView;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNTrackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议室画面窗口的分配：第一个发布的人（通常是自己）占全屏窗口，其他人各占一个小窗口，
 * 小窗口按序号从左上角起每行 4 个排开；点小窗口与全屏窗口互换；一个人的 track 全部取消发布后空出窗口。
 */
public class TrackWindowMgr {

    private static final int COLUMNS = 4;

    private String mLocalUserId;
    private QNRTCEngine mEngine;
    private UserTrackView mFullScreenWindow;
    private List<UserTrackView> mWindows;
    /**
     * Each list here is handed to its window by reference, so the window's track list and this
     * list are the same object until that window is reset.
     */
    private Map<String, List<QNTrackInfo>> mUserTracks = new HashMap<>();
    private Map<String, UserTrackView> mUserWindows = new HashMap<>();

    public TrackWindowMgr(String localUserId, int screenWidth, int screenHeight, float density,
                          QNRTCEngine engine, UserTrackView fullScreenWindow, List<UserTrackView> windows) {
        mLocalUserId = localUserId;
        mEngine = engine;
        mFullScreenWindow = fullScreenWindow;
        mWindows = windows;
        mFullScreenWindow.reset();

        // Example: a 1080 px wide screen gives windows 270 px wide and 360 px tall (3:4).
        int width = screenWidth / COLUMNS;
        int height = width * 4 / 3;
        // With density 3 the first row starts 180 px down.
        int top = (int) (60 * density);//顶部操作栏下方
        for (int i = 0; i < windows.size(); i++) {
            final UserTrackView window = windows.get(i);
            // The cast requires the windows' parent to give them margin layout params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) window.getLayoutParams();
            lp.width = width;
            lp.height = height;
            // With the numbers above, index 5 lands in column 1, row 1, at left 270 and top 180 +
            // 360 = 540.
            lp.leftMargin = (i % COLUMNS) * width;
            lp.topMargin = top + (i / COLUMNS) * height;
            window.setLayoutParams(lp);
            window.setOverlay();
            // Windows start hidden and unassigned; a null getUserId() marks a window as free.
            window.reset();
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking an empty window does nothing, because swapWithFullScreen returns
                    // when the window has no user.
                    swapWithFullScreen(window);
                }
            });
        }
    }

    public void addTrackInfo(String userId, List<QNTrackInfo> trackInfoList) {
        List<QNTrackInfo> tracks = mUserTracks.get(userId);
        if (tracks == null) {
            tracks = new ArrayList<>();
            mUserTracks.put(userId, tracks);
        }
        for (QNTrackInfo track : trackInfoList) {
            // A track already listed, as the same object or by the same non-null trackId, is not
            // added twice.
            if (!containsTrack(tracks, track)) {
                tracks.add(track);
            }
        }
        UserTrackView window = mUserWindows.get(userId);
        if (window == null) {
            // The full-screen window is taken first, so the first user to arrive fills it.
            window = mFullScreenWindow.getUserId() == null ? mFullScreenWindow : freeWindow();
            if (window == null) {//窗口已用完
                // The tracks stay recorded. The user gets a window only when a later addTrackInfo
                // call for them finds one free.
                return;
            }
        }
        show(window, userId, tracks);
    }

    public void removeTrackInfo(String userId, List<QNTrackInfo> trackInfoList) {
        List<QNTrackInfo> tracks = mUserTracks.get(userId);
        if (tracks == null) {
            return;
        }
        for (QNTrackInfo track : trackInfoList) {
            // Walks backwards so that removing index i does not shift an unvisited element into
            // that slot.
            for (int i = tracks.size() - 1; i >= 0; i--) {
                if (sameTrack(tracks.get(i), track)) {
                    tracks.remove(i);
                }
            }
        }
        UserTrackView window = mUserWindows.get(userId);
        if (!tracks.isEmpty()) {
            if (window != null) {
                // Showing again re-binds the remaining video tracks and refreshes the mute state.
                show(window, userId, tracks);
            }
            return;
        }
        // Both map entries are removed before the refill search below, so the leaving user cannot
        // be chosen.
        mUserTracks.remove(userId);
        mUserWindows.remove(userId);
        if (window == null) {
            return;
        }
        window.reset();
        // 全屏的人走了，优先让自己回到全屏，否则取第一个小窗口的人
        if (window == mFullScreenWindow) {
            // If the local user is the one who left, this lookup is null and the loop picks the
            // first occupied small window in list order.
            UserTrackView next = mUserWindows.get(mLocalUserId);
            for (int i = 0; next == null && i < mWindows.size(); i++) {
                if (mWindows.get(i).getUserId() != null) {
                    next = mWindows.get(i);
                }
            }
            if (next != null) {
                // The full-screen window is empty at this point, so the swap resets next and moves
                // its user up.
                swapWithFullScreen(next);
            }
        }
    }

    /** 静音状态变了，刷新这个人的窗口 */
    public void onTrackInfoMuted(String userId) {
        UserTrackView window = mUserWindows.get(userId);
        if (window != null) {
            window.updateMuteState();
        }
    }

    private void swapWithFullScreen(UserTrackView window) {
        String userId = window.getUserId();
        if (userId == null) {
            return;
        }
        String fullUserId = mFullScreenWindow.getUserId();
        // Both users and both lists are read before anything changes, because reset and show
        // overwrite these window fields.
        List<QNTrackInfo> tracks = window.getTrackList();
        List<QNTrackInfo> fullTracks = mFullScreenWindow.getTrackList();
        if (fullUserId == null) {
            window.reset();
        } else {
            // The two show calls rewrite both users' entries in mUserWindows, so the map follows
            // the swap.
            show(window, fullUserId, fullTracks);
        }
        show(mFullScreenWindow, userId, tracks);
    }

    private void show(UserTrackView window, String userId, List<QNTrackInfo> tracks) {
        window.setUserTrackInfo(mEngine, userId, tracks);
        // Later add, remove and mute calls use this map entry to find the user's window.
        mUserWindows.put(userId, window);
    }

    private UserTrackView freeWindow() {
        for (UserTrackView window : mWindows) {
            if (window.getUserId() == null) {
                return window;
            }
        }
        return null;
    }

    private boolean containsTrack(List<QNTrackInfo> tracks, QNTrackInfo track) {
        for (QNTrackInfo t : tracks) {
            if (sameTrack(t, track)) {
                return true;
            }
        }
        return false;
    }

    private boolean sameTrack(QNTrackInfo a, QNTrackInfo b) {
        // A track whose trackId is null matches only the same object.
        return a == b || (a.getTrackId() != null && a.getTrackId().equals(b.getTrackId()));
    }
}
