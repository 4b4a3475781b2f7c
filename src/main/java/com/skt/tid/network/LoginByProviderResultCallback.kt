/*
 * Adapts a network ResultCallback to a LoginResultCallBack<String>, passing the raw response text
 * on success and a converted error response on failure.
 */
package com.skt.tid.network

import com.skt.tid.network.response.NetworkResponse
import com.skt.tid.network.response.convertToErrorResponse

class LoginByProviderResultCallback (private val callBack: LoginResultCallBack<String>,
                                     private val repository: AuthRepository) : ResultCallback {
    override fun onFailure(networkError: NetworkResponse) {
        callBack.onFailure(networkError.convertToErrorResponse())
    }

    override fun onResponse(response: NetworkResponse) {
        callBack.onResponse(response, response.response)
    }
}
