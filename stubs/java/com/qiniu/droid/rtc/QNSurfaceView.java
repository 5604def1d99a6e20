// Plain stand-in for the Qiniu RTC SDK 2.x (QNRTCEngine API): the real SDK drives the camera, the microphone and
// Qiniu's RTC service, none of which can run here. Written from this app's callers (live/, fragment/live/, meeting/).
package com.qiniu.droid.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The view a local preview or a remote video track is rendered into (see QNRTCEngine.setRenderWindow). */
public class QNSurfaceView extends SurfaceView {
    public QNSurfaceView(Context context) {
        super(context);
    }

    public QNSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
