package com.skplanet.ec2sdk.manager;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat SDK's event bus. post hands its values, at once and on the caller's thread, to every
 * registered listener; the first value is the event code (201: connection restarted, 203: rooms
 * changed, 211 to 216: room reloaded, deleted, unblocked, blocked, notified).
 */
public class EventManager {
    public interface EventListener {
        void dispatchEvent(Object... params);
    }

    private static EventManager instance;

    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public static void init(Context context) {
        getInstance();
    }

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void register(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public void post(Object... params) {
        for (EventListener listener : listeners) {
            listener.dispatchEvent(params);
        }
    }
}
