/*
 * Handler base class that keeps its owner only through a WeakReference, so the handler itself does
 * not keep the owner reachable. handleMessage hands messages on to the abstract newHandleMessage,
 * which subclasses implement.
 */
package skt.tmall.mobile.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler extends Handler {
    private final WeakReference<Object> owner;

    public WeakReferenceHandler(Object owner) {
        this.owner = new WeakReference<Object>(owner);
    }

    @Override
    public void handleMessage(Message msg) {

        if (owner != null) {
            newHandleMessage(msg);
        }

    }

    public abstract  void newHandleMessage(Message msg);
}
