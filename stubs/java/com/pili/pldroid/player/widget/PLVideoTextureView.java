// Plain stand-in for the PLDroid player SDK (com.pili.pldroid.player): the real SDK decodes and renders audio / video
// streams with native code, which cannot run here. Written from this app's callers (fragment/video/, fragment/live/).
// A player state machine without decoding: setVideoPath prepares the source (the buffering indicator shows until
// onPrepared, posted to the main thread); start plays once prepared (the cover view hides at the first "frame").
// Nothing is decoded, so the length of a video is unknown and onCompletion is never reported.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.util.ArrayList;
import java.util.List;

public class PLVideoTextureView extends FrameLayout {
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;
    /** onInfo "what": the first video frame has been rendered. */
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AVOptions mOptions;
    private String mPath;
    private final List<String> mCachedUrls = new ArrayList<>();
    private View mCoverView;
    private View mBufferingIndicator;
    private int mAspectRatio = ASPECT_RATIO_FIT_PARENT;
    private boolean mLooping;
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnCompletionListener mOnCompletionListener;
    /** Bumped by every new prepare and by stopPlayback, so a stale pending prepare is dropped. */
    private int mPrepareId;
    private boolean mPreparing;
    private boolean mPrepared;
    private boolean mRendered;
    private boolean mStartWanted;
    private boolean mPlaying;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    public void setVideoPath(String path) {
        mPath = path;
        mPrepared = false;
        mPlaying = false;
        prepareAsync();
    }

    /** Marks a url to be fetched ahead into the player's cache. */
    public void addCache(String url) {
        mCachedUrls.add(url);
    }

    public void setCoverView(View coverView) {
        mCoverView = coverView;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
    }

    public void setDisplayAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    private void prepareAsync() {
        final int id = ++mPrepareId;
        final long begin = SystemClock.elapsedRealtime();
        mPreparing = true;
        mRendered = false;
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(VISIBLE);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (id != mPrepareId) {
                    return;
                }
                mPreparing = false;
                mPrepared = true;
                if (mBufferingIndicator != null) {
                    mBufferingIndicator.setVisibility(GONE);
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - begin));
                }
                if (mStartWanted) {
                    play();
                }
            }
        });
    }

    private void play() {
        mPlaying = true;
        if (!mRendered) {
            mRendered = true;
            if (mCoverView != null) {
                mCoverView.setVisibility(GONE);
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    /** Plays the source set by setVideoPath, as soon as it is prepared. */
    public void start() {
        if (mPath == null || mPlaying) {
            return;
        }
        mStartWanted = true;
        if (mPrepared) {
            play();
        } else if (!mPreparing) {
            prepareAsync();
        }
    }

    public void pause() {
        mStartWanted = false;
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /** Stops and releases the source; a later start() prepares it again. */
    public void stopPlayback() {
        mPrepareId++;
        mPreparing = false;
        mPrepared = false;
        mStartWanted = false;
        mPlaying = false;
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(GONE);
        }
        if (mCoverView != null) {
            mCoverView.setVisibility(VISIBLE);
        }
    }
}
