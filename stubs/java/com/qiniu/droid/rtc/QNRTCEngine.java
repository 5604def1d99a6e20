// Plain stand-in for the Qiniu RTC SDK 2.x (QNRTCEngine API): the real SDK drives the camera, the microphone and
// Qiniu's RTC service, none of which can run here. Written from this app's callers (live/, fragment/live/, meeting/).
// Rooms live in this process: engines that join the same room see each other's users and tracks. Every event is
// posted to the main thread, and none is delivered after destroy().
package com.qiniu.droid.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.droid.rtc.model.QNMergeJob;
import com.qiniu.droid.rtc.model.QNMergeTrackOption;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QNRTCEngine {
    private static final Map<String, List<QNRTCEngine>> ROOMS = new HashMap<>();
    private static int sNextUser;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final QNRTCSetting mSetting;
    private QNRTCEngineEventListener mListener;
    private QNRoomState mState = QNRoomState.IDLE;
    private boolean mDestroyed;
    private String mRoomName;
    private String mUserId;
    private final List<QNTrackInfo> mMasterTracks = new ArrayList<>();
    private final List<QNTrackInfo> mPublished = new ArrayList<>();
    private final Map<QNTrackInfo, QNSurfaceView> mRenderWindows = new HashMap<>();
    private final Map<String, List<QNMergeTrackOption>> mMergeJobs = new HashMap<>();
    private QNSurfaceView mPreviewWindow;
    private QNBeautySetting mBeauty;
    private boolean mFrontCamera;
    private boolean mPreviewMirror;
    private boolean mCapturing;
    private boolean mRemoteAudioMuted;

    private QNRTCEngine(QNRTCSetting setting, QNRTCEngineEventListener listener) {
        mSetting = setting;
        mListener = listener;
        mFrontCamera = setting.cameraId == QNRTCSetting.CAMERA_FACING_ID.FRONT;
    }

    public static QNRTCEngine createEngine(Context context, QNRTCSetting setting) {
        return new QNRTCEngine(setting, null);
    }

    public static QNRTCEngine createEngine(Context context, QNRTCSetting setting, QNRTCEngineEventListener listener) {
        return new QNRTCEngine(setting, listener);
    }

    public void setEventListener(QNRTCEngineEventListener listener) {
        mListener = listener;
    }

    public QNTrackInfoBuilder createTrackInfoBuilder() {
        return new QNTrackInfoBuilder(this);
    }

    void addLocalTrack(QNTrackInfo track) {
        if (track.master) {
            mMasterTracks.add(track);
        }
    }

    /** Posts an event to this engine's listener on the main thread. */
    private void post(final Runnable event) {
        mHandler.post(() -> {
            if (!mDestroyed && mListener != null) {
                event.run();
            }
        });
    }

    private List<QNRTCEngine> peers() {
        List<QNRTCEngine> peers = new ArrayList<>();
        List<QNRTCEngine> room = ROOMS.get(mRoomName);
        if (room != null && room.contains(this)) {
            peers.addAll(room);
            peers.remove(this);
        }
        return peers;
    }

    private boolean isConnected() {
        return mState == QNRoomState.CONNECTED || mState == QNRoomState.RECONNECTED;
    }

    /**
     * A Qiniu room token is "accessKey:sign:base64url(JSON)", the JSON holding roomName and userId (the app asks
     * the server for userId "user" + uid). A plain JSON token is read the same way; any other token text names
     * the room itself, and the user gets a plain id.
     */
    private static String[] readToken(String token) {
        try {
            String json = token.trim();
            if (!json.startsWith("{")) {
                json = new String(Base64.decode(json.substring(json.lastIndexOf(':') + 1), Base64.URL_SAFE), "UTF-8");
            }
            JSONObject o = new JSONObject(json);
            return new String[]{o.getString("roomName"), o.getString("userId")};
        } catch (Exception e) {
            return new String[]{token, "user-" + (++sNextUser)};
        }
    }

    public void joinRoom(String token) {
        if (mDestroyed || mState != QNRoomState.IDLE) {
            return; // already joining or in the room
        }
        if (token == null || token.isEmpty()) {
            post(() -> mListener.onError(10053, "room token is empty"));
            return;
        }
        String[] t = readToken(token);
        mRoomName = t[0];
        mUserId = t[1];
        mState = QNRoomState.CONNECTING;
        post(() -> mListener.onRoomStateChanged(QNRoomState.CONNECTING));
        mHandler.post(() -> {
            if (mDestroyed || mState != QNRoomState.CONNECTING) {
                return; // left before the connection was made
            }
            List<QNRTCEngine> room = ROOMS.get(mRoomName);
            if (room == null) {
                room = new ArrayList<>();
                ROOMS.put(mRoomName, room);
            }
            room.add(this);
            mState = QNRoomState.CONNECTED;
            if (mListener != null) {
                mListener.onRoomStateChanged(QNRoomState.CONNECTED);
            }
            for (final QNRTCEngine other : peers()) {
                other.post(() -> other.mListener.onRemoteUserJoined(mUserId, ""));
                post(() -> mListener.onRemoteUserJoined(other.mUserId, ""));
                if (!other.mPublished.isEmpty()) {
                    final List<QNTrackInfo> tracks = new ArrayList<>(other.mPublished);
                    post(() -> mListener.onRemotePublished(other.mUserId, tracks));
                    post(() -> mListener.onSubscribed(other.mUserId, tracks));
                }
            }
        });
    }

    public QNRoomState getRoomState() {
        return mState;
    }

    /** The ids of the users in the room, this user included. */
    public List<String> getUserList() {
        List<String> users = new ArrayList<>();
        List<QNRTCEngine> room = ROOMS.get(mRoomName);
        if (room != null && room.contains(this)) {
            for (QNRTCEngine e : room) {
                users.add(e.mUserId);
            }
        }
        return users;
    }

    public void publishTracks(List<QNTrackInfo> tracks) {
        if (mDestroyed) {
            return;
        }
        if (!isConnected()) {
            post(() -> mListener.onError(10008, "publish failed with room is not connected"));
            return;
        }
        final List<QNTrackInfo> list = new ArrayList<>(tracks);
        for (QNTrackInfo track : list) {
            track.userId = mUserId;
            if (!mPublished.contains(track)) {
                mPublished.add(track);
            }
        }
        post(() -> mListener.onLocalPublished(list));
        for (final QNRTCEngine other : peers()) {
            other.post(() -> other.mListener.onRemotePublished(mUserId, list));
            other.post(() -> other.mListener.onSubscribed(mUserId, list));
        }
    }

    /** Publishes the master tracks made by createTrackInfoBuilder(). */
    public void publish() {
        publishTracks(mMasterTracks);
    }

    /** Tells the room about the muted state the caller set on these tracks with setMuted. */
    public void muteTracks(List<QNTrackInfo> tracks) {
        final List<QNTrackInfo> list = new ArrayList<>();
        for (QNTrackInfo track : tracks) {
            if (mPublished.contains(track)) {
                list.add(track);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        for (final QNRTCEngine other : peers()) {
            other.post(() -> other.mListener.onRemoteUserMuted(mUserId, list));
        }
    }

    public void muteLocalAudio(boolean muted) {
        List<QNTrackInfo> audio = new ArrayList<>();
        for (QNTrackInfo track : mMasterTracks) {
            if (track.isAudio()) {
                track.setMuted(muted);
                audio.add(track);
            }
        }
        muteTracks(audio);
    }

    /** Mutes the playback of every remote user's audio on this device. */
    public void muteRemoteAudio(boolean muted) {
        mRemoteAudioMuted = muted;
    }

    /** Removes a user from the room: that user gets onKickedOut, the others see the user leave. */
    public void kickOutUser(String userId) {
        for (final QNRTCEngine other : peers()) {
            if (other.mUserId.equals(userId)) {
                other.exitRoom();
                other.post(() -> other.mListener.onKickedOut(userId));
            }
        }
    }

    private void exitRoom() {
        List<QNRTCEngine> room = ROOMS.get(mRoomName);
        if (room != null && room.remove(this)) {
            if (room.isEmpty()) {
                ROOMS.remove(mRoomName);
            }
            final List<QNTrackInfo> tracks = new ArrayList<>(mPublished);
            for (final QNRTCEngine other : room) {
                if (!tracks.isEmpty()) {
                    other.post(() -> other.mListener.onRemoteUnpublished(mUserId, tracks));
                }
                other.post(() -> other.mListener.onRemoteUserLeft(mUserId));
            }
        }
        mPublished.clear();
        mState = QNRoomState.IDLE;
    }

    public void leaveRoom() {
        if (mDestroyed || mState == QNRoomState.IDLE) {
            return;
        }
        exitRoom();
        post(() -> mListener.onRoomStateChanged(QNRoomState.IDLE));
        post(() -> mListener.onRoomLeft());
    }

    /** Leaves the room if still in it and releases everything; the engine cannot be used afterwards. */
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        exitRoom();
        mDestroyed = true;
        mListener = null;
        mCapturing = false;
        mRenderWindows.clear();
        mMergeJobs.clear();
    }

    public void setCapturePreviewWindow(QNSurfaceView view) {
        mPreviewWindow = view;
    }

    public void setRenderWindow(QNTrackInfo track, QNSurfaceView view) {
        mRenderWindows.put(track, view);
    }

    public void startCapture() {
        mCapturing = !mDestroyed;
    }

    public void stopCapture() {
        mCapturing = false;
    }

    public void switchCamera(final QNCameraSwitchResultCallback callback) {
        if (mDestroyed) {
            return;
        }
        mFrontCamera = !mFrontCamera;
        final boolean front = mFrontCamera;
        mHandler.post(() -> callback.onCameraSwitchDone(front));
    }

    public void setPreviewMirror(boolean mirror) {
        mPreviewMirror = mirror;
    }

    public void setBeauty(QNBeautySetting setting) {
        mBeauty = setting;
    }

    /** Starts a merge job with no layout yet; the pushed stream itself cannot be made here. */
    public void createMergeJob(QNMergeJob job) {
        if (mDestroyed) {
            return;
        }
        final String id = job.getMergeJobId();
        mMergeJobs.put(id, new ArrayList<QNMergeTrackOption>());
        post(() -> mListener.onCreateMergeJobSuccess(id));
    }

    public void setMergeStreamLayouts(List<QNMergeTrackOption> options, String mergeJobId) {
        if (!mDestroyed) {
            mMergeJobs.put(mergeJobId, new ArrayList<>(options));
        }
    }

    public void stopMergeStream(String mergeJobId) {
        mMergeJobs.remove(mergeJobId);
    }
}
