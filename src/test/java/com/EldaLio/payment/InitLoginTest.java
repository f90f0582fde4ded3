/*
 * Robolectric tests of SDK start-up and login as a game drives them through OkSDKManager. Each
 * test builds on SdkTestBase's fresh server, billing service and activity. Results are checked in
 * UnityPlayer.messages, in AppConfig's static fields and in the event recorders. The permission
 * tests answer the runtime request by hand through answer, and confirmExplanation taps the
 * explanation dialog between two answers, so the sequence is deny, confirm, then deny or grant.
 * Login tests first call initAndLogin, which registers a new account named by the test and returns
 * its uid, and then exercise the login page, the stored-accounts page, logout and the floating
 * point.
 */
package com.EldaLio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.EldaLio.common.InitListener;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.login.LoginActivity;
import com.EldaLio.module.login.SwitchAccountActivity;
import com.EldaLio.module.point.PointManager;
import com.EldaLio.utils.CommonUtils;
import com.EldaLio.utils.LoginUserStore;
import com.EldaLio.utils.ResourceUtil;
import com.qq.gdt.action.GDTAction;
import com.ss.android.common.lib.EventUtils;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.VunglePub;

import dxts.okgame.com.OkSDKManager;
import dxts.okgame.com.SdkTestBase;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

public class InitLoginTest extends SdkTestBase {
    /**
     * The one permission both permission tests deny and answer for; answer sends it as the
     * request's names extra, so the result matches what was asked.
     */
    private final String[] phoneState = {Manifest.permission.READ_PHONE_STATE};

    @Test
    public void initFromTheBridgeGetsTheServersKeysAndConnectsBilling() throws Exception {
        initSdk();
        assertEquals(APP_ID, AppConfig.appId);
        assertFalse(AppConfig.verifyKey.isEmpty());
        // Billing connects asynchronously after init, so the flag is polled by await rather than
        // read once.
        await(() -> PayManager.getInstance().billingReady);
        assertTrue(VunglePub.getInstance().isInitialized());
    }

    @Test
    public void aKeyTheServerDoesNotKnowAnswersZeroAndVungleIsStillSetUp() throws Exception {
        // The server is restarted knowing a different key from APP_KEY, the key the bridge sends,
        // so init is rejected and InitSDKCallBack carries 0 instead of 1.
        server.stop();
        server = new SdkServer(APP_ID, "another-key", store.getPublicKey());
        AppConfig.serverUrl = server.start();
        // Called directly rather than through initSdk, whose wait for a 1 would time out here.
        OkSDKManager.onCreate();
        OkSDKManager.InitSDK();
        await(() -> unityGot("InitSDKCallBack", "0"));
        assertTrue(VunglePub.getInstance().isInitialized());
    }

    @Test
    public void withoutThePermissionInitWaitsAndTwoDenialsNeverSendIt() throws Exception {
        // Denied before init, so InitSDK has to request the permission and wait for the answer.
        shadowOf(app).denyPermissions(phoneState);
        OkSDKManager.onCreate();
        OkSDKManager.InitSDK();
        // The first denial brings up an explanation dialog; confirming it asks again, and the
        // second denial must close that dialog without init ever being sent.
        answer(PackageManager.PERMISSION_DENIED);
        confirmExplanation();
        answer(PackageManager.PERMISSION_DENIED);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The sleep and the looper drain give any late init callback time to arrive before the
        // negative check, so the check cannot pass merely by running too early.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UnityPlayer.messages.stream().anyMatch(m -> m.contains("InitSDKCallBack")));
    }

    @Test
    public void defaultConfigInitAsksAgainAfterADenialThenUsesAppConfigsKeys() throws Exception {
        shadowOf(app).denyPermissions(phoneState);
        // initWithDefaultConfig takes the id and key from AppConfig, so both must be set before
        // the call; they match what the server was started with.
        AppConfig.appId = APP_ID;
        AppConfig.appKey = APP_KEY;
        // One-slot array so the anonymous listener can record either ok or the failure message.
        String[] answer = new String[1];
        OkGameSdk.getInstance().initWithDefaultConfig(activity, new InitListener() {
            public void initSuccess(String message) { answer[0] = "ok"; }
            public void fail(String message) { answer[0] = message; }
        });
        answer(PackageManager.PERMISSION_DENIED);
        confirmExplanation();
        // Still null: while the repeated request is pending, neither listener method has run.
        assertNull(answer[0]);
        answer(PackageManager.PERMISSION_GRANTED);
        await(() -> "ok".equals(answer[0]));
    }

    /** The system's answer to the last permission request, through the activity's own dispatch. */
    private void answer(int result) {
        // Builds a result intent with the framework's permission-result extras and dispatches it
        // under the requestPermissions key with the last request's code, so the activity's own
        // permission-result handling runs.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", phoneState)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                shadowOf(activity).getLastRequestedPermission().requestCode, Activity.RESULT_OK, data);
    }

    /**
     * Casts the newest dialog to AlertDialog and taps its positive button, then drains the main
     * looper so the repeated request exists before answer reads it.
     */
    private void confirmExplanation() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginRegistersANewAccountAndReportsTheServersValues() throws Exception {
        // Registers libai with password pw-libai and gets back AppConfig.userCode.
        String uid = initAndLogin("libai");
        // The callback text is 1_, the uid, then an underscore and a non-empty rest, as the regex
        // requires.
        assertTrue(UnityPlayer.messages.stream().anyMatch(m -> m.matches("game LoginCallBack 1_" + uid + "_.+")));
        assertTrue(OkGameSdk.getInstance().isLogin2());
        assertEquals("libai", AppConfig.account);
        assertFalse(AppConfig.sessionKey.isEmpty() || AppConfig.userKey.isEmpty());
        assertTrue(CommonUtils.isShowingPoint());
        // The new account becomes the first stored login user.
        assertEquals("libai", LoginUserStore.getLoginUsers().get(0).getAccount());
        // EventUtils and GDTAction record calls as plain strings, so the registration and login
        // reports are matched by exact text.
        assertTrue(EventUtils.events.contains("register account_register true"));
        assertTrue(EventUtils.events.contains("login account_login true"));
        assertTrue(GDTAction.actions.contains("REGISTER {\"REGISTER_METHOD\":\"account_register\"}"));
    }

    @Test
    public void aWrongPasswordKeepsThePageAndLeavingItReportsFailure() throws Exception {
        initAndLogin("dufu");
        // A second Login while the first session is active; openedPage builds the next started
        // page as a LoginActivity.
        OkSDKManager.Login();
        LoginActivity page = openedPage(LoginActivity.class);
        typeAndLogin(page, "dufu", "not-the-password");
        // A wrong password is reported in a toast, and the page stays open.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // Backing out of the page reports a failed login to Unity as 0_0.
        page.onBackPressed();
        await(() -> unityGot("LoginCallBack", "0_0"));
    }

    @Test
    public void afterALogoutLoginOffersTheStoredAccounts() throws Exception {
        initAndLogin("wangwei");
        // Message type 6 logs the player out; the wait covers its handling on the main looper.
        OkGameSdk.getInstance().sendMessage(OkGameSdk.MSG_TYPE_6, "logout");
        await(() -> !OkGameSdk.getInstance().isLogin2());
        // Cleared so the later LoginCallBack check sees only the login made from the stored
        // account.
        UnityPlayer.messages.clear();
        OkSDKManager.Login();
        SwitchAccountActivity page = openedPage(SwitchAccountActivity.class);
        ViewGroup accounts = page.findViewById(ResourceUtil.getId(page, "okgame_accounts", "id"));
        // The first child is the account stored by initAndLogin; tapping it logs in without
        // typing.
        accounts.getChildAt(0).performClick();
        await(() -> UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("game LoginCallBack 1_")));
        // okgame_other leads on to the typed-login page.
        page.findViewById(ResourceUtil.getId(page, "okgame_other", "id")).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForcedLogoutHidesThePointAndAShakeShowsItForALoggedInPlayer() throws Exception {
        // The accelerometer is registered before init so the SDK's shake listener has a sensor to
        // attach to.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        initAndLogin("hanyu");
        // Hidden by hand so that it is the shake event that makes the point visible again.
        PointManager.getInstance().hide();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 9.8f}).build());
        await(CommonUtils::isShowingPoint);
        // Message type 8 forces a logout, and its text becomes the toast.
        OkGameSdk.getInstance().sendMessage(OkGameSdk.MSG_TYPE_8, "账号已在别处登录");
        await(() -> !OkGameSdk.getInstance().isLogin2());
        assertFalse(CommonUtils.isShowingPoint());
        assertEquals("账号已在别处登录", ShadowToast.getTextOfLatestToast());
        // The same shake after the logout must leave the point hidden.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 0f, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CommonUtils.isShowingPoint());
    }
}
