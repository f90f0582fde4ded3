/*
 * Looks up resource ids by name and type in the app's own package; the lookup returns 0 when
 * nothing matches, and getIdentifier is the same as getId.
 */
package com.EldaLio.utils;

import android.content.Context;

/** Finds resources by name, since the SDK's files do not use R. */
public class ResourceUtil {
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdentifier(Context context, String name, String type) {
        return getId(context, name, type);
    }
}
