/*
 * Keeps the session token in SharedPreferences and obtains new ones from the data sources.
 * requestSessionToken first fetches the advertising id, then asks the data source for a token
 * using that id, the account and tokenParam. It saves nothing, so a caller must pass the result to
 * storeSessionToken before getSessionToken can return it. Store and clear write at once with
 * commit and report a failed write as an error.
 */
package com.skplanet.lib.auth.repo

import android.content.SharedPreferences

import com.skplanet.lib.auth.Account
import com.skplanet.lib.auth.AuthRepository

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

internal class AuthRepositoryImpl @Inject constructor(
    private val preferences: SharedPreferences,
    private val dataSource: AuthDataSource,
    private val adIdDataSource: AdIdDataSource
) : AuthRepository {

    companion object {

        const val KEY_SESSION_TOKEN = "com.skplanet.skpad.auth.repo.SESSION_TOKEN"
    }

    override fun clearSessionToken(): Completable {
        // The write runs when this method is called, not when the Completable is subscribed, and
        // commit returns false when the write fails.
        if (!preferences.edit().remove(KEY_SESSION_TOKEN).commit()) {
            return Completable.error(Error("Failed to clear session token"))
        }
        return Completable.complete()
    }

    override fun getSessionToken(): Single<String> {
        val sessionToken =
            preferences.getString(KEY_SESSION_TOKEN, null) ?: return Single.error(
                Error("Session token does not exist")
            )
        return Single.just(sessionToken)
    }

    override fun requestSessionToken(
        account: Account,
        tokenParam: String
    ): Single<String> {
        // Fetch the advertising id first, then request the session token with it
        return adIdDataSource.getAdId().flatMap { adId: String ->
            dataSource.requestSessionToken(account, adId, tokenParam)
        }
    }

    override fun storeSessionToken(token: String): Single<String> {
        if (!preferences.edit().putString(KEY_SESSION_TOKEN, token).commit()) {
            return Single.error(Error("Failed to store session token"))
        }
        return Single.just(token)
    }
}
