/*
 * Watches every global layout of an activity's decor view and compares the visible window height
 * with a stored baseline to report the keyboard opening or closing. setListener is the only entry
 * point; the instance stays alive through the view tree observer, which holds its callback.
 */
package com.lormelin.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 通过可见区域高度的变化判断软键盘的弹出和收起
 */
public class SoftKeyBoardListener {

    //可见区域变化超过这个值才算键盘弹出/收起
    private static final int MIN_CHANGE = 200;

    private View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the baseline, so no event fires for the initial
                // screen.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: a baseline of 1920 px and a visible height of 1100 px give 820, which
                // is above 200, so keyBoardShow(820) fires and 1100 becomes the baseline; going
                // back to 1920 then fires keyBoardHide(820). Changes of 200 px or less leave the
                // baseline unchanged.
                if (rootViewVisibleHeight - visibleHeight > MIN_CHANGE) {
                    listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_CHANGE) {
                    listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The listener is set right after construction. Layout callbacks come later on the UI
        // thread, so when this is called from that thread the listener is in place before the
        // first event.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
