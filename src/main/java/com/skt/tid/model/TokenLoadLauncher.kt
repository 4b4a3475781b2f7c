/*
 * Starts TokenStore.loadToken in the given scope and returns its Job. The loaded token is not
 * handed back.
 */
package com.skt.tid.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class TokenLoadLauncher(
    private val tokenStore: TokenStore
) {
    fun launch(scope: CoroutineScope) : Job {
        return scope.launch {
            tokenStore.loadToken()
        }
    }
}
