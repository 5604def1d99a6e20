/*
 * A bold italic TextView whose onDraw first strokes the text outline with a white 2 dp paint, then
 * puts the paint back to fill so that the normal TextView draw fills the text on top.
 */
package com.lormelin.fragment.live.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 礼物数量 "xN" 用的描边文字：先用描边色画一遍文字轮廓，再由 TextView 画填充。
 */
public class MagicTextView extends TextView {

    private float strokeWidth;
    private int strokeColor = Color.WHITE;

    public MagicTextView(Context context) {
        this(context, null);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = DisplayUtil.dip2px(context, 2);
        setTypeface(getTypeface(), Typeface.BOLD_ITALIC);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.save();
            // Moves the origin to where TextView places its layout, so the outline lines up with
            // the fill that super draws.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // The paint is shared with super.onDraw, so it has to go back to fill with zero width,
            // or the text would come out as an outline only.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }
}
