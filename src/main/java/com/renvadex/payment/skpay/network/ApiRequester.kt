package com.renvadex.payment.skpay.network

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.Headers
import com.renvadex.payment.skpay.data.model.server.ResAuthenticate
import com.renvadex.payment.skpay.utils.SkPayLog
import java.io.IOException

class ApiRequester {

    companion object {
        private var instance: ApiRequester? = null

        /**
         * This is lazily created. ApiRequester itself holds no state, and each request builds its
         * own ApiClient.
         */
        fun getInstance(): ApiRequester {
            if (instance == null) {
                instance = ApiRequester()
            }

            return instance!!
        }
    }

    /**
     * The Jose flag selects both Content-Type and Accept, each tagged client=android. Caller
     * entries are applied after these defaults. Keys and values must be Strings, or the casts
     * throw ClassCastException.
     */
    fun buildHeaders(headerMap: Map<*, *>?, isJosePayload: Boolean): Headers {
        val builder = Headers.Builder()
        val contentType =
            if (isJosePayload) "application/jose;client=android" else "application/json;client=android"
        builder.add("Content-Type", contentType)
        builder.add("Accept", contentType)
        headerMap?.forEach { (key, value) ->
            builder.add(key as String, value as String)
        }
        return builder.build()
    }

    /**
     * Sends a GET request to the specified URL with optional headers and returns the response
     * via the provided callback.
     *
     * @param encryptionKey  the encryption key used for Jose payload; if not null, the payload is encrypted.
     * @param resourcePath   the URL of the resource
     * @param headerMap      a map containing header key-value pairs, or null if no headers are required.
     * @param responseType   the Class representing the response type to which the response will be deserialized.
     * @param handler        a callback interface for handling the success or failure of the request.
     */
    fun requestGet(
        encryptionKey: String?, resourcePath: String, headerMap: Map<*, *>?, responseType: Class<*>,
        handler: ResponseHandler<*>?, tag: Any?
    ) {
        try {
            // An empty key counts as no key, so the client sends plain JSON. A new ApiClient is
            // created per call, which reinstalls the cookie handler and rebuilds the HTTP client.
            val client =
                if (TextUtils.isEmpty(encryptionKey)) ApiClient() else ApiClient(encryptionKey) // Initialize ApiClient for the request
            // The Jose header flag uses the same isEmpty test as the client choice, so the
            // declared content type always matches the body encoding.
            client.get(resourcePath, buildHeaders(headerMap, !TextUtils.isEmpty(encryptionKey)),
                ResponseAdapter(responseType, handler), tag) // Perform GET request and register a callback
        } catch (e: IOException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage, e) // Log any exception during the request
            handler?.onFailure(0, e.localizedMessage ?: "", tag)
        }
    }

    /**
     * This is the plain variant: it sends no encryption key and the tag is always null.
     */
    fun get(resourcePath: String, headerMap: Map<*, *>?, responseType: Class<*>, handler: ResponseHandler<*>?) {
        requestGet(null, resourcePath, headerMap, responseType, handler, null)
    }

    /**
     * Sends a DELETE request to the specified URL with optional headers and returns the response
     * via the provided callback.
     *
     * @param encryptionKey  the encryption key used for Jose payload; if not null, the payload is encrypted.
     * @param resourcePath   the URL of the resource
     * @param headerMap      a map containing header key-value pairs, or null if no headers are required.
     * @param body           the body of the request
     * @param responseType   the Class representing the response type to which the response will be deserialized.
     * @param handler        a callback interface for handling the success or failure of the request.
     */

    fun requestDelete(
        encryptionKey: String?,
        resourcePath: String,
        headerMap: Map<*, *>?,
        body: String?,
        responseType: Class<*>,
        handler: ResponseHandler<*>?,
        tag: Any?
    ) {
        try {
            val client =
                if (TextUtils.isEmpty(encryptionKey)) ApiClient() else ApiClient(encryptionKey) // Initialize ApiClient for the request
            client.delete(resourcePath, buildHeaders(headerMap, !TextUtils.isEmpty(encryptionKey)), body,
                ResponseAdapter(responseType, handler), tag)
        } catch (e: IOException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage, e) // Log any exception during the request
            handler?.onFailure(0, e.localizedMessage ?: "", tag)
        }
    }

    fun delete(
        resourcePath: String,
        headerMap: Map<*, *>?,
        body: String?,
        responseType: Class<*>,
        handler: ResponseHandler<*>?,
        tag: Any?
    ) {
        // This is the plain variant and always sends without encryption.
        requestDelete(null, resourcePath, headerMap, body, responseType, handler, tag)
    }




    /**
     * Sends a POST request to the specified URL with a JSON body and optional headers and returns the
     * response via the provided callback.
     *
     * @param encryptionKey  the encryption key used for Jose payload; if not null, the payload is encrypted.
     * @param resourcePath   the URL of the resource
     * @param headerMap      a map containing header key-value pairs, or null if no headers are required.
     * @param body           the body of the request
     * @param responseType   the Class representing the response type to which the response will be deserialized.
     * @param handler        a callback interface for handling the success or failure of the request.
     */
    fun requestPost(
        encryptionKey: String?, resourcePath: String, headerMap: Map<*, *>?, body: String?,
        responseType: Class<*>, handler: ResponseHandler<*>?, tag: Any?
    ) {
        try {
            val client =
                if (TextUtils.isEmpty(encryptionKey)) ApiClient() else ApiClient(encryptionKey) // Initialize ApiClient for the request
            client.post(resourcePath, buildHeaders(headerMap, !TextUtils.isEmpty(encryptionKey)), body,
                ResponseAdapter(responseType, handler), tag) // Perform POST request and register a callback
        } catch (e: IOException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage, e) // Log any exception during the request
            handler?.onFailure(0, e.localizedMessage ?: "", tag)
        }
    }

    fun post(resourcePath: String, headerMap: Map<*, *>?, body: String?, responseType: Class<*>, handler: ResponseHandler<*>?, tag: Any?) {
        // This is the plain variant and always sends without encryption.
        requestPost(null, resourcePath, headerMap, body, responseType, handler, tag)
    }

    /**
     * Sends a PUT request to the specified URL with a JSON body and optional headers and returns the response
     * via the provided callback.
     *
     * @param encryptionKey  the encryption key used for Jose payload; if not null, the payload is encrypted.
     * @param resourcePath   the URL of the resource
     * @param headerMap      a map containing header key-value pairs, or null if no headers are required.
     * @param body           the body of the request
     * @param responseType   the Class representing the response type to which the response will be deserialized.
     * @param handler        a callback interface for handling the success or failure of the request.
     */
    fun requestPut(
        encryptionKey: String?, resourcePath: String, headerMap: Map<*, *>?,
        body: String?, responseType: Class<*>, handler: ResponseHandler<*>?, tag: Any?
    ) {
        try {
            val client =
                if (TextUtils.isEmpty(encryptionKey)) ApiClient() else ApiClient(encryptionKey) // Initialize ApiClient for the request
            client.put(resourcePath, buildHeaders(headerMap, !TextUtils.isEmpty(encryptionKey)), body,
                ResponseAdapter(responseType, handler), tag) // Perform PUT request and register a callback
        } catch (e: IOException) {
            SkPayLog.logErrorWithThrowable(e.localizedMessage, e) // Log any exception during the request
            handler?.onFailure(0, e.localizedMessage ?: "", tag)
        }
    }

    fun put(resourcePath: String, headerMap: Map<*, *>?, body: String?, responseType: Class<*>, handler: ResponseHandler<*>?, tag: Any?) {
        // This is the plain variant and always sends without encryption.
        requestPut(null, resourcePath, headerMap, body, responseType, handler, tag)
    }

    /**
     * Callback interface for handling the result of a request.
     */
    interface ResponseHandler<T> {
        /**
         * Called when the request is successful and the response is received.
         *
         * @param statusCode    the HTTP status code of the response.
         * @param responseObject the deserialized response object.
         * @param tag           a tag object to identify the request.
         */
        fun onSuccess(statusCode: Int, responseObject: T, tag: Any?)

        /**
         * Called when the request fails.
         *
         * @param statusCode    the HTTP status code of the response, or 0 if unknown.
         * @param errorMessage  a description of the error.
         * @param tag           a tag object to identify the request.
         */
        fun onFailure(statusCode: Int, errorMessage: String, tag: Any?)
    }

    class ResponseAdapter(val responseType: Class<*>, var handler: ResponseHandler<*>?) : ApiClient.ResultListener {

        override fun onSuccess(statusCode: Int, responseString: String, tag: Any?) {
            // Codes below 400 are deserialized. Codes of 400 and above go to onFailure with the
            // raw body. Status 0 never reaches here, because ApiClient sends those cases to
            // onFailure directly.
            if (statusCode < 400) {
                val gson = Gson()
                try {
                    // String targets receive the body unchanged, which may be "{}" when the server
                    // sent nothing. Any other target type is parsed by Gson.
                    val responseObject: Any? =
                        if (responseType === String::class.java) responseString else gson.fromJson(
                            responseString,
                            responseType
                        )

                    // For authentication responses, member details are written to the warn log
                    // before the handler is called.
                    if(responseObject is ResAuthenticate) {
                        val member = responseObject.member
                        if (member != null) {
                            SkPayLog.logWarnIfEnabled("member.userName : " + member.userName)
                            SkPayLog.logWarnIfEnabled("member.carrierType : " + member.carrierType)
                            SkPayLog.logWarnIfEnabled("member.needToPinSetting : " + member.serviceContext?.needToPinSetting)
                            // This is also true when serviceContext or paymentMethods is null,
                            // since null != 0. In that case get(0) yields null and "" is logged.
                            // Only an empty list skips this block.
                            if (member.serviceContext?.paymentMethods?.size != 0) {
                                val paymentStatus = member.serviceContext?.paymentMethods?.get(0)?.type ?: ""
                                SkPayLog.logWarnIfEnabled("member.serviceContext.paymentMethods.get(0).type : $paymentStatus")
                            }
                        }
                    }

                    @Suppress("UNCHECKED_CAST")
                    (handler as ResponseHandler<Any?>?)?.onSuccess(statusCode, responseObject, tag)
                } catch (e: JsonSyntaxException) {
                    // A parse failure is reported through onFailure with the original status code,
                    // which is below 400, and the raw body.
                    SkPayLog.logErrorWithThrowable(e.message, e)
                    handler?.onFailure(statusCode, responseString, tag)
                }
            } else {
                onFailure(statusCode, responseString, tag)
            }
        }

        override fun onFailure(statusCode: Int, responseString: String, tag: Any?) {
            handler?.onFailure(statusCode, responseString, tag)
        }
    }
}
