// Stand-in for the Unity engine's player view: the game is not rendered; each message the Java side
// sends to a Unity object is printed and kept for a reader.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Every message sent, as "object method message". */
    public static final List<String> messages = new ArrayList<>();

    /**
     * Only records the activity; Unity's player also starts the engine.
     */
    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String line = object + " " + method + " " + message;
        System.out.println("UnitySendMessage " + line);
        messages.add(line);
    }
}
