/*
 * Shows the privacy policy page, loaded from CommonUtils.htmlUrl plus "app/pernazc", in a WebView
 * under a fixed title. initWebView turns on JavaScript and zoom, fits wide pages to the screen,
 * and on API 21 and later allows mixed HTTP/HTTPS content and third-party cookies. A WebViewClient
 * cancels every navigation it is asked about, and a touch listener keeps parent views from taking
 * the WebView's gestures. The back button closes the screen.
 */
package com.lormelin.persion;

import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.util.CommonUtils;

public class PersnZCActivity extends Base2Activity {

    @BindView(R.id.title)
    TextView topTitle;
    @BindView(R.id.xyWebview)
    WebView xyWebview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userxy_layout);
        ButterKnife.bind(this);
        topTitle.setText("隐私政策");
        initWebView();
    }

    private void initWebView(){
        xyWebview.requestFocus();
        xyWebview.setEnabled(true);

        WebSettings settings = xyWebview.getSettings();
        settings.setSupportZoom(true);          //支持缩放
        // JavaScript may also open windows without a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);//原网页基础上缩放
        settings.setUseWideViewPort(true);


        //(自适应屏幕)
        settings.setLoadWithOverviewMode(true);

        //5.0以上加载允许加载http与https混合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21, which is
            // why they sit behind the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(xyWebview,true);
        }

        // The client is set before loadUrl, so navigations during the first load already go
        // through it.
        xyWebview.setWebViewClient(new WebViewClient() {
            // 拦截页面内的跳转，不加载新链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView loads nothing for these requests, so tapping a
                // link inside the page leaves the policy in place.
                return true;
            }
        });

        xyWebview.loadUrl(CommonUtils.htmlUrl+"app/pernazc");
        xyWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 不让父View拦截当前的触摸事件
                xyWebview.requestDisallowInterceptTouchEvent(true);

                // Returning false lets the WebView still handle the touch itself, for scrolling
                // and zooming.
                return false;
            }
        });

    }
    @OnClick(R.id.backbtn)
    public void OnClick(View view) {
        // Only the back button is bound to this method; the default branch does nothing.
        switch (view.getId()) {
            case R.id.backbtn:
                finish();
                break;
            default:
                break;
        }
    }
}
