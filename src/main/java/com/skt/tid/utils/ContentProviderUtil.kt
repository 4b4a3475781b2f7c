/*
 * Reads an authenticator app's login state and maps it to a ProviderLoginState, either from this
 * app's own preferences or by calling another app's content provider through the content resolver.
 */
package com.skt.tid.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.skt.tid.constants.LoginType
import com.skt.tid.view.vo.AuthenticatorInfo

object ContentProviderUtil {

    /**
     * Copies time, type and login flag straight from local preferences.
     */
    private fun getLoginState(preferenceUtil: PreferenceUtil): AuthenticatorInfo.ProviderLoginState {
        AuthenticatorInfo.ProviderLoginState().let {
            it.loginTime = preferenceUtil.loginTime

            val loginType = preferenceUtil.loginType
            it.loginType = loginType

            it.loginState = preferenceUtil.isLogin
            return it
        }
    }

    /**
     * A null bundle or missing keys give time 0 and the LOGOUT type; the login flag is true for
     * any type other than LOGOUT.
     */
    private fun getLoginState(bundle: Bundle?): AuthenticatorInfo.ProviderLoginState {
        AuthenticatorInfo.ProviderLoginState().let {
            it.loginTime = bundle?.getLong("KEY_LOGIN_TIME", 0) ?: 0

            val loginType = bundle?.getString("KEY_LOGIN_STATE", LoginType.LOGOUT.type) ?: LoginType.LOGOUT.type
            it.loginType = loginType

            it.loginState = loginType != LoginType.LOGOUT.type
            return it
        }
    }

    @SuppressLint("Recycle")
    fun getLoginState(context: Context, providerPackageName: String?, contentProvider: String?): AuthenticatorInfo.ProviderLoginState {
        // When the provider is this same app, preferences are read directly instead of going
        // through a provider.
        if (context.packageName == providerPackageName) {
            return getLoginState(PreferenceUtil.newInstance(context))
        }
        val providerUri = Uri.parse(contentProvider)

        val contentResolver = context.contentResolver
        try {
            // A null client means nothing answers at that Uri, and the method falls through to a
            // default state.
            val contentProviderClient = contentResolver.acquireContentProviderClient(providerUri)
            if (contentProviderClient != null) {
                return getLoginState(contentResolver.call(providerUri, "getProviderLoginState()", null, null))
            }
        } catch (e: Exception) {
            // Failures are only logged, and the caller still receives a default
            // ProviderLoginState.
            Log.e("OIDC", "Content Provider Error : ${e.message}")
        }
        return AuthenticatorInfo.ProviderLoginState()
    }
}
