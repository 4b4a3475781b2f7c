package com.skplanet.ec2sdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** What the socket service tells its screens: an event type ("message", "ack", "connect", ...) and its content. */
public interface ISocketCallback extends IInterface {
    void onEvent(String type, String content) throws RemoteException;

    /** The screens' side of the callback; the service and its screens run in one process. */
    abstract class Stub extends Binder implements ISocketCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
