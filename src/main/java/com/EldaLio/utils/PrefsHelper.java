/*
 * Shows a short toast; a null context is ignored, so callers need not check for null.
 */
package com.EldaLio.utils;

import android.content.Context;
import android.widget.Toast;

public class PrefsHelper {
    public static void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
