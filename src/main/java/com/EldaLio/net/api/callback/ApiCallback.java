/*
 * An Rx subscriber that wraps a ResponseCallback. onStart opens a dialog only if loading was asked
 * for and the context is an Activity. Each emitted value goes to onSuccess. The dialog closes on
 * completion or on error.
 */
package com.EldaLio.net.api.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.IOException;

import rx.Subscriber;

/** Hands a call's result to a ResponseCallback, showing a loading dialog meanwhile. */
public class ApiCallback<T> extends Subscriber<T> {
    private final Context loadingContext;
    private final ResponseCallback<T> callback;
    private ProgressDialog dialog;

    public ApiCallback(boolean showLoading, Context context, ResponseCallback<T> callback) {
        // A ProgressDialog needs an activity window, so any other kind of context turns loading
        // off.
        this.loadingContext = showLoading && context instanceof Activity ? context : null;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        if (loadingContext != null) dialog = ProgressDialog.show(loadingContext, null, "加载中...");
    }

    @Override
    public void onNext(T data) {
        callback.onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is dismissed first because Rx calls either onError or onCompleted, never
        // both.
        onCompleted();
        // An IOException becomes a fixed network-error text. Any other error passes its own
        // message, which may be null.
        callback.onFailure(e instanceof IOException ? "网络连接失败" : e.getMessage());
    }

    @Override
    public void onCompleted() {
        if (dialog != null) dialog.dismiss();
    }
}
