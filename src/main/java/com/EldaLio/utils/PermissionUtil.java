/*
 * Asks for one runtime permission at a time. requestPermission stores a single static listener,
 * and the host activity must forward its results to onRequestPermissionsResult here. That method
 * clears the listener before calling it, so each request is answered once. A newer request
 * replaces the listener of an older one still pending, and results with another request code are
 * ignored.
 */
package com.EldaLio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Runtime permission requests; the listener of the pending request hears the answer once. */
public class PermissionUtil {
    private static final int REQUEST_CODE = 601;
    private static PermissionListener listener;

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    /**
     * True from API level 23, where dangerous permissions are granted at run time.
     */
    public static boolean needsRuntimePermission(Context context) {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, PermissionListener listener) {
        PermissionUtil.listener = listener;
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    /**
     * Shows a non-cancelable explanation first; the request is only made when its single button is
     * tapped.
     */
    public static void requestPermission(Activity activity, String explanation, String permission, PermissionListener listener) {
        new AlertDialog.Builder(activity).setMessage(explanation).setCancelable(false)
                .setPositiveButton("确定", (d, w) -> requestPermission(activity, permission, listener)).show();
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionListener l = listener;
        if (requestCode != REQUEST_CODE || l == null) {
            return;
        }
        listener = null;
        // Only the first permission's result counts; an empty result array, as when the request is
        // interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            l.onGranted();
        } else {
            l.onDenied();
        }
    }
}
