package com.skplanet.ec2sdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The socket service's binder: send hands an action ("message", "control", "image.upload",
 * "image.cancel", "login", "login.info", "socketStart", "socketStop") and its JSON to the relay.
 */
public interface ISocketService extends IInterface {
    void connect() throws RemoteException;

    void stop() throws RemoteException;

    void send(String action, String data) throws RemoteException;

    void registerCallback(ISocketCallback callback) throws RemoteException;

    void unregisterCallback(ISocketCallback callback) throws RemoteException;

    /** The service's side; the screens bind to it in the same process and get it back by asInterface. */
    abstract class Stub extends Binder implements ISocketService {
        private static final String DESCRIPTOR = ISocketService.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISocketService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISocketService ? (ISocketService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
