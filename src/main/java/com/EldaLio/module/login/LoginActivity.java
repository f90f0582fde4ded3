/*
 * Shows the login layout. When the button is tapped, the typed account and password go to the base
 * login with the type ACCOUNT_PWD.
 */
package com.EldaLio.module.login;

import android.os.Bundle;
import android.widget.EditText;

import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.user.LoginUser;
import com.EldaLio.utils.ResourceUtil;

/** The account and password login page. */
public class LoginActivity extends BaseAccountActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and views are looked up by name through ResourceUtil, so the resources must
        // carry exactly these names.
        setContentView(ResourceUtil.getId(this, "okgame_login", "layout"));
        EditText account = findViewById(ResourceUtil.getId(this, "okgame_account", "id"));
        EditText password = findViewById(ResourceUtil.getId(this, "okgame_password", "id"));
        // The text is read when the button is tapped, not when the page is created, so the latest
        // input is sent. Empty fields are sent as empty strings.
        findViewById(ResourceUtil.getId(this, "okgame_login", "id")).setOnClickListener(v -> login(
                account.getText().toString(), password.getText().toString(), LoginUser.LoginType.ACCOUNT_PWD));
    }
}
