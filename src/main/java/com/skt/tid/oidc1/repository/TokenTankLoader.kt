/*
 * Finds a user's token pair through TokenRepository, running in the caller's scope and suspending
 * until done.
 */
package com.skt.tid.oidc1.repository

import com.skt.tid.oidc1.common.ValuePair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class TokenTankLoader(
    private val database: TokenRepository,
    private val userId: String
) {
    // Looks in the local table first, then in TokenTank.
    suspend fun CoroutineScope.loadTokenTank(): ValuePair? = async {
        // TokenTank is read only when the local table yields null.
        TokenRepository.loadToken(database, userId, "LocalTokenTank") ?: TokenRepository.loadToken(database, userId, "TokenTank")
    }.await()
}
