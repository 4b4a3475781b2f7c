package com.renvadex.payment.skpay.network

import android.text.TextUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.TlsVersion
import com.renvadex.payment.skpay.crypto.JoseCrypto
import com.renvadex.payment.skpay.setting.SkPaySettings
import com.renvadex.payment.skpay.utils.SkPayLog
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit

/**
 * A simple API client for sending HTTP requests using OkHttp3.
 */
class ApiClient(key: String?) {

    /**
     * A callback interface for receiving the result of an HTTP request.
     */
    interface ResultListener {
        /**
         * Called when the asynchronous execution of the request has succeeded.
         *
         * @param statusCode the HTTP status code of the response
         * @param responseString the response body as a String
         * @param tag a tag to identify the request
         */
        fun onSuccess(statusCode: Int, responseString: String, tag: Any?)

        /**
         * Called when the asynchronous execution of the request has failed.
         *
         * @param statusCode the HTTP status code of the response
         * @param responseString the response body as a String
         * @param tag a tag to identify the request
         */
        fun onFailure(statusCode: Int, responseString: String, tag: Any?)
    }

    /**
     * These are shared by every ApiClient.
     */
    companion object {
        /**
         * This is created once, then reinstalled as the process-wide default CookieHandler on
         * every configure.
         */
        private var cookieManager: CookieManager? = null

        private val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
        private val JOSE_MEDIA_TYPE: MediaType =  "application/jose; charset=utf-8".toMediaType()
    }

    private lateinit var httpClient: OkHttpClient
    private var useEncryption = false
    private var cryptoKey: String? = null
    private lateinit var cryptoManager: JoseCrypto
    /**
     * A client built with a key encrypts request bodies and verifies response bodies. The user
     * agent is null here, so no User-Agent interceptor is added.
     */
    init {
        configure(key, null)
    }

    constructor() : this(null)

    /**
     * Creates a RequestBody for the given JSON string.
     *
     * Determines whether to encrypt the request body based on the 'useEncryption' flag.
     *
     * @param body the JSON string to send as the request body
     *
     * @return RequestBody containing either plain JSON or encrypted content
     */
    private fun createRequestBody(body: String): RequestBody? {
        if (useEncryption) {
            // configure sets useEncryption and cryptoKey together, so through configure a null key
            // here means encryption is off.
            val encryptionKey = cryptoKey ?: return null
            val encrypted = cryptoManager.encryptJwe(encryptionKey, body) ?: return null
            val requestBody =  RequestBody.create(JOSE_MEDIA_TYPE, encrypted)
            SkPayLog.logInfoIfEnabled("Jose Body :$encrypted")
            return  requestBody
        } else {
            try {
                // Valid JSON is re-serialized through JSONObject. Anything else, including "", is
                // sent as-is under the JSON media type.
                val json = JSONObject(body)
                return RequestBody.create(JSON_MEDIA_TYPE, json.toString())
            } catch (e: JSONException) {
                return RequestBody.create(JSON_MEDIA_TYPE, body)
            }
        }
    }

    /**
     * An internal callback adapter that forwards responses to the provided ResultListener.
     *
     * @param callback the ResultListener to receive response events
     * @param tag a tag to identify the request
     */
    private inner class CallbackAdapter(val callback: ResultListener?, val tag: Any?) : Callback {
        /**
         * Transport failures report status 0 and pass the call's description as the response
         * string.
         */
        override fun onFailure(call: Call, e: IOException) {
            SkPayLog.logDebugIfEnabled("request : $call")
            SkPayLog.logDebugIfEnabled("Exception : ${e.localizedMessage}")
            callback?.onFailure(0, call.toString(), tag)
        }

        override fun onResponse(call: Call, response: Response) {
            val statusCode = response.code
            val responseBody = response.body
            val responseString = responseBody?.string()

            var decoded = responseString
            // Empty bodies skip verification. When verification returns null, the listener gets
            // onFailure with status 0 and an empty string, even if the HTTP code was a success.
            if (useEncryption && responseString?.isNotEmpty() == true) {
                decoded = cryptoManager.verifySignature(cryptoKey, responseString)
                if (decoded == null) {
                    callback?.onFailure(0, "", tag)
                    return
                }
            }

            // An empty or null body is replaced with "{}", so listeners never receive an empty
            // string.
            val bodyString = if (TextUtils.isEmpty(decoded)) "{}" else decoded!!

            // Every HTTP response, including 4xx and 5xx, goes to onSuccess; status filtering
            // happens in the listener. Logging runs after the callback and shows the decoded body.
            callback?.onSuccess(statusCode, bodyString, tag)
            logResponse(call.request().url.toString(), statusCode, bodyBuilder(bodyString))
        }
    }

    private fun bodyBuilder(responseString: String?): String? {
        return responseString?.let {
            try {
                // JSON is pretty-printed with 4-space indentation, and text that is not JSON is
                // logged unchanged.
                JSONObject(it).toString(4)
            } catch (ex: Exception) {
                it
            }
        }
    }

    /**
     * Logs the HTTP response details.
     *
     * @param url the URL of the request
     * @param code the HTTP response code
     * @param body the response body as a String
     */
    private fun logResponse(url: String, code: Int, body: String?) {
        SkPayLog.logNetVerbose(
            " \n[Response]==========================================================================================================\n" +
                    "[URL] : $url\n" +
                    "[Code] : $code\n" +
                    "[Body] : $body" +
                    "\n====================================================================================================================\n"
        )
    }

    /**
     * Interceptor to modify the User-Agent header of requests.
     *
     * @param userAgent the custom User-Agent string
     */
    private class UserAgentInterceptor(private val userAgent: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request()
                    .newBuilder()
                    .removeHeader("User-Agent") // Remove existing User-Agent headers.
                    .addHeader("User-Agent", userAgent) // Add the custom User-Agent.
                    .build()
            )
        }
    }

    /**
     * Sends an HTTP GET request.
     *
     * @param url the URL to send the GET request to
     * @param headers optional headers to include in the request
     * @param callback the callback to handle the response
     * @param tag a tag to identify the request
     */
    fun get(url: String, headers: Headers?, callback: ResultListener?, tag: Any?) {
        SkPayLog.logDebugIfEnabled("_in_")
        SkPayLog.logDebugIfEnabled("url : $url")
        logRequest("GET", url, headers, null)

        val request = (headers?.let { Request.Builder().url(url).headers(it) } ?: Request.Builder().url(url))
            .get()
            .build()

        httpClient.newCall(request).enqueue(CallbackAdapter(callback, tag))
    }

    /**
     * Sends an HTTP DELETE request.
     *
     * @param url the URL to send the DELETE request to
     * @param headers optional headers to include in the request
     * @param body the JSON body to include in the DELETE request
     * @param callback the callback to handle the response
     * @param tag a tag to identify the request
     */
    fun delete(url: String, headers: Headers?, body: String?, callback: ResultListener?, tag: Any?) {
        SkPayLog.logDebugIfEnabled("_in_")
        logRequest("DELETE", url, headers, body)

        // With a body, DELETE goes through createRequestBody, so it is encrypted when a key is
        // set. Without a body, no request body is attached.
        val request = if(body != null) {
            val requestBody = createRequestBody(body)
            Request.Builder().url(url).headers(headers!!).method("DELETE", requestBody)
        } else {
            Request.Builder().url(url).headers(headers!!).delete()
        }

        httpClient.newCall(request.build()).enqueue(CallbackAdapter(callback, tag))
    }

    /**
     * Configures the API client with the provided cryptographic key and User-Agent value.
     *
     * @param key the cryptographic key for encrypting/verifying communication
     * @param userAgentValue the custom User-Agent string
     */
    public fun configure(key: String?, userAgentValue: String?) {
        this.useEncryption = key != null
        this.cryptoKey = key

        val builder = OkHttpClient.Builder()

        // Set TLS version
        builder.connectionSpecs(listOf(ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
            .cipherSuites(*listOf(CipherSuite.TLS_AES_128_GCM_SHA256, CipherSuite.TLS_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384).toTypedArray())
            .build()))

        // Mode 2 uses 20 seconds and every other mode uses 40. The value is applied to both
        // builder timeouts below.
        val timeout =
            if(SkPaySettings.getMode() == 2) 20L else 40L

        builder.connectTimeout(timeout, TimeUnit.SECONDS)
        builder.readTimeout(timeout, TimeUnit.SECONDS)

        // Configure interceptors.
        if (!TextUtils.isEmpty(userAgentValue)) {
            builder.interceptors().add(UserAgentInterceptor(userAgentValue!!))
        }

        // Configure cookie management.
        if (cookieManager == null) {
            cookieManager = CookieManager()
        }
        CookieHandler.setDefault(cookieManager)
        cookieManager!!.setCookiePolicy(CookiePolicy.ACCEPT_ALL)

        // The client is built only after all builder options are set. Changes made to the builder
        // after this line do not reach httpClient.
        httpClient = builder.build()

        // Configure crypto handler.
        cryptoManager = JoseCrypto.getInstance()
    }

    /**
     * Logs the details of an HTTP request.
     *
     * @param method HTTP method (GET, POST, DELETE, etc.)
     * @param url the URL of the request
     * @param headers the headers of the request
     * @param body the JSON body of the request
     */
    private fun logRequest(method: String, url: String, headers: Headers?, body: String?) {
        var logHeaders = ""
        // Headers must not be null. Every request method calls this before building the request,
        // so null headers throw before anything is sent.
        for (headerName in headers!!.names()) {
            logHeaders += "\n$headerName : ${headers[headerName]}"
        }
        var logBody = " \n[Request]=========================================================================================================\n" +
                "[Method] : $method\n" +
                "[URL] : $url\n" +
                "[Headers]$logHeaders"

        body?.let {
            logBody += "\n[Body] : ${bodyBuilder(it)}"
        }

        logBody += "\n==================================================================================================================\n"
        SkPayLog.logNetVerbose(logBody)
    }

    /**
     * Sends an HTTP POST request.
     *
     * @param url the URL to send the POST request to
     * @param headers optional headers to include in the request
     * @param body the JSON body to include in the POST request
     * @param callback the callback to handle the response
     * @param tag a tag to identify the request
     */
    fun post(url: String, headers: Headers?, body: String?, callback: ResultListener?, tag: Any?) {
        SkPayLog.logDebugIfEnabled("_in_")
        logRequest("POST", url, headers, body)

        // A null body becomes createRequestBody(""). That sends an empty JSON-typed body in plain
        // mode, and the encrypted form of "" when a key is set.
        val requestBody = if (body != null) {
            createRequestBody(body)
        } else {
            null
        }

        val request = Request.Builder()
            .url(url)
            .headers(headers!!)
            .post((requestBody ?: createRequestBody(""))!!)
            .build()

        httpClient.newCall(request).enqueue(CallbackAdapter(callback, tag))
    }

    /**
     * Sends an HTTP PUT request.
     *
     * @param url the URL to send the PUT request to
     * @param headers optional headers to include in the request
     * @param body the JSON body to include in the PUT request
     * @param callback the callback to handle the response
     * @param tag a tag to identify the request
     */
    fun put(url: String, headers: Headers?, body: String?, callback: ResultListener?, tag: Any?) {
        SkPayLog.logDebugIfEnabled("_in_")
        logRequest("PUT", url, headers, body)

        // Unlike POST, a null PUT body is passed on as null.
        val requestBody = body?.let { createRequestBody(it) }

        val request = Request.Builder()
            .url(url)
            .headers(headers!!)
            .put(requestBody!!)
            .build()

        httpClient.newCall(request).enqueue(CallbackAdapter(callback, tag))
    }

}
