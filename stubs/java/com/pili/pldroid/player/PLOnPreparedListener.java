// Plain stand-in for the PLDroid player SDK (com.pili.pldroid.player): the real SDK decodes and renders audio / video
// streams with native code, which cannot run here. Written from this app's callers (fragment/video/, fragment/live/).
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    /** @param preparedTime how long preparing took, in ms */
    void onPrepared(int preparedTime);
}
