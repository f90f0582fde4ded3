/*
 * This runs when the process starts, before any activity. The static context and the AppConfig
 * values are therefore ready before the SDK code reads them.
 */
package com.EldaLio.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.EldaLio.config.AppConfig;
import com.EldaLio.utils.MetaDataUtils;
import com.ss.android.common.applog.TeaAgent;

/**
 * Keeps the application context for the stores that take none, reads the server address and
 * starts the Toutiao tracker when the manifest names its app id.
 */
public class LApplication extends Application {
    private static Context context;

    /**
     * Returns null until onCreate has run, so a call made earlier gets no context.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // A serverUrl that code set before onCreate is kept. An empty one is replaced by the
        // manifest value.
        if (TextUtils.isEmpty(AppConfig.serverUrl)) {
            AppConfig.serverUrl = MetaDataUtils.getMetaData(this, "okServer");
        }
        String toutiaoId = MetaDataUtils.getMetaData(this, "TOUTIAO_APPID");
        // A missing or empty TOUTIAO_APPID skips TeaAgent.init. toutiaoEnabled then stays false as
        // far as this method is concerned.
        if (!TextUtils.isEmpty(toutiaoId)) {
            TeaAgent.init(this, toutiaoId, MetaDataUtils.getMetaData(this, "okAgent"));
            AppConfig.toutiaoEnabled = true;
        }
    }
}
