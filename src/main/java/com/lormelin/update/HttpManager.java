/*
 * Lets UpdateAppManager post its version check through any HTTP layer; UpdateAppHttpUtil is the
 * implementation shown.
 */
package com.lormelin.update;

import android.content.Context;

import com.lormelin.util.StringCallbackListener;

import java.util.Map;

/**
 * 更新检查用的网络接口，结果在主线程回调
 */
public interface HttpManager {
    void asyncPost(Context context, String url, Map<String, Object> params, StringCallbackListener callBack);
}
