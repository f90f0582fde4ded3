/*
 * Click listener whose onClick is empty, so clicks on the view it is set on have no effect.
 */
package com.EldaLio.payment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
    final OkGameSdk sdk;

    EmptyClickListener(OkGameSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClick(View view) {
    }
}
