/*
 * Encrypts a token pair and its code verifier, then writes them as one row of TokenStore's
 * token_tank table, inside a coroutine launched on the caller's scope. Nothing is written unless
 * both the access token and the refresh token are non-null.
 */
package com.skt.tid.model

import android.content.ContentValues
import com.skt.tid.network.response.TokenInfo
import com.skt.tid.utils.keystore.EncryptionCipher
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class TokenSaveLauncher (
        private val tokenStore: TokenStore,
        private val tokenInfo: TokenInfo,
        private val codeVerifier: String?
) {
    fun launch(scope: CoroutineScope) : Job {
        return scope.launch {
            val actoken = tokenInfo.accessToken
            val reftoken = tokenInfo.refreshToken

            if (actoken != null && reftoken != null) {
                // This is the same lock string that TokenStore.loadToken uses, so a save and a
                // load of the table do not interleave.
                synchronized("token_tank") {
                    // The creation time is local time without a zone, in the same text form that
                    // loadToken later reads back.
                    val datetime =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                    val retCipher = EncryptionCipher(tokenStore.context.packageName)
                    val values = ContentValues().apply {
                        // With the id fixed at 1000 and replace used below, the table holds one
                        // token row, and each save overwrites the previous one.
                        put("id", 1000)
                        put(
                            "access_token",
                            retCipher.encrypt(actoken)
                        )
                        put(
                            "refresh_token",
                            retCipher.encrypt(reftoken)
                        )
                        put(
                            "code_verifier",
                            retCipher.encrypt(codeVerifier ?: "")
                        )
                        put("expires_in", tokenInfo.expiresIn)
                        put("create_date", datetime)
                    }

                    val db = tokenStore.dbHelper.writableDatabase

                    db.replace("token_tank", null, values)
                    db.close()
                }
            }
        }
    }
}
