/*
 * Shows a company's detail screen: a header image loaded by Glide from the "imageUrl" intent
 * extra, and an HTML profile fetched from the server and shown in a WebView. onCreate binds the
 * views and sets the title, then loads the image, and then configures the WebView before
 * getIntroduce posts the request, so the settings and client are in place before any content
 * arrives. The response is parsed into a Bean of BannerInfo. A missing data object, an empty
 * companyprofile or any parse exception shows the EmptyView message instead of the page. The
 * lifecycle callbacks pause and resume the WebView and finally detach and destroy it.
 */
package com.lormelin.fragment.corporate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lormelin.R;
import com.lormelin.application.Base2Activity;
import com.lormelin.comment.Bean;
import com.lormelin.fragment.corporate.model.BannerInfo;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.PreferencesUtil;
import com.lormelin.util.StringCallbackListener;
import com.lormelin.view.EmptyView;

import java.util.HashMap;
import java.util.Map;

public class CorporateDetailActivity extends Base2Activity {

    @BindView(R.id.iv_co_detail)
    ImageView iv_detail;
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.wv_co_detail)
    WebView wv_co_detail;
    @BindView(R.id.ll_co_detail)
    LinearLayout ll_co_detail;
    @BindView(R.id.ev_co_introduce)
    EmptyView ev_introduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corperate_detail);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must precede the setText call below, because every bound field is null until
        // then.
        ButterKnife.bind(this);
        tv_title.setText("企业介绍");
        initBundleData();
        initWebView();
    }

    private void initBundleData(){
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // Passing this activity to Glide ties the image request to the activity's lifecycle.
        Glide.with(this).load(imageUrl).into(iv_detail);
    }

    /**
     * 初始化WebView控件
     */
    private void initWebView(){
        WebSettings webSettings = wv_co_detail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Returning true marks each navigated URL as handled here, so links clicked inside the
        // profile load in this same WebView instead of being handed to another app.
        wv_co_detail.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The fetch starts only after the settings above are applied, so the returned HTML runs
        // with JavaScript and DOM storage already enabled.
        getIntroduce();
    }

    /**
     * 获取企业介绍
     */
    private void getIntroduce(){
        Map<String, Object> params = new HashMap<>();
        // The company the page showed; the stored "coId" when no extra comes.
        params.put("id",getIntent().getIntExtra("companyId", PreferencesUtil.getInt(this,"coId")));
        HttpUtils.doPost(this, "app/findCompanyById", params, new StringCallbackListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Bean<BannerInfo> bean = Bean.fromJson(result, BannerInfo.class);
                    // Both a null data object and a null or "" profile lead to the same
                    // empty-state message.
                    if (bean.data == null || TextUtils.isEmpty(bean.data.companyprofile)){
                        ev_introduce.setVisibility(View.VISIBLE);
                        ev_introduce.setMessage("企业没有介绍，请到后台添加");
                    }else {
                        ev_introduce.setVisibility(View.GONE);
                        // With a null base URL, relative links or image paths in the profile HTML
                        // have no site to resolve against.
                        wv_co_detail.loadDataWithBaseURL(null, bean.data.companyprofile, "text/html",
                                "utf-8", null);
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing or reading the result, such as malformed
                    // JSON, falls back to the same message as an empty profile.
                    e.printStackTrace();
                    ev_introduce.setVisibility(View.VISIBLE);
                    ev_introduce.setMessage("企业没有介绍，请到后台添加");
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv_co_detail.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one, so
        // they are kept paired with the activity's own resume and pause.
        wv_co_detail.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wv_co_detail.onPause();
        wv_co_detail.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent layout before destroy, because destroy is meant
        // to run only on a WebView that is no longer in the view hierarchy.
        ll_co_detail.removeView(wv_co_detail);
        wv_co_detail.clearCache(true);
        wv_co_detail.clearHistory();
        wv_co_detail.destroy();
    }

    @OnClick({R.id.backbtn})
    public void OnClick(View view){
        // Only the back button is routed here, and it closes the screen.
        switch (view.getId()){
            case R.id.backbtn:
                finish();
                break;
        }
    }
}
