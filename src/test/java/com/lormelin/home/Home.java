package com.lormelin.home;

import static com.lormelin.AppDriver.settle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lormelin.MenuActivity;

/** Home-tab helpers: a home sub-tab, a list scrolled to a position. */
final class Home {

    private Home() {
    }

    /** The home sub-tab fragment of class cls. */
    static <T extends Fragment> T tab(MenuActivity menu, Class<T> cls) {
        Fragment main = menu.getSupportFragmentManager().findFragmentByTag("main");
        for (Fragment f : main.getChildFragmentManager().getFragments())
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Scrolls a list as a person would swipe, to bring row position into view. */
    static void scroll(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
    }
}
