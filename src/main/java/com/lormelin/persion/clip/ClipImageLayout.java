/*
 * Shows a bitmap through one Matrix that only ever holds uniform scale and translation, with a
 * square frame centred in view coordinates. fitFrame works out the frame, the cover scale
 * mMinScale and a centring matrix once both a bitmap and a non-zero size are known, so whichever
 * of setImageBitmap and onSizeChanged runs last does the work. Drags in onTouchEvent and pinches
 * in the scale detector both change mMatrix and then call checkBounds before redrawing. onDraw and
 * clip draw with the same matrix, so the cropped pixels match what is on screen.
 */
package com.lormelin.persion.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 裁剪控件：显示图片并可拖动、双指缩放，中间的正方形框为裁剪区域，clip() 返回框内的图片。
 * The image always covers the frame: it is fitted to cover it on every setImageBitmap and cannot
 * be zoomed out or dragged past it.
 */
public class ClipImageLayout extends View {

    /**
     * Zoom ceiling relative to the cover scale: with mMinScale 0.32 the largest allowed scale is
     * 1.28.
     */
    private static final float MAX_ZOOM = 4f;
    private Bitmap mBitmap;
    /**
     * Maps bitmap pixels to view pixels; getScale relies on it never being rotated or skewed.
     */
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaskPaint = new Paint();
    private final RectF mFrame = new RectF();
    private final int mPadding;//裁剪框左右边距
    private float mMinScale = 1f;
    /**
     * Pointer position from the previous event; each drag step moves the image by the difference.
     */
    private float mLastX, mLastY;
    private ScaleGestureDetector mScaleDetector;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20dp in pixels, for example 60px at density 3, fixed at construction.
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mMaskPaint.setColor(0xAA000000);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the factor so that the product lands exactly on a limit. Example:
                // mMinScale 0.5 and scale 1.8 give a ceiling of 2.0, and a factor of 1.2 would
                // reach 2.16, so the factor becomes 2.0 / 1.8 ≈ 1.11.
                if (scale * factor < mMinScale) factor = mMinScale / scale;
                if (scale * factor > mMinScale * MAX_ZOOM) factor = mMinScale * MAX_ZOOM / scale;
                // Scaling about the pinch focus can pull an edge into the frame even within the
                // limits, hence checkBounds next.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Before layout the view size is 0 and fitFrame returns early; onSizeChanged fits the
        // image later. Each new bitmap resets zoom and pan.
        fitFrame();
        invalidate();
    }

    /**
     * 裁剪框内的图片，大小为框在屏幕上的像素大小
     */
    public Bitmap clip() {
        // Needs a bitmap and a laid-out view, because a zero-sized frame gives createBitmap a zero
        // width, which it rejects. Float sizes are truncated, so a 960.6px frame gives 960px.
        Bitmap out = Bitmap.createBitmap((int) mFrame.width(), (int) mFrame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Moves the frame's top-left corner to the output origin, so drawing with the on-screen
        // matrix puts the frame's content at (0,0).
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitFrame();
    }

    //图片缩放到刚好盖住裁剪框并居中
    private void fitFrame() {
        int w = getWidth(), h = getHeight();
        if (mBitmap == null || w == 0 || h == 0) return;
        // The side is the smaller of the padded width and the full height. Example: 1080×1920 with
        // 60px padding gives side 960 and frame (60, 480, 1020, 1440).
        float side = Math.min(w - 2 * mPadding, h);
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        // The larger ratio makes the bitmap's short side exactly fill the frame. A 4000×3000
        // bitmap gives max(0.24, 0.32) = 0.32, scaling it to 1280×960; the translate then centres
        // it at (-100, 480), so it fills the frame top to bottom.
        mMinScale = Math.max(side / mBitmap.getWidth(), side / mBitmap.getHeight());
        mMatrix.setScale(mMinScale, mMinScale);
        mMatrix.postTranslate((w - mBitmap.getWidth() * mMinScale) / 2, (h - mBitmap.getHeight() * mMinScale) / 2);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Only uniform scale and translation are ever applied, so the X scale entry is the current
        // zoom.
        return values[Matrix.MSCALE_X];
    }

    //不让图片边缘进入裁剪框
    private void checkBounds() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // Bitmap bounds in view coordinates under the current matrix.
        mMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        // Scale never falls below mMinScale, so the image is at least as large as the frame and
        // only one edge per axis can be inside it. Example: image left at 100 with frame left at
        // 60 gives dx = -40.
        if (rect.left > mFrame.left) dx = mFrame.left - rect.left;
        if (rect.right < mFrame.right) dx = mFrame.right - rect.right;
        if (rect.top > mFrame.top) dy = mFrame.top - rect.top;
        if (rect.bottom < mFrame.bottom) dy = mFrame.bottom - rect.bottom;
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap, touches are not consumed and go to the views below.
        if (mBitmap == null) return false;
        // Every event reaches the detector first so it can track the pinch state that ACTION_MOVE
        // checks.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX(0);
                mLastY = event.getY(0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                //抬起的手指不是第一个时，继续跟随第一个手指
                int index = event.getActionIndex() == 0 ? 1 : 0;
                // Moves read pointer index 0; after the lift the remaining finger becomes index 0,
                // so storing its position here stops the image from jumping on the next move.
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is skipped while pinching, but the last position is still updated
                // below, so dragging resumes without a jump when the pinch ends.
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(event.getX(0) - mLastX, event.getY(0) - mLastY);
                    checkBounds();
                    invalidate();
                }
                mLastX = event.getX(0);
                mLastY = event.getY(0);
                break;
        }
        // Returning true keeps the rest of this gesture's events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        //框外半透明遮罩
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mMaskPaint);
        // The top and bottom strips span the full width, and the side strips cover only the
        // frame's height, so no area is darkened twice.
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mMaskPaint);
        // Drawn last so the border sits above both the image and the mask.
        canvas.drawRect(mFrame, mBorderPaint);
    }
}
