/*
 * Handles an order-status query response. Status "0" clears the global checking state and reports
 * success on the UI thread. Status "1" schedules another query on the main looper after
 * delayMillis. Any other status is ignored, and failures are shown to the player.
 */
package com.EldaLio.payment;

import android.os.Handler;

import com.EldaLio.config.AppConfig;
import com.EldaLio.http.bean.OrderStatus;
import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.utils.PrefsHelper;
import com.google.gson.Gson;

class OrderStatusCallback implements ResponseCallback<String> {
    final OkGameSdk sdk;
    /**
     * Delay before the next query while the order is pending; DelayedOrderQueryRunnable also reads
     * it to decide whether checking ends.
     */
    final long delayMillis;

    OrderStatusCallback(OkGameSdk sdk, long delayMillis) {
        this.sdk = sdk;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onFailure(String message) {
        PrefsHelper.showMessage(this.sdk.activity, message);
    }

    @Override
    public void onSuccess(String json) {
        OrderStatus orderStatus = new Gson().fromJson(json, OrderStatus.class);
        switch (orderStatus.getStatus()) {
            default:
                return;
            case "0":
                AppConfig.isCheckingOrder = false;
                AppConfig.checkingBillNo = "";

                this.sdk.activity.runOnUiThread(new OrderPaySuccessRunnable(this, orderStatus));
                break;
            case "1":
                // still pending: query again later, at most 30 seconds away
                if ((this.delayMillis > 0) && (this.delayMillis <= 30000)) {
                    new Handler(this.sdk.activity.getMainLooper())
                            .postDelayed(new DelayedOrderQueryRunnable(this), this.delayMillis);
                }
                break;
        }
    }
}
