// Stand-in for MobPush (com.mob.pushsdk), written from this app's callers.
// The push service is outside this app: only the on/off state and the registered receivers are kept.
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.List;

public class MobPush {

    private static boolean stopped = false;
    private static final List<MobPushReceiver> receivers = new ArrayList<>();

    public static boolean isPushStopped() {
        return stopped;
    }

    public static void stopPush() {
        stopped = true;
    }

    public static void restartPush() {
        stopped = false;
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }
}
