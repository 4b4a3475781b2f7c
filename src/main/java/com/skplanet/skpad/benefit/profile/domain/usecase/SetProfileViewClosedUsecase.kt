package com.skplanet.skpad.benefit.profile.domain.usecase

import com.skplanet.lib.rxbus.RxBus
import com.skplanet.skpad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import io.reactivex.a
import io.reactivex.b

class SetProfileViewClosedUsecase(
    private val rxBus: RxBus
) {

    fun invoke(): a {
        // Publishing happens inside the emitter callback, not when invoke is called.
        return a.f { emitter ->
            publishViewClosed(emitter)
        }
    }

    private fun publishViewClosed(emitter: b) {
        rxBus.publish(RxBusEventProfileViewClosed())
        // Completion is signalled only after publish returns; if publish throws, this line is
        // never reached.
        emitter.onComplete()
    }
}
