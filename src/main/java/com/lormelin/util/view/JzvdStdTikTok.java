/*
 * A JzvdStd player that hides its fullscreen and back buttons and starts the video again each time
 * it finishes, so playback loops.
 */
package com.lormelin.util.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 抖音式整页视频：无全屏/返回按钮，播放完自动重播。
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The buttons are hidden after super.init has set up the player, so they never appear.
        fullscreenButton.setVisibility(GONE);
        backButton.setVisibility(GONE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        startVideo();
    }
}
