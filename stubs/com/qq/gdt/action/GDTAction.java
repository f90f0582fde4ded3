// Stand-in for Tencent's GDT action tracker: records what it is told.
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    /** Each action logged, as "name" or "name {json}". */
    public static final List<String> actions = new ArrayList<>();
    public static String actionSetId;

    public static void init(Context context, String setId, String secretKey) {
        actionSetId = setId;
    }

    public static void logAction(String name) {
        actions.add(name);
    }

    public static void logAction(String name, JSONObject data) {
        actions.add(name + " " + data);
    }
}
