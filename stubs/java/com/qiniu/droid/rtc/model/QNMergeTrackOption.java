// Plain stand-in for the Qiniu RTC SDK 2.x (QNRTCEngine API): the real SDK drives the camera, the microphone and
// Qiniu's RTC service, none of which can run here. Written from this app's callers (live/, fragment/live/, meeting/).
package com.qiniu.droid.rtc.model;

/** Where one track is drawn on a merge job's canvas. */
public class QNMergeTrackOption {
    private String trackId;
    private int x;
    private int y;
    private int z;
    private int width;
    private int height;

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
