/*
 * Converts dp to pixels using the display density, truncating the result: 3 dp at density 2.75
 * gives 8.
 */
package com.lormelin.view.banner.indicator;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp 转 px
 */
public class HiDisplayUtil {

    public static int dp2px(int dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
