/*
 * Share tests. pick opens the SDK's share list, waits for the new AlertDialog and taps an item;
 * the SDK then starts the target app for a result, opens a chooser, or toasts that the app is
 * missing. Results come back through receiveResult or callOnActivityResult with request codes 16
 * to 21. A recorded result is posted to the server's shares list and passed to the callback given
 * to share. install registers bare PackageInfo entries so isPackageInstalled finds them, and
 * chosen checks the chooser's title before unwrapping its inner intent.
 */
package com.EldaLio.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.EldaLio.common.IShareCallback;
import com.EldaLio.common.IShareCallback.Type;
import com.EldaLio.config.AppConfig;
import dxts.okgame.com.SdkTestBase;
import java.util.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends SdkTestBase {
    private static final int OK = Activity.RESULT_OK;
    /**
     * Types reported to the share callbacks, in arrival order.
     */
    private final List<Type> got = new ArrayList<>();

    @Test
    public void qqShareStartsQqAndItsResultIsRecorded() throws Exception {
        String uid = initAndLogin("libai");
        install("com.tencent.mobileqq");
        // With its package installed, item 0 starts that app for a result, with the share title as
        // text.
        pick(0, got::add);
        var s = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("16 com.tencent.mobileqq 分享标题",
                s.requestCode + " " + s.intent.getComponent().getPackageName() + " " + s.intent.getStringExtra(Intent.EXTRA_TEXT));
        // An OK result records one share, with the content and the logged-in uid, and calls the
        // callback once.
        shadowOf(activity).receiveResult(s.intent, OK, null);
        await(() -> server.shares.size() == 1);
        assertEquals(Map.of("type", "QQ", "content", "分享内容", "uid", uid), server.shares.get(0));
        assertEquals(List.of(Type.QQ), got);
    }

    @Test
    public void eachTargetHasItsCodeAndTypeOnlyFirstCallbackHears() throws Exception {
        initAndLogin("dufu");
        install("com.qzone", "com.tencent.mm", "com.sina.weibo");
        List<Object> codes = new ArrayList<>();
        for (int item : new int[]{1, 2, 4}) {
            // Later picks pass a callback that fails the test if it is ever called, yet got still
            // collects every type, so all results reach the first callback.
            pick(item, got.isEmpty() ? got::add : t -> fail());
            var s = shadowOf(activity).getNextStartedActivityForResult();
            codes.add(s.requestCode);
            // Item 4 starts a view intent with a URL-encoded content query; the other items start
            // a component in the target package.
            codes.add(item == 4 ? s.intent.getAction() + " " + s.intent.getDataString() : s.intent.getComponent().getPackageName());
            shadowOf(activity).receiveResult(s.intent, OK, null);
        }
        assertEquals(List.of(17, "com.qzone", 18, "com.tencent.mm", 20,
                Intent.ACTION_VIEW + " sinaweibo://sendweibo?content=%E5%88%86%E4%BA%AB%E6%A0%87%E9%A2%98"), codes);
        // Results for codes 21 and 19 arrive with no matching start; together with the three
        // above, the server ends with four shares and the callback hears four types.
        shadowOf(activity).callOnActivityResult(21, OK, null);
        shadowOf(activity).callOnActivityResult(19, OK, null);
        await(() -> server.shares.size() >= 4);
        // Lets any further share post land before the exact-list checks.
        settle();
        assertEquals(List.of("QQ空间", "微信好友", "微信朋友圈", "新浪微博"), server.shares.stream().map(m -> m.get("type")).sorted().toList());
        assertEquals(List.of(Type.QQZone, Type.WeChat, Type.WeiBo, Type.Moments), got);
    }

    @Test
    public void missingAppsSaySoMomentsUsesThePlainChooser() throws Exception {
        String uid = initAndLogin("wangwei"), base = AppConfig.serverUrl;
        // A result for code 16 with no share pending records nothing, as the final empty checks
        // show.
        shadowOf(activity).callOnActivityResult(16, OK, null);
        // Toast suffixes expected for items 0 to 4 with nothing installed; items 2 and 3 both name
        // the same app.
        String[] apps = {"QQ", "QQ空间", "微信", "微信", "新浪微博"};
        for (int i = 0; i < 5; i++) {
            pick(i, got::add);
            assertEquals("手机未安装" + apps[i], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(sdk().isPackageInstalled(activity, "com.tencent.mm"));
        install("com.tencent.mm");
        assertTrue(sdk().isPackageInstalled(activity, "com.tencent.mm"));
        // With that package installed, item 3 opens a chooser whose inner intent has no component
        // and whose text joins title, picture URL and share URL with commas.
        pick(3, got::add);
        Intent send = chosen();
        assertEquals("分享标题," + base + "/pic.png," + base + "/s/" + uid, send.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(send.getComponent());
        settle();
        // A plain chooser returns no result, so no share is recorded and no callback follows.
        assertTrue(server.shares.isEmpty() && got.isEmpty());
    }

    @Test
    public void reportShareJoinsTextAndUrlForTypesTarget() throws Exception {
        String uid = initAndLogin("liuyong");
        String[] targets = {"com.tencent.mobileqq", "com.qzone", "com.tencent.mm",
                Intent.ACTION_VIEW + " sinaweibo://sendweibo?content=T%2CC text/plain"};
        for (int type = 1; type <= 4; type++) {
            // reportShare joins text, content and the uid's share URL with commas and leaves out
            // an empty text; type picks the target, and type 4 sends a text/plain view intent.
            sdk().reportShare(activity, type == 1 ? "" : "T", "C", type);
            Intent send = chosen();
            assertEquals((type == 1 ? "" : "T,") + "C," + AppConfig.serverUrl + "/s/" + uid, send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(targets[type - 1], type < 4 ? send.getComponent().getPackageName()
                    : send.getAction() + " " + send.getDataString() + " " + send.getType());
        }
    }

    @Test
    public void profilePictureIsShownAndABadOneShowsItsMessage() throws Exception {
        initAndLogin("sushi");
        sdk().fetchUserProfile(activity);
        // The picture appears in a plain Dialog, so the class check skips any AlertDialog shown
        // earlier.
        await(() -> latest().getClass() == Dialog.class && latest().isShowing());
        ViewGroup content = latest().findViewById(android.R.id.content);
        assertNotNull(((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap());
        // Pointing the server at a missing path makes the load fail with status 404 in the toast.
        server.publicPicPath = "/missing.png";
        sdk().fetchUserProfile(activity);
        await(() -> "图片加载失败：404".equals(ShadowToast.getTextOfLatestToast()));
    }

    private Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private OkGameSdk sdk() {
        return OkGameSdk.getInstance();
    }

    private void settle() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String... names) {
        for (String n : names) {
            PackageInfo p = new PackageInfo();
            p.packageName = n;
            shadowOf(app.getPackageManager()).installPackage(p);
        }
    }

    private void pick(int item, IShareCallback callback) throws Exception {
        Dialog before = latest();
        sdk().share(activity, callback);
        // Waits for a dialog other than the previous latest one, and of exactly the AlertDialog
        // class, so an older list is never clicked.
        await(() -> latest() != before && latest().getClass() == AlertDialog.class);
        shadowOf((AlertDialog) latest()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent chosen() throws Exception {
        Intent[] c = new Intent[1];
        // Polls the started queue until the chooser appears.
        await(() -> (c[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, c[0].getAction());
        assertEquals("分享到", c[0].getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        return c[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
