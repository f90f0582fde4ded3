// Stand-in for the Toutiao tracker's event calls: records each event.
package com.ss.android.common.lib;

import java.util.ArrayList;
import java.util.List;

public class EventUtils {
    /** Each event, as "register name true" or "login name true". */
    public static final List<String> events = new ArrayList<>();

    public static void setRegister(String method, boolean success) {
        events.add("register " + method + " " + success);
    }

    public static void setLogin(String method, boolean success) {
        events.add("login " + method + " " + success);
    }
}
