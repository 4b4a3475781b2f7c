/*
 * Turns a successful network response into a list of Authenticators for a PrepareResultCallBack by
 * parsing the body with the repository's Gson as a PrepareResponse; failures are converted to an
 * error response.
 */
package com.skt.tid.network

import com.google.gson.Gson
import com.skt.tid.network.remote.PrepareResultCallBack
import com.skt.tid.network.response.Authenticators
import com.skt.tid.network.response.NetworkResponse
import com.skt.tid.network.response.PrepareResponse
import com.skt.tid.network.response.convertToErrorResponse

class PrepareListResultCallback(
    private val repository: AuthRepository,
    private val callBack: PrepareResultCallBack
) : ResultCallback {

    override fun onFailure(networkError: NetworkResponse) {
        callBack.onFailure(networkError.convertToErrorResponse())
    }

    override fun onResponse(response: NetworkResponse) {
        var listResponse = ArrayList<Authenticators>()
        // A blank body, a missing Gson instance or a null authenticators field all leave the list
        // empty, so onResponse always receives a non-null list.
        if (response.response.isNotBlank()) {
            val gson: Gson? = repository.gson
            gson?.fromJson(response.response, PrepareResponse::class.java)?.authenticators?.let {
                listResponse = it as ArrayList<Authenticators>
            }
        }

        callBack.onResponse(response, listResponse)
    }
}
