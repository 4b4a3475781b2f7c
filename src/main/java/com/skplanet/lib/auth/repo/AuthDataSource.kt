package com.skplanet.lib.auth.repo

import com.skplanet.lib.auth.Account

import io.reactivex.Single
/**
 * Data source for auth.
 */
interface AuthDataSource {

    /**
     * Request Session Token.
     *
     * @param adId Ad ID.
     * @return session token.
     */
    fun requestSessionToken(account: Account, adId: String, vdId: String): Single<String>
}
