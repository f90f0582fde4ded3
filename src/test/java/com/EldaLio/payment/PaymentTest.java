/*
 * Purchase tests that follow Pay through the billing screen to the order on the server and the
 * bills reported to Unity. pay logs a new account in, waits for billing, wraps the SDK's payment
 * callback so each bill is also added to bills, and calls Pay for gem60. purchaseScreen then waits
 * for the purchase activity with request code 4112, and answer returns store's result code and
 * data to it. Whether a purchase counts as paid is set on store before pay is called. settle
 * sleeps for background threads and then runs the main looper over a given stretch of fake time.
 */
package com.EldaLio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.EldaLio.common.IPaymentCallback;
import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.module.login.LoginActivity;
import com.unity3d.player.UnityPlayer;

import dxts.okgame.com.OkSDKManager;
import dxts.okgame.com.SdkTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaymentTest extends SdkTestBase {
    /**
     * Every bill the wrapped callback received, in order.
     */
    private final List<String> bills = new ArrayList<>();

    private String pay(String account) throws InterruptedException {
        String uid = initAndLogin(account);
        await(() -> PayManager.getInstance().billingReady);
        // The previous callback is kept and still called, so Unity gets PayCallBack as well as the
        // bill being recorded here.
        IPaymentCallback unity = OkGameSdk.getInstance().paymentCallback;
        OkGameSdk.getInstance().setPaymentCallback(b -> { bills.add(b); unity.paySuccess(b); });
        OkSDKManager.Pay(uid, "gem60", account);
        return uid;
    }

    private IntentForResult nextPurchase() {
        // Discards other started-for-result activities until one with request code 4112 is found;
        // returns null once the queue is empty.
        IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && next.requestCode != 4112);
        return next;
    }

    private Intent purchaseScreen() throws InterruptedException {
        IntentForResult[] started = new IntentForResult[1];
        // The assignment sits inside the condition so the matching intent is kept once it is
        // found.
        await(() -> (started[0] = nextPurchase()) != null);
        // Cleared so a later nextPurchase sees only activities started after this one.
        shadowOf(activity).clearNextStartedActivities();
        return started[0].intent;
    }

    private void settle(long millis) throws InterruptedException {
        // The sleep lets network threads post their results before the looper runs them.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void answer(Intent screen) {
        shadowOf(activity).receiveResult(screen, store.resultCode(), store.resultData());
    }

    @Test
    public void unpaidPurchaseLeavesTheOrderUnpaid() throws Exception {
        String uid = pay("libai");
        answer(purchaseScreen());
        // An unpaid result toasts its message, the order stays at status 1, and no bill or
        // PayCallBack appears.
        await(() -> "User canceled".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> order = server.orders.get(0);
        assertEquals(AppConfig.orderId, order.get("orderId"));
        assertEquals(uid + " gem60 1", order.get("uid") + " " + order.get("productId") + " " + order.get("status"));
        assertTrue(bills.isEmpty());
        assertFalse(UnityPlayer.messages.stream().anyMatch(m -> m.contains("PayCallBack")));
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReported() throws Exception {
        // Set before pay so the purchase result carries a purchase the server can verify.
        store.setPaid(true);
        pay("dufu");
        answer(purchaseScreen());
        await(() -> unityGot("PayCallBack", "1_gem60"));
        Map<String, String> order = server.orders.get(0);
        // The reported bill is the order's billNo and its status is now 0.
        assertEquals(List.of(order.get("billNo")), bills);
        assertEquals("0", order.get("status"));
        // After consumption, store lists no owned inapp items for API version 3 without a
        // continuation token.
        assertTrue(store.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
    }

    @Test
    public void missingFieldShowsOneDialogAndSendsNothing() throws Exception {
        initAndLogin("wangwei");
        // Counted first, so the final check covers just this test's two dialogs.
        int shown = ShadowDialog.getShownDialogs().size();
        PaymentInfo info = new PaymentInfo();
        // With only Vip set, the first check fails on UserCode.
        info.setVip("0");
        OkGameSdk.getInstance().pay(activity, info);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("UserCode"));
        info.setUserCode("u");
        info.setRoleId("r");
        info.setRoleName("n");
        info.setServerId("1");
        info.setServerName("s");
        info.setLevel("0");
        // Everything is filled except Vip, which is empty, so the dialog names Vip.
        info.setVip("");
        OkGameSdk.getInstance().pay(activity, info);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Vip"));
        // A null info gives a toast rather than a dialog, which is why the count rises by two and
        // not three.
        OkGameSdk.getInstance().pay(activity, null);
        assertEquals("充值接口 PaymentInfo 对象不能为null ", ShadowToast.getTextOfLatestToast());
        // Gives any order request time to reach the server before checking that none was created.
        settle(0);
        assertTrue(server.orders.isEmpty());
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void unconsumedPurchaseIsFinishedOnceAfterLogin() throws Exception {
        store.setPaid(true);
        pay("hanyu");
        // The purchase screen is left unanswered; logging in again must finish the already-paid
        // purchase and report it once.
        Intent screen = purchaseScreen();
        UnityPlayer.messages.clear();
        OkSDKManager.Login();
        typeAndLogin(openedPage(LoginActivity.class), "hanyu", "pw-hanyu");
        await(() -> unityGot("PayCallBack", "1_gem60"));
        assertEquals(List.of(server.orders.get(0).get("billNo")), bills);
        // Answering the screen afterwards must neither report the bill a second time nor toast
        // Item not owned.
        answer(screen);
        settle(0);
        assertEquals(1, bills.size());
        assertFalse(ShadowToast.showedToast("Item not owned"));
    }

    @Test
    public void billingNotReadySetsUpAgainWithoutPurchase() throws Exception {
        initAndLogin("liubai");
        await(() -> PayManager.getInstance().billingReady);
        // Marked not ready by hand: Pay then sets billing up again without starting a purchase
        // screen, and the next Pay starts one.
        PayManager.getInstance().billingReady = false;
        OkSDKManager.Pay(AppConfig.userCode, "gem60", "liubai");
        await(() -> PayManager.getInstance().billingReady);
        assertNull(nextPurchase());
        OkSDKManager.Pay(AppConfig.userCode, "gem60", "liubai");
        purchaseScreen();
    }

    @Test
    public void orderCheckRetriesUntilPaid() throws Exception {
        pay("sushi");
        purchaseScreen();
        // Message 1002 starts the order check, shows its text as a toast and opens a dialog.
        OkGameSdk.getInstance().sendMessage(1002, "支付处理中");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付处理中", ShadowToast.getTextOfLatestToast());
        // After 3000 ms the first check has finished without a bill and the dialog has closed.
        settle(3000);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        Map<String, String> order = server.orders.get(0);
        // Marking the order paid on the server lets a later check, within another 5000 ms, report
        // its billNo.
        order.put("status", "0");
        assertTrue(bills.isEmpty());
        settle(5000);
        await(() -> bills.equals(List.of(order.get("billNo"))));
    }
}
