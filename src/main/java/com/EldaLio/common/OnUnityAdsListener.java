/*
 * Reports each stage of a Unity ad by placement id: start, completion, error or skip.
 */
package com.EldaLio.common;

public interface OnUnityAdsListener {
    void onUnityAdsStart(String placementId);

    void onUnityAdsCompleted(String placementId);

    void onUnityAdsError(String placementId, String message);

    void onUnityAdsSkipped(String placementId);
}
