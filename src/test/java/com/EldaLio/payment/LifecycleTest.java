/*
 * Tests of the SDK around a session: player-info reports, extra-data checks, the exit dialog, the
 * welcome view, delayed handler messages and the activity lifecycle. All tests share the OkGameSdk
 * instance taken in at and the one-slot got array that the exit listener fills. The helpers are
 * small: idle advances the main looper's fake clock, quit opens the exit dialog and then clicks a
 * button or cancels, and logged searches the OkGameSdk log tag. Most tests call initAndLogin
 * first, because the reports and the point depend on a logged-in player.
 */
package com.EldaLio.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.EldaLio.common.*;
import com.EldaLio.module.point.PointManager;
import com.EldaLio.utils.*;
import com.ss.android.common.applog.TeaAgent;
import dxts.okgame.com.*;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.*;

public class LifecycleTest extends SdkTestBase {
    /**
     * The last message either exit listener method received.
     */
    private final String[] got = new String[1];

    private OkGameSdk sdk;

    @org.junit.Before
    public void at() {
        // JUnit runs superclass @Before methods first, so this reads the instance after
        // SdkTestBase has reset the statics.
        sdk = OkGameSdk.getInstance();
    }

    private void idle(long ms) {
        // idleFor moves the fake clock forward, so messages delayed by up to ms are delivered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private boolean point() {
        return CommonUtils.isShowingPoint();
    }

    /**
     * Returns whether the point is visible once the dialog is gone; a null button cancels the
     * dialog instead of clicking one.
     */
    private boolean quit(String button) {
        PayManager.getInstance().exit(activity, new ExitListener() {
            public void ExitSuccess(String m) { got[0] = m; }
            public void fail(String m) { got[0] = m; }
        });
        // While the exit dialog is open, the point is hidden.
        assertTrue(sdk.exitDialog.isShowing() && !point());
        if (button == null) sdk.exitDialog.cancel();
        else sdk.exitDialog.findViewById(ResourceUtil.getId(activity, button, "id")).performClick();
        // idle(0) runs the work posted by the click or the cancel.
        idle(0);
        return point();
    }

    private boolean logged(String text) {
        return ShadowLog.getLogsForTag("OkGameSdk").stream().anyMatch(l -> l.msg.contains(text));
    }

    private String dialog() {
        // Concatenating with an empty string turns a null message into the text null instead of
        // throwing.
        return "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void playerInfoGoesAfterLogin() throws Exception {
        // Submitted before login: the post-login report must be the first role on the server, and
        // nothing with the failure text may be logged.
        OkSDKManager.SubmitPlayerInfo("r1", "李白", "500");
        var uid = initAndLogin("libai");
        OkSDKManager.SubmitPlayerInfo("r1", "李白", "500");
        await(() -> !server.roles.isEmpty());
        var r = server.roles.get(0);
        // The fields are joined into one string, so a mismatch shows every value at once.
        assertEquals(uid + " enterServer r1 李白 500 123", String.join(" ", r.get("uid"), r.get("scene_Id"),
                r.get("roleId"), r.get("roleName"), r.get("balance"), r.get("power")));
        assertFalse(logged("失败"));
    }

    @Test
    public void roleCheckShowsFirstGapOtherScenesGo() throws Exception {
        initAndLogin("dufu");
        ExtraDataInfo info = new ExtraDataInfo();
        // Dialogs already shown are counted, so the later check covers just these four
        // submissions.
        int shown = ShadowDialog.getShownDialogs().size();
        // An empty info fails the first check, which names scene_id.
        PayManager.submitExtraData(activity, info);
        assertTrue(dialog().contains("scene_id"));
        info.setUserCode("1");
        info.setRoleId("2");
        // With user code and role id set, each of these scenes stops at the missing RoleName, with
        // one dialog each.
        for (String scene : new String[]{"enterServer", "createRole", "levelUp"}) {
            info.setScene_Id(scene);
            PayManager.submitExtraData(activity, info);
            assertTrue(dialog().contains("RoleName"));
        }
        // Four dialogs in all: the scene_id one plus one for each scene.
        assertEquals(shown + 4, ShadowDialog.getShownDialogs().size());
        // exitServer passes the role checks that stopped the other scenes and is sent, with power
        // recorded as 0.
        info.setScene_Id("exitServer");
        PayManager.submitExtraData(activity, info);
        await(() -> !server.roles.isEmpty());
        assertEquals("[exitServer 0]", server.roles.stream().map(r -> r.get("scene_Id") + " " + r.get("power")).toList().toString());
    }

    @Test
    public void exitEndsSessionAndLogSwitches() throws Exception {
        // With logging off, login writes nothing to the tag, but it still sets the TeaAgent user
        // id.
        sdk.setLogEnabled(false);
        initAndLogin("wang");
        assertFalse(logged("") || TeaAgent.userUniqueId == null);
        sdk.setLogEnabled(true);
        sdk.resetOnlineUserSave();
        // dialog_exit gives exit to the listener, clears the TeaAgent user id and logs the online
        // time.
        quit("dialog_exit");
        assertTrue("exit".equals(got[0]) && TeaAgent.userUniqueId == null && logged("在线时长"));
    }

    @Test
    public void cancelShowsPointForLoggedInNotHidden() throws Exception {
        initAndLogin("han");
        // Cancel reports fail and shows the point again for a logged-in player; cancelling the
        // dialog itself does the same.
        assertTrue(quit("dialog_cancel") && "fail".equals(got[0]));
        assertTrue(quit(null));
        // Once the point is hidden by hand, cancel leaves it hidden; after a logout it also stays
        // hidden.
        PointManager.getInstance().hide();
        assertFalse(quit("dialog_cancel"));
        PointManager.getInstance().show();
        sdk.sendMessage(OkGameSdk.MSG_TYPE_6, "logout");
        idle(0);
        assertFalse(quit("dialog_cancel"));
    }

    @Test
    public void welcomeOnceFor3sAndManifestParams() {
        var decor = (android.view.ViewGroup) activity.getWindow().getDecorView();
        int views = decor.getChildCount();
        sdk.setWelcome(true);
        sdk.showWelcome(activity);
        // The welcome view is added as the decor's next child, and performClick returns true
        // because the view has a click listener.
        assertTrue(decor.getChildAt(views).performClick());
        // After 3000 ms the view has gone; the second showWelcome and the onCreate after
        // setWelcome add nothing, as the child count shows.
        idle(3000);
        sdk.showWelcome(activity);
        sdk.setWelcome(true);
        OkSDKManager.onCreate();
        assertEquals(views, decor.getChildCount());
        // okAgent is read from the manifest; an empty parameter name returns empty text and shows
        // the toast asking for a name.
        assertEquals("okgame okgame  3.4", String.join(" ", sdk.getAgent(activity),
                sdk.getParam(activity, "okAgent"), sdk.getParam(activity, ""), sdk.getVersion()));
        assertEquals("请传入要获取的参数名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesCheckOrderFailAndLogout() throws Exception {
        initAndLogin("libai");
        // The server does not know order 9, so the check started by message 1002 ends in the
        // server's toast.
        com.EldaLio.config.AppConfig.orderId = "9";
        sdk.sendMessage(1002, "支付中");
        idle(3000);
        assertTrue(ShadowToast.showedToast("支付中"));
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Delayed by 1000 ms: nothing arrives at 999 ms, and one more millisecond delivers the
        // failed LoginCallBack and clears both login flags.
        sdk.sendDelayedMessage(OkGameSdk.MSG_TYPE_3, "失败", 1000);
        idle(999);
        assertFalse(unityGot("LoginCallBack", "0_0"));
        idle(1);
        await(() -> unityGot("LoginCallBack", "0_0"));
        assertFalse(sdk.isLogin2() || OkGameSdk.loggedIn);
        Object[] out = new Object[2];
        // Type 6 passes its text to the sdk's listener, and PayManager.logout passes logout to
        // PayManager's.
        sdk.setUserApiListener(o -> out[0] = o);
        PayManager.setUserApiListener(o -> out[1] = o);
        sdk.sendMessage(OkGameSdk.MSG_TYPE_6, "bye");
        PayManager.getInstance().logout(activity);
        idle(0);
        assertArrayEquals(new Object[]{"bye", "logout"}, out);
    }

    @Test
    public void lifecycleMovesPointAndStopReleases() throws Exception {
        var sensors = shadowOf((android.hardware.SensorManager) app.getSystemService("sensor"));
        sensors.addSensor(ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        // A separate activity controller is built so the test can drive pause, resume and stop
        // itself.
        var game = org.robolectric.Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = game.get();
        initAndLogin("libai");
        assertFalse(sensors.getListeners().isEmpty());
        // Pause hides the point and clears TeaAgent's resumed flag; resume restores both.
        game.pause();
        assertFalse(point() || TeaAgent.resumed);
        game.resume();
        assertTrue(point() && TeaAgent.resumed);
        // After stop, show no longer makes the point visible, the sensor listener is gone and the
        // billing client is released.
        game.pause().stop();
        PointManager.getInstance().show();
        assertFalse(point());
        assertTrue(sensors.getListeners().isEmpty() && PayManager.getInstance().payClient == null);
    }
}
