package com.lormelin.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.AppDriver;

/** Small helpers for this area's tests: the shown page, a list dialog's entry, a pull on a list. */
final class Screen {
    private Screen() {
    }

    /** The page a ViewPager shows now. */
    static View page(androidx.viewpager.widget.ViewPager pager) {
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Taps the entry of the first ListView under root that shows text. */
    static void pick(View root, String text) {
        android.widget.ListView list = AppDriver.first(root, android.widget.ListView.class);
        View item = AppDriver.rowOf(list, text);
        list.performItemClick(item, list.getPositionForView(item), 0);
        AppDriver.settle();
    }

    /** Scrolls the list to its top (down) or end (up), then drags a finger on the pull layout: down refreshes, up loads more. */
    static void pull(ViewGroup layout, boolean down) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View c = layout.getChildAt(i);
            if (c instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) c;
                rv.scrollToPosition(down ? 0 : rv.getAdapter().getItemCount() - 1);
            }
        }
        AppDriver.settle();
        long t = SystemClock.uptimeMillis();
        float y = 400, step = down ? 40 : -40;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 15; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + i * step, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y + 15 * step, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
