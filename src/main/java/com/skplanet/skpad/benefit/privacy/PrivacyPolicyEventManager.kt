/*
 * Relays privacy-consent changes over the app-wide RxBus. sendPrivacyPolicyUpdatedEvent publishes
 * an event carrying the accepted flag. Each registered listener gets its own subscription, which
 * forwards that flag to onUpdated. Subscriptions are kept per listener so that unregistering can
 * dispose the right one.
 */
package com.skplanet.skpad.benefit.privacy

import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.rxbus.RxBus
import com.skplanet.lib.rxbus.RxEvent
import com.skplanet.skpad.benefit.di.SKPAdBenefitScope
import io.reactivex.disposables.Disposable
import javax.inject.Inject

@SKPAdBenefitScope
class PrivacyPolicyEventManager @Inject constructor() {
    companion object {
        const val TAG = "PrivacyPolicyEventManager"
    }

    data class PrivacyPolicyUpdatedEvent(val accepted: Boolean) : RxEvent()

    private val subscriptions: HashMap<PrivacyPolicyEventListener, Disposable> = HashMap()

    fun registerPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        val disposable = RxBus.register(PrivacyPolicyUpdatedEvent::class.java).subscribe(
            { event ->
                listener.onUpdated(event.accepted)
            },
            {error ->
                SKPAdLog.e(TAG, error)
            }
        )
        /**
         * A second registration of the same listener overwrites this entry, so unregister can then
         * dispose only the latest subscription.
         */
        subscriptions[listener] = disposable
    }

    fun sendPrivacyPolicyUpdatedEvent(accepted: Boolean) {
        RxBus.publish(PrivacyPolicyUpdatedEvent(accepted))
    }

    fun unregisterPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        // For a listener that was never registered this yields null, so nothing is disposed and
        // remove changes nothing.
        subscriptions[listener]?.dispose()
        subscriptions.remove(listener)
    }
}
