package com.lormelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The aapt-built resource package loads: a layout inflates with the app's theme, its id and a string resolve. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceChainTest {
    @Test
    public void layoutInflatesWithThemeAndResolvesIdAndString() {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(themed).inflate(R.layout.loading, null);
        assertTrue(root.findViewById(R.id.tip) instanceof TextView);
        assertEquals("洛美林", themed.getString(R.string.app_name));
    }
}
