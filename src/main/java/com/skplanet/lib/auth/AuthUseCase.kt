package com.skplanet.lib.auth

import io.reactivex.a
import io.reactivex.r

import javax.inject.Inject

/**
 * Auth use cases.
 */
class AuthUseCase @Inject constructor(
    /**
     * Auth repository that can get/set auth id and auth token.
     */
    private val repository: AuthRepository
) {

    /**
     * Is LoggedIn.
     *
     * @return true - if already Login.
     */
    fun isLoggedIn(): r<Boolean> =
        sessionToken().n { true }.p { r.m(false) }

    /**
     * Log In by requesting session token.
     *
     * @param account account.
     * @return if successful, session token is returned.
     */
    fun logIn(account: Account, vdId: String): r<String> =
        repository.requestSessionToken(account, vdId).g { repository.storeSessionToken(it) }

    /**
     * Log Out by clearing session token.
     *
     * @return completable.
     */
    fun logOut(): a = repository.clearSessionToken()

    /**
     * Get Session Token.
     *
     * @return session token.
     */
    fun sessionToken(): r<String> {
        // This reads the locally stored token only, so no server request happens here. isLoggedIn
        // builds on this call, so changing it changes the logged-in check too.
        return repository.getSessionToken()
    }
}
