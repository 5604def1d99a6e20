/*
 * Receives either the raw response text or the exception from a request.
 */
package com.lormelin.util;

/**
 * 网络请求结果回调，在主线程执行
 */
public interface StringCallbackListener {

    void onSuccess(String response);

    void onError(Exception e);
}
