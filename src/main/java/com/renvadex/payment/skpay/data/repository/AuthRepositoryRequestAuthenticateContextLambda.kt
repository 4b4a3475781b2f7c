/*
 * Turns a user-agent JSON string into an authenticate request and posts it to the server on a
 * background coroutine. The grant, the optional extra token, the owning repository and the
 * response handler are fixed at construction. invoke builds the request body first, then launches
 * work in Common.scope that collects device data and posts, with callback receiving the
 * ResAuthenticate result.
 */
package com.renvadex.payment.skpay.data.repository

import android.text.TextUtils
import com.google.gson.Gson
import com.renvadex.payment.skpay.data.Common
import com.renvadex.payment.skpay.data.ServerAPI
import com.renvadex.payment.skpay.data.model.server.ReqAuthenticate
import com.renvadex.payment.skpay.data.model.server.ResAuthenticate
import com.renvadex.payment.skpay.data.model.server.UserAgent
import com.renvadex.payment.skpay.network.ApiRequester
import com.renvadex.payment.skpay.utils.DeviceInfo2
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

internal class AuthRepositoryRequestAuthenticateContextLambda(
    private val authorizationGrant: String,
    private val additionalAuthenticationToken: String?,
    private val repository: AuthRepository,
    private val callback: ApiRequester.ResponseHandler<*>
) :
    (String) -> Unit {

    override fun invoke(userAgent: String) {

        val authenticateReq = ReqAuthenticate()
        authenticateReq.authorizationGrant =
            authorizationGrant
        // The token may be a JSON object carrying "certificationToken"; otherwise the raw value is used, and "empty" means none.
        authenticateReq.additionalAuthenticationToken =
            additionalAuthenticationToken?.let { try { JSONObject(it).getString("certificationToken") } catch(e: JSONException) { null } }.let { if (TextUtils.isEmpty(it)) additionalAuthenticationToken else it }.let { if (it == "empty") null else it }
        // Malformed user-agent JSON makes Gson throw here, before any coroutine is launched.
        authenticateReq.userAgent = Gson().fromJson(
            userAgent,
            UserAgent::class.java
        )
        val apiURI: String = ServerAPI.getUrl(0)
        Common.scope.launch {
            val fdsByteData = DeviceInfo2.collectDeviceInfo(repository.context)
            var params: MutableMap<String, Any>? = null
            // When the device data is null or empty, params stays null, so neither the Fds entry
            // nor the user-agent options entry is sent.
            if (!TextUtils.isEmpty(fdsByteData)) {
                params = HashMap<String, Any>()
                params.put("Fds", fdsByteData!!)
                params.put("X-UserAgent-Options", repository.getUserAgent())
            }
            repository.serverConnectionAgent.post(
                apiURI,
                params,
                Gson().toJson(authenticateReq),
                ResAuthenticate::class.java,
                callback,
                null
            )
        }

    }


}
