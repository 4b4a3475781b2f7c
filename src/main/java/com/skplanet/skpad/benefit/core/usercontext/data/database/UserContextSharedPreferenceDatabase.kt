/*
 * Keeps one UserContext in SharedPreferences as a JSON string under a single key, using Gson to
 * convert in both directions. Each public method builds a new Completable or Single, so nothing is
 * read or written until subscription. Loading fails with DatabaseNotFoundError when no string is
 * stored or it can't be turned back into a UserContext.
 */
package com.skplanet.skpad.benefit.core.usercontext.data.database

import android.content.SharedPreferences

import com.google.gson.Gson
import com.skplanet.skpad.benefit.core.usercontext.data.model.UserContext

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

class UserContextSharedPreferenceDatabase(
        private val sharedPreferences: SharedPreferences

) : UserContextDatabase {

    override fun clear(): Completable {
        return Completable.create(::clearStoredContext)
    }

    override fun loadUserContext(): Single<UserContext> {
        return Single.create(::readUserContext)
    }

    override fun saveUserContext(userContext: UserContext): Completable {
        return Completable.create { emitter -> writeUserContext(userContext, emitter) }
    }

    private fun writeUserContext(userContext: UserContext, emitter: CompletableEmitter) {
        writeUserContext(transform(userContext))
        emitter.onComplete()
    }

    private fun readUserContext(emitter: SingleEmitter<UserContext>) {
        // Gson returns null for a null string, so a missing key and a caught parse error both end
        // in DatabaseNotFoundError.
        sharedPreferences.getReadUserContext()
                ?.let {
                    emitter.onSuccess(it)
                }
                ?: emitter.onError(DatabaseNotFoundError())
    }

    private fun clearStoredContext(emitter: CompletableEmitter) {
        // This clears every key in these preferences, not only the context key; apply() writes to
        // disk in the background, so completion is signalled before the write finishes.
        sharedPreferences.edit().clear().apply()
        emitter.onComplete()
    }

    private fun writeUserContext(userContextData: String?)
        = sharedPreferences.edit().putString(KEY_USER_CONTEXT, userContextData).apply()

    private fun SharedPreferences.getReadUserContext(): UserContext? {
        return transform(getString(KEY_USER_CONTEXT, null))
    }

    fun transform(serializedData: String?): UserContext? {
        return try {
            // Only IncompatibleClassChangeError is caught here and mapped to null.
            Gson().fromJson(serializedData, UserContext::class.java)
        } catch (e: IncompatibleClassChangeError) {
            null
        }
    }

    fun transform(userContext: UserContext): String? {
        return try {
            Gson().toJson(userContext)
        } catch (e: IncompatibleClassChangeError) {
            null
        }
    }

    companion object {
        private const val KEY_USER_CONTEXT = "user_context"
    }
}
