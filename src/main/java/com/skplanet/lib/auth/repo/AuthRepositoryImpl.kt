package com.skplanet.lib.auth.repo

import android.content.SharedPreferences

import com.skplanet.lib.auth.Account
import com.skplanet.lib.auth.AuthRepository

import io.reactivex.a
import io.reactivex.r

import javax.inject.Inject

internal class AuthRepositoryImpl @Inject constructor(
    private val preferences: SharedPreferences,
    private val dataSource: AuthDataSource,
    private val adIdDataSource: AdIdDataSource
) : AuthRepository {

    companion object {

        const val KEY_SESSION_TOKEN = "com.skplanet.skpad.auth.repo.SESSION_TOKEN"
    }

    override fun clearSessionToken(): a {
        // commit() writes synchronously and returns false on failure, so a failed removal is
        // reported to the caller instead of being lost as it would be with apply().
        if (!preferences.edit().remove(KEY_SESSION_TOKEN).commit()) {
            return a.l(Error("Failed to clear session token"))
        }
        return a.d()
    }

    override fun getSessionToken(): r<String> {
        // The null default marks a missing token, which is reported as an error rather than as an
        // empty string.
        val sessionToken =
            preferences.getString(KEY_SESSION_TOKEN, null) ?: return r.h(
                Error("Session token does not exist")
            )
        return r.m(sessionToken)
    }

    override fun requestSessionToken(
        account: Account,
        tokenParam: String
    ): r<String> {
        // Fetch the advertising id first, then request the session token with it
        return adIdDataSource.getAdId().j { adId: String ->
            dataSource.requestSessionToken(account, adId, tokenParam)
        }
    }

    override fun storeSessionToken(token: String): r<String> {
        // commit() is used so the token is only returned once the write is known to have
        // succeeded.
        if (!preferences.edit().putString(KEY_SESSION_TOKEN, token).commit()) {
            return r.h(Error("Failed to store session token"))
        }
        return r.m(token)
    }
}
