/*
 * Sends ad participation notices over the shared RxBus: publish posts an AdIdEvent carrying an ad
 * id, and register gives each listener its own subscription to that event type. The Disposable for
 * each subscription is kept in a static map keyed by the listener, and unregister disposes it and
 * drops the entry. A listener keeps getting events until it is unregistered with the same object.
 */
package com.skplanet.skpad.benefit.presentation.nativead;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.lib.rxbus.RxBus;
import com.skplanet.lib.rxbus.RxEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class NativeAdEventManager {
    /**
     * Lookups use the listener's equals and hashCode.
     */
    public static HashMap<CampaignParticipationListener, Disposable> listeners = new HashMap<>();

    public static void register(final CampaignParticipationListener eventListener) {
        final Disposable d = RxBus.INSTANCE
                .register(AdIdEvent.class)
                .subscribe(new Consumer<AdIdEvent>() {
                    @Override
                    public void accept(AdIdEvent event) {
                        Integer id = event.getAdId();
                        // a missing id is reported as -1
                        eventListener.onCampaignParticipated((id == null) ? -1 : id.intValue());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Stream errors are only logged and never reach the listener.
                        SKPAdLog.e("NativeAdEventManager", throwable);
                    }
                });

        listeners.put(eventListener, d);
    }

    /**
     * Every subscription registered for AdIdEvent gets this event; a null id reaches listeners as
     * -1.
     */
    public static void publish(final Integer adId) {
        RxBus.INSTANCE.publish(new AdIdEvent(adId));
    }

    public static void unregister(final CampaignParticipationListener eventListener) {
        // Unregistering a listener that was never registered does nothing.
        if (listeners.containsKey(eventListener)) {
            listeners.get(eventListener).dispose();
            listeners.remove(eventListener);
        }
    }

    public static class AdIdEvent extends RxEvent {
        public Integer adId;

        public AdIdEvent(final Integer adId) {
            this.adId = adId;
        }

        public Integer getAdId() {
            return this.adId;
        }
    }
}
