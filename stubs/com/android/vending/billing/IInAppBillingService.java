// Stand-in for the Play Store's in-app billing AIDL interface (only the calls the SDK makes).
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The Play Store's billing service interface, API version 3. */
public interface IInAppBillingService extends IInterface {
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String token) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** Service side; only local binders are supported here. */
    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from another process gives null here, unlike an AIDL-generated Stub, which
         * wraps it in a proxy.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            IInterface i = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return i instanceof IInAppBillingService ? (IInAppBillingService) i : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
