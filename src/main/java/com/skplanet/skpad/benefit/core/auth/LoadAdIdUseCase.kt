/*
 * Reads the device's advertising ID info from Google Play services and hands it back as a Single.
 * The blocking lookup runs on the IO scheduler, and the result is delivered on the main thread.
 * Every failure reaches the subscriber as an error, and the last info that was read is kept in a
 * shared field.
 */
package com.skplanet.skpad.benefit.core.auth

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.skplanet.lib.SKPAdLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * Load AdInfo from GooglePlayService
 */
object LoadAdIdUseCase {

    const val TAG = "LoadAdIdUseCase"


    /**
     * Holds the last info that was read successfully. It is overwritten on each fetch, and if the
     * lookup throws, the assignment never happens, so the previous value stays.
     */
    var cachedAdId: AdvertisingIdClient.Info? = null


    /**
     * fetch advertising id info and emit to emitter
     *
     * @param context
     * @param emitter SingleEmitter<AdvertisingIdClient.Info>
     */
    fun fetchAdInfo(
        context: Context,
        emitter: SingleEmitter<AdvertisingIdClient.Info>
    ) {
        // getAdvertisingIdInfo blocks while it talks to Play services, so this must run off the
        // main thread, which load arranges.
        try {
            cachedAdId = AdvertisingIdClient.getAdvertisingIdInfo(context)
            SKPAdLog.d(
                TAG,
                "load:getAdvertisingIdInfo() info:${cachedAdId!!.id} :${cachedAdId!!.isLimitAdTrackingEnabled}"
            )
            emitter.onSuccess(cachedAdId!!)
        } catch (e: IOException) {
            Log.e(TAG, "Signaling connection to Google Play Services failed.")
            emitter.onError(e)
        } catch (e: GooglePlayServicesRepairableException) {
            Log.e(TAG, "There was a recoverable error connecting to Google Play Services.")
            emitter.onError(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e(TAG, "Google Play is not installed on this device.")
            emitter.onError(e)
        } catch (e: Throwable) {
            Log.e(TAG, "Unknown error has occurred.")
            emitter.onError(e)
        }
    }

    /**
     * Load advertising id info from GooglePlayService and then returns it
     *
     * @param context
     * @return Single<AdvertisingIdClient.Info>
     */
    @SuppressLint("AndroidLogIssue")
    fun load(context: Context): Single<AdvertisingIdClient.Info> {
        // Each subscription runs a new fetch. The work runs on the IO scheduler, and success or
        // error is observed on the Android main thread.
        return Single.create<AdvertisingIdClient.Info> { emitter -> fetchAdInfo(context, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
