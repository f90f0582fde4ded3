// Stand-in for the Toutiao (TeaAgent) tracker: records what it is told.
package com.ss.android.common.applog;

import android.content.Context;

public class TeaAgent {
    public static String appId;
    public static String channel;
    public static String userUniqueId;
    public static boolean resumed;

    public static void init(Context context, String id, String appChannel) {
        appId = id;
        channel = appChannel;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }
}
