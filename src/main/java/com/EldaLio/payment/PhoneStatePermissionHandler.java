/*
 * Handles the first answer to a phone-state permission request. If granted, the pending request
 * proceeds; if denied, the permission is asked once more with a rationale message, and the second
 * answer goes to PhoneStatePermissionListener.
 */
package com.EldaLio.payment;

import com.EldaLio.utils.PermissionUtil;
import com.EldaLio.module.sdk.PermissionRequest;

class PhoneStatePermissionHandler implements PermissionUtil.PermissionListener {
    final OkGameSdk sdk;
    final PermissionRequest request;

    PhoneStatePermissionHandler(OkGameSdk sdk, PermissionRequest request) {
        this.sdk = sdk;
        this.request = request;
    }

    @Override
    public void onGranted() {
        this.request.proceed();
    }

    @Override
    public void onDenied() {
        PermissionUtil.requestPermission(this.sdk.activity, "获取该权限是为了提升您的游戏体验，禁止权限后将无法继续游戏", "android.permission.READ_PHONE_STATE", new PhoneStatePermissionListener(this));
    }
}
