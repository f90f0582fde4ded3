/*
 * Decides which exit-dialog button was pressed by comparing the clicked view's id with ids looked
 * up by resource name at click time. Exit and cancel report to the listener with "exit" or "fail".
 * Cancel also shows the point view again for a logged-in user unless pointHidden is set. Every
 * click ends by dismissing sdk.exitDialog, including a click on a view that matches neither id, so
 * the dialog never stays open after a click.
 */
package com.EldaLio.payment;

import android.app.Activity;
import android.view.View;

import com.EldaLio.config.AppConfig;
import com.EldaLio.common.ExitListener;
import com.EldaLio.utils.CommonUtils;
import com.EldaLio.utils.ResourceUtil;
import com.EldaLio.module.point.PointManager;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.wight.ExitDialog;
import com.ss.android.common.applog.TeaAgent;

class ExitDialogClickListener implements ExitDialog.ClickListener {
    final OkGameSdk sdk;
    final Activity activity;
    final ExitListener listener;

    ExitDialogClickListener(OkGameSdk sdk, Activity activity, ExitListener listener) {
        this.sdk = sdk;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getIdentifier(this.activity, "dialog_exit", "id")) {
            // On exit, the id is cleared only when toutiaoEnabled is set. The online user is shut
            // down before the listener is told.
            if (AppConfig.toutiaoEnabled) {
                TeaAgent.setUserUniqueID(null);
            }
            OnLineUser.getInstance().shutDown();
            this.listener.ExitSuccess("exit");
        } else if (view.getId() == ResourceUtil.getIdentifier(this.activity, "dialog_cancel", "id")){
            this.listener.fail("fail");
            if (OkGameSdk.loggedIn &&(!CommonUtils.pointHidden)){
                PointManager.getInstance().show();
            }
        }
        this.sdk.exitDialog.dismiss();
    }
}
