/*
 * Robolectric tests of the T ID SDK's client calls. logoutDeletesStoredToken stores an access
 * token through AuthRepository, asks for a logout with no server behind it, and then checks that
 * TokenStore has nothing left. loginBeforeInitSdkFailsWithNoClientId calls login on a TidAuthLib
 * that was never given a client id and records both callbacks in local variables for the
 * assertions.
 */
package com.skt.tid

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.skt.tid.model.TokenStore
import com.skt.tid.network.AuthRepository
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.network.response.TidAuthInfo
import com.skt.tid.network.response.TokenInfo
import com.skt.tid.utils.ContentProviderUtil
import com.skt.tid.view.AuthInfoResult
import com.skt.tid.view.AuthLogoutResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** T ID login: the SDK refuses to start a login until the app has given its client id (initSDK). */
@RunWith(RobolectricTestRunner::class)
class TidLoginTest {
    @Test
    fun logoutDeletesStoredToken() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        ContentProviderUtil.getLoginState(context, context.packageName, null) // loads the SDK's preferences
        // A token with access "at", refresh "rt" and an expiry of 3600.
        AuthRepository().insertAccessToken(context, TokenInfo("at", "rt", 3600, null), null)
        // No server answers the delete here; the stored token goes whatever it answers.
        runCatching {
            AuthRepository().requestLogout(context, "client", object : AuthLogoutResult {
                override fun onResponse(error: ErrorResponse?) {}
                override fun onFailure(error: ErrorResponse) {}
            }, TidAuthLib.getInstance(context).RequestContext(context, null))
        }
        assertNull(TokenStore(context).loadToken())
    }

    @Test
    fun loginBeforeInitSdkFailsWithNoClientId() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        var failure: ErrorResponse? = null
        var info: TidAuthInfo? = null
        // The assertions follow the call directly, so the test expects the failure callback to
        // have run before login returns.
        TidAuthLib.getInstance(context).login(null, object : AuthInfoResult {
            override fun onResponse(info2: TidAuthInfo) { info = info2 }
            override fun onFailure(error: ErrorResponse) { failure = error }
        })
        assertNull(info)
        // If onFailure never ran, failure?.errorCode is null, and the comparison with
        // NO_CLIENT_ID's code fails.
        assertEquals(ErrorResponse.Code.NO_CLIENT_ID.errorResponse.errorCode, failure?.errorCode)
    }
}
