/*
 * Persists a Session in SharedPreferences. The session id, device id and a store timestamp go to
 * preferences, while vdId is handed to the field-injected VDIDUseCase, which must be set before
 * any load or store. Each public method wraps a private worker in Completable.create or
 * Single.create, so preferences are only touched on subscription. Loading fails with
 * EMPTY_RESPONSE when either id is missing, and with INVALID_SESSION once more than a day has
 * passed since the last store.
 */
package com.skplanet.lib.session.data.cache

import android.content.SharedPreferences
import com.skplanet.lib.session.domain.VDIDUseCase
import com.skplanet.lib.session.domain.model.ErrorType
import com.skplanet.lib.session.domain.model.Session
import com.skplanet.lib.session.domain.model.SessionError
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.Objects
import javax.inject.Inject

class SessionSharedPreferenceCache @Inject constructor(private val sharedPreferences: SharedPreferences) : SessionCache {

    @Inject
    lateinit var vdidUseCase: VDIDUseCase

    override fun invalidateSession(): Completable {
        return Completable.create { emitter ->
            clearSession(emitter)
        }
    }

    override fun loadSession(): Single<Session> {
        return Single.create { emitter ->
            readSession(emitter)
        }
    }

    override fun storeSession(session: Session): Completable {
        return Completable.create { emitter ->
            saveSession(session, emitter)
        }
    }

    private fun clearSession(emitter: CompletableEmitter) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // onComplete can follow right away.
        sharedPreferences.edit()
            .remove(PREF_KEY_SESSION_ID)
            .remove(PREF_KEY_DEVICE_ID)
            .remove(PREF_KEY_SESSION_ID_LAST_UPDATE_TIME)
            .apply()
        emitter.onComplete()
    }

    private fun saveSession(session: Session, emitter: CompletableEmitter) {
        // The timestamp written here is what needUpdateSessionId compares against, so every store
        // restarts the one-day window.
        sharedPreferences.edit()
            .putString(PREF_KEY_SESSION_ID, session.sessionId)
            .putString(PREF_KEY_DEVICE_ID, session.deviceId)
            .putLong(PREF_KEY_SESSION_ID_LAST_UPDATE_TIME, System.currentTimeMillis())
            .apply()
        vdidUseCase.storeVdId(session.vdId)
        emitter.onComplete()
    }

    private fun readSession(emitter: SingleEmitter<Session>) {
        val sessionId = sharedPreferences.getString(PREF_KEY_SESSION_ID, null)
        val deviceId = sharedPreferences.getString(PREF_KEY_DEVICE_ID, null)
        val vdId = vdidUseCase.getVdid()

        if (sessionId.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
            emitter.onError(SessionError(ErrorType.EMPTY_RESPONSE))
            return
        }

        if (needUpdateSessionId()) {
            emitter.onError(SessionError(ErrorType.INVALID_SESSION))
            return
        }

        // Both ids passed the emptiness check above. If VDIDUseCase returns a null vdId,
        // requireNonNull throws and Single.create delivers that as an error.
        emitter.onSuccess(Session(sessionId!!, deviceId!!, Objects.requireNonNull<String>(vdId)))
    }

    // The cached session id expires after PERIOD
    private fun needUpdateSessionId(): Boolean {
        // With no stored timestamp the default is 0, so the elapsed time is the full current epoch
        // millis and the session counts as expired.
        val lastUpdateTime = sharedPreferences.getLong(PREF_KEY_SESSION_ID_LAST_UPDATE_TIME, 0)
        return System.currentTimeMillis() - lastUpdateTime > PERIOD
    }

    companion object {
        private const val PREF_KEY_SESSION_ID_LAST_UPDATE_TIME = "session_id_last_update_time"
        private const val PREF_KEY_SESSION_ID = "session_id"
        private const val PREF_KEY_DEVICE_ID = "device_id"
        /**
         * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, computed as an Int (which
         * fits) and then widened to Long.
         */
        private const val PERIOD = (1000 * 60 * 60 * 24).toLong()
    }
}
