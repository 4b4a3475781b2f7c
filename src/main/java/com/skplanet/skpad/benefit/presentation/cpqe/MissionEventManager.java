/*
 * Routes reward progress from the mission web screen to a single reward listener through the
 * shared RxBus. Senders put a RewardEvent, plus a RewardResult for failures, into a map inside a
 * CPQEEvent and publish it. registerEventListener subscribes to CPQEEvent and turns each message
 * back into an onRequested, onSuccess or onFailure call. The subscription and listener live in
 * static fields shared by the whole process. registerEventListener overwrites the stored
 * disposable without disposing the old one, so callers unregister first to end the previous
 * subscription.
 */
package com.skplanet.skpad.benefit.presentation.cpqe;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.lib.rxbus.RxBus;
import com.skplanet.lib.rxbus.RxEvent;
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener;
import com.skplanet.skpad.benefit.presentation.reward.RewardResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MissionEventManager {
    private static final String LOG_TAG = "MissionEventManager";
    /**
     * Map keys under which dispatchEvent stores the RewardEvent and sendEventWithResult stores the
     * RewardResult. The subscriber reads them back with the same keys, so changing one side alone
     * stops delivery.
     */
    private static final String EXTRA_CPQE_REWARD_EVENT = "com.skplanet.skpad.benefit.presentation.reward.EXTRA_CPQE_REWARD_EVENT";
    private static final String EXTRA_CPQE_REWARD_RESULT = "com.skplanet.skpad.benefit.presentation.reward.EXTRA_CPQE_REWARD_RESULT";
    /**
     * Last listener passed to registerEventListener, cleared by unregisterBrowserEventListener.
     * The subscription calls the listener it captured, not this field.
     */
    public static RewardEventListener listener;
    /**
     * Handle of the current bus subscription; disposing it stops delivery to the registered
     * listener.
     */
    public static Disposable disposable;

    /**
     * Stages of a reward request as published on the bus; only ONFAILED needs a RewardResult in
     * the event map.
     */
    public enum RewardEvent {
        /**
         * 리워드 요청
         */
        ONREQUESTED,
        /**
         * 리워드 지급 성공
         */
        ONSUCCESS,
        /**
         * 리워드 지급실패
         */
        ONFAILED,
    }

    /**
     * Bus message type the subscriber filters on. The map holds the event under
     * EXTRA_CPQE_REWARD_EVENT and, for failures, the result under EXTRA_CPQE_REWARD_RESULT.
     */
    public static class CPQEEvent extends RxEvent {
        public Map<String, Object> eventMap;

        public CPQEEvent(Map<String, Object> eventMap) {
            this.eventMap = eventMap;
        }

        public Map<String, Object> getEventMap() {
            return eventMap;
        }
    }

    /**
     * Publishes an event without a result, as used for ONREQUESTED and ONSUCCESS. An ONFAILED sent
     * this way is dropped by the subscriber because it finds no RewardResult.
     */
    public static void sendEvent(RewardEvent event) {
        SKPAdLog.d(LOG_TAG, "sendBrowserEvent:accept() called! event:" + event);
        Map<String, Object> eventMap = new HashMap<>();
        dispatchEvent(event, eventMap);
    }

    public static void sendEventWithResult(RewardEvent event, RewardResult result) {
        SKPAdLog.d(LOG_TAG, "sendBrowserEvent:accept() called! event:" + event);
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put(EXTRA_CPQE_REWARD_RESULT, result);
        dispatchEvent(event, eventMap);
    }


    /**
     * Adds the event to the caller's map, changing that map, and publishes it. A map without the
     * event key would be ignored by the subscriber.
     */
    public static void dispatchEvent(RewardEvent event, Map<String, Object> eventMap) {
        SKPAdLog.d(LOG_TAG, "sendBrowserEvent:accept() called! event:" + event + " extras:" + eventMap);
        eventMap.put(EXTRA_CPQE_REWARD_EVENT, event);
        RxBus.INSTANCE.publish(new CPQEEvent(eventMap));
    }

    public static void registerEventListener(RewardEventListener rewardEventListener) {
        SKPAdLog.d(LOG_TAG, "registerEventListener() called");
        Disposable tmpDisposable = RxBus.INSTANCE.register(CPQEEvent.class)
                .subscribe(new Consumer<CPQEEvent>() {
                    @Override
                    public void accept(CPQEEvent cpqeEvent) {
                        Map<String, Object> eventMap = cpqeEvent.getEventMap();
                        // A missing event key ends handling with a log entry, which keeps the
                        // switch from running on null, where it would throw.
                        RewardEvent event = (RewardEvent) eventMap.get(EXTRA_CPQE_REWARD_EVENT);
                        if (event == null) {
                            SKPAdLog.d(LOG_TAG, "registerEventListener:accept() event is Null!");
                            return;
                        }
                        // The listener is captured when subscribing, so a null listener leaves an
                        // active subscription that only logs.
                        if (rewardEventListener == null) {
                            SKPAdLog.d(LOG_TAG, "registerEventListener:accept() RewardEventListener is Null!");
                            return;
                        }
                        SKPAdLog.d(LOG_TAG, "registerEventListener:accept() event:" + event);
                        switch (event) {
                            case ONREQUESTED:
                                rewardEventListener.onRequested();
                                break;
                            case ONSUCCESS:
                                rewardEventListener.onSuccess();
                                break;
                            case ONFAILED:
                                // Example: sendEventWithResult(ONFAILED, ALREADY_PARTICIPATED)
                                // reaches onFailure(ALREADY_PARTICIPATED), while
                                // sendEvent(ONFAILED) stops at the null check below.
                                RewardResult rewardResult = (RewardResult) eventMap.get(EXTRA_CPQE_REWARD_RESULT);
                                if (rewardResult == null) {
                                    SKPAdLog.d(LOG_TAG, "registerEventListener:accept() rewardResult is Null!");
                                    return;
                                }
                                rewardEventListener.onFailure(rewardResult);
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors on the stream are only logged; no listener method is called for
                        // them.
                        SKPAdLog.e(LOG_TAG, throwable);
                    }
                });
        MissionEventManager.listener = rewardEventListener;
        MissionEventManager.disposable = tmpDisposable;

    }

    /**
     * Clears the stored listener and disposes the stored subscription. With nothing registered it
     * only clears the listener field.
     */
    public static void unregisterBrowserEventListener() {
        SKPAdLog.d(LOG_TAG, "unregisterBrowserEventListener:() called!");
        MissionEventManager.listener = null;
        if (disposable != null) {
            disposable.dispose();
            MissionEventManager.disposable = null;
        }
    }
}
