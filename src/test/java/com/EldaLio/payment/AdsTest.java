/*
 * Robolectric tests of the SDK's ad paths, driven through OkSDKManager's static calls, OkGameSdk's
 * lower-level methods and UnityAdsListenerImpl. The UnityAds, UnityPlayer and VunglePub classes
 * used here expose fields such as nextFinish, fill, loads and messages, which let the tests steer
 * and record their behavior. Results are read as messages sent to Unity's "game" object. The ads
 * helper drains the main looper first, because callbacks are posted there, and clears the message
 * log so each assertion sees only new messages.
 */
package com.EldaLio.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.EldaLio.common.OnUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.VunglePub;

import dxts.okgame.com.OkSDKManager;
import dxts.okgame.com.SdkTestBase;
import dxts.okgame.com.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AdsTest extends SdkTestBase {
    /**
     * Vungle placement checked by the playability and lifecycle assertions.
     */
    private static final String PLACEMENT = "92306-9341622";

    @Test
    public void onCreateInitsUnityAdsOnceWithTheAppId() {
        OkSDKManager.onCreate();
        assertEquals(APP_ID, UnityAds.getGameId());
        OkGameSdk.getInstance().initUnityAds(activity, "another-id");
        assertEquals(APP_ID, UnityAds.getGameId());
    }

    @Test
    public void playUnityReportsStartThenItsEnd() throws Exception {
        initSdk();
        assertEquals(List.of(), ads());
        // Each play reports 2 on start, then 1 for a completed ad or 0 for an error. A skip
        // reports only the start, and a no-fill placement reports 0 without starting.
        OkSDKManager.PlayUnity();
        assertEquals(List.of("2", "1"), ads());
        UnityAds.nextFinish = UnityAds.FinishState.ERROR;
        OkSDKManager.PlayUnity();
        assertEquals(List.of("2", "0"), ads());
        UnityAds.nextFinish = UnityAds.FinishState.SKIPPED;
        OkSDKManager.PlayUnity();
        assertEquals(List.of("2"), ads());
        UnityAds.setPlacementState("fuHuo", UnityAds.PlacementState.NO_FILL);
        OkSDKManager.PlayUnity();
        assertEquals(List.of("0"), ads());
    }

    @Test
    public void notReadyAndSdkErrorsReachTheListenerAsText() throws Exception {
        OkSDKManager.InitSDK();
        await(() -> unityGot("InitSDKCallBack", "1"));
        OkGameSdk sdk = OkGameSdk.getInstance();
        List<String> errors = new ArrayList<>();
        sdk.showUnityAd(activity, "fuHuo", new OnUnityAdsListener() {
            public void onUnityAdsStart(String id) { errors.add("start"); }
            public void onUnityAdsCompleted(String id) { errors.add("done"); }
            public void onUnityAdsError(String id, String message) { errors.add(id + " " + message); }
            public void onUnityAdsSkipped(String id) { errors.add("skip"); }
        });
        sdk.initUnityAds(activity, "");
        new UnityAdsListenerImpl(sdk).onUnityAdsError(UnityAds.UnityAdsError.NOT_INITIALIZED, "m");
        new UnityAdsListenerImpl(sdk).onUnityAdsError(UnityAds.UnityAdsError.VIDEO_PLAYER_ERROR, "v");
        // The listener is called through the main looper, so it must be drained before the list is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("fuHuo 当前广告位状态：NOT_AVAILABLE", "0   --->  game id is empty",
                "0 广告未初始化成功  --->  m", "0 视频播放出错  --->  v"), errors);
    }

    @Test
    public void vungleIsSetUpAndLoadsAndTheLifecycleWaitsForIt() throws Exception {
        ActivityController<UnityPlayerActivity> page = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        VunglePub vungle = VunglePub.getInstance();
        assertFalse(vungle.resumed);
        initSdk();
        assertTrue(vungle.isInitialized());
        assertEquals(1, vungle.loads);
        assertTrue(vungle.isAdPlayable(PLACEMENT));
        page.pause().resume();
        assertTrue(vungle.resumed);
        page.pause();
        assertFalse(vungle.resumed);
        page.stop();
        // Discards earlier messages so the next assertion sees only PlayVungle's.
        ads();
        OkSDKManager.PlayVungle();
        assertEquals(List.of(), ads());
    }

    @Test
    public void playVungleReportsStartAndEndAndLoadsAgain() throws Exception {
        initSdk();
        VunglePub vungle = VunglePub.getInstance();
        ads();
        OkSDKManager.PlayVungle();
        assertEquals(List.of("2", "1"), ads());
        assertEquals(2, vungle.loads);
        vungle.watchToEnd = false;
        OkSDKManager.PlayVungle();
        assertEquals(List.of("2", "0"), ads());
        assertEquals(3, vungle.loads);
    }

    @Test
    public void noPlayableVungleAdGivesMinusOneAndLoads() throws Exception {
        VunglePub vungle = VunglePub.getInstance();
        vungle.fill = false;
        initSdk();
        ads();
        OkSDKManager.PlayVungle();
        assertEquals(List.of("-1"), ads());
        assertEquals(2, vungle.loads);
        OkGameSdk sdk = OkGameSdk.getInstance();
        assertFalse(sdk.isVungleAdPlayable(PLACEMENT));
        vungle.fill = true;
        sdk.loadVungleAd(PLACEMENT);
        assertTrue(sdk.isVungleAdPlayable(PLACEMENT));
    }

    /** The PlayAdsCallBack messages Unity got since the last call. */
    private List<String> ads() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> got = UnityPlayer.messages.stream().filter(m -> m.startsWith("game PlayAdsCallBack "))
                .map(m -> m.substring(21)).collect(Collectors.toList());
        UnityPlayer.messages.clear();
        return got;
    }
}
