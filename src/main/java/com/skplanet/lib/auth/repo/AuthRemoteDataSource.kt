/*
 * Turns an app ID, vdId and advertising ID into a session token from the auth server, sharing
 * concurrent requests and caching recent answers. All callers share companion-level state: a set
 * of in-flight requests, one PublishProcessor that broadcasts each server response, and a
 * five-entry LruCache. A caller checks the cache first. On a miss it subscribes to the processor,
 * filtered by its identifier, and only then starts a network call if none is in flight for that
 * request, so its listener is in place before the response is published.
 */
package com.skplanet.lib.auth.repo

import android.util.LruCache

import com.skplanet.auth.api.AuthServiceApi
import com.skplanet.auth.model.V4CreateAuthResponse
import com.skplanet.auth.model.V4Identifier
import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.auth.Account

import io.reactivex.processors.PublishProcessor
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Auth Data Source to interact remote web.
 */
class AuthRemoteDataSource @Inject constructor(private val authApi: AuthServiceApi) : AuthDataSource {
    /**
     * Request Session Token.
     *
     * @param adId Ad ID.
     * @return Session token.
     */
    override fun requestSessionToken(account: Account, adId: String, vdId: String): Single<String> {
        val identifier = V4Identifier()
        identifier.appId = account.appId
        identifier.vdId = vdId
        identifier.ifa = adId

        val request = Request(identifier)
        // A cached response younger than EXPIRE_TIME_IN_MS is returned without a network call. An
        // expired one stays in the cache until a new response overwrites it.
        networkCache[request]?.apply {
            if (!this.isExpired) {
                return Single.just(response.token)
            }
        }
        return Single.create { emitter: SingleEmitter<String> ->
            // Wait for the shared response that matches this identifier.
            responseProcessor.serialize().filter { response: Response -> response.identifier == identifier }
                .timeout(REQUEST_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS).firstOrError()
                .apply {
                    // Each waiting caller gets the first matching response, or a timeout error
                    // after REQUEST_TIMEOUT_IN_MS. Network failures are only logged and never
                    // published, so they reach callers as this timeout.
                    this.subscribe(
                        { response: Response ->
                            emitter.onSuccess(response.response.token)
                            networkCache.put(request, response)
                        },
                        { error: Throwable ->
                            emitter.onError(error)
                        }
                    )
                }

            // Only one network request per identifier is in flight at a time.
            if (!requestSet.contains(request)) {
                // doFinally removes the entry on success or error, so a later caller can start a
                // new call.
                requestSet.add(request)
                authApi.createAuth(identifier)
                    .subscribeOn(Schedulers.io())
                    .doFinally { requestSet.remove(request) }
                    .apply {
                        this.subscribe(
                            { authResponse: V4CreateAuthResponse ->
                                responseProcessor.onNext(
                                    Response(identifier, Objects.requireNonNull(authResponse), System.currentTimeMillis())
                                )
                            },
                            { error: Throwable -> SKPAdLog.w(TAG, error) }
                        )
                    }
            }
        }
    }

    data class Response(
        val identifier: V4Identifier,
        val response: V4CreateAuthResponse,
        val createdAt: Long
    ) {
        /**
         * Example: a response created at t=0 is served until t=3,600,000 ms and counts as expired
         * from the next millisecond.
         */
        val isExpired: Boolean
            get() = createdAt + EXPIRE_TIME_IN_MS < System.currentTimeMillis()
    }

    data class Request(
        val identifier: V4Identifier
    )

    companion object {
        const val TAG = "AuthRemoteDataSource"

        /**
         * Lifetime of a cached session token: one hour.
         */
        const val EXPIRE_TIME_IN_MS = 60000 * 60L
        const val REQUEST_TIMEOUT_IN_MS = 5000L

        val requestSet: MutableSet<Request> = Collections.newSetFromMap(ConcurrentHashMap<Request, Boolean>())
        val responseProcessor: PublishProcessor<Response> = PublishProcessor.create<Response>()
        /**
         * Holds at most five requests; putting a sixth evicts the least recently used.
         */
        val networkCache = LruCache<Request, Response>(5)
    }

}
