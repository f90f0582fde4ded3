/*
 * Receives either a completed login or a failure message.
 */
package com.EldaLio.common;

public interface LoginListener {
    /** obj is the LoginMessageInfo of the logged-in player. */
    void loginSuccess(Object obj);

    void fail(String message);
}
