/*
 * ApiCallback calls onSuccess for each value and calls onFailure once if there is an error.
 */
package com.EldaLio.net.api.callback;

/** Receives a server call's reply data or failure message. */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFailure(String message);
}
