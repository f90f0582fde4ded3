/*
 * Receives the server's answer to a Google purchase verification. On success it reads the "Bill"
 * value from the JSON, stores it under the product id, and then asks the pay client to consume the
 * purchase; ConsumeResultListener later reports that stored bill number. Failures only show the
 * message as a short toast.
 */
package com.EldaLio.payment;

import android.widget.Toast;

import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.payment.billing.PayClient;
import com.EldaLio.payment.billing.PayOrder;
import com.EldaLio.utils.Logger;
import com.EldaLio.utils.LoginUserStore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class GoogleVerifyCallback implements ResponseCallback<String> {
    final PayManager payManager;
    final String productId;
    final PayOrder purchase;

    GoogleVerifyCallback(PayManager payManager, String productId, PayOrder purchase) {
        this.payManager = payManager;
        this.productId = productId;
        this.purchase = purchase;
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(this.payManager.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String json) {
        Logger.debug("google支付验证 回调成功 " + json);

        if(this.payManager.payClient != null){
            try {
                JSONObject jsonObject = new JSONObject(json);
                String newBillNo = jsonObject.getString("Bill");
                // The saved map holds just this one product id mapped to its bill number.
                HashMap<String, String> payIds = new HashMap<>();
                payIds.put(productId,newBillNo);

                LoginUserStore.saveObject(this.payManager.context, PayManager.PRODUCT_BILL_NO_KEY, payIds);
            } catch (JSONException e) {
            }

            // Saving comes before consume because the consume listener reads the stored bill
            // number.
            try {
                this.payManager.payClient.consume(purchase, this.payManager.consumeListener);
            } catch (PayClient.BillingException exception) {
                Logger.debug(exception.getMessage() + "");
            }
        }
    }
}
