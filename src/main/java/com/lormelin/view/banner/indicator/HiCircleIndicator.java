/*
 * Draws a row of dot images as a carousel page indicator, one dot per page, with the current page
 * shown by its own drawable. onInflate rebuilds the whole row from a page count, and
 * onPointChanged then restyles the dots inside that row. onInflate must therefore run first, and
 * the row must stay the first child of this layout. Dot spacing comes from dp values converted to
 * pixels once, at construction.
 */
package com.lormelin.view.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lormelin.R;

/**
 * 圆圈轮播指示器
 */
public class HiCircleIndicator extends FrameLayout implements HiIndicator<FrameLayout> {

    private static final int WRAP_CONTENT = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int mNormalDrawable = R.drawable.shape_point_normal;//轮播图未选择的点
    private int mSelectDrawable = R.drawable.shape_point_select;//轮播图选择的点
    /**
     * Pixel margin left and right of each dot, converted from 5dp in init.
     */
    private int mPointHPadding;
    /**
     * Pixel margin above and below each dot, converted from 15dp; it also lifts the row off the
     * bottom edge.
     */
    private int mPointVPadding;

    public HiCircleIndicator(@NonNull Context context) {
        // Every constructor chains into the three-argument one, so init runs exactly once
        // whichever is used.
        this(context, null);
    }

    public HiCircleIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiCircleIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onInflate(int count) {
        // Clears the previous row so repeated calls do not stack rows; a count of zero or less
        // leaves the indicator empty.
        removeAllViews();
        if (count <= 0)
            return;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // All dots share this one params object, so each gets the same margins; at density 2, 5dp
        // is 10px on each side, putting neighbouring dots 20px apart.
        layoutParams.setMargins(mPointHPadding, mPointVPadding, mPointHPadding, mPointVPadding);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);
            // The first dot starts selected to match the first page.
            if (i == 0) {
                imageView.setImageResource(mSelectDrawable);
            } else {
                imageView.setImageResource(mNormalDrawable);
            }
            linearLayout.addView(imageView, layoutParams);
        }
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // The row sits at the bottom of the frame, centred horizontally.
        lParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(linearLayout, lParams);
    }

    @Override
    public void onPointChanged(int currentPosition, int count) {
        // Reads the row that onInflate added as child 0; the count argument is not used, and the
        // loop runs over the dots actually present.
        ViewGroup viewGroup = (ViewGroup) getChildAt(0);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            ImageView imageView = (ImageView) viewGroup.getChildAt(i);
            // A currentPosition outside 0 to childCount-1 leaves every dot showing the normal
            // drawable.
            if (i == currentPosition) {
                imageView.setImageResource(mSelectDrawable);
            } else {
                imageView.setImageResource(mNormalDrawable);
            }
            imageView.requestLayout();
        }
    }

    private void init(Context context) {
        mPointHPadding = HiDisplayUtil.dp2px(5, context.getResources());
        mPointVPadding = HiDisplayUtil.dp2px(15, context.getResources());
    }

    @Override
    public FrameLayout get() {
        // Returns itself so the carousel can add the indicator to its own layout.
        return this;
    }
}
