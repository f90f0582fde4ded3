/*
 * A reply holder with getters only. BaseAccountActivity parses the login reply into it with Gson.
 * Field names must therefore match the reply's JSON keys. A missing key leaves a string null and
 * an int 0.
 */
package com.EldaLio.net.model;

/** The login reply: user, session keys and switches. */
public class LoginResult {
    private String account;
    private String userName;
    private String userCode;
    private String userKey;
    private String sessionKey;
    private String loginToken;
    private String extraValue;
    private int openState;
    private int checkState;
    private int extraState;
    /**
     * registerType is read as an int. A non-numeric value in the reply makes Gson reject the whole
     * parse.
     */
    private int registerType;

    public String getAccount() {
        return account;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public int getOpenState() {
        return openState;
    }

    public int getCheckState() {
        return checkState;
    }

    public int getExtraState() {
        return extraState;
    }

    public int getRegisterType() {
        return registerType;
    }
}
