/*
 * An RTC engine listener acts as another member of a room. It joins with a token and, once the
 * room is connected, publishes a camera track and a microphone track. The engine is created at
 * field initialisation with this object as its listener, so the joinRoom call in the constructor
 * leads to onRoomStateChanged. users() asks the engine for the current member list, kicked records
 * a kick-out, and leave leaves the room and then destroys the engine.
 */
package com.lormelin.video;

import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.model.QNAudioDevice;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Another person's phone in an RTC room (the RTC stand-in's rooms are shared in this process), publishing camera and microphone. */
final class RtcPeer implements QNRTCEngineEventListener {
    /**
     * Each peer has its own engine, built on the Robolectric application context.
     */
    final QNRTCEngine engine = QNRTCEngine.createEngine(RuntimeEnvironment.getApplication(), new QNRTCSetting(), this);
    /**
     * Set once a kick-out arrives, and never reset.
     */
    boolean kicked;

    /** Joins with the token text the server gave for this user. */
    RtcPeer(String token) {
        // The token is the text the server returns, as Screen.token fetches it.
        engine.joinRoom(token);
    }

    List<String> users() {
        return engine.getUserList();
    }

    void leave() {
        engine.leaveRoom();
        // The engine is destroyed after leaving, so this peer cannot rejoin.
        engine.destroy();
    }

    @Override
    public void onRoomStateChanged(QNRoomState state) {
        // Tracks are published only on CONNECTED; every other room state is ignored.
        if (state == QNRoomState.CONNECTED) {
            QNTrackInfo audio = engine.createTrackInfoBuilder().setSourceType(QNSourceType.AUDIO).setMaster(true).create();
            QNTrackInfo video = engine.createTrackInfoBuilder().setSourceType(QNSourceType.VIDEO_CAMERA).setMaster(true).create();
            // Both tracks are built as master tracks and published together, video first.
            engine.publishTracks(Arrays.asList(video, audio));
        }
    }

    @Override
    public void onKickedOut(String userId) {
        kicked = true;
    }

    /**
     * The remaining callbacks are not needed by the tests and do nothing.
     */
    @Override public void onRemoteUserJoined(String remoteUserId, String userData) { }
    @Override public void onRemoteUserLeft(String remoteUserId) { }
    @Override public void onLocalPublished(List<QNTrackInfo> trackInfoList) { }
    @Override public void onRemotePublished(String remoteUserId, List<QNTrackInfo> trackInfoList) { }
    @Override public void onRemoteUnpublished(String remoteUserId, List<QNTrackInfo> trackInfoList) { }
    @Override public void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList) { }
    @Override public void onStatisticsUpdated(QNStatisticsReport report) { }
    @Override public void onRemoteStatisticsUpdated(List<QNStatisticsReport> reports) { }
    @Override public void onAudioRouteChanged(QNAudioDevice routing) { }
    @Override public void onCreateMergeJobSuccess(String mergeJobId) { }
    @Override public void onError(int errorCode, String description) { }
    @Override public void onMessageReceived(QNCustomMessage message) { }
}
