/*
 * Uses the same two-step flow as PhoneStatePermissionHandler, with its own listener for the second
 * answer. If granted, the request proceeds; if denied, the phone-state permission is asked again
 * with a rationale, and the answer goes to PhoneStateRetryPermissionListener.
 */
package com.EldaLio.payment;

import com.EldaLio.utils.PermissionUtil;
import com.EldaLio.module.sdk.PermissionRequest;

class PhoneStateRetryPermissionHandler implements PermissionUtil.PermissionListener {
    final OkGameSdk sdk;
    final PermissionRequest request;

    PhoneStateRetryPermissionHandler(OkGameSdk sdk, PermissionRequest request) {
        this.sdk = sdk;
        this.request = request;
    }

    @Override
    public void onGranted() {
        this.request.proceed();
    }

    @Override
    public void onDenied() {
        PermissionUtil.requestPermission(this.sdk.activity, "获取该权限是为了提升您的游戏体验，禁止权限后将无法继续游戏", "android.permission.READ_PHONE_STATE", new PhoneStateRetryPermissionListener(this));
    }
}
