/*
 * Fetches a Session from the server. A valid domain SessionRequest is mapped to the API request,
 * built into parameters by ParamsBuilder and sent through SessionServiceApi, subscribed on the IO
 * scheduler. The raw response is then reduced to either a Session or a SessionError, so callers
 * only ever see the domain type or that error. Storing and invalidating are not supported here,
 * and caching is left to SessionRepositoryImpl and the cache source.
 */
package com.skplanet.lib.session.data.source

import com.skplanet.lib.apiclient.feature.session.SessionServiceApi
import com.skplanet.lib.paramsbuilder.ParamsBuilder
import com.skplanet.lib.session.IOScheduler
import com.skplanet.lib.session.data.mapper.SessionMapper
import com.skplanet.lib.session.data.mapper.SessionRequestMapper
import com.skplanet.lib.session.domain.model.ErrorType
import com.skplanet.lib.session.domain.model.Session
import com.skplanet.lib.session.domain.model.SessionError
import com.skplanet.lib.session.domain.model.SessionRequest
import com.skplanet.lib.session.domain.model.isValid
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.IOException
import java.util.Objects
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

class SessionRemoteDataSource @Inject constructor(
    private val sessionServiceApi: SessionServiceApi,
    @IOScheduler private val scheduler: Scheduler,
    private val sessionMapper: SessionMapper,
    private val sessionRequestMapper: SessionRequestMapper,
    private val paramsBuilder: ParamsBuilder<com.skplanet.lib.apiclient.feature.session.SessionRequest>
) : SessionDataSource {

    override fun invalidateSession(): Completable {
        // The failure arrives through the stream as onError rather than being thrown at call time.
        return Completable.error(UnsupportedOperationException())
    }

    override fun getSession(sessionRequest: SessionRequest): Single<Session> {
        // An invalid request fails at once without contacting the server, and the message embeds
        // the request's toString.
        if (!sessionRequest.isValid()) {
            return Single.error(SessionError("Request param is invalid. param: $sessionRequest"))
        }

        val request =
                sessionRequestMapper.transform(sessionRequest)
        val map = paramsBuilder.build(request)

        return sessionServiceApi.requestSession(map).subscribeOn(scheduler)
            .flatMap<Session> { raw ->
                when {
                    // Branches are tried in order. A successful response with a result still fails
                    // with EMPTY_RESPONSE when sessionKey is null or empty, so a result with
                    // sessionKey "" never reaches the mapper. A null deviceId or vd_id instead
                    // makes transformFrom throw, which flatMap turns into an error. A successful
                    // response with no body or result and no error body falls to the final
                    // EMPTY_RESPONSE branch.
                    raw.isSuccessful && raw.body()?.result != null -> if (raw.body()!!.result!!.sessionKey == null ||
                        raw.body()!!.result!!.sessionKey!!.isEmpty()) {
                        Single.error(
                            SessionError(
                                ErrorType.EMPTY_RESPONSE))
                    } else Single.just(sessionMapper.transformFrom(raw.body()!!.result!!))
                    // The error body carries the server's message under KEY_ERROR
                    raw.errorBody() != null -> Single.error(
                        try {
                            // string() consumes the body stream. An IOException, malformed JSON or
                            // a missing error key (getString throws JSONException) each fall back
                            // to UNKNOWN.
                            val errorJson = raw.errorBody()!!.string()
                            val jsonObject = JSONObject(errorJson)
                            SessionError(Objects.requireNonNull(jsonObject.getString(KEY_ERROR)))
                        } catch (e: IOException) {
                            SessionError(ErrorType.UNKNOWN)
                        } catch (e: JSONException) {
                            SessionError(ErrorType.UNKNOWN)
                        } catch (e: IllegalStateException) {
                            SessionError(ErrorType.UNKNOWN)
                        } catch (e: NullPointerException) {
                            SessionError(ErrorType.UNKNOWN)
                        })
                    else -> Single.error(SessionError(ErrorType.EMPTY_RESPONSE))
                }
            }
    }

    override fun storeSession(session: Session): Completable {
        // Like invalidateSession, this reports failure through the stream, so a subscriber gets
        // onError.
        return Completable.error(UnsupportedOperationException())
    }

    companion object {
        private const val KEY_ERROR = "error"
    }
}
