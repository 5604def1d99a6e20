// Plain stand-in for the Qiniu RTC SDK 2.x (QNRTCEngine API): the real SDK drives the camera, the microphone and
// Qiniu's RTC service, none of which can run here. Written from this app's callers (live/, fragment/live/, meeting/).
package com.qiniu.droid.rtc;

/** Returned by QNRTCEngine.createTrackInfoBuilder(); create() makes a local track of that engine. */
public class QNTrackInfoBuilder {
    private static int sNextTrack;
    private final QNRTCEngine engine;
    private QNSourceType sourceType = QNSourceType.VIDEO_CAMERA;
    private boolean master;

    QNTrackInfoBuilder(QNRTCEngine engine) {
        this.engine = engine;
    }

    public QNTrackInfoBuilder setSourceType(QNSourceType sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public QNTrackInfoBuilder setMaster(boolean master) {
        this.master = master;
        return this;
    }

    public QNTrackInfo create() {
        QNTrackInfo track = new QNTrackInfo("track" + (++sNextTrack), sourceType, master);
        engine.addLocalTrack(track);
        return track;
    }
}
