/*
 * Adapts the SDK's AuthManager to the video module's VideoAuthManager, reporting a login whenever
 * a session exists.
 */
package com.skplanet.skpad.benefit.presentation.video.data

import com.skplanet.skpad.benefit.core.auth.AuthManager
import com.skplanet.video.auth.VideoAuthManager

class BenefitVideoAuthManager(private val authManager: AuthManager) : VideoAuthManager {
    override fun isLogin(): Boolean = authManager.hasSession()
}
