/*
 * Connects interstitial listeners to a close request sent over RxBus. publishAdCloseEvent() posts
 * an AdCloseEvent, and each registered listener has its own RxBus subscription to that event type,
 * which calls its onAdCloseRequest() and logs stream errors. The static map from listener to
 * subscription lets unregister dispose the matching subscription, and it keeps each listener
 * referenced until then.
 */
package com.skplanet.skpad.benefit.presentation.interstitial;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.lib.rxbus.RxBus;
import com.skplanet.lib.rxbus.RxEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class InterstitialAdEventManager {
    private static final String TAG = "InterstitialAdEventManager";

    public static HashMap<Object, Disposable> listenerDisposables = new HashMap<Object, Disposable>();

    /**
     * Carries no data; only its type matters to the subscriptions.
     */
    public static class AdCloseEvent extends RxEvent {
        public AdCloseEvent() {
        }
    }

    public static void publishAdCloseEvent() {
        RxBus.INSTANCE.publish(new AdCloseEvent());
    }

    public static void registerInterstitialAdEventListener(final InterstitialAdEventListener listener) {
        Disposable disposable = RxBus.INSTANCE.register(AdCloseEvent.class).subscribe(new Consumer<AdCloseEvent>() {
            @Override
            public void accept(AdCloseEvent adCloseEvent) throws Exception {
                listener.onAdCloseRequest();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                SKPAdLog.e(TAG, throwable);
            }
        });

        // Keyed by the listener, so unregister must pass the same object. A second registration
        // of the same listener disposes the earlier subscription.
        Disposable previous = listenerDisposables.put(listener, disposable);
        if (previous != null) {
            previous.dispose();
        }
    }

    public static void unregisterInterstitialAdEventListener(InterstitialAdEventListener listener) {
        // Unknown listeners are ignored; disposing stops further onAdCloseRequest() calls for this
        // listener, and its map entry is dropped.
        if (listenerDisposables.containsKey(listener)) {
            listenerDisposables.get(listener).dispose();
            listenerDisposables.remove(listener);
        }
    }
}
