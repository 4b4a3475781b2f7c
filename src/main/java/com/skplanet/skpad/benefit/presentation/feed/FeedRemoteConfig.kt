/*
 * Fetches a remote feed configuration, parses the JSON string stored under one key into a map of
 * JSON elements, and serves the banner entry of that map as a FeedBannerConfig. The connection
 * parameters come from the injected app id, unit id and AuthManager when the object is built, and
 * the init block starts one update whose errors are only logged. Each subscription to
 * feedBannerConfig runs a fresh update and then reads the banner entry from configMap. configMap
 * is the shared state between these steps: initConfigMap fills it after every successful update,
 * on the main thread.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.skplanet.dagger.base.qualifier.AppId
import com.skplanet.dagger.base.qualifier.UnitId
import com.skplanet.lib.SKPAdLog
import com.skplanet.lib.config.ConfigParams
import com.skplanet.lib.config.RemoteConfig
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore
import com.skplanet.skpad.benefit.core.auth.AuthManager
import com.skplanet.skpad.benefit.presentation.feed.config.FeedBannerConfig
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.Objects
import javax.inject.Inject

/**
 * 피드용 리모트 컨피그 정보
 */
@SuppressLint("CheckResult")
class FeedRemoteConfig @Inject constructor(
    context: Context,
    @AppId
    private val appId: String,
    @UnitId
    private val unitId: String,
    private val authManager: AuthManager
) {

    /**
     * Property initializers run before the init block, so remoteConfig exists when init calls
     * update().
     */
    private val remoteConfig: RemoteConfig = RemoteConfig(context, buildConfigParams())

    private val gson: Gson = Gson()
    /**
     * Holds the last parsed top-level entries. putAll only adds or overwrites keys, so a key
     * missing from a newer payload keeps its older value.
     */
    private val configMap: MutableMap<String, JsonElement> = HashMap()

    init {
        // Nothing waits on this first update. feedBannerConfig runs its own update, so callers do
        // not depend on this one having finished.
        update().subscribe({
            // do nothing
        }, UpdateErrorLogger)
    }

    /**
     * The Single is cold: each subscription starts a new update, then emits the banner config.
     * Update errors and parsing errors both reach the subscriber through onError.
     */
    val feedBannerConfig: Single<FeedBannerConfig?>
        get() = Single
            .create({ emitter: SingleEmitter<FeedBannerConfig?> ->
                update().subscribe(
                    {
                        if (emitter.isDisposed) {
                            return@subscribe
                        }
                        try {
                            val jsonElement = configMap[KEY_AD_BANNER]
                            val feedBannerConfig =
                                gson.fromJson(jsonElement, FeedBannerConfig::class.java)
                            emitter.onSuccess(feedBannerConfig ?: FeedBannerConfig())
                        } catch (e: Exception) {
                            emitter.onError(e)
                        }
                    },
                    SingleErrorForwarder(emitter)
                )
            })

    private fun buildConfigParams(): ConfigParams {
        // Throws at construction if the base URL is null. A unitId that is not a number is sent
        // as none.
        return ConfigParams.Builder(appId, Objects.requireNonNull(SKPAdBenefitCore.getBaseUrl()))
            .unitId(unitId.toLongOrNull())
            .ifa(authManager.userProfile.adId)
            .sdkName("SKPAdBenefit")
            .sdkVersion("1.14.6")
            .sdkVersionCode(40000)
            .authToken(authManager.authToken)
            .build()
    }

    /**
     * A missing or blank string leaves the map as it is. A parse failure is logged and the map is
     * also left unchanged. For example, the string {"adn_banner":{...}} adds one entry keyed
     * adn_banner.
     */
    private fun initConfigMap() {
        val dataAsString = remoteConfig.getString(KEY_FEED_CONFIG, "")
        if (dataAsString.isBlank()) return
        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson returns JsonElement
            // values. Each key can then be deserialized later into its own class.
            val type = object : TypeToken<MutableMap<String, JsonElement>>() {}.type
            val loaded = gson.fromJson<MutableMap<String, JsonElement>>(dataAsString, type)
            configMap.putAll(loaded)
        } catch (e: Exception) {
            SKPAdLog.e(TAG, "Failed to parse remote config data", e)
        }
    }

    /**
     * Nothing is requested until the Completable is subscribed. It completes only after
     * initConfigMap has run for this update.
     */
    private fun update(): Completable {
        SKPAdLog.d(TAG, "update() Called")
        return Completable.create { emitter: CompletableEmitter ->
            SKPAdLog.d(TAG, "update() request  remoteConfig.update()")
            // Because of observeOn(mainThread), initConfigMap and the emitter callbacks run on the
            // main thread. The network work runs on the io scheduler.
            remoteConfig.update()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    initConfigMap()
                    if (!emitter.isDisposed) emitter.onComplete()
                }, CompletableErrorForwarder(emitter))
        }
    }

    private object UpdateErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            SKPAdLog.e(TAG, "Failed to update remote config", throwable)
        }
    }

    /**
     * This forwards the error only while the downstream is alive. An emitter that is already
     * disposed would send the error to the global RxJava error handler instead.
     */
    private class SingleErrorForwarder(
        private val emitter: SingleEmitter<*>
    ) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            if (!emitter.isDisposed) {
                emitter.onError(throwable)
            }
        }
    }

    private class CompletableErrorForwarder(
        private val emitter: CompletableEmitter
    ) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            if (!emitter.isDisposed) {
                emitter.onError(throwable)
            }
        }
    }

    companion object {
        private const val TAG = "FeedRemoteConfig"
        /**
         * This key names the raw JSON string inside the remote config.
         */
        private const val KEY_FEED_CONFIG = "skpad_feed_ui_config"
        /**
         * This key names the entry inside the parsed configMap.
         */
        private const val KEY_AD_BANNER = "adn_banner"
    }
}
