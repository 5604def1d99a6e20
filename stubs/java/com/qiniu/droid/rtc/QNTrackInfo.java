// Plain stand-in for the Qiniu RTC SDK 2.x (QNRTCEngine API): the real SDK drives the camera, the microphone and
// Qiniu's RTC service, none of which can run here. Written from this app's callers (live/, fragment/live/, meeting/).
package com.qiniu.droid.rtc;

/** A local or remote audio / video track. Its user id is set when it is published. */
public class QNTrackInfo {
    private final String trackId;
    private final QNSourceType sourceType;
    final boolean master;
    String userId;
    private boolean muted;

    QNTrackInfo(String trackId, QNSourceType sourceType, boolean master) {
        this.trackId = trackId;
        this.sourceType = sourceType;
        this.master = master;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public QNTrackKind getTrackKind() {
        return sourceType == QNSourceType.AUDIO ? QNTrackKind.AUDIO : QNTrackKind.VIDEO;
    }

    public boolean isAudio() {
        return getTrackKind() == QNTrackKind.AUDIO;
    }

    public boolean isVideo() {
        return getTrackKind() == QNTrackKind.VIDEO;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
