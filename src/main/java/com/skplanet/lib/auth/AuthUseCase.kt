package com.skplanet.lib.auth

import io.reactivex.Completable
import io.reactivex.Single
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
    fun isLoggedIn(): Single<Boolean> =
        sessionToken().map { true }.onErrorResumeNext { Single.just(false) }

    /**
     * Log In by requesting session token.
     *
     * @param account account.
     * @return if successful, session token is returned.
     */
    fun logIn(account: Account, vdId: String): Single<String> =
        repository.requestSessionToken(account, vdId).flatMap { repository.storeSessionToken(it) }

    /**
     * Log Out by clearing session token.
     *
     * @return completable.
     */
    fun logOut(): Completable = repository.clearSessionToken()

    /**
     * Get Session Token.
     *
     * @return session token.
     */
    fun sessionToken(): Single<String> {
        // This reads the locally stored token only, so no server request happens here. isLoggedIn
        // builds on this call, so changing it changes the logged-in check too.
        return repository.getSessionToken()
    }
}
