/*
 * Serves AuthSession through a LockScreenInstance, by default the one from getInstance(): logout
 * resets it, and isLoggedIn returns ensureLoaded's result.
 */
package com.renvadex.productDetail.core.common.auth

import com.renvadex.lockscreen.LockScreenInstance

/**
 * [AuthSession] 默认实现，委托给 [LockScreenInstance]。
 */
class LockScreenAuthAdapter(
    private val lockScreen: LockScreenInstance = LockScreenInstance.getInstance()
) : AuthSession {
    override fun logout() = lockScreen.reset()
    override fun isLoggedIn(): Boolean = lockScreen.ensureLoaded()
}
