/*
 * An image view that always measures as a square of its own measured width, with the picture
 * center-cropped to fill it.
 */
package com.lormelin.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 宽高相等的图片（直播封面）：高度跟随宽度。
 */
public class WHImageView extends AppCompatImageView {

    public WHImageView(Context context) {
        this(context, null);
    }

    public WHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The parent's height spec is ignored, and whatever width super settles on is used for
        // both sides, for example 180 by 180.
        setMeasuredDimension(width, width);
    }
}
