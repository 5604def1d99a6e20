/*
 * Receives exceptions from update checks, parsing and opening the download link.
 */
package com.lormelin.update.listener;

/**
 * 更新过程中的异常（网络、解析、打开下载地址）统一回调
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
