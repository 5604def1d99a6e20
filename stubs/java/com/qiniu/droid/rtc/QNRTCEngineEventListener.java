// Plain stand-in for the Qiniu RTC SDK 2.x (QNRTCEngine API): the real SDK drives the camera, the microphone and
// Qiniu's RTC service, none of which can run here. Written from this app's callers (live/, fragment/live/, meeting/).
package com.qiniu.droid.rtc;

import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.util.List;

/** Room events, delivered on the main thread. */
public interface QNRTCEngineEventListener {
    void onRoomStateChanged(QNRoomState state);

    default void onRoomLeft() {
    }

    void onRemoteUserJoined(String remoteUserId, String userData);

    void onRemoteUserLeft(String remoteUserId);

    void onLocalPublished(List<QNTrackInfo> trackInfoList);

    void onRemotePublished(String remoteUserId, List<QNTrackInfo> trackInfoList);

    void onRemoteUnpublished(String remoteUserId, List<QNTrackInfo> trackInfoList);

    default void onRemoteUserMuted(String remoteUserId, List<QNTrackInfo> trackInfoList) {
    }

    void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList);

    void onKickedOut(String userId);

    void onStatisticsUpdated(QNStatisticsReport report);

    void onRemoteStatisticsUpdated(List<QNStatisticsReport> reports);

    void onAudioRouteChanged(QNAudioDevice routing);

    void onCreateMergeJobSuccess(String mergeJobId);

    void onError(int errorCode, String description);

    void onMessageReceived(QNCustomMessage message);
}
