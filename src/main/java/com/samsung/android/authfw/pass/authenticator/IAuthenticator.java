/*
 * Defines a Binder IPC interface for an authenticator service with four calls: a supported query,
 * an enabled query, starting identification with an Intent and a listener, and cancelling it. Stub
 * is the service side: it checks the interface token of each incoming parcel and dispatches on the
 * transaction code to the abstract methods. Proxy is the client side: it writes the same token and
 * arguments in the same order and reads the results back. asInterface chooses between the local
 * object and a Proxy, so callers use one interface in or out of process.
 */
package com.samsung.android.authfw.pass.authenticator;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAuthenticator extends IInterface {
    boolean cancelIdentify() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isSupported() throws RemoteException;

    void startIdentify(Intent intent, IIdentifyListener iIdentifyListener) throws RemoteException;

    public static abstract class Stub extends Binder implements IAuthenticator {
        private static final String DESCRIPTOR = "com.samsung.android.authfw.pass.authenticator.IAuthenticator";
        /**
         * Stub.onTransact and Proxy share these codes, so a change must be made on both sides of
         * the connection or calls reach the wrong method.
         */
        static final int TRANSACTION_cancelIdentify = 4;
        static final int TRANSACTION_isEnabled = 2;
        static final int TRANSACTION_isSupported = 1;
        static final int TRANSACTION_startIdentify = 3;

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in the same process return
            // this object directly instead of a proxy.
            attachInterface(this, "com.samsung.android.authfw.pass.authenticator.IAuthenticator");
        }

        public static IAuthenticator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder living in this process comes back as the registered object, and any other
            // binder is wrapped in a Proxy that marshals calls across processes. A null binder
            // gives null.
            IInterface queryLocalInterface = obj.queryLocalInterface("com.samsung.android.authfw.pass.authenticator.IAuthenticator");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IAuthenticator)) {
                return new Proxy(obj);
            }
            return (IAuthenticator) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * For each known code it unpacks the parcel, calls the matching method, and writes a
         * no-exception marker followed by the boolean as an int, 1 for true and 0 for false.
         * Unknown codes fall through to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int i = code;
            if (i != 1) {
                boolean _result;
                if (i == 2) {
                    // enforceInterface rejects a parcel whose leading token is not this descriptor
                    // before any argument is read.
                    data.enforceInterface("com.samsung.android.authfw.pass.authenticator.IAuthenticator");
                    _result = isEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                } else if (i == 3) {
                    Intent _arg0;
                    data.enforceInterface("com.samsung.android.authfw.pass.authenticator.IAuthenticator");
                    // This reads the flag the proxy writes before the Intent: 0 means null, and
                    // any other value means a parcelled Intent follows.
                    if (data.readInt() != 0) {
                        _arg0 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // No reply is written because the proxy sends this call one-way with a null
                    // reply parcel.
                    startIdentify(_arg0, IIdentifyListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                } else if (i == 4) {
                    data.enforceInterface("com.samsung.android.authfw.pass.authenticator.IAuthenticator");
                    _result = cancelIdentify();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                } else if (i != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.samsung.android.authfw.pass.authenticator.IAuthenticator");
                    return true;
                }
            } else {
                data.enforceInterface("com.samsung.android.authfw.pass.authenticator.IAuthenticator");
                boolean _result2 = isSupported();
                reply.writeNoException();
                reply.writeInt(_result2 ? 1 : 0);
                return true;
            }
        }

        private static class Proxy implements IAuthenticator {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.samsung.android.authfw.pass.authenticator.IAuthenticator";
            }

            public boolean isSupported() throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.authfw.pass.authenticator.IAuthenticator");
                    // Flag 0 makes this a blocking call, and readException rethrows any exception
                    // the service reported before the boolean is read.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    // Both parcels go back to the pool whether the call returns or throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isEnabled() throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.authfw.pass.authenticator.IAuthenticator");
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void startIdentify(Intent _info, IIdentifyListener _listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.authfw.pass.authenticator.IAuthenticator");
                    // The int written before the Intent is what onTransact reads to choose between
                    // null and an unparcelled Intent, so the two writes must stay in this order.
                    if (_info != null) {
                        _data.writeInt(1);
                        _info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    IBinder iBinder = null;
                    if (_listener != null) {
                        iBinder = _listener.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    // Flag 1 is FLAG_ONEWAY, so the call returns without waiting for the service.
                    // That is why no reply parcel is obtained and why remote exceptions are not
                    // reported here.
                    this.mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            public boolean cancelIdentify() throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.authfw.pass.authenticator.IAuthenticator");
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
