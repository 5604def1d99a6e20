/*
 * Holds three static helpers. One shrinks a row's height to zero through a custom Animation, and
 * two slide a content view sideways by its own width with ObjectAnimator. Each runs for 300ms and
 * leaves its view GONE or VISIBLE.
 */
package com.lormelin.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationUtils {

    //列表项高度收起到 0，结束后由 listener 删除该项
    public static void collapse(final View view, Animation.AnimationListener listener) {
        // Read once at the start, so the view must already be measured; an unmeasured view has
        // height 0 and does not shrink.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden rather than set to height 0. Example: start
                // 200, at t = 0.25 the height is 200 − 50 = 150.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation system that the view's bounds change on each frame.
                return true;
            }
        };
        // The caller's listener reacts in onAnimationEnd, after the view is GONE.
        animation.setAnimationListener(listener);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    //显示 view，content 从右侧滑入
    public static void tranVisibleAnimator(View view, View content) {
        view.setVisibility(View.VISIBLE);
        // Starts one full width to the right; a content view not yet laid out has width 0 and does
        // not move.
        ObjectAnimator.ofFloat(content, "translationX", content.getWidth(), 0).setDuration(300).start();
    }

    //content 滑出到右侧后隐藏 view
    public static void tranGoneAnimator(final View view, View content) {
        // Slides from place to one full width right, to the same side the reveal slides in from.
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationX", 0, content.getWidth());
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden only after the slide ends, so the slide stays visible.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
