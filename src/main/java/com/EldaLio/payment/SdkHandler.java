/*
 * Dispatches SDK events posted to a looper, choosing by message.what: init success and failure,
 * login success and failure, login results, payment results, showing the PointManager view, logout
 * and forced logout. Most listener calls sit in their own try blocks, so an exception from the
 * game's listener is swallowed there, and an outer catch prints any other exception. Forced logout
 * (MSG_TYPE_8) posts MSG_TYPE_6, so the regular logout steps run as a separate message.
 */
package com.EldaLio.payment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.EldaLio.config.AppConfig;
import com.EldaLio.net.model.LoginResult;
import com.EldaLio.module.point.PointManager;
import com.EldaLio.user.OnLineUser;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.CommonUtils;
import com.EldaLio.utils.PrefsHelper;

class SdkHandler extends Handler {
    final OkGameSdk sdk;

    SdkHandler(OkGameSdk sdk, Looper looper) {
        super(looper);
        this.sdk = sdk;
    }

    public void handleMessage(Message message) {
        String msgStr;

        try {
            switch (message.what) {
                case OkGameSdk.MSG_TYPE_0:
                    try {
                        OkGameSdk.initListener.initSuccess((String) message.obj);
                    } catch (Exception exception) {
                    }
                    return;
                case OkGameSdk.MSG_TYPE_1:
                    try {
                        OkGameSdk.initListener.fail((String) message.obj);
                    } catch (Exception exception) {
                    }
                    return;
                case OkGameSdk.MSG_TYPE_2:
                    try {
                        OkGameSdk.loginListener.loginSuccess(message.obj);
                    } catch (Exception exception) {
                    }
                    return;
                case OkGameSdk.MSG_TYPE_3:
                    try {
                        // Login failure clears the logged-in flag and the stored user before it
                        // tells the listener.
                        OkGameSdk.loggedIn = false;
                        UserManager.getInstance().cleanUser();
                        OkGameSdk.loginListener.fail((String) message.obj);
                        OnLineUser.getInstance().resetAlreadySave();
                    } catch (Exception exception) {
                    }
                    return;
                // A message object of any other type is ignored.
                case OkGameSdk.REQUEST_CODE_LOGIN:
                    if ((message.obj instanceof LoginResult)) {
                        sdk.handleLoginResult((LoginResult) message.obj);
                    }
                    return;
                case OkGameSdk.REQUEST_CODE_PAYMENT:
                    // message.obj must be a String, or the cast throws and the outer catch prints
                    // the exception.
                    sdk.handlePayResultMsg((String) message.obj);
                    return;
                case OkGameSdk.MSG_TYPE_7:
                    // The PointManager view is shown only when the user is logged in, no exit
                    // dialog is visible and the view is not already showing; pointShowing and
                    // needShowPoint are updated to match.
                    if (OkGameSdk.loggedIn) {
                        if ((this.sdk.exitDialog == null) || (!this.sdk.exitDialog.isShowing())) {
                            if (CommonUtils.isShowingPoint()) {
                                return;
                            }
                            AppConfig.pointShowing = true;
                            PointManager.getInstance().show();
                            CommonUtils.needShowPoint = false;
                            return;
                        }
                    }
                    return;
                case OkGameSdk.MSG_TYPE_6:
                    try {
                        AppConfig.isLogout = true;
                        OkGameSdk.loggedIn = false;
                        // Logout sets isLogout and allows account switching, then clears the user
                        // before onLogout receives message.obj.
                        this.sdk.switchAccountEnabled = true;
                        UserManager.getInstance().cleanUser();
                        OkGameSdk.userApiListener.onLogout(message.obj);
                        OnLineUser.getInstance().resetAlreadySave();
                    } catch (Exception exception) {
                    }
                    return;
                case OkGameSdk.MSG_TYPE_8:
                    PointManager.getInstance().hide();
                    CommonUtils.resetPoint();
                    if (this.sdk.accountActivity != null) {
                        this.sdk.accountActivity.close();
                    }
                    msgStr = (String) message.obj;
                    PrefsHelper.showMessage(this.sdk.activity, msgStr);
                    // Logout is posted as MSG_TYPE_6 with "logout" as its object, so it runs only
                    // after this message has finished.
                    this.sdk.sendMessage(OkGameSdk.MSG_TYPE_6, "logout");
                    OkGameSdk.loggedIn = false;
                    return;
                default:
                    return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
