/*
 * Receives the privacy policy's accepted status after it is updated.
 */
package com.skplanet.skpad.benefit.privacy

interface PrivacyPolicyEventListener {
    fun onUpdated(accepted: Boolean)
}
