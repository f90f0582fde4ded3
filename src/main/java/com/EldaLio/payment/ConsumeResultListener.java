/*
 * Handles the result of consuming a purchase. On success it reads the map saved under
 * PRODUCT_BILL_NO_KEY, reports the bill number stored for the purchased product to the game's
 * payment callback, then blanks that entry and saves the map again, so the same bill is not
 * reported from storage twice. On failure it shows the billing message through PayManager.
 */
package com.EldaLio.payment;

import com.EldaLio.payment.billing.BillingResult;
import com.EldaLio.payment.billing.PayClient;
import com.EldaLio.payment.billing.PayOrder;
import com.EldaLio.utils.Logger;
import com.EldaLio.utils.LoginUserStore;

import java.util.HashMap;

class ConsumeResultListener implements PayClient.ConsumeCallback {
    final PayManager payManager;

    ConsumeResultListener(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onConsumeFinished(PayOrder purchase, BillingResult result) {
        if (result.isSuccess()) {
            Logger.debug("消耗商品成功 " + result.getMessage());
            if (OkGameSdk.getInstance().paymentCallback != null){
                // The map is keyed by product id and is written by GoogleVerifyCallback before it
                // asks for the consume, so the bill number is already saved when this runs.
                HashMap<String, Object> payIds = (HashMap<String, Object>)LoginUserStore.readObject(this.payManager.context, PayManager.PRODUCT_BILL_NO_KEY);
                if(payIds != null){
                    String newBillNo = (String) payIds.get(purchase.getProductId());
                    OkGameSdk.getInstance().paymentCallback.paySuccess(newBillNo);

                    payIds.put(purchase.getProductId(),"");
                    LoginUserStore.saveObject(this.payManager.context, PayManager.PRODUCT_BILL_NO_KEY, payIds);
                }
            }
            return;
        }
        this.payManager.showMessage(result.getMessage());
    }
}
