/*
 * Receives the result of SDK init as a success or failure message.
 */
package com.EldaLio.common;

public interface InitListener {
    void initSuccess(String message);

    void fail(String message);
}
