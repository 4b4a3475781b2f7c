package com.skt.tid

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.network.response.TidAuthInfo
import com.skt.tid.view.AuthInfoResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** T ID login: the SDK refuses to start a login until the app has given its client id (initSDK). */
@RunWith(RobolectricTestRunner::class)
class TidLoginTest {
    @Test
    fun loginBeforeInitSdkFailsWithNoClientId() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        var failure: ErrorResponse? = null
        var info: TidAuthInfo? = null
        TidAuthLib.getInstance(context).login(null, object : AuthInfoResult {
            override fun onResponse(info2: TidAuthInfo) { info = info2 }
            override fun onFailure(error: ErrorResponse) { failure = error }
        })
        assertNull(info)
        assertEquals(ErrorResponse.Code.NO_CLIENT_ID.errorResponse.errorCode, failure?.errorCode)
    }
}
