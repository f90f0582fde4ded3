/*
 * Handles the answer to the request repeated by PhoneStateRetryPermissionHandler. If granted, the
 * handler's request proceeds; if denied, it is ignored and proceed is not called.
 */
package com.EldaLio.payment;

import com.EldaLio.utils.PermissionUtil;

class PhoneStateRetryPermissionListener implements PermissionUtil.PermissionListener {
    final PhoneStateRetryPermissionHandler parent;

    PhoneStateRetryPermissionListener(PhoneStateRetryPermissionHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onGranted() {
        this.parent.request.proceed();
    }

    @Override
    public void onDenied() {
    }
}
