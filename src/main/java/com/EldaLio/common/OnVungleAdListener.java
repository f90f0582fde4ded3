/*
 * Reports the start and end of a Vungle ad for a placement.
 */
package com.EldaLio.common;

public interface OnVungleAdListener {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked);
}
