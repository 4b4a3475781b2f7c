/*
 * Decides whether the user should be asked for profile details.
 */
package com.skplanet.skpad.benefit.profile.util

import android.text.TextUtils

import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository

class SKPAdUserProfileUtil internal constructor(private val sessionRepository: SKPAdSessionRepository) {

    /**
     * True only for an existing session with a non-empty userId whose birthYear is still 0 or
     * whose gender is null.
     */
    fun needMoreInformation(): Boolean {
        val userProfile = sessionRepository.userProfile
        return sessionRepository.hasSession()
                && !TextUtils.isEmpty(userProfile.userId)
                && (userProfile.birthYear == 0 || userProfile.gender == null)
    }

    /**
     * Uses the shared auth manager from SKPAdBenefitBase as the session source.
     */
    constructor() : this(SKPAdBenefitBase.getInstance().core.authManager) {
        // do nothing
    }
}
