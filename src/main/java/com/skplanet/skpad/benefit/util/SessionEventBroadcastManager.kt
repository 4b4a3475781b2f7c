/*
 * Turns session events from RxBus into onReceive calls on BroadcastReceivers, delivered on the
 * main thread with an empty Intent. Both register functions store their subscription in one shared
 * map keyed by the receiver. Both unregister functions remove from that same map, so either one
 * disposes whatever subscription the receiver holds.
 */
package com.skplanet.skpad.benefit.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.rxbus.RxBus
import com.skplanet.skpad.benefit.core.models.UserProfile
import com.skplanet.skpad.benefit.event.SessionChangedEvent
import com.skplanet.skpad.benefit.event.SessionReadyEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

object SessionEventBroadcastManager {

    private const val TAG = "SessionReadyBroadcastManager"

    /**
     * Holds at most one subscription per receiver across both event kinds. A receiver already
     * registered for one kind is refused for the other, with only a debug log.
     */
    private val receiverSubscriptions: MutableMap<BroadcastReceiver, Disposable> = HashMap()

    @JvmStatic
    fun registerSessionChangedBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
        if (!receiverSubscriptions.containsKey(broadcastReceiver)) {
            receiverSubscriptions.put(
                broadcastReceiver,
                RxBus.register(SessionChangedEvent::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The event object is dropped, so the receiver learns only that a
                            // change happened.
                            broadcastReceiver.onReceive(
                                context,
                                Intent()
                            )
                        }, { SKPAdLog.d(TAG, it) }
                    ))
        } else SKPAdLog.d(
            TAG,
            "the broadcastReceiver is already registered"
        )
    }

    @JvmStatic
    fun registerSessionReadyBroadcastReceiver(
        context: Context,
        broadcastReceiver: BroadcastReceiver,
        userProfile: UserProfile?
    ) {
        // With a session key already present, the receiver is called at once on the calling thread
        // and no subscription is made. This leaves nothing to unregister, and later
        // SessionReadyEvents do not reach it.
        if (userProfile != null && userProfile.sessionKey != null) {
            broadcastReceiver.onReceive(context, Intent())
            return
        }
        if (!receiverSubscriptions.containsKey(broadcastReceiver)) {
            receiverSubscriptions.put(
                broadcastReceiver,
                RxBus.register(SessionReadyEvent::class.java).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            broadcastReceiver.onReceive(
                                context,
                                Intent()
                            )
                        }, { SKPAdLog.d(TAG, it) }
                    ))
        } else SKPAdLog.d(
            TAG,
            "the broadcastReceiver is already registered"
        )
    }

    @JvmStatic
    fun unregisterSessionChangedBroadcastReceiver(broadcastReceiver: BroadcastReceiver) {
        // For an unknown receiver, remove returns null and nothing is disposed.
        val disposable = receiverSubscriptions.remove(broadcastReceiver)
        disposable?.dispose()
    }

    @JvmStatic
    fun unregisterSessionReadyBroadcastReceiver(broadcastReceiver: BroadcastReceiver) {
        // Uses the same map as the changed variant, so this also cancels a SessionChangedEvent
        // subscription held by the receiver.
        val disposable = receiverSubscriptions.remove(broadcastReceiver)
        disposable?.dispose()
    }

}
