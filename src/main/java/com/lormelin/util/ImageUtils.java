/*
 * Two scale animations for an image view: a single 300 ms pulse up to 130% and back, and an
 * endless shrink to 85% whose 600 ms legs alternate direction.
 */
package com.lormelin.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.widget.ImageView;

public class ImageUtils {

    //点击时放大一下再复原
    public static void oneShotAnim(ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
        animator.setDuration(300);
        animator.start();
    }

    //一直缩放，表示正在直播
    public static void repertShotAnim(ImageView view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.85f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.85f));
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE plays 1 to 0.85 and then back to 1, so the view pulses smoothly instead of
        // jumping back to full size.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }
}
