/*
 * Caches the device model and Android ID in static strings that stay empty until refresh runs; a
 * null ID is stored as an empty string, so the JSON params never carry null.
 */
package com.EldaLio.utils;

import android.os.Build;
import android.provider.Settings;

import com.EldaLio.common.LApplication;

/** The device facts the server is told at init and login. */
public class DeviceUtils {
    public static String model = "";
    public static String deviceId = "";

    public static void refresh() {
        model = Build.MODEL;
        String id = Settings.Secure.getString(LApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = id == null ? "" : id;
    }
}
