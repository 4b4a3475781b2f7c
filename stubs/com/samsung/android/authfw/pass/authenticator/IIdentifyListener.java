// Stand-in for the device pass SDK's identify listener binder interface: only what IAuthenticator passes on.
package com.samsung.android.authfw.pass.authenticator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IIdentifyListener extends IInterface {
    String DESCRIPTOR = "com.samsung.android.authfw.pass.authenticator.IIdentifyListener";

    abstract class Stub extends Binder implements IIdentifyListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIdentifyListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IIdentifyListener) {
                return (IIdentifyListener) local;
            }
            // A remote binder is wrapped only to hand itself back, where AIDL code would give a
            // proxy that forwards calls through transact.
            return () -> obj;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
