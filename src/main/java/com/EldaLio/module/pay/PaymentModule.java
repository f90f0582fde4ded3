/*
 * Payment happens in two steps, and their order matters. First the encrypted order goes to the
 * server with the user's uid. Only a success reply leads to the store purchase, with the product
 * id and the new order id. A failure shows the message and starts no purchase.
 */
package com.EldaLio.module.pay;

import android.app.Activity;
import android.content.Context;

import com.EldaLio.common.PaymentInfo;
import com.EldaLio.config.AppConfig;
import com.EldaLio.net.api.callback.ApiCallback;
import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.net.api.service.ApiService;
import com.EldaLio.net.api.service.Encryptor;
import com.EldaLio.net.model.PayRequest;
import com.EldaLio.net.params.OrderBuilder;
import com.EldaLio.payment.PayManager;
import com.EldaLio.user.UserManager;
import com.EldaLio.utils.PrefsHelper;
import com.google.gson.JsonParser;

/** Creates the order on the server, keeps its id in AppConfig.orderId and starts the Play purchase. */
public class PaymentModule {
    private final Context context;

    public PaymentModule(Context context) {
        this.context = context;
    }

    public void pay(final Activity activity, final PaymentInfo info) {
        // The uid of the current user is sent next to the encrypted data.
        String uid = UserManager.getInstance().getUser().getUid();
        // The key is sessionKey followed by appKey. For example, "abc" and "xyz" become "abcxyz",
        // which Encryptor hashes into the AES key.
        String data = Encryptor.encrypt(OrderBuilder.buildOrderParams(info), AppConfig.sessionKey + AppConfig.appKey);
        // true asks for a loading dialog. ApiCallback shows it only when context is an Activity.
        ApiService.getInstance().createOrder(data, uid, new ApiCallback<>(true, context, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // The order id is stored before the purchase starts, so later steps can read it
                // from AppConfig.
                AppConfig.orderId = JsonParser.parseString(json).getAsJsonObject().get("orderId").getAsString();
                PayManager.getInstance().pay(activity, new PayRequest(info.getProductId(), AppConfig.orderId));
            }

            @Override
            public void onFailure(String message) {
                // Failures only show the message. AppConfig.orderId keeps its previous value.
                PrefsHelper.showMessage(context, message);
            }
        }));
    }
}
