/*
 * Receives the result of an exit request: a success message or a failure message.
 */
package com.EldaLio.common;

public interface ExitListener {
    void ExitSuccess(String message);

    void fail(String message);
}
