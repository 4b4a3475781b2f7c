/*
 * Runs an ad detail screen: it loads one ad through the repository into the view, and on
 * participation asks the API for a landing URL and routes the user there. showProgress and
 * hideProgress register and unregister a local broadcast receiver, so each "postback_complete"
 * broadcast reloads the ad. Shared state is the last loaded ad, a failure flag that suppresses the
 * first load, a flag that picks the request source, and delayed-CPC data that participation sets
 * and the next showProgress consumes. showError acts only after showMessage has stored an ad.
 */
package co.vellezo.offerwall.ui.base.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.IntentRouter
import co.vellezo.offerwall.api.OfferwallApi
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.LandingType
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.data.toVideoAd
import co.vellezo.offerwall.networks.UrlTemplates
import com.google.gson.GsonBuilder
import java.io.IOException
import retrofit2.HttpException

/**
 * The view receives this presenter through setData during construction.
 */
internal class DefaultOfwDetailPresenter(private val adId: Int,
                                private val adRepository: AdRepository,
                                private val view: OfwDetailContract.View,
                                private val context: Context,
                                private val from: String?) : DetailView {

    /**
     * Set only when a loaded ad has no detail video; showError reads it.
     */
    private var ad: Ad? = null
    /**
     * True after a participation failure or a non-HTTP load failure; while true, showProgress
     * skips its own load.
     */
    private var adLoadFailed = false
    /**
     * Flips on the first showProgress, so only that call uses the caller-supplied source and later
     * calls report REFRESH.
     */
    private var initialized = false

    /**
     * Written after a participation that returned a completion delay, and cleared by
     * processDelayCpc before it acts.
     */
    private var delayCpcData : AODelayCpcData? = null

    init {
        view.setData(this)
    }

    override fun getCpcData() : AODelayCpcData? {
        return delayCpcData
    }

    override fun showCpcData(cpcData: AODelayCpcData?) {
        delayCpcData = cpcData
    }

    private fun handleUrl(url: String) {
        if (url.startsWith("vellezo://offerwall/ads/")) {
            val path = Uri.parse(url).path
            if (path != null && path.matches(Regex("/ads/(\\w+)"))) {
                val layer1 = IntentRouter.extractGroups(path, "/ads/(\\w+)")
                loadChildAd(layer1[1].toInt())
            }
        } else {
            view.landing(url)
        }
    }

    /**
     * If the child lookup fails, the given ad id itself is shown instead.
     */
    private fun loadChildAd(momAdId: Int) {
        disposables.add(
            OfferwallApi.instance.findChildAd(momAdId)
                .subscribe({
                    view.showChildAd(it.adId)
                }, {
                    view.showChildAd(momAdId)
                })
        )
    }

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Reloads the ad unless a participation failed or delayed-CPC data is pending, listens for
     * postback completions, refreshes the advertising id, and then settles any delayed CPC.
     */
    override fun showProgress() {
        if (!adLoadFailed) {
            val from = when(initialized) {
                false -> {
                    initialized = true
                    from ?: DetailFrom.AD_LIST.from
                }
                true -> DetailFrom.REFRESH.from
            }

            // With pending CPC data, processDelayCpc issues the reload instead, so the ad is not
            // loaded twice.
            if(getCpcData() == null) {
                showMessage(from)
            }
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(
            broadcastReceiver, IntentFilter("postback_complete"))

        VellezoInternal.getInitializedInstance()?.params?.fetchAdvertisingId(context)
        processDelayCpc()
    }

    /**
     * Elapsed time is in whole seconds: a participation 30,000 ms ago gives 30; against a
     * delayCompletedTime of 60 the ad is only reloaded, while 75 seconds would send the postback
     * and reload in its callback.
     */
    private fun processDelayCpc(){
        val cpcData = getCpcData() ?: return
        showCpcData(null)

        val currTime = System.currentTimeMillis() // 현재시간
        val elapsedTIme = (currTime - cpcData.participateTime) / 1000 // 현재시간 - 참여한시간
        val cappedElapsedTime = cpcData.delayCompletedTime // delay Time을 가져옴

        if(elapsedTIme >= cappedElapsedTime){
            VellezoInternal.instance.postback(cpcData.clickKey, callback = { showMessage(DetailFrom.REFRESH.from) })
        }
        else{
            showMessage(DetailFrom.REFRESH.from)
        }
    }

    /**
     * Guards run in order (completed, time cap, then installed app for cost-per-install ads), and
     * each stops with its message before any API call.
     */
    override fun showError() {
        val currentAd = this.ad ?: run {
            VellezoInternal.instance.defaultView
            return
        }
        if (currentAd.isCompleted) {
            VellezoInternal.instance.defaultView
            view.showMessage(OfwDetailContract.View.MessageType.ALREADY_DONE)
            return
        } else if (currentAd.adStatus == Ad.AdStatus.EXCEED_TIME_CAP) {
            view.showMessage(OfwDetailContract.View.MessageType.EXCEED_TIME_CAP)
            return
        } else if(currentAd.isCostPerInstall() && VellezoInternal.instance.isPackageInstalled(currentAd.packageName!!)){
            VellezoInternal.instance.defaultView
            view.showMessage(OfwDetailContract.View.MessageType.ALREADY_INSTALLED)
            return
        }

        view.setProgressVisible(true)
        disposables.add(
            OfferwallApi.instance.participate(this.adId)
                .subscribe({
                    view.setProgressVisible(false)
                    adLoadFailed = false

                    if(currentAd.isCostPerInstall()) {
                        InstallPackages.insertPackageInfo(context, currentAd.id, currentAd.packageName, it.clickKey )
                    }
                    if(it.completeDelayTime != null ){
                        // For example a completeDelayTime of 120 yields 60 and 45 yields 45.
                        val cappedElapsedTime = 60 // 기본 TimeOut시간인 1분으로 CapTime 설정
                                .coerceAtMost(it.completeDelayTime!!.toInt()) // 입력받은 시간이 CapTime 보다 큰경우 60초 그 이하면 그 값으로 설정
                        showCpcData(AODelayCpcData(it.clickKey, cappedElapsedTime))
                    }

                    val landingUrl = UrlTemplates.replaceTemplates(it.landingUrl)
                    if (landingUrl.startsWith("market://") && !VellezoInternal.instance.hasPlayStore()) {
                        view.showMessage(OfwDetailContract.View.MessageType.NOT_FOUND_PLAYSTORE)
                        return@subscribe
                    }
                    VellezoInternal.instance.defaultView

                    // Only IN_APP_BROWSER ads open inside the app; other landing types go through
                    // handleUrl, which may resolve a child ad.
                    when (currentAd.landingType) {
                        LandingType.IN_APP_BROWSER ->
                            view.showInAppBrowser(landingUrl, currentAd.title ?: "")
                        else ->
                            handleUrl(landingUrl)
                    }
                }, { e ->
                    view.setProgressVisible(false)
                    adLoadFailed = true
                    // default error handling
                    var vellezoError = VellezoError()

                    // Integer division selects any 4xx code: 404 / 100 is 4, while 500 / 100 is 5
                    // and falls to the generic error view.
                    if (e is HttpException && e.code() / 100 == 4) {
                        val body = e.response()
                        val gson = GsonBuilder().create()

                        // would not throw an exception as long as the contract is met.
                        // (e.g. Vellezo Server returns an error object.)
                        val converted = try {
                            // Gson returns null for a null string, which leaves the default
                            // VellezoError.
                            gson.fromJson(body?.errorBody()?.string(), VellezoError::class.java)
                        } catch(e: IOException) {
                            null
                        }

                        // A parsed body first refreshes the ad; code 35 then shows only the server
                        // message, a body with a dialog shows that dialog, and anything else is
                        // shown as the error.
                        if(converted != null){
                            showMessage(DetailFrom.REFRESH.from)

                            when(converted.code){
                                35 -> {
                                    view.showErrorMessage(converted.message.orEmpty())
                                    return@subscribe
                                }
                                else -> {
                                    if(converted.dialog != null){
                                        view.showDialog(converted.dialog)
                                        return@subscribe
                                    }
                                    vellezoError = converted
                                }
                            }
                        }
                        // Shows the parsed error, or a default VellezoError when the body is
                        // missing or unreadable.
                        view.showVellezoError(vellezoError)
                        VellezoInternal.instance.defaultView

                    } else {
                        VellezoInternal.instance.defaultView
                        view.showErrorView()
                    }
                })
        )
    }

    override fun hideProgress() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    /**
     * Tags the repository request with the given source string.
     */
    override fun showMessage(from: String) {
        view.setLoading(true)
        adRepository.getAd(adId, from, object : AdDataSource.GetAdCallback {
            override fun onAdLoaded(ad: Ad?) {
                view.setLoading(false)
                // Late results after the view is inactive, or a null ad, are dropped.
                if (!view.isActive() || ad == null) {
                    return
                }
                // A returned ad with a different id is treated as unavailable.
                if (ad.id == adId) {
                    adLoadFailed = false
                    view.showContent()
                    // if sub video ad is included
                    if (ad.adDetailVideo != null) {
                        // A video detail ad returns before being stored, so showError keeps using
                        // the earlier ad.
                        val videoAd = ad.toVideoAd()
                        view.showVideoAd(videoAd, from)
                        return
                    }
                    this@DefaultOfwDetailPresenter.ad = ad
                    this@DefaultOfwDetailPresenter.view.showAd(ad)
                } else {
                    view.showErrorView()
                    view.showAdSuggestion(VellezoInternal.instance.offerwallState.adSuggestion())
                }
            }

            override fun onDataNotAvailable(error: Throwable) {
                if (!view.isActive()) {
                    return
                }
                view.setLoading(false)

                // HTTP failures show the server's error body and leave adLoadFailed unchanged;
                // other failures set it.
                if (error is HttpException) {
                    val body = error.response()
                    val gson = GsonBuilder().create()
                    try {
                        val obj = gson
                            .fromJson(body?.errorBody()?.string(),
                                VellezoError::class.java)
                        view.showVellezoError(obj)
                    } catch(e: IOException) { }

                } else {
                    adLoadFailed = true
                    view.showErrorView()
                }

                VellezoInternal.instance.defaultView
                return
            }
        })
    }

    /**
     * Reloads the ad as a refresh on each broadcast while registered.
     */
    private val broadcastReceiver = object : BroadcastReceiver() { // 되돌아 오는 결과
        override fun onReceive(context: Context?, intent: Intent?) { // 받는함수
            showMessage(DetailFrom.REFRESH.from)
        }
    }

    companion object

}
