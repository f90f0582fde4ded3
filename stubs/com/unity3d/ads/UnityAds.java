// Stand-in for the Unity Ads 3.x SDK: a plain ad network. After init every placement is ready
// unless set otherwise; show reports start, then the finish state the viewer gives.
package com.unity3d.ads;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UnityAds {
    public enum PlacementState { READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL,
        AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    static String gameId;
    static IUnityAdsListener listener;
    static final Map<String, PlacementState> states = new HashMap<>();
    /** How the viewer ends the next ad shown. */
    public static FinishState nextFinish = FinishState.COMPLETED;

    public static void initialize(Activity activity, String id, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        if (TextUtils.isEmpty(id)) {
            listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "game id is empty");
            return;
        }
        // Initialization ends here at once and onUnityAdsReady is never called; Unity Ads
        // initializes in the background and reports ready placements through it.
        gameId = id;
    }

    public static boolean isInitialized() {
        return gameId != null;
    }

    public static String getGameId() {
        return gameId;
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    /** What the network has for a placement (a test's own call). */
    public static void setPlacementState(String placementId, PlacementState state) {
        states.put(placementId, state);
    }

    public static PlacementState getPlacementState(String placementId) {
        if (!isInitialized()) {
            return PlacementState.NOT_AVAILABLE;
        }
        PlacementState state = states.get(placementId);
        return state == null ? PlacementState.READY : state;
    }

    public static boolean isReady(String placementId) {
        return getPlacementState(placementId) == PlacementState.READY;
    }

    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement " + placementId + " is not ready");
            return;
        }
        // Start and finish are reported at once with no ad shown; Unity Ads first plays the ad.
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, nextFinish);
    }
}
