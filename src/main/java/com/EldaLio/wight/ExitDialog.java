/*
 * Builds its content from a layout found by name and wires the two buttons, found by id, to the
 * listener passed at construction. The listener tells exit and cancel apart by the clicked view. A
 * name that matches no view makes findViewById return null, and setup then throws.
 */
package com.EldaLio.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.EldaLio.utils.ResourceUtil;

/** The exit confirmation dialog; clicks on its exit and cancel buttons go to the listener. */
public class ExitDialog extends Dialog {
    private final ClickListener listener;

    public interface ClickListener {
        void onClick(View view);
    }

    public ExitDialog(Context context, int themeId, ClickListener listener) {
        super(context, themeId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(ResourceUtil.getId(context, "okgame_dialog_exit", "layout"));
        for (String name : new String[]{"dialog_exit", "dialog_cancel"}) {
            findViewById(ResourceUtil.getId(context, name, "id")).setOnClickListener(listener::onClick);
        }
    }
}
