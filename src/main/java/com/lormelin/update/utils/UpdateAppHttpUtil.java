/*
 * Adapts HttpManager to the app's HttpUtils helper.
 */
package com.lormelin.update.utils;

import android.content.Context;

import com.lormelin.update.HttpManager;
import com.lormelin.util.HttpUtils;
import com.lormelin.util.StringCallbackListener;

import java.util.Map;

/**
 * 用应用自己的 HttpUtils 实现更新检查的网络请求
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncPost(Context context, String url, Map<String, Object> params, StringCallbackListener callBack) {
        // The listener is passed through unchanged, so UpdateAppManager's callbacks get HttpUtils'
        // results directly.
        HttpUtils.doPost(context, url, "", callBack, params);
    }
}
