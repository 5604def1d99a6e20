// Plain stand-in for the PLDroid player SDK (com.pili.pldroid.player): the real SDK decodes and renders audio / video
// streams with native code, which cannot run here. Written from this app's callers (fragment/video/, fragment/live/).
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Player options, set before setVideoPath. */
public class AVOptions {
    /** Prepare timeout in ms. */
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    /** 1 for a live stream, 0 for on-demand. */
    public static final String KEY_LIVE_STREAMING = "live-streaming";

    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }
}
