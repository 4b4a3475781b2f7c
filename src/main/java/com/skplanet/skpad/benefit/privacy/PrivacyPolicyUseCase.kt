/*
 * Joins persistence and notification. updateAcceptedStatus saves the flag before publishing it, so
 * isAccepted returns the new value by the time the event goes out.
 */
package com.skplanet.skpad.benefit.privacy

import com.skplanet.skpad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import javax.inject.Inject

class PrivacyPolicyUseCase @Inject constructor(
    val repository: PrivacyPolicyRepository,
    val eventManager: PrivacyPolicyEventManager,
) {
    fun isAccepted(): Boolean {
        return repository.isAccepted()
    }

    fun registerPrivacyPolicyUpdateListener(listener: PrivacyPolicyEventListener) {
        // Registration goes straight to the event manager; the repository is not involved.
        eventManager.registerPrivacyPolicyUpdatedEventListener(listener)
    }

    fun unregisterPrivacyPolicyUpdateListener(listener: PrivacyPolicyEventListener) {
        eventManager.unregisterPrivacyPolicyUpdatedEventListener(listener)
    }

    fun updateAcceptedStatus(accepted: Boolean) {
        repository.updateAcceptedStatus((accepted))
        eventManager.sendPrivacyPolicyUpdatedEvent(accepted)
    }
}
