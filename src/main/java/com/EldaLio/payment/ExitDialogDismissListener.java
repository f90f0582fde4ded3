/*
 * When the exit dialog is dismissed, shows the floating point view again, but only if a user is
 * logged in and pointHidden is not set.
 */
package com.EldaLio.payment;

import android.content.DialogInterface;

import com.EldaLio.utils.CommonUtils;
import com.EldaLio.module.point.PointManager;

class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
    final OkGameSdk sdk;

    ExitDialogDismissListener(OkGameSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (OkGameSdk.loggedIn &&(!CommonUtils.pointHidden)){
            PointManager.getInstance().show();
        }
    }
}
