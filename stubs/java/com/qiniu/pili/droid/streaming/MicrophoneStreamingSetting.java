// Plain stand-in for the Qiniu PLDroid media streaming SDK (MediaStreamingManager & co.): the real SDK drives the
// camera, the microphone and an RTMP push, none of which can run here. Written from this app's callers
// (live/SetLiveActivity, live/LiveRecordFrag).
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    int channelConfig;

    public MicrophoneStreamingSetting setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }
}
