/*
 * Wraps a result listener and re-posts success or failure onto the main looper, so network code on
 * any thread can report results while the listener runs on the UI thread.
 */
package com.lormelin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 把 HttpUtils 线程池里的请求结果交回主线程
 */
public class ResponseCall {

    private Handler mHandler;
    private StringCallbackListener listener;

    public ResponseCall(Context context, StringCallbackListener listener) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    public void doSuccess(final String response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null listener makes both callbacks silent no-ops.
                if (listener != null)
                    listener.onSuccess(response);
            }
        });
    }

    public void doFail(final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onError(e);
            }
        });
    }
}
