// Plain stand-in for the Qiniu RTC SDK 2.x (QNRTCEngine API): the real SDK drives the camera, the microphone and
// Qiniu's RTC service, none of which can run here. Written from this app's callers (live/, fragment/live/, meeting/).
package com.qiniu.droid.rtc;

public class QNBeautySetting {
    final float smooth;
    final float whiten;
    final float redden;

    public QNBeautySetting(float smooth, float whiten, float redden) {
        this.smooth = smooth;
        this.whiten = whiten;
        this.redden = redden;
    }
}
