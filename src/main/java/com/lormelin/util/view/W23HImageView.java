/*
 * An image view whose measured height is always two thirds of its measured width, with the picture
 * center-cropped to fill that box.
 */
package com.lormelin.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 宽高比 3:2 的图片（论坛封面）：高度为宽度的 2/3。
 */
public class W23HImageView extends AppCompatImageView {

    public W23HImageView(Context context) {
        this(context, null);
    }

    public W23HImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer division rounds down, so a width of 300 gives a height of 200, and so does a
        // width of 301.
        setMeasuredDimension(width, width * 2 / 3);
    }
}
