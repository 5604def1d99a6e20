/*
 * Robolectric tests drive the app's start through AppDriver, reading each screen a tap brings up
 * with next. The first test finishes the splash by a tap and waits for the home screen's version
 * request in the server's log. It then checks each bottom tab against its fragment tag and each
 * home sub-tab against the pager's page. The second test backs out of the splash and expects no
 * further screen to start.
 */
package com.lormelin;

import static com.lormelin.AppDriver.next;
import static com.lormelin.AppDriver.nextStarted;
import static com.lormelin.AppDriver.pass;
import static com.lormelin.AppDriver.screenshot;
import static com.lormelin.AppDriver.start;
import static com.lormelin.AppDriver.tap;
import static com.lormelin.AppDriver.visibleTexts;
import static com.lormelin.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start, as a person sees it: the splash screen, a tap on its countdown, then the home screen with its four
 * tabs and the home tab's nine sub-tabs. Also the README's start command: each screen reached is written to
 * target/screenshots/ and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * Prints one line per screen: the name, what screenshot returns for it, and the texts
     * visibleTexts collects from the window's decor view, the root of everything drawn, dialogs
     * included.
     */
    private static void show(android.app.Activity activity, String name) throws Exception {
        System.out.println("[screen " + name + "] " + screenshot(activity, name) + "\n  " + visibleTexts(activity.getWindow().getDecorView()));
    }

    @Test
    public void splashLeadsToTheHomeScreenWhoseTabsAllOpen() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        show(splash, "splash");
        // The countdown tap must end the splash at once, not at the end of its timer, so
        // isFinishing is already true here.
        tap(splash.findViewById(R.id.timedelay));
        assertTrue(splash.isFinishing());

        MenuActivity menu = next(MenuActivity.class);
        // The tabs are checked only once the version request has reached the server's log, since
        // the home screen sends it as it starts.
        waitFor("the version check", () -> AppDriver.SERVER.requestLog().stream().anyMatch(l -> l.contains("app/zbappversionname")));
        // tags and tabs run in parallel: index i pairs a bottom-tab view with the fragment tag it
        // must show, e.g. i = 3 pairs menu_persion with "personal".
        String[] tags = {"main", "friend", "shop", "personal"};
        int[] tabs = {R.id.menu_main, R.id.menu_friend, R.id.menu_shop, R.id.menu_persion};
        for (int i = 0; i < tabs.length; i++) {
            tap(menu.findViewById(tabs[i]));
            Fragment shown = menu.getSupportFragmentManager().findFragmentByTag(tags[i]);
            // The fragment must both exist and be visible, and the tag is the message, so a
            // failure names the tab.
            assertTrue(tags[i], shown != null && shown.isVisible());
            assertTrue(menu.findViewById(tabs[i]).isSelected());
            show(menu, "menu-" + tags[i]);
        }

        // The loop left the personal tab in front, so the main tab is brought back before its
        // sub-tab views are looked up.
        tap(menu.findViewById(R.id.menu_main));
        TabLayout subTabs = menu.findViewById(R.id.tab_layout);
        ViewPager pager = menu.findViewById(R.id.view_pager);
        assertEquals(9, subTabs.getTabCount());
        for (int i = 0; i < 9; i++) {
            subTabs.getTabAt(i).select();
            // settle lets the pager finish the page change that select() starts before its current
            // item is read; tab i must land on page i.
            AppDriver.settle();
            assertEquals(i, pager.getCurrentItem());
            show(menu, "main-" + i + "-" + subTabs.getTabAt(i).getText());
        }
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void backOnTheSplashLeavesTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed, then the activity is run through pause, stop and destroy.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Time moves on by 5000 in pass so that any start still pending from the splash would
        // happen before nextStarted is checked.
        pass(5000);
        assertNull("home screen started after back", nextStarted());
    }
}
