/*
 * Builds Retrofit clients whose OkHttp stack shares one dispatcher, adds SDK request headers and
 * turns HTTP 400 and 500 into ApiException. create picks the interceptor list and buildRetrofit
 * wires it up with cache, pool and timeouts. For each request, checkResponseStatus calls
 * prepareRequest, which reads the isAuthTokenRequired marker, adds the auth or plain header map
 * and strips the marker before sending. Service interfaces skip the auth token by declaring that
 * marker with the value false.
 */
package com.skplanet.skpad.benefit.core.network

import android.content.Context
import com.skplanet.lib.C3Log
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Retrofit client
 *
 */
object RetrofitFactory {

    const val TAG = "RetrofitFactory"
    /**
     * Every client built here gets this same dispatcher, so cancelAllRequests reaches the calls of
     * all of them.
     */
    @JvmField
    val dispatcher = Dispatcher()

    //////////////////////
    //  Constants
    //////////////////////

    const val CONTENT_TYPE = "Content-Type"

    const val TYPE_JSON = "application/json"

    /**
     * Marker header that applyRequestHeaders reads and then removes before the request leaves the
     * client.
     */
    const val AUTH_TOKEN_REQUIRED = "isAuthTokenRequired"
    const val NEGATIVE = "false"

    //////////////////////

    /**
     * Create a [Retrofit] instance.
     */
    fun create(context: Context, baseUrl: String) : Retrofit {
        // The pass-through interceptor runs first, then the status check, which is also where the
        // SDK headers are added. A custom list given to the other create that lacks
        // createStatusCheckInterceptor sends no SDK headers.
        val interceptorList: List<Interceptor> = if (C3Log.isLogOut()) {
            listOf(
                createPassThroughInterceptor(),
                createStatusCheckInterceptor()
            )
        } else {
            listOf(
                createPassThroughInterceptor(),
                createStatusCheckInterceptor()
            )
        }
        return create(context, baseUrl, interceptorList)
    }

    fun create(context: Context, baseUrl: String, interceptorList: List<Interceptor>) : Retrofit {
        return buildRetrofit(
            context,
            baseUrl,
            interceptorList
        )
    }

    fun cancelAllRequests() {
        SKPAdLog.d(TAG, "cancelAllRequests")
        dispatcher.cancelAll()
    }

    fun createPassThroughInterceptor(): Interceptor = Interceptor { chain ->
        proceedUnchanged(chain)
    }

    @JvmStatic
    fun proceedUnchanged(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    fun createStatusCheckInterceptor(): Interceptor = Interceptor { chain ->
        checkResponseStatus(chain)
    }

    @JvmStatic
    fun checkResponseStatus(chain: Interceptor.Chain): Response {
        val response = chain.proceed(prepareRequest(chain.request()))

        // Only exactly 400 and 500 throw; codes such as 401 or 503 come back as ordinary
        // responses. ApiException is an IOException, so it reaches the Retrofit caller, for
        // example as the error of a Single.
        when (response.code) {
            400 -> throw ApiException(ApiException.ErrorType.INVALID_PARAMETERS)
            500 -> throw ApiException(ApiException.ErrorType.SERVER_ERROR)
        }

        return response
    }

    fun prepareRequest(original: Request): Request {
        val requestBuilder = original.newBuilder()
        applyRequestHeaders(original, requestBuilder)
        copyRequestMethod(original, requestBuilder)
        return requestBuilder.build()
    }

    fun requiresAuthToken(original: Request): Boolean {
        val authTokenRequiredHeader = original.header(AUTH_TOKEN_REQUIRED)
        // A missing header gives null, which is not "false", so a request needs the auth token
        // unless it declares isAuthTokenRequired: false exactly.
        return authTokenRequiredHeader != NEGATIVE
    }

    fun getAuthHeaders(authTokenRequired: Boolean): Map<String, String> {
        return if (authTokenRequired) {
            SKPAdBenefitBase.getInstance().core.requestHeaderWithAuthToken
        } else {
            SKPAdBenefitBase.getInstance().core.requestHeader
        }
    }

    fun addHeaders(headers: Map<String, String>, requestBuilder: Request.Builder) {
        for (key in headers.keys) {
            val value = headers[key]
            if (value != null) {
                // addHeader appends, so a name already on the request ends up with both values
                // rather than being replaced.
                requestBuilder.addHeader(key, value)
            }
        }
    }

    fun applyRequestHeaders(original: Request, requestBuilder: Request.Builder) {
        val authTokenRequired = requiresAuthToken(original)
        val headers = getAuthHeaders(authTokenRequired)

        addHeaders(headers, requestBuilder)
        requestBuilder.removeHeader(AUTH_TOKEN_REQUIRED)
    }

    fun copyRequestMethod(original: Request, requestBuilder: Request.Builder) {
        requestBuilder.method(original.method, original.body)
    }

    fun buildRetrofit(context: Context, baseUrl: String, interceptorList: List<Interceptor>) : Retrofit {
        val httpClientBuilder = OkHttpClient.Builder()

        for (interceptor : Interceptor in interceptorList) {
            httpClientBuilder.addInterceptor(interceptor)
        }

        val cacheDirectory = File(context.cacheDir, "benefit")
        // The 5 MiB disk cache lives under "benefit" in the app cache directory, the same path for
        // every client built here.
        val cacheSize = 5 * 1024 * 1024L    // 5 MiB
        val cache = Cache(cacheDirectory, cacheSize)

        // At most 5 idle connections are kept, each evicted after 60 seconds without use.
        val connectionPool = ConnectionPool(5, 60, TimeUnit.SECONDS)

        // Only the connect timeout is set (5 s), so read and write timeouts keep OkHttp defaults.
        // Failed connections are not retried silently.
        val httpClient = httpClientBuilder
            .cache(cache)
            .dispatcher(dispatcher)
            .connectionPool(connectionPool)
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(false)
            .build()

        // Retrofit tries converter factories in order: scalars handles String and primitive bodies
        // as plain text, and Gson takes every other type.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        return retrofit
    }
}
