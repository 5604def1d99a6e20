/*
 * Clips the image to a circle centred in the view, with a radius of half the shorter side, then
 * optionally strokes a 2 dp ring in a chosen colour. The clip path is rebuilt on every draw, so it
 * follows size changes.
 */
package com.lormelin.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片（头像等）：按控件短边裁成圆形，可选描边颜色。
 */
public class RoundImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderColor;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CENTER_CROP fills the whole view, so the circle holds no empty areas.
        setScaleType(ScaleType.CENTER_CROP);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 描边颜色，0（透明）表示不描边
     */
    public void setBorderColor(int color) {
        mBorderColor = color;
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
        // Colour 0 means no ring; the ring is drawn after restore so the clip does not cut it.
        if (mBorderColor != 0) {
            // Insetting by half the stroke keeps the ring inside the view: at 100×60 px and
            // density 2, the radius is 30 and the stroke is 4 px, so the ring is drawn at radius
            // 28 and spans 26 to 30.
            float half = mBorderPaint.getStrokeWidth() / 2;
            canvas.drawCircle(cx, cy, radius - half, mBorderPaint);
        }
    }
}
