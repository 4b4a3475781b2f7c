/*
 * Acts on a redirect API result for TidLoginConfirmActivity. A location starting with https opens
 * in the library's web view with a logging-only result handler. Any other location opens as a
 * scheme, and the activity then finishes. On failure, redirectUrl is opened with the error code
 * and message as query parameters.
 */
package com.skt.tid.view

import com.skt.tid.TidAuthLib
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.utils.Debug
import com.skt.tid.utils.extension.openScheme

class RedirectCallback (private val activity: TidLoginConfirmActivity, private val redirectUrl: String?) : ResourceResult {

    override fun onResponse(responseData: Map<String, Any?>?, errorRespose: ErrorResponse?) {
        // Without a location, nothing is opened and the activity stays open.
        val loc = responseData?.get("location") ?: return
        if (loc.toString().startsWith("https")) {
            TidAuthLib.getInstance(activity).loadWebView(activity, loc.toString(), DebugLoginResult())
        } else {
            activity.openScheme(loc.toString())
        }
        activity.finish()
    }

    override fun onFailure(errorResponse: ErrorResponse) {
        Debug.d("Fail to call API (errorCode=${errorResponse.errorCode}, errorMessage=${errorResponse.errorMessage})")
        activity.openScheme("$redirectUrl?error=${errorResponse.errorCode}&error_description=${errorResponse.errorMessage}&error_code=${errorResponse.errorCode}")
    }

}
