/*
 * Opens the home screen without signing in and switches to home sub-tab 5. It then asks
 * Robolectric's WebView shadow which URL the criterion fragment's web view loaded last.
 */
package com.lormelin.home;

import static com.lormelin.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lormelin.MenuActivity;
import com.lormelin.R;
import com.lormelin.fragment.criterion.CriterionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The standards sub-tab tells its web view to load the standards site. */
@RunWith(RobolectricTestRunner.class)
public class CriterionTest {

    @Test
    public void standardsTabLoadsTheStandardsSite() {
        MenuActivity menu = home();
        // Home.tab throws an AssertionError unless an attached CriterionFragment with a view
        // exists at this point.
        tabs(menu, 5);
        WebView web = Home.tab(menu, CriterionFragment.class).getView().findViewById(R.id.criWebView);
        assertEquals("http://www.mee.gov.cn/ywgz/fgbz/", shadowOf(web).getLastLoadedUrl());
    }
}
