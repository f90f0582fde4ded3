/*
 * A holder of three strings with getters and setters only. Nothing is checked, and a field that is
 * never set stays null.
 */
package com.EldaLio.common;

/** What the game's LoginListener gets on a login. */
public class LoginMessageInfo {
    private String userName;
    private String userCode;
    /**
     * The login token is stored and returned exactly as it was set. Nothing here checks or
     * refreshes it.
     */
    private String loginToken;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
