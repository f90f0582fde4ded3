/*
 * Each login page registers itself with OkGameSdk when it is created. login encrypts the
 * credentials with AppConfig.appKey and posts them with a loading dialog. On success it saves the
 * entry for the switch list, sends the parsed LoginResult to OkGameSdk and closes the page. A
 * failure clears the in-progress flag and shows the message, and pressing back cancels the login.
 */
package com.EldaLio.module.user.fragment.account;

import android.app.Activity;
import android.os.Bundle;

import com.EldaLio.config.AppConfig;
import com.EldaLio.net.api.callback.ApiCallback;
import com.EldaLio.net.api.callback.ResponseCallback;
import com.EldaLio.net.api.service.ApiService;
import com.EldaLio.net.api.service.Encryptor;
import com.EldaLio.net.model.LoginResult;
import com.EldaLio.net.params.OrderBuilder;
import com.EldaLio.payment.OkGameSdk;
import com.EldaLio.user.LoginUser;
import com.EldaLio.utils.LoginUserStore;
import com.EldaLio.utils.PrefsHelper;
import com.google.gson.Gson;

/** Base of the login pages: logs in with the server and hands the result to OkGameSdk. */
public class BaseAccountActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every page that extends this class registers here on creation. The page created most
        // recently is therefore the one passed last.
        OkGameSdk.getInstance().setAccountActivity(this);
    }

    /**
     * Lets code outside the page finish it.
     */
    public void close() {
        finish();
    }

    protected void login(String account, String password, LoginUser.LoginType type) {
        // The flag is set before the request starts. Success does not clear it here.
        AppConfig.loginInProgress = true;
        String data = Encryptor.encrypt(OrderBuilder.buildLoginParams(account, password), AppConfig.appKey);
        ApiService.getInstance().login(data, new ApiCallback<>(true, this, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                LoginResult result = new Gson().fromJson(json, LoginResult.class);
                // The entry is saved before the result is sent, so it already exists when the game
                // hears of the login. The password is stored exactly as typed.
                LoginUserStore.saveLoginUser(new LoginUser(account, password, type));
                // Unlike the string messages, this one carries the LoginResult object under
                // REQUEST_CODE_LOGIN.
                OkGameSdk.getInstance().sendMessage(OkGameSdk.REQUEST_CODE_LOGIN, result);
                finish();
            }

            @Override
            public void onFailure(String message) {
                // Clearing the flag lets a new attempt start from a clean state. The page stays
                // open so the player can try again.
                AppConfig.loginInProgress = false;
                PrefsHelper.showMessage(BaseAccountActivity.this, message);
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // Pressing back sends MSG_TYPE_3 and closes the page without any request.
        OkGameSdk.getInstance().sendMessage(OkGameSdk.MSG_TYPE_3, "取消登录");
        finish();
    }
}
