/*
 * Drives an ad detail screen. It loads one ad into a StateFlow, turns results into one-shot
 * DetailEvent values on a buffered channel, and runs the participate request. Navigation arguments
 * and pending delay data are kept in the SavedStateHandle, so they survive process recreation, and
 * loadAd and processDelayCpc consume them. loadAd uses a handed-over video ad once, or else asks
 * the repository. requestParticipate acts only on a loaded ad, and its landing URL picks between
 * an in-app browser, an external URL and a child-ad lookup. RxJava subscriptions share one
 * CompositeDisposable, which onCleared disposes.
 */
package co.vellezo.offerwall.ui.base.videodetail

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.IntentRouter
import co.vellezo.offerwall.api.OfferwallApi
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.LandingType
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.data.toAd
import co.vellezo.offerwall.networks.UrlTemplates
import co.vellezo.offerwall.ui.base.detail.AODelayCpcData
import co.vellezo.offerwall.ui.base.detail.DetailFrom
import co.vellezo.offerwall.utils.RewardTypes
import com.google.gson.GsonBuilder
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException

internal abstract class BaseDetailViewModel(
        private val adRepository: AdRepository,
        private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Collects the participate and child-ad subscriptions so that onCleared can stop their
     * callbacks once the screen is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * Read once at construction and 0 when the argument is absent. loadAd compares it with the
     * returned ad's id to tell a normal load from a redirect.
     */
    val adId: Int = savedStateHandle.get<Int>("adId") ?: 0

    /**
     * Stays null until loadAd delivers an ad; while it is null, requestParticipate only reads
     * defaultView.
     */
    private val adState = MutableStateFlow<Ad?>(null)
    val adStateFlow = adState.asStateFlow()

    /**
     * Read from the handle on every access, so saveDelayCpc(null) clears it at once for
     * hasDelayCpc and processDelayCpc.
     */
    private val delayCpcData: AODelayCpcData?
        get() = savedStateHandle.get<AODelayCpcData>("delayCpc")

    /**
     * A buffered channel holds events sent while no collector is active, and receiveAsFlow hands
     * each event to only one collector.
     */
    private val events = Channel<DetailEvent>(Channel.BUFFERED)

    val eventFlow = events.receiveAsFlow()

    /**
     * Defaults to AD_LIST. Reload paths switch it to REFRESH before calling loadAd, and the value
     * is passed to the repository.
     */
    val from: String
        get() = savedStateHandle.get<String>("from") ?: DetailFrom.AD_LIST.from

    /**
     * Present when the detail was reached through a video interstitial; loadAd uses it once and
     * then clears it.
     */
    val videoAd: AOVideoAd?
        get() = savedStateHandle.get<AOVideoAd>("videoAdData")

    /**
     * Launched in viewModelScope so that non-suspending callers such as Rx callbacks can emit
     * events; the launches are cancelled when the ViewModel is cleared.
     */
    protected fun sendEvent(event: DetailEvent) {
        viewModelScope.launch {
            events.send(event)
        }
    }

    fun saveDelayCpc(data: AODelayCpcData?) {
        savedStateHandle.set("delayCpc", data)
    }

    fun saveFrom(from: String) {
        savedStateHandle["from"] = from
    }

    fun saveVideoAd(ad: AOVideoAd?) {
        savedStateHandle["videoAdData"] = ad
    }

    fun showError(error: VellezoError) = sendEvent(DetailEvent.ShowError(error.message))

    fun showLoading() = sendEvent(DetailEvent.ShowLoading)

    /**
     * Only EXCEED_TIME_CAP is formatted, filling its %s with the reward type name of the loaded
     * ad. The default name is used when no ad is loaded or RewardTypes has no match; every other
     * message is sent unchanged.
     */
    fun showErrorMessage(errorMessage: DetailErrorMessage) {
        var msg = errorMessage.message
        when (errorMessage) {
            DetailErrorMessage.EXCEED_TIME_CAP -> {
                var requiredTypeName = "리워드"
                adState.value?.let { requiredTypeName = RewardTypes.find(it.rewardTypeId)?.name ?: requiredTypeName }
                msg = String.format(errorMessage.message, requiredTypeName)
            }
            else -> {}
        }

        sendEvent(DetailEvent.ShowError(msg))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun hasDelayCpc(): Boolean = delayCpcData != null

    fun hideLoading() = sendEvent(DetailEvent.HideLoading)

    /**
     * Shows loading, then fills adState from one of two sources. Every branch sends hideLoading
     * before it sends its result event.
     */
    fun loadAd() {
        showLoading()

        videoAd?.let {
            // 비디오 전면광고를 거친 Detail 의 경우, 별도 로직 없이 전달받은 비디오 Ad 정보로 Detail 을 출력한다.
            hideLoading()
            adState.value = it.toAd()
            // Clearing it makes later reloads, such as REFRESH after participating, go to the
            // repository.
            saveVideoAd(null)
        } ?: run {
            adRepository.getAd(adId, from, object : AdDataSource.GetAdCallback {
                override fun onAdLoaded(ad: Ad?) {
                    hideLoading()

                    if (ad == null) {
                        sendEvent(DetailEvent.Unavailable)
                    } else if (ad.id == adId) { // 정상광고
                        sendEvent(DetailEvent.AdLoaded)
                        adState.value = ad
                    } else {
                        //리다이렉션
                        sendEvent(DetailEvent.Unavailable)
                        sendEvent(DetailEvent.Redirect(VellezoInternal.instance.offerwallState.url))
                    }
                }

                override fun onDataNotAvailable(error: Throwable) {
                    hideLoading()
                    // For HTTP failures, the error body is parsed as VellezoError and shown. If
                    // reading the body throws IOException, no error event is sent. Any other
                    // failure marks the ad unavailable.
                    if (error is HttpException) {
                        error.response().let { response ->
                            val gson = GsonBuilder().create()
                            val vellezoError: VellezoError

                            try {
                                vellezoError = gson.fromJson(
                                        response?.errorBody()?.string(),
                                        VellezoError::class.java
                                )
                                showError(vellezoError)
                            } catch (e: IOException) {
                            }
                        }
                    } else {
                        sendEvent(DetailEvent.Unavailable)
                    }

                    VellezoInternal.instance.defaultView
                }
            })
        }
    }

    /**
     * Runs only when delay data was saved by a participate. The data is cleared first so that it
     * is used once.
     */
    fun processDelayCpc() {
        delayCpcData?.let {
            saveDelayCpc(null)  // 지연캡 데이터를 사용했으므로 delayCpc SavedStateHandle 값을 제거

            // 참여 후 지연 시간이 지났으면 포스트백 후 다시 로드한다.
            val timeGap = (System.currentTimeMillis() - it.participateTime) / 1000

            // timeGap is in seconds. Example: participating 90,000 ms ago gives 90; with
            // delayCompletedTime 60 a postback runs and the reload waits for its callback, while
            // with 120 the reload happens at once.
            if (timeGap >= it.delayCompletedTime) {
                VellezoInternal.instance.postback(it.clickKey) {
                    saveFrom(DetailFrom.REFRESH.from)
                    loadAd()
                }
            } else {
                saveFrom(DetailFrom.REFRESH.from)
                loadAd()
            }
        }
    }

    /**
     * Checks run in this order: already completed, time cap exceeded, CPI app already installed.
     * Only when all of them pass is the participate request sent.
     */
    fun requestParticipate() {
        if (adStateFlow.value.let { it == null }) {
            VellezoInternal.instance.defaultView
        } else {
            adStateFlow.value?.let { ad ->
                if (ad.isCompleted) {
                    //이미 완료 처리되었으므로..
                    VellezoInternal.instance.defaultView
                    showErrorMessage(DetailErrorMessage.ALREADY_DONE)
                } else if (ad.adStatus == Ad.AdStatus.EXCEED_TIME_CAP) {
                    showErrorMessage(DetailErrorMessage.EXCEED_TIME_CAP)
                } else if (ad.isCostPerInstall() && VellezoInternal.instance.isPackageInstalled(ad.packageName!!)) {
                    //이미 설치된 패키지인 경우
                    VellezoInternal.instance.defaultView
                    showErrorMessage(DetailErrorMessage.ALREADY_INSTALLED)
                } else {
                    showLoading()
                    // Subscribed without a scheduler here, so the callbacks run on whatever thread
                    // participate emits on.
                    disposables.add(
                            OfferwallApi.instance.participate(adId)
                                    .subscribe({ participate ->
                                        hideLoading()
                                        //CPI 타입인 경우 설치 패키지 정보를 저장한다.
                                        if (ad.isCostPerInstall()) {
                                            // For CPI ads, records the ad id, package name and
                                            // click key from the participate response.
                                            InstallPackages.insertPackageInfo(VellezoInternal.instance.applicationContext, ad.id, ad.packageName, participate.clickKey)
                                        }

                                        //지연캡 확인
                                        participate.completeDelayTime?.let {
                                            // The delay is capped at 60: a completeDelayTime of
                                            // 300 stores 60, and 30 stores 30.
                                            saveDelayCpc(AODelayCpcData(participate.clickKey, 60.coerceAtMost(it.toInt())))
                                        }

                                        val landingUrl = UrlTemplates.replaceTemplates(participate.landingUrl)
                                        // 마켓링크이고 마켓이 없는 폰의 경우.. 참여불가 안내
                                        if (landingUrl.startsWith("market://") && !VellezoInternal.instance.hasPlayStore()) {
                                            showErrorMessage(DetailErrorMessage.NOT_FOUND_PLAYSTORE)
                                            return@subscribe
                                        }
                                        // 랜딩처리
                                        VellezoInternal.instance.defaultView

                                        // IN_APP_BROWSER opens a dialog with the ad title, or an
                                        // empty string when it is null. Every other landing type
                                        // goes through handleUrl.
                                        when (ad.landingType) {
                                            LandingType.IN_APP_BROWSER -> dispatchDialog(landingUrl, ad.title ?: "")
                                            else -> handleUrl(landingUrl)
                                        }
                                    }, { throwable ->
                                        hideLoading()

                                        if (throwable is HttpException) {
                                            // Integer division picks out 4xx statuses: 404 / 100 =
                                            // 4, while 500 / 100 = 5 falls to Unavailable.
                                            if (throwable.code() / 100 == 4) {
                                                var vellezoError = VellezoError()
                                                throwable.response().let { response ->
                                                    val gson = GsonBuilder().create()
                                                    try {
                                                        response?.errorBody()?.string()?.let { erroBody ->
                                                            vellezoError = gson.fromJson(erroBody, VellezoError::class.java)
                                                            // 에러 응답을 받으면 상세 정보를 다시 불러온다.
                                                            saveFrom(DetailFrom.REFRESH.from)
                                                            // A readable error body triggers a REFRESH reload of
                                                            // the detail, and the error handling continues after
                                                            // it.
                                                            loadAd()
                                                            // Code 35 sends ParticipateError with the HTTP
                                                            // message and returns before showError.
                                                            if (vellezoError.code == 35) {
                                                                sendEvent(DetailEvent.ParticipateError(throwable.message()!!))
                                                                return@subscribe
                                                            }
                                                        }
                                                    } catch (e: IOException) {
                                                    }
                                                }

                                                // If the body is missing or reading it throws, the
                                                // default VellezoError() is shown.
                                                showError(vellezoError)
                                                VellezoInternal.instance.defaultView
                                            } else {
                                                VellezoInternal.instance.defaultView
                                                sendEvent(DetailEvent.Unavailable)
                                            }

                                        } else {
                                            VellezoInternal.instance.defaultView
                                            sendEvent(DetailEvent.Unavailable)
                                        }
                                    })
                    )
                }
            }
        }
    }

    private fun handleUrl(url: String) {
        if (url.startsWith("vellezo://offerwall/ads")) {
            val path = Uri.parse(url).path
            path?.let {
                if (path.matches("/ads/(\\w+)/".toRegex())) {
                    val childId = IntentRouter.extractGroups(path, "/ads/(\\w+)/")[1].toInt()

                    fetchChildAd(childId)
                }
            }
        } else {
            sendEvent(DetailEvent.OpenUrl(url))
        }
    }

    /**
     * Opens the ad id returned by findChildAd; if the lookup fails, it falls back to opening
     * childId itself.
     */
    private fun fetchChildAd(childId: Int) {
        disposables.add(
            OfferwallApi.instance.findChildAd(childId)
            .subscribe({
                sendEvent(DetailEvent.OpenChildAd(it.adId))
            }, {
                sendEvent(DetailEvent.OpenChildAd(childId))
            })
        )
    }

    protected fun dispatchDialog(landingUrl: String, title: String) =
        sendEvent(DetailEvent.OpenInAppBrowser(landingUrl, title))

    companion object
}
