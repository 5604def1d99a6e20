// Plain stand-in for the Qiniu RTC SDK 2.x (QNRTCEngine API): the real SDK drives the camera, the microphone and
// Qiniu's RTC service, none of which can run here. Written from this app's callers (live/, fragment/live/, meeting/).
package com.qiniu.droid.rtc;

public class QNRTCSetting {
    public enum CAMERA_FACING_ID {
        FRONT
    }

    CAMERA_FACING_ID cameraId = CAMERA_FACING_ID.FRONT;
    boolean hwCodecEnabled;
    boolean maintainResolution;
    int videoBitrate;
    boolean lowAudioSampleRateEnabled;
    boolean aec3Enabled;
    QNVideoFormat videoEncodeFormat;
    QNVideoFormat videoPreviewFormat;

    public QNRTCSetting setCameraID(CAMERA_FACING_ID cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public QNRTCSetting setHWCodecEnabled(boolean enabled) {
        hwCodecEnabled = enabled;
        return this;
    }

    public QNRTCSetting setMaintainResolution(boolean maintain) {
        maintainResolution = maintain;
        return this;
    }

    public QNRTCSetting setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
        return this;
    }

    public QNRTCSetting setLowAudioSampleRateEnabled(boolean enabled) {
        lowAudioSampleRateEnabled = enabled;
        return this;
    }

    public QNRTCSetting setAEC3Enabled(boolean enabled) {
        aec3Enabled = enabled;
        return this;
    }

    public QNRTCSetting setVideoEncodeFormat(QNVideoFormat format) {
        videoEncodeFormat = format;
        return this;
    }

    public QNRTCSetting setVideoPreviewFormat(QNVideoFormat format) {
        videoPreviewFormat = format;
        return this;
    }
}
