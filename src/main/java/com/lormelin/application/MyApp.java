package com.lormelin.application;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.danikula.videocache.HttpProxyCacheServer;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lormelin.receiver.PushReceiver;
import com.lormelin.util.CommonUtils;

public class MyApp extends Application {

    private static Context context;
    //微信登录、绑定
    public static IWXAPI mWxApi;
    //视频缓存
    private static HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // 拍照时把 file:// 地址交给相机
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        mWxApi = WXAPIFactory.createWXAPI(this, CommonUtils.wxappid, true);
        mWxApi.registerApp(CommonUtils.wxappid);
        MobSDK.init(this);
        MobPush.addPushReceiver(new PushReceiver());
    }

    public static Context getContext() {
        return context;
    }

    public static HttpProxyCacheServer getProxy() {
        if (proxy == null) proxy = new HttpProxyCacheServer(context);
        return proxy;
    }
}
