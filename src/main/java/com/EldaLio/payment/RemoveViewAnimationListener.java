/*
 * Detaches a view from its parent once its animation ends, so the view stays visible for the whole
 * animation. The animation is cleared first, so the removed view no longer holds the finished
 * animation.
 */
package com.EldaLio.payment;

import android.view.ViewGroup;
import android.view.animation.Animation;

class RemoveViewAnimationListener implements Animation.AnimationListener {
    final OkGameSdk sdk;
    final ViewGroup view;
    final ViewGroup parent;

    RemoveViewAnimationListener(OkGameSdk sdk, ViewGroup view, ViewGroup parent) {
        this.sdk = sdk;
        this.view = view;
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.clearAnimation();
        this.parent.removeView(this.view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
