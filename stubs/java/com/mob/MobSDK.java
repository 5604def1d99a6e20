// Stand-in for MobSDK (com.mob), written from this app's callers.
// Holds the application context given to init().
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
