/*
 * Domain-side read and update of whether the privacy policy is accepted.
 */
package com.skplanet.skpad.benefit.privacy.domain.repository

interface PrivacyPolicyRepository {
    fun isAccepted(): Boolean

    fun updateAcceptedStatus(accepted: Boolean)
}
