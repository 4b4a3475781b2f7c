/*
 * Publishes a profile-view-closed event on the RxBus, the same event type the observable use case
 * registers for.
 */
package com.skplanet.skpad.benefit.profile.domain.usecase

import com.skplanet.lib.rxbus.RxBus
import com.skplanet.skpad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
class SetProfileViewClosedUsecase(
    private val rxBus: RxBus
) {

    fun invoke(): Completable {
        // Nothing is published until subscription, and each subscription publishes one new event
        // before completing.
        return Completable.create { emitter ->
            publishViewClosed(emitter)
        }
    }

    private fun publishViewClosed(emitter: CompletableEmitter) {
        rxBus.publish(RxBusEventProfileViewClosed())
        emitter.onComplete()
    }
}
