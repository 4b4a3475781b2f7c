/*
 * Gives callers one place to read, grant or revoke privacy consent and to open the consent bottom
 * sheet. Every change goes through the use case, so each one is saved and broadcast.
 */
package com.skplanet.skpad.benefit.privacy

import android.content.Context
import com.skplanet.resource.bottomsheet.SKPAdBottomSheet
import javax.inject.Inject

class PrivacyPolicyManager @Inject constructor(val useCase: PrivacyPolicyUseCase) {
    fun grantConsent() {
        useCase.updateAcceptedStatus(true)
    }

    fun isConsentGranted(): Boolean {
        return useCase.isAccepted()
    }

    fun revokeConsent() {
        useCase.updateAcceptedStatus(false)
    }

    fun showConsentUI(context: Context, listener: PrivacyPolicyEventListener? = null) {
        SKPAdBottomSheet.startActivity(
            context,
            PrivacyPolicyBottomSheetFragmentProvider::class.java,
            null,
            false,
            false
        )
        useCase.registerPrivacyPolicyUpdateListener(object : PrivacyPolicyEventListener {
            override fun onUpdated(accepted: Boolean) {
                listener?.onUpdated(accepted)

                // Unregisters itself after the first update, so the caller's listener fires at
                // most once per showConsentUI call.
                useCase.unregisterPrivacyPolicyUpdateListener(this)
            }
        })
    }
}
