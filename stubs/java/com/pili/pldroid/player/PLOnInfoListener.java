// Plain stand-in for the PLDroid player SDK (com.pili.pldroid.player): the real SDK decodes and renders audio / video
// streams with native code, which cannot run here. Written from this app's callers (fragment/video/, fragment/live/).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
