/*
 * Reads one user's stored access token from the "AccessTokenTank" table as a TokenInfo holding
 * only the token and its creation date. The lookup key is built once, then the database is opened,
 * queried and closed while holding the shared TokenRepository.lock, so this cannot interleave with
 * other code that locks on it. Any exception is logged and the result falls back to null.
 */
package com.skt.tid.oidc1.repository

import android.util.Log
import com.skt.tid.network.response.TokenInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class AccessTokenLoader(
    private val database: TokenRepository,
    private val userId: String
) {
    /**
     * Needs a CoroutineScope receiver; the work runs as a child of that scope and the call
     * suspends until it returns.
     */
    internal suspend fun CoroutineScope.loadAccessToken(): TokenInfo? = async {
        val tokenStoreHelper = database.buildKey()
        synchronized(TokenRepository.lock) {
            var accessToken: TokenInfo? = null
            try {
                database.openDatabase()
                // Without a key the stored user IDs cannot be matched, so the result stays null.
                if (tokenStoreHelper != null) {
                    try {
                        val db = TokenRepository.mDB
                        val query =
                            db.query("AccessTokenTank", arrayOf("accessToken", "createDate"), "userID=?", arrayOf(tokenStoreHelper.encrypt(userId.trim())), null, null, null, "1")
                        if (query != null) {
                            accessToken =
                                if (query.moveToFirst()) {
                                    TokenInfo(
                                        accessToken = database.decryptColumn(tokenStoreHelper, query, "accessToken"),
                                        null,
                                        null,
                                        null,
                                        createDate = query.getString(
                                            query.getColumnIndex(
                                                "createDate"
                                            )
                                        )
                                    )
                                } else {
                                    null
                                }
                            query.close()
                        }
                    } catch (exception: Exception) {
                        Log.e("DatabaseHandler", exception.message.toString())
                    }
                }
                database.closeDatabase()
            } catch (exception2: Exception) {
                Log.e("DatabaseHandler", exception2.message.toString())
            }
            accessToken
        }
    }.await()
}
