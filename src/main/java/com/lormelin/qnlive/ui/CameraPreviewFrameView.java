/*
 * Adds nothing to GLSurfaceView; the two constructors let code or layout XML create it.
 */
package com.lormelin.qnlive.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 推流相机预览画面，交给 MediaStreamingManager 渲染。
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public CameraPreviewFrameView(Context context) {
        super(context);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
