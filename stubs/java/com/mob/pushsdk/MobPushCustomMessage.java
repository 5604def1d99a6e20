// Stand-in for MobPush (com.mob.pushsdk), written from this app's callers: only a parameter type there.
package com.mob.pushsdk;

public class MobPushCustomMessage {
}
