/*
 * Shows a fixed web page inside a WebView and keeps link navigation inside the view. The back icon
 * steps through the WebView's own history. Butter Knife injects both views before initBusiness
 * runs, and setLayoutId supplies the layout those views are found in.
 */
package com.lormelin.fragment.criterion;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormelin.R;
import com.lormelin.application.BaseFragment;
import com.lormelin.util.MyWebview;

public class CriterionFragment extends BaseFragment {


    @BindView(R.id.criWebView)
    MyWebview criWebView;
    @BindView(R.id.returnPage)
    ImageView returnPage;

    @Override
    protected void initBusiness() {
        initWebView();
    }

    private void initWebView() {
        criWebView.requestFocus();
        criWebView.setEnabled(true);
        WebSettings webSettings = criWebView.getSettings();
        // setMixedContentMode only exists from API 21, so older devices skip this call and keep
        // their default handling of http resources on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);//显示完整
        webSettings.setLoadWithOverviewMode(true);//同上
        // Both overrides keep navigation in this WebView instead of handing links to another app.
        // The string overload loads the URL itself and returns true. The request overload, used on
        // newer API levels, returns false so the WebView loads the URL on its own.
        criWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        criWebView.loadUrl("http://www.mee.gov.cn/ywgz/fgbz/");
        // Asks ancestor views not to intercept this gesture, so a scrolling parent does not steal
        // the page's pans and pinch zooms. Returning false still lets the WebView handle the event
        // normally.
        criWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                criWebView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }


    @OnClick(R.id.returnPage)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.returnPage:
                // Moves back one entry in the WebView history rather than leaving the fragment.
                criWebView.goBack();
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.criterfregment;
    }
}
