/*
 * Receives an object when the user logs out.
 */
package com.EldaLio.common;

public interface UserApiListenerInfo {
    void onLogout(Object obj);
}
