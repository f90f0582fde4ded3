/*
 * Drives the SDK's whole flow the way a Unity script would: init, login through the login page, a
 * role report, a purchase, then two ads. Each step that answers later is awaited until
 * UnityPlayer.messages holds its callback, so the steps must keep this order.
 */
package dxts.okgame.com;

import static org.robolectric.Shadows.shadowOf;

import com.EldaLio.config.AppConfig;
import com.EldaLio.module.login.LoginActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command: the host's part (SdkTestBase), then OkSDKManager called as a Unity
 * script does. The login page gets -Daccount and -Dpassword. Every UnitySendMessage is printed.
 */
public class StartExample extends SdkTestBase {
    @Test
    public void start() throws Exception {
        OkSDKManager.onCreate();
        OkSDKManager.InitSDK();
        await(() -> UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("game InitSDKCallBack")));
        OkSDKManager.Login();
        typeAndLogin(openedPage(LoginActivity.class), System.getProperty("account", "player1"), System.getProperty("password", "secret"));
        await(() -> UnityPlayer.messages.stream().anyMatch(m -> m.startsWith("game LoginCallBack")));
        OkSDKManager.SubmitPlayerInfo(AppConfig.userCode, "李白", "100");
        OkSDKManager.Pay(AppConfig.userCode, "gold_60", "李白");
        // Pay has finished its part once the SDK has started an activity for a result; only then
        // is there a purchase request to answer.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("Play purchase screen opened for request " + purchase.requestCode + "; the store answers " + store.resultCode());
        // The store's prepared answer goes back to the activity as the result of that same
        // purchase request.
        shadowOf(activity).receiveResult(purchase.intent, store.resultCode(), store.resultData());
        OkSDKManager.PlayUnity();
        OkSDKManager.PlayVungle();
        await(() -> UnityPlayer.messages.stream().filter(m -> m.startsWith("game PlayAdsCallBack")).count() >= 4);
    }
}
