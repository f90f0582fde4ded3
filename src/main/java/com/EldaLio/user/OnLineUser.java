/*
 * Tracks one online session in a lazily created singleton. The clock starts when the instance is
 * built or when resetAlreadySave runs. shutDown logs the elapsed whole seconds only on its first
 * call after a reset, so 95400 ms of elapsedRealtime logs 95.
 */
package com.EldaLio.user;

import android.os.SystemClock;

import com.EldaLio.utils.Logger;

/** The online session; its length is logged once when it ends. */
public class OnLineUser {
    private static OnLineUser instance;
    private long startTime = SystemClock.elapsedRealtime();
    private boolean alreadySave;

    public static OnLineUser getInstance() {
        if (instance == null) {
            instance = new OnLineUser();
        }
        return instance;
    }

    public void resetAlreadySave() {
        startTime = SystemClock.elapsedRealtime();
        alreadySave = false;
    }

    public void shutDown() {
        if (!alreadySave) {
            alreadySave = true;
            Logger.log("在线时长 " + (SystemClock.elapsedRealtime() - startTime) / 1000 + " 秒");
        }
    }
}
