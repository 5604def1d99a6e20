/*
 * Draws a circular progress ring: a light gray full circle, a colored arc over it whose sweep is
 * the stored percentage, and that percentage as white centered text. setProgress clamps the value
 * and asks for a redraw. onDraw fits everything into the square of the view's smaller side,
 * anchored at the top-left corner.
 */
package com.lormelin.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lormelin.R;

/**
 * 圆形百分比进度（视频下载进度）：灰色底圈、主色进度弧，中间显示百分数。
 */
public class PercentCircleView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public PercentCircleView(Context context) {
        this(context, null);
    }

    public PercentCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(4 * density);
        mCirclePaint.setColor(Color.LTGRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(4 * density);
        mArcPaint.setColor(getResources().getColor(R.color.colorPrimary));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(16 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        // The value is clamped into 0 to 100, so 130 becomes 100 and -5 becomes 0, and the arc
        // never sweeps past a full circle.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the rect by half the 4 dp stroke keeps the whole stroke inside the view.
        // Because size is the smaller side, a non-square view gets its circle in the top-left
        // corner.
        float half = mCirclePaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        mRect.set(half, half, size - half, size - half);
        canvas.drawOval(mRect, mCirclePaint);
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps clockwise; 25% gives 90
        // degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mArcPaint);
        // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down until the glyph box is vertically centered.
        float y = size / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", size / 2, y, mTextPaint);
    }
}
