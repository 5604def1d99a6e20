// Plain stand-in for the Qiniu PLDroid media streaming SDK (MediaStreamingManager & co.): the real SDK drives the
// camera, the microphone and an RTMP push, none of which can run here. Written from this app's callers
// (live/SetLiveActivity, live/LiveRecordFrag).
package com.qiniu.pili.droid.streaming;

import android.hardware.Camera;

import java.util.List;

public interface StreamingSessionListener {
    boolean onRecordAudioFailedHandled(int code);

    boolean onRestartStreamingHandled(int code);

    Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes);

    int onPreviewFpsSelected(List<int[]> fpsRanges);
}
