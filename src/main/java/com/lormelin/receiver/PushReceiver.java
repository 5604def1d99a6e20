/*
 * Implements the MobPush receiver interface with every callback left empty, so custom messages,
 * notification arrivals and openings, and tag and alias results are received but not acted on.
 * Behaviour for any of these events has to be added inside the matching method.
 */
package com.lormelin.receiver;

import android.content.Context;

import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

/**
 * 用于接收消息的广播
 */
@SuppressWarnings("unused")
public class PushReceiver implements MobPushReceiver {

	public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
		//接收自定义消息，自定义消息内容
	}

	public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
		//接收推送通知，通知内容
	}

	public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
		//接收推送通知，通知内容
	}

	public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
		//添加标签／删除标签／获取标签／清空标签的回调
	}

	public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
		//设置别名／删除别名／获取别名的回调
	}

}
