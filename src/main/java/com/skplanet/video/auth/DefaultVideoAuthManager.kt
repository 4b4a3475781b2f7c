package com.skplanet.video.auth

/**
 * Used when the host hands in no auth manager: the player needs no session of its own.
 */
class DefaultVideoAuthManager : VideoAuthManager {
    override fun isLogin(): Boolean = true
}
