package com.lormelin.persion;

import android.os.Bundle;

import com.lormelin.util.CommonUtils;

/**
 * 用户协议：the same WebView page as PersnZCActivity (layout userxy_layout), with the agreement
 * title and page.
 */
public class UserXYActivity extends PersnZCActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topTitle.setText("用户协议");
        xyWebview.loadUrl(CommonUtils.htmlUrl + "app/userxy");
    }
}
