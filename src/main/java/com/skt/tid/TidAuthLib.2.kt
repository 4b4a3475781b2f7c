package com.skt.tid

import android.content.Context
import com.skt.tid.constants.LoginType
import com.skt.tid.exception.TidMessageException
import com.skt.tid.model.TokenStore
import com.skt.tid.network.AuthRepository
import com.skt.tid.network.response.AuthResult
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.network.response.TokenInfo
import com.skt.tid.utils.Utils
import com.skt.tid.utils.getBlockstore
import com.skt.tid.view.AuthLoginResult
import com.skt.tid.view.AuthLogoutResult
import com.skt.tid.view.TokenInfoResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TidAuthLib {

    /**
     * Prepares an ID/password login with the locally stored token.
     * On success the returned URL is opened in the TID web view, otherwise the failure is reported.
     * Fails with NO_TOKEN when no token is stored.
     */
    class LoginFlow(
        private val context: Context,
        private val lib: TidAuthLib,
        private val loginResult: AuthLoginResult,
        private val requestSet: Set<String>,
        private val callback: RequestContext
    ) {

        suspend operator fun invoke() {
            // A missing stored token skips the authorize call and reports NO_TOKEN.
            TokenStore(context).loadToken()?.let { tokenInfo ->
                val data = lib.generateLoginRequestData(context)
                val result = AuthRepository().prepareAuthorizeLogin(
                    context,
                    lib._clientId,
                    data,
                    tokenInfo,
                    requestSet,
                    callback
                )

                if (lib.isSuccess(result)) {
                    // The callback is registered before the web view opens, so it is in place when
                    // the login result comes back.
                    lib.setCustomTabCallback(
                        LoginType.ID_PWD_LOGIN,
                        lib.LoginCallback(context, data, loginResult)
                    )
                    // A successful result with no URL opens the web view with an empty string.
                    lib.loadTidWebView(context, result.result ?: "")
                } else {
                    lib.sendFailResult(result.errorResponse, loginResult)
                }
            } ?: lib.sendFailResult(ErrorResponse.Code.NO_TOKEN.errorResponse, loginResult)
        }
    }

    /**
     * Runs auto login with the locally stored token.
     * Without a stored token, a provider app restores the token from Blockstore;
     * any other app fails with NO_TOKEN.
     */
    class AutoLogin(
        private val context: Context,
        private val lib: TidAuthLib,
        private val result: TokenInfoResult,
        private val callback: RequestContext,
        private val skipRefreshNonce: Boolean,
        private val forceRestore: Boolean,
        private val emailIdXorOidc1Token: String?
    ) {

        suspend operator fun invoke() {
            val storeTokenInfo = TokenStore(context).loadToken()
            if (storeTokenInfo != null) {
                val autoLoginPrivateData =
                    TokenLogin(context, lib, storeTokenInfo, callback, forceRestore)
                // The token is refreshed only when it has expired, or always when forceRestore is
                // set, because that flag is passed on as forceRefresh.
                lib.launchForAutoLogin(
                    isRestore = false,
                    result = result,
                    callback = callback,
                    skipRefreshNonce = skipRefreshNonce,
                    refreshIfExpired = autoLoginPrivateData
                )
            } else if (isProvider) {
                // The restore is asynchronous; the outcome arrives through RestoreCallback, not
                // through this call.
                getBlockstore(
                    context = context,
                    callback = callback,
                    onRestore = RestoreCallback(
                        context,
                        lib,
                        result,
                        callback,
                        skipRefreshNonce,
                        forceRestore,
                        emailIdXorOidc1Token
                    )
                )
            } else {
                // Same order as RestoreFailure: the job is finished before the failure is
                // reported.
                lib.finishJob()
                result.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
            }
        }

        /**
         * Refreshes the locally stored token if it has expired.
         */
        private class TokenLogin(
            private val context: Context,
            private val lib: TidAuthLib,
            private val tokenInfo: TokenInfo,
            private val callback: RequestContext,
            private val forceRefresh: Boolean
        ) : suspend (Boolean) -> AuthResult {
            /**
             * The argument is forwarded as isAutologin, while restored stays false because this
             * token came from local storage rather than Blockstore.
             */
            override suspend operator fun invoke(restored: Boolean): AuthResult {
                return AuthRepository().refreshIfExpired(
                    context = context,
                    clientId = lib._clientId,
                    tokenInfo = tokenInfo,
                    restored = false,
                    isAutologin = restored,
                    callback = callback,
                    forceRefresh = forceRefresh
                )
            }
        }

        /**
         * Handles the Blockstore restore result.
         * A restored token is used for auto login. On failure, a migration with emailIdXorOidc1Token
         * is attempted, and the original error is reported if that fails too.
         */
        private class RestoreCallback(
            private val context: Context,
            private val lib: TidAuthLib,
            private val result: TokenInfoResult,
            private val callback: RequestContext,
            private val skipRefreshNonce: Boolean,
            private val forceRestore: Boolean,
            private val emailIdXorOidc1Token: String?
        ) : AuthLoginResult {

            override fun onResponse(response: TokenInfo?) {
                // This is logged before the null check, so it is sent even when the restored token
                // is null.
                Utils.sendErrorLog(
                    context = context,
                    exception = TidMessageException("Successfully retrieved data from Blockstore."),
                    errorCode =  ErrorResponse.Code.TOKEN_RESTORE_SUCCESS.code.toString(),
                    restoreStep = "02"
                )
                // A null response starts no auto login and sends nothing to result, so the caller
                // gets neither success nor failure here.
                response?.let {
                    lib.launchForAutoLogin(
                        isRestore = true,
                        result = result,
                        callback = callback,
                        skipRefreshNonce = skipRefreshNonce,
                        refreshIfExpired = RestoreLogin(context, lib, it, callback, forceRestore)
                    )
                }
            }

            override fun onFailure(response: ErrorResponse) {
                // onFailure is not a suspend function, so the migration runs in a new IO
                // coroutine, and errors go to the request's exception handler.
                CoroutineScope(Dispatchers.IO).launch(callback.exceptionHandler) {
                    RestoreFailure(
                        context,
                        lib,
                        emailIdXorOidc1Token,
                        result,
                        callback,
                        response
                    ).invoke()
                }
            }

            private class RestoreLogin(
                private val context: Context,
                private val lib: TidAuthLib,
                private val tokenInfo: TokenInfo,
                private val callback: RequestContext,
                private val forceRefresh: Boolean
            ) : suspend (Boolean) -> AuthResult {
                /**
                 * Same as TokenLogin, except restored is true because this token was recovered
                 * from Blockstore.
                 */
                override suspend operator fun invoke(restored: Boolean): AuthResult {
                    return AuthRepository().refreshIfExpired(
                        context = context,
                        clientId = lib._clientId,
                        tokenInfo = tokenInfo,
                        restored = true,
                        isAutologin = restored,
                        callback = callback,
                        forceRefresh = forceRefresh
                    )
                }
            }

            private class RestoreFailure(
                private val context: Context,
                private val lib: TidAuthLib,
                private val emailIdXorOidc1Token: String?,
                private val result: TokenInfoResult,
                private val callback: RequestContext,
                private val response: ErrorResponse
            ) {
                suspend operator fun invoke() {
                    val authResult = AuthRepository().migrateOidc1Token(
                        context = context,
                        clientId = lib.getClientId(),
                        emailIdXorOidc1Token = emailIdXorOidc1Token,
                        result = result,
                        callback = callback
                    )
                    // On success nothing more is done here; result is left to migrateOidc1Token,
                    // which receives it. On failure, the original Blockstore error is reported,
                    // not the migration error.
                    if (!authResult.isSuccess) {
                        // The job is finished before onFailure, so the failure handler runs after
                        // the job has ended.
                        lib.finishJob()
                        result.onFailure(response)
                        return
                    }
                }
            }
        }
    }

    /**
     * Requests logout for the configured client.
     */
    class Logout(
        private val context: Context,
        private val lib: TidAuthLib,
        private val result: AuthLogoutResult,
        private val callback: RequestContext,
    ) {
        suspend operator fun invoke() {
            AuthRepository().requestLogout(context, lib._clientId, result, callback)
        }
    }

    companion object {

        /**
         * This flag is shared by all instances. It decides whether a missing local token falls
         * back to a Blockstore restore or fails with NO_TOKEN.
         */
        var isProvider = false
    }

}
