package com.lormelin.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.AppDriver;

import java.time.Duration;

/** Small helpers for this area's tests: find a shown text, tap what holds it, pull a list, let delays pass. */
final class Screen {
    private Screen() {
    }

    /** The shown TextView whose text is exactly text, or null. */
    static TextView find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the text where a finger would land: the nearest clickable view holding it. */
    static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("not shown: " + text + " in " + AppDriver.visibleTexts(root));
        while (!v.isClickable()) v = (View) v.getParent();
        AppDriver.tap(v);
    }

    /** A finger flick to the end of a list. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 1_000_000);
        AppDriver.settle();
    }

    /** The page a ViewPager shows now. */
    static View page(androidx.viewpager.widget.ViewPager pager) {
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The row of a list that shows text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row with " + text + " in " + AppDriver.visibleTexts(list));
    }

    /** Taps the entry of the first ListView under root that shows text. */
    static void pick(View root, String text) {
        android.widget.ListView list = first(root, android.widget.ListView.class);
        View item = row(list, text);
        list.performItemClick(item, list.getPositionForView(item), 0);
        AppDriver.settle();
    }

    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = first(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** Lets delayed work (the app's refresh and load-more delays) run, then the server answer. */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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
