/*
 * Draws only its public bitmap at the canvas origin, and nothing while that field is null; the
 * BitmapDrawable's own bitmap is ignored.
 */
package com.lormelin.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * Html 图片占位：网络图片加载完成后把 bitmap 赋给它再重设 bounds
 */
public class URLDrawable extends BitmapDrawable {

    public Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
        }
    }
}
