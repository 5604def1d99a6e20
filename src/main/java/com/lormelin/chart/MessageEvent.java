package com.lormelin.chart;

import android.os.Message;

/**
 * EventBus 事件：socket 收到的消息，内容在 msg 的 Bundle "info" 里
 */
public class MessageEvent {
    private Message msg;

    public MessageEvent(Message msg) {
        this.msg = msg;
    }

    public Message getMsg() {
        return msg;
    }
}
