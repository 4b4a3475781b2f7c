package com.skplanet.lib.auth

import io.reactivex.a
import io.reactivex.r

/**
 * Store to provide authorization.
 */
interface AuthRepository {

    /**
     * Clear session token.
     *
     * @return completable.
     */
    fun clearSessionToken(): a

    /**
     * Get session token.
     *
     * @return session token from local storage.
     */
    fun getSessionToken(): r<String>

    /**
     * Request session token.
     *
     * @param account account information.
     * @return session token that retrieve from server.
     */
    fun requestSessionToken(account: Account, vdId: String): r<String>

    /**
     * Store session token.
     *
     * @param sessionToken session token.
     * @return session token that store to local storage.
     */
    fun storeSessionToken(sessionToken: String): r<String>
}
