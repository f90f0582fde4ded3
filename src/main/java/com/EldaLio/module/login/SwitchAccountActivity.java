/*
 * Builds one button for each login stored in LoginUserStore. Tapping a button logs in again
 * through the base login with that entry's saved account, password and type. The other button
 * opens the form instead. On success, the base login saves the entry again, so the list reflects
 * the logins that have succeeded.
 */
package com.EldaLio.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.user.LoginUser;
import com.EldaLio.utils.LoginUserStore;
import com.EldaLio.utils.ResourceUtil;

/** Offers the stored accounts for a one-tap login (showPage 1); otherwise goes to LoginActivity. */
public class SwitchAccountActivity extends BaseAccountActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any showPage value other than 1 skips the list and closes this page. A missing extra
        // counts as 0 and does the same.
        if (getIntent().getIntExtra("showPage", 0) != 1) {
            openLogin();
            return;
        }
        setContentView(ResourceUtil.getId(this, "okgame_switch_account", "layout"));
        LinearLayout accounts = findViewById(ResourceUtil.getId(this, "okgame_accounts", "id"));
        // With no stored users, no buttons are added and only the other-account button remains.
        for (LoginUser user : LoginUserStore.getLoginUsers()) {
            Button button = new Button(this);
            button.setText(user.getAccount());
            // The button's text and its login both use the same entry, so a tap always logs in the
            // account shown on it.
            button.setOnClickListener(v -> login(user.getAccount(), user.getPassword(), user.getType()));
            accounts.addView(button);
        }
        findViewById(ResourceUtil.getId(this, "okgame_other", "id")).setOnClickListener(v -> openLogin());
    }

    private void openLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing this page means it is not left underneath LoginActivity.
        finish();
    }
}
