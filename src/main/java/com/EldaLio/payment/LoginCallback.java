/*
 * Handles the server response to a login request. The JSON body is parsed with Gson into a
 * LoginResult, which is sent to OkGameSdk as a REQUEST_CODE_LOGIN message, so SdkHandler passes it
 * on to handleLoginResult. PayManager is then told the login succeeded. A failure only shows the
 * message as a toast.
 */
package com.EldaLio.payment;

import android.content.Context;
import android.widget.Toast;

import com.EldaLio.net.model.LoginResult;
import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.utils.Logger;
import com.google.gson.Gson;

class LoginCallback implements ResponseCallback<String> {
    final PayManager payManager;
    final Context context;


    LoginCallback(PayManager payManager, Context context) {
        this.payManager = payManager;
        this.context = context;
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String json) {
        Logger.debug("融合登录成功");
        LoginResult loginResult = new Gson().fromJson(json, LoginResult.class);

        OkGameSdk.getInstance().sendMessage(OkGameSdk.REQUEST_CODE_LOGIN, loginResult);

        this.payManager.onLoginSuccess();
    }
}
