package com.skplanet.lib.auth.repo

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.skplanet.lib.SKPAdLog

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.io.IOException

import javax.inject.Inject

/**
 * AdIdDataSourceImpl implementation.
 */
class AdIdDataSourceImpl @Inject constructor(private val context: Context) : AdIdDataSource {
    companion object {
        const val TAG = "AdIdDataSourceImpl"
    }

    /**
     * Get Ad Id.
     *
     * @return Ad ID
     */
    override fun getAdId(): Single<String> =
        Single.create<String> { emitter: SingleEmitter<String> ->
            try {
                // getAdvertisingIdInfo blocks while it talks to Google Play services, so it must
                // not run on the main thread.
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                SKPAdLog.d(TAG, "getAdId:getAdvertisingIdInfo() info:${info.id} :${info.isLimitAdTrackingEnabled}")
                // A null ID is sent to the emitter as an error. Other exceptions
                // than the four caught below are not handed to the emitter here.
                info.id?.apply { emitter.onSuccess(this) } ?: emitter.onError(IllegalStateException("Advertising ID is null"))
            } catch (e: IOException) {
                emitter.onError(e)
            } catch (e: IllegalStateException) {
                emitter.onError(e)
            } catch (e: GooglePlayServicesNotAvailableException) {
                emitter.onError(e)
            } catch (e: GooglePlayServicesRepairableException) {
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
}
