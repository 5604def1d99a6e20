// Plain stand-in for the Qiniu PLDroid media streaming SDK (MediaStreamingManager & co.): the real SDK drives the
// camera, the microphone and an RTMP push, none of which can run here. Written from this app's callers
// (live/SetLiveActivity, live/LiveRecordFrag).
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {
    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    public enum ENCODING_ORIENTATION {
        PORT, LAND
    }

    /** The figures of a running stream; the app only names the type. */
    public static class StreamStatus {
    }

    URI publishUrl;
    int videoQuality;
    int audioQuality;
    int encodingSizeLevel;
    EncoderRCModes encoderRCMode;
    boolean quicEnable;
    ENCODING_ORIENTATION encodingOrientation = ENCODING_ORIENTATION.PORT;

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        if (url == null) {
            throw new URISyntaxException("null", "publish url is null");
        }
        publishUrl = new URI(url);
        return this;
    }

    public StreamingProfile setVideoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        audioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        encoderRCMode = mode;
        return this;
    }

    public StreamingProfile setQuicEnable(boolean enable) {
        quicEnable = enable;
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        encodingOrientation = orientation;
        return this;
    }
}
