/*
 * Reads and stores whether the user accepted the privacy policy.
 */
package com.skplanet.skpad.benefit.privacy.data.source

interface PrivacyPolicyDataSource {
    fun isAccepted(): Boolean

    fun updateAcceptedStatus(accepted: Boolean)
}
