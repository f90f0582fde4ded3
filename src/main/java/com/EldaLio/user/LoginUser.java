/*
 * Value object for one stored login: the account, the password and how the login was made. It is
 * Serializable with a fixed serialVersionUID so LoginUserStore can read back files it wrote
 * earlier.
 */
package com.EldaLio.user;

import java.io.Serializable;

/** An account stored after a login, offered again on the switch-account page. */
public class LoginUser implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String account;
    private final String password;
    private final LoginType type;

    public enum LoginType { FAST_LOGIN, PHONE_CODE, ACCOUNT_PWD }

    public LoginUser(String account, String password, LoginType type) {
        this.account = account;
        this.password = password;
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public LoginType getType() {
        return type;
    }
}
