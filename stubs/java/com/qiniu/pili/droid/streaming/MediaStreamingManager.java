// Plain stand-in for the Qiniu PLDroid media streaming SDK (MediaStreamingManager & co.): the real SDK drives the
// camera, the microphone and an RTMP push, none of which can run here. Written from this app's callers
// (live/SetLiveActivity, live/LiveRecordFrag). It keeps the state machine: prepare, then resume opens the "camera"
// (PREPARING, READY); startStreaming connects to the publish url (CONNECTING, STREAMING); pause stops (SHUTDOWN).
// Like the real SDK, state changes reach the listener on the thread that caused them, and startStreaming() blocks
// for the connect, so callers run it off the main thread.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class MediaStreamingManager {
    private final GLSurfaceView mPreview;
    private final AVCodecType mCodecType;
    private CameraStreamingSetting mCameraSetting;
    private MicrophoneStreamingSetting mMicSetting;
    private StreamingProfile mProfile;
    private StreamingProfile.ENCODING_ORIENTATION mEncodingOrientation;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE mFilterType;
    private CameraStreamingSetting.FaceBeautySetting mFaceBeauty;
    private boolean mFrontCamera;
    private boolean mPreviewMirror;
    private boolean mEncodingMirror;
    private StreamingStateChangedListener mStateListener;
    private StreamingSessionListener mSessionListener;
    private StreamStatusCallback mStatusCallback;
    private AudioSourceCallback mAudioSourceCallback;
    /** null or SHUTDOWN while the camera is closed (before resume, after pause or destroy). */
    private StreamingState mState;
    private boolean mDestroyed;

    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
        mPreview = preview;
        mCodecType = codecType;
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting micSetting,
                           StreamingProfile profile) {
        mCameraSetting = cameraSetting;
        mMicSetting = micSetting;
        mProfile = profile;
        mEncodingOrientation = profile.encodingOrientation;
        mFaceBeauty = cameraSetting.getFaceBeautySetting();
        mFrontCamera = cameraSetting.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
        return true;
    }

    private void report(StreamingState state) {
        StreamingStateChangedListener listener;
        synchronized (this) {
            mState = state;
            listener = mStateListener;
        }
        if (listener != null) {
            listener.onStateChanged(state, null);
        }
    }

    /** Opens the camera and the microphone: PREPARING, then READY. */
    public boolean resume() {
        synchronized (this) {
            if (mDestroyed || mProfile == null || (mState != null && mState != StreamingState.SHUTDOWN)) {
                return false;
            }
        }
        report(StreamingState.PREPARING);
        report(StreamingState.READY);
        return true;
    }

    /** Connects to the profile's publish url: CONNECTING, then STREAMING (IOERROR without a url). */
    public boolean startStreaming() {
        synchronized (this) {
            if (mState != StreamingState.READY && mState != StreamingState.IOERROR) {
                return false;
            }
        }
        report(StreamingState.CONNECTING);
        if (mProfile.publishUrl == null) {
            report(StreamingState.IOERROR);
            return false;
        }
        report(StreamingState.STREAMING);
        return true;
    }

    /** Stops the stream and closes the camera; a running stream reports SHUTDOWN. */
    public void pause() {
        boolean wasStreaming;
        synchronized (this) {
            wasStreaming = mState == StreamingState.STREAMING || mState == StreamingState.CONNECTING;
            mState = null;
        }
        if (wasStreaming) {
            report(StreamingState.SHUTDOWN);
        }
    }

    public void destroy() {
        synchronized (this) {
            mDestroyed = true;
            mState = null;
            mStateListener = null;
            mSessionListener = null;
            mStatusCallback = null;
            mAudioSourceCallback = null;
        }
    }

    public boolean switchCamera() {
        mFrontCamera = !mFrontCamera;
        return true;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facing) {
        mFrontCamera = facing == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        return true;
    }

    public synchronized void setStreamingStateListener(StreamingStateChangedListener listener) {
        mStateListener = listener;
    }

    public synchronized void setStreamingSessionListener(StreamingSessionListener listener) {
        mSessionListener = listener;
    }

    public synchronized void setStreamStatusCallback(StreamStatusCallback callback) {
        mStatusCallback = callback;
    }

    public synchronized void setAudioSourceCallback(AudioSourceCallback callback) {
        mAudioSourceCallback = callback;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        mProfile = profile;
    }

    /** Applies the profile's encoding orientation after the activity has turned. */
    public void notifyActivityOrientationChanged() {
        if (mProfile != null) {
            mEncodingOrientation = mProfile.encodingOrientation;
        }
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        mFilterType = type;
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        mFaceBeauty = setting;
    }

    public void setPreviewMirror(boolean mirror) {
        mPreviewMirror = mirror;
    }

    public void setEncodingMirror(boolean mirror) {
        mEncodingMirror = mirror;
    }
}
