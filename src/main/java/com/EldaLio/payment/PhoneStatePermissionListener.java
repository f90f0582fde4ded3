/*
 * Handles the second answer to the phone-state permission request. If granted, the parent's
 * pending request proceeds; if denied again, nothing happens and proceed is never called.
 */
package com.EldaLio.payment;

import com.EldaLio.utils.PermissionUtil;

class PhoneStatePermissionListener implements PermissionUtil.PermissionListener {
    final PhoneStatePermissionHandler parent;

    PhoneStatePermissionListener(PhoneStatePermissionHandler parent) {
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
