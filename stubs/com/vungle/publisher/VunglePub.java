// Stand-in for the Vungle 5.x SDK: a plain ad network. Init knows the placements; a load fills a
// known placement when the network has ads; playing reports start, then end, and uses the ad up.
package com.vungle.publisher;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub {
    private static VunglePub instance;
    private List<String> placements;
    private final Set<String> loaded = new HashSet<>();
    private final List<VungleAdEventListener> listeners = new ArrayList<>();
    /** Whether the network has ads to fill a load, and whether the viewer watches to the end (a test's own calls). */
    public boolean fill = true;
    public boolean watchToEnd = true;
    public boolean resumed;
    public int loads;

    public static VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    public boolean isInitialized() {
        return placements != null;
    }

    public void init(Context context, String appId, String[] placementIds, VungleInitListener listener) {
        if (TextUtils.isEmpty(appId) || placementIds == null || placementIds.length == 0) {
            listener.onFailure(new IllegalArgumentException("app id and placements are needed"));
            return;
        }
        placements = Arrays.asList(placementIds);
        // Success is reported before init returns; Vungle's SDK reports it later, after a
        // background start.
        listener.onSuccess();
    }

    public boolean isAdPlayable(String placementId) {
        return loaded.contains(placementId);
    }

    public void loadAd(String placementId) {
        loads++;
        // The load settles before loadAd returns; Vungle's SDK fetches the ad over the network
        // first.
        boolean available = isInitialized() && fill && placements.contains(placementId);
        if (available) {
            loaded.add(placementId);
        }
        for (VungleAdEventListener listener : new ArrayList<>(listeners)) {
            listener.onAdAvailabilityUpdate(placementId, available);
        }
    }

    public void playAd(String placementId, Object adConfig) {
        List<VungleAdEventListener> current = new ArrayList<>(listeners);
        if (!loaded.remove(placementId)) {
            for (VungleAdEventListener listener : current) {
                listener.onUnableToPlayAd(placementId, "no ad loaded");
            }
            return;
        }
        // No ad is shown; start and end come back to back.
        for (VungleAdEventListener listener : current) {
            listener.onAdStart(placementId);
        }
        for (VungleAdEventListener listener : current) {
            listener.onAdEnd(placementId, watchToEnd, false);
        }
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public void clearAndSetEventListeners(VungleAdEventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }
}
