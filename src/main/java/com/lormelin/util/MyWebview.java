/*
 * A WebView subclass that only passes the two standard constructors through, so it can be inflated
 * from layouts; it adds no behaviour.
 */
package com.lormelin.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在 ViewPager 里的 WebView（布局 criterfregment 使用）
 */
public class MyWebview extends WebView {

    public MyWebview(Context context) {
        super(context);
    }

    public MyWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
