package com.skplanet.lib.auth

import io.reactivex.Completable
import io.reactivex.Single
/**
 * Store to provide authorization.
 */
interface AuthRepository {

    /**
     * Clear session token.
     *
     * @return completable.
     */
    fun clearSessionToken(): Completable

    /**
     * Get session token.
     *
     * @return session token from local storage.
     */
    fun getSessionToken(): Single<String>

    /**
     * Request session token.
     *
     * @param account account information.
     * @return session token that retrieve from server.
     */
    fun requestSessionToken(account: Account, vdId: String): Single<String>

    /**
     * Store session token.
     *
     * @param sessionToken session token.
     * @return session token that store to local storage.
     */
    fun storeSessionToken(sessionToken: String): Single<String>
}
