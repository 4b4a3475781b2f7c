/*
 * Holds the state of a live broadcast screen and exposes it to observers through LiveData. A page
 * URL given to requestLiveInfo is debounced, fetched and parsed into liveResponse, which later
 * calls read for their chat, replay, like, alarm and websocket URLs. connectWebSocket opens a
 * STOMP client, and handleCustomEvent routes each event from its two topics, and from the settings
 * array of the first response, to one LiveData per eventType. Chat events are buffered into
 * one-second batches first. Network work runs on the io scheduler and results are set on the main
 * thread; most subscriptions go into the shared disposables, which disconnectStomp disposes and
 * replaces.
 */
package com.renvadex.subfragment.live11.viewModel

import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renvadex.network.UserAgentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.retrofit.RetrofitProvider
import com.renvadex.subfragment.live11.api.LiveApiService
import com.renvadex.subfragment.live11.models.AlarmState
import com.renvadex.subfragment.live11.models.AlertModel
import com.renvadex.subfragment.live11.models.BigBoardModel
import com.renvadex.subfragment.live11.models.BroadcastInfo
import com.renvadex.subfragment.live11.models.ChannelModel
import com.renvadex.subfragment.live11.models.Chat
import com.renvadex.subfragment.live11.models.ChatListModel
import com.renvadex.subfragment.live11.models.CouponModel
import com.renvadex.subfragment.live11.models.CouponResponseModel
import com.renvadex.subfragment.live11.models.EffectModel
import com.renvadex.subfragment.live11.models.Highlights
import com.renvadex.subfragment.live11.models.KickUserModel
import com.renvadex.subfragment.live11.models.LikesModel
import com.renvadex.subfragment.live11.models.Live11Response
import com.renvadex.subfragment.live11.models.LiveCompleteModel
import com.renvadex.subfragment.live11.models.LiveFinishModel
import com.renvadex.subfragment.live11.models.LiveLastBroadcastModel
import com.renvadex.subfragment.live11.models.LivePauseModel
import com.renvadex.subfragment.live11.models.LiveReadyModel
import com.renvadex.subfragment.live11.models.LiveStartModel
import com.renvadex.subfragment.live11.models.MinimumSupportedAppVersion
import com.renvadex.subfragment.live11.models.NoticeInfoModel
import com.renvadex.subfragment.live11.models.NoticeModel
import com.renvadex.subfragment.live11.models.PinMessage
import com.renvadex.subfragment.live11.models.PrepareEffectModel
import com.renvadex.subfragment.live11.models.Product
import com.renvadex.subfragment.live11.models.RegularBannerModel
import com.renvadex.subfragment.live11.models.ReplayContent
import com.renvadex.subfragment.live11.models.ReplayContents
import com.renvadex.subfragment.live11.models.SetProductsModel
import com.renvadex.subfragment.live11.models.ShowHostItemModel
import com.renvadex.subfragment.live11.models.ShowHostModel
import com.renvadex.subfragment.live11.models.TitleModel
import com.renvadex.subfragment.live11.models.UpdateLikeModel
import com.renvadex.subfragment.live11.models.UserInfo
import com.renvadex.subfragment.live11.models.ViewCountModel
import com.renvadex.subfragment.live11.models.WebSocketInfo
import com.renvadex.subfragment.live11.repository.ChatRepository
import com.renvadex.subfragment.live11.util.Live11LogBuilder
import com.renvadex.tracker.Log20Tracker
import com.renvadex.util.AppLog
import com.renvadex.util.NumberFormatUtil
import com.renvadex.util.UrlUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.json.JSONException
import org.json.JSONObject
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader
import java.io.IOException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Each protected or private MutableLiveData is exposed as a read-only LiveData. The current value
 * also serves as last-seen state that handleCustomEvent, hideOverlays and incrementLike read back
 * or edit.
 */
class Live11ViewModel : ViewModel() {

    val refreshing = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val replayLoading = MutableLiveData<Boolean>()
    /**
     * Budget of failed replay loads. loadReplay stops requesting once it reaches zero, and
     * resetReplayRetries restores it to 10.
     */
    var replayRetries = 10
    /**
     * Set to a user-facing message when the first live info request fails or its body cannot be
     * parsed.
     */
    val errorMessage = MutableLiveData<String?>()
    val liveResponse = MutableLiveData<Live11Response>()
    /**
     * True from a STOMP OPENED event until the next ERROR, CLOSED, heartbeat failure, lifecycle
     * error or disconnectStomp. connectWebSocket returns early while it is true.
     */
    val connected = MutableLiveData<Boolean>()

    protected val effectEvent = MutableLiveData<EffectModel>()
    val effect: LiveData<EffectModel> = effectEvent

    protected val chatEvent = MutableLiveData<ChatListModel>()
    val chat: LiveData<ChatListModel> = chatEvent

    protected val likesEvent = MutableLiveData<LikesModel>()
    val likes: LiveData<LikesModel> = likesEvent
    protected val titleEvent = MutableLiveData<TitleModel>()
    val title: LiveData<TitleModel> = titleEvent
    protected val viewCountEvent = MutableLiveData<ViewCountModel>()
    val viewCount: LiveData<ViewCountModel> = viewCountEvent

    protected val updateLikeEvent = MutableLiveData<UpdateLikeModel>()
    val updateLike: LiveData<UpdateLikeModel> = updateLikeEvent

    protected val bigBoardEvent = MutableLiveData<BigBoardModel>()
    val bigBoard: LiveData<BigBoardModel> = bigBoardEvent

    protected val productsEvent = MutableLiveData<SetProductsModel>()
    val products: LiveData<SetProductsModel> = productsEvent

    protected val liveReadyEvent = MutableLiveData<LiveReadyModel>()
    val liveReady: LiveData<LiveReadyModel> = liveReadyEvent

    protected val liveStartEvent = MutableLiveData<LiveStartModel>()
    val liveStart: LiveData<LiveStartModel> = liveStartEvent

    protected val livePauseEvent = MutableLiveData<LivePauseModel>()
    val livePause: LiveData<LivePauseModel> = livePauseEvent

    protected val liveFinishEvent = MutableLiveData<LiveFinishModel>()
    val liveFinish: LiveData<LiveFinishModel> = liveFinishEvent

    protected val liveCompleteEvent = MutableLiveData<LiveCompleteModel>()
    val liveComplete: LiveData<LiveCompleteModel> = liveCompleteEvent
    /**
     * Latest broadcast phase and its playback URL. The LIVE_READY, LIVE_START, LIVE_TEST,
     * LIVE_PAUSE and LIVE_FINISH branches write it; LIVE_COMPLETE does not.
     */
    private val lastBroadcastEvent = MutableLiveData<LiveLastBroadcastModel>()
    val lastBroadcast: LiveData<LiveLastBroadcastModel> = lastBroadcastEvent

    protected val noticeEvent = MutableLiveData<NoticeModel>()
    val notice: LiveData<NoticeModel> = noticeEvent
    protected val alertEvent = MutableLiveData<AlertModel>()
    val alerts: LiveData<AlertModel> = alertEvent
    protected val regularBannerEvent = MutableLiveData<RegularBannerModel>()
    val regularBanner: LiveData<RegularBannerModel> = regularBannerEvent
    protected val showHostEvent = MutableLiveData<ShowHostModel>()
    val showHost: LiveData<ShowHostModel> = showHostEvent
    protected val showHostItemEvent = MutableLiveData<ShowHostItemModel>()
    val showHostItem: LiveData<ShowHostItemModel> = showHostItemEvent
    protected val kickUserEvent = MutableLiveData<KickUserModel>()
    val kickUser: LiveData<KickUserModel> = kickUserEvent
    protected val couponEvent = MutableLiveData<CouponModel>()
    val coupon: LiveData<CouponModel> = couponEvent
    protected val prepareEffectEvent = MutableLiveData<PrepareEffectModel>()
    val prepareEffect: LiveData<PrepareEffectModel> = prepareEffectEvent
    protected val pinMessageEvent = MutableLiveData<PinMessage>()
    val pinMessage: LiveData<PinMessage> = pinMessageEvent
    protected val highlightsEvent = MutableLiveData<Highlights>()
    val highlights: LiveData<Highlights> = highlightsEvent
    private val noticeInfoEvent = MutableLiveData<NoticeInfoModel>()
    val noticeInfo: LiveData<NoticeInfoModel> = noticeInfoEvent

    private val replayEvent = MutableLiveData<ReplayContents>()
    val replay: LiveData<ReplayContents> = replayEvent

    /**
     * Emptied in onCleared.
     */
    val extras = HashMap<Int, ReplayContent>()

    private val channelEvent = MutableLiveData<ChannelModel>()
    val channel: LiveData<ChannelModel> = channelEvent


    protected val alarmStateEvent = MutableLiveData<AlarmState>()
    val alarmState: LiveData<AlarmState> = alarmStateEvent

    /**
     * Default Gson used to turn each event payload and response section into its model.
     */
    var gson: Gson = GsonBuilder().create()
    var disposables = CompositeDisposable()
    /**
     * Taken from the Websocket-Connected-Host handshake header, but only when
     * Websocket-Connected-User-Auth is "Y". It is reset to null whenever the socket drops.
     */
    var connectedHost: String? = null
    /**
     * Becomes true after a successful sendChatMessage and is not reset in this class; read through
     * isChatLoaded.
     */
    var chatLoaded = false

    /**
     * Raw bodies of the append-like URLs in request order, with an empty string for each request
     * that failed.
     */
    val appendLikes = MutableLiveData<List<String>>()


    /**
     * Receives one ChatListModel per CHAT event from handleCustomEvent; subscribeChatStream merges
     * them into batches.
     */
    private val chatSubject = PublishSubject.create<ChatListModel>()

    // Collects incoming chat events for one second and publishes them as a single list
    fun subscribeChatStream() {
        // The buffer emits a list for every one-second window, even a window with no events, so
        // the merged result can be empty; the subscriber drops empty batches. This method is
        // called again on each OPENED lifecycle event.
        addDisposable(
            chatSubject
                .buffer(1000, TimeUnit.MILLISECONDS)
                .map { t: List<ChatListModel> ->
                    val size = t.size
                    // Messages are joined in arrival order and events with null messages are
                    // skipped. For example, a window holding events with 2, null and 3 messages
                    // yields one list of 5.
                    val chatList: MutableList<Chat> = ArrayList()
                    for (index in 0 until size) {
                        val match = t[index]
                        if (match.messages != null) {
                            chatList.addAll(match.messages!!)
                        }
                    }
                    // The merged list is labelled CHAT, the same eventType that the single server
                    // events carry.
                    val result = ChatListModel("CHAT", chatList)
                    result
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { t ->
                    if (t.messages != null && t.messages!!.isNotEmpty()) {
                        chatEvent.setValue(t)
                    }
                }, Consumer { t -> AppLog.errorWithThrowable("Live11ViewModel", "chatSubjectSubscribe error", t) })
        )
    }

    /**
     * Replaced on every connectWebSocket call, after disconnectStomp has disconnected the previous
     * client.
     */
    var stompClient: StompClient? = null
    /**
     * pageId and dataBody are copied from logData in parseLiveResponse and stay null when logData
     * is absent.
     */
    var pageId: String? = null
    var broadcastNo: String? = null
    var dataBody: JSONObject? = null
    /**
     * Counts consecutive scheduled reconnects. It is reset to 0 on OPENED, and scheduleReconnect
     * stops at 30.
     */
    var reconnectAttempts = 0

    /**
     * Page URLs queued by requestLiveInfo. Only the last URL pushed within the debounce window
     * reaches requestApi.
     */
    private val messageSubject = io.reactivex.subjects.BehaviorSubject.create<String>()
    /**
     * Kept outside disposables so that disconnectStomp does not end the URL pipeline; only
     * onCleared disposes it.
     */
    private var chatDisposable: Disposable? = null

    /**
     * With the 500 ms debounce, several requestLiveInfo calls in quick succession lead to a single
     * fetch, for the last URL.
     */
    init {
        // Requests the live info for each URL pushed through messageSubject
        chatDisposable = messageSubject
            .debounce(500, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { given ->
                requestApi(given)
            })
    }

    /**
     * Fetches the page body for a URL and hands it to parseLiveResponse on the main thread. Any
     * exception while parsing is logged and turned into a generic broadcast-state message.
     */
    private fun requestApi(url: String) {
        AppLog.error("Live11ViewModel", "requestApi > $url")
        disposables.add(
            repository.getChatList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { it ->
                        try {
                            // loading is cleared before parsing, so it is false even when parsing
                            // throws.
                            loading.setValue(false)
                            parseLiveResponse(it)
                        } catch (e: Exception) {
                            AppLog.logException("Live11ViewModel", e)
                            errorMessage.setValue("죄송합니다.\n방송 상태가 올바르지 않습니다.")
                        }
                    },
                    Consumer { it ->
                        loading.setValue(false)
                        // The default message is replaced by a more specific one, checked in
                        // order: an HTTP 500 in debug builds only, then any IOException, then an
                        // HTTP 400.
                        var msg =
                            "죄송합니다.\n존재하지 않는 방송입니다."
                        if (AppLog.isDebug && it is HttpException && it.code() == 500) {
                            msg =
                                "죄송합니다.\n인증 정보에 문제가 있습니다. 로그아웃 후 다시 로그인해주세요."
                        } else if (it is IOException) {
                            msg =
                                "일시적으로 접속이 지연되고 있습니다.\n잠시 후 다시 접속하여 주시기 바랍니다."
                        } else if (it is HttpException && it.code() == 400) {
                            msg =
                                "방송이 종료되었습니다.\n다음 방송에서 또 만나요"
                        }
                        errorMessage.setValue(msg)
                    }
                )
        )
    }

    /**
     * Starts a full reload. It sets loading and refreshing and clears the previous response, so
     * readers see null until the new one is parsed. Then it queues the URL for the debounced
     * fetch.
     */
    fun requestLiveInfo(url: String) {
        loading.setValue(true)
        refreshing.setValue(true)
        liveResponse.setValue(null)
        messageSubject.onNext(url)
    }

    /**
     * Fetches recent chats from broadcastInfo.recentChatsUrl and sets them on chatEvent directly,
     * bypassing the one-second batching. It does nothing until a parsed response with a non-empty
     * URL exists, and request errors are only logged.
     */
    fun loadRecentChats() {
        val value = liveResponse.getValue()
        val broadcastInfo = if (value != null) value.broadcastInfo else null
        val url = if (value != null && broadcastInfo != null) broadcastInfo.recentChatsUrl else null
        if (url == null || url.isEmpty()) {
            return
        }
        disposables.add(
            repository.getChatList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { it ->
                        if (!it.isNullOrEmpty()) {
                            val model = gson.fromJson(it, ChatListModel::class.java)
                            if (model.messages != null && !model.messages!!.isEmpty()) {
                                chatEvent.setValue(model)
                            }
                        }
                    },
                    Consumer { it ->
                        AppLog.warningWithThrowable(
                            "Live11ViewModel",
                            it
                        )
                    }
                )
        )
    }

    /**
     * Each section is read with optString, so a missing key gives an empty string rather than an
     * exception. Gson returns null for an empty string, so the matching field of Live11Response
     * becomes null.
     */
    @Throws(JSONException::class)
    private fun parseLiveResponse(body: String) {
        // A body that is not a JSON object throws JSONException, which requestApi catches and
        // turns into an error message.
        val json = JSONObject(body)
        val broadcastInfo: BroadcastInfo? =
            gson.fromJson(json.optString("broadcastInfo"), BroadcastInfo::class.java)
        val userInfo = gson.fromJson(json.optString("userInfo"), UserInfo::class.java)
        val webSocketInfo =
            gson.fromJson(json.optString("webSocketInfo"), WebSocketInfo::class.java)
        val setToken = object : TypeToken<List<String>>() {}
        val traceUrls = gson.fromJson<List<String>>(json.optString("traceUrls"), setToken.type)
        val failMessage = json.optString("failMessage")
        val logData = json.optJSONObject("logData")
        val minimumSupportedAppVersion = gson.fromJson(
            json.optString("minimumSupportedAppVersion"),
            MinimumSupportedAppVersion::class.java
        )
        // Stored for callers; nothing in this class reads pageId or dataBody again.
        pageId = logData?.optString("page_id")
        dataBody = logData?.optJSONObject("dataBody")
        // Kept as text, so a broadcastNo of 1234 becomes "1234". It is null when broadcastInfo or
        // its number is missing.
        this.broadcastNo =
            if (broadcastInfo != null && broadcastInfo.broadcastNo != null) broadcastInfo.broadcastNo.toString() else null
        val value = Live11Response(
            broadcastInfo,
            userInfo,
            webSocketInfo,
            traceUrls,
            failMessage,
            minimumSupportedAppVersion
        )
        // liveResponse is set before the settings are replayed, because setProductsNicknames reads
        // the user's nickname from it while a SET_PRODUCTS setting is handled.
        liveResponse.setValue(value)
        // The append-like URLs are fetched once per ViewModel; see appendLikesLoaded.
        fetchAppendLikes(value.broadcastInfo?.appendLikeUrls)
        val settingInfo = json.optJSONObject("settingInfo")
        if (settingInfo != null) {
            val settings = settingInfo.optJSONArray("settings")
            if (settings != null) {
                // Each setting is a complete event string. It is replayed through
                // handleCustomEvent with api set to true, so the saved state is applied before any
                // socket message arrives.
                for (index in 0 until settings.length()) {
                    val event = settings.optString(index)
                    handleCustomEvent(event, true)
                }
            }
            // A blank highlights value sets null, which clears earlier highlights.
            val highlightsString = settingInfo.optString("highlights")
            if (highlightsString != null && !highlightsString.isBlank()) {
                val highlights = gson.fromJson(highlightsString, Highlights::class.java)
                highlightsEvent.setValue(highlights)
            } else {
                highlightsEvent.setValue(null)
            }
            // noticeInfo follows the same rule, with blank setting null. The return is the last
            // step of the method either way.
            val noticeInfoString = settingInfo.optString("noticeInfo")
            if (noticeInfoString == null || noticeInfoString.isBlank()) {
                noticeInfoEvent.value = null
                return
            } else {
                val noticeInfo = gson.fromJson(noticeInfoString, NoticeInfoModel::class.java)
                noticeInfoEvent.value = noticeInfo
            }
        }
    }

    /**
     * Requests every non-empty URL at the same time and sets all bodies together once each request
     * has answered. A failed request contributes an empty string instead of failing the whole
     * batch.
     */
    fun fetchAppendLikes(urls: List<String>?) {
        // Skipped after a successful batch or when urls is null. Until a batch succeeds, each
        // newly parsed response tries again.
        if (!appendLikesLoaded && urls != null) {
            val requests: MutableList<Single<String>> = ArrayList()
            for (appendLikeUrl in urls) {
                if (appendLikeUrl.isNotEmpty()) {
                    requests.add(repository.getChatList(appendLikeUrl).onErrorReturn { "" })
                }
            }
            // Single.zip hands its results over as an array of Any. Each element is a String here
            // because every source is a Single<String>.
            fun stringArrayToStringListMapper(array: Array<out Any?>): List<String> {
                val list = ArrayList<String>()
                for (item in array) {
                    list.add(item as String)
                }
                return list
            }
            // Results keep the order of the URLs that were kept. For example, the URLs a, "" and b
            // give two entries, for a and b.
            disposables.add(
                Single.zip(requests) { t -> stringArrayToStringListMapper(t) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer { results ->
                            this.appendLikesLoaded = true
                            this.appendLikes.setValue(results)
                        },
                        Consumer { error ->
                            AppLog.warningWithThrowable(
                                "Live11ViewModel",
                                error
                            )
                        }
                    )
            )
        }
    }

    /**
     * Set only after a zipped batch succeeds, so later responses do not fetch again; it is not
     * reset in this class.
     */
    var appendLikesLoaded: Boolean = false

    /**
     * Routes one JSON event to the LiveData for its eventType. The raw string is parsed twice:
     * once with JSONObject to read eventType, and once with Gson into the model. Unknown types are
     * ignored, and any exception, including malformed JSON, is only logged. api is true when
     * parseLiveResponse replays a setting and false for socket messages.
     */
    fun handleCustomEvent(event: String, api: Boolean = false) {
        try {
            AppLog.error("Live11ViewModel", "onCustom = $event")
            val json = JSONObject(event)
            val eventType = json.optString("eventType")
            when (eventType) {
                "NOTICE" -> noticeEvent.setValue(
                    gson.fromJson(event, NoticeModel::class.java)
                )

                "REGULAR_BANNER" -> regularBannerEvent.setValue(
                    gson.fromJson(
                        event,
                        RegularBannerModel::class.java
                    )
                )

                "SHOW_HOST" -> showHostEvent.setValue(
                    gson.fromJson(
                        event,
                        ShowHostModel::class.java
                    )
                )

                "KICK_USER" -> kickUserEvent.setValue(
                    gson.fromJson(
                        event,
                        KickUserModel::class.java
                    )
                )

                "COUPON" -> {
                    // The countdown kept on the app side starts from the server's remaining
                    // seconds.
                    val couponModel = gson.fromJson(event, CouponModel::class.java)
                    couponModel.appTimerSeconds = couponModel.remainSeconds
                    couponEvent.setValue(couponModel)
                }

                "UPDATE_LIKE" -> updateLikeEvent.setValue(
                    gson.fromJson(
                        event,
                        UpdateLikeModel::class.java
                    )
                )

                "PREPARE_EFFECT" -> prepareEffectEvent.setValue(
                    gson.fromJson(
                        event, PrepareEffectModel::class.java
                    )
                )

                "PIN_MESSAGE" -> pinMessageEvent.setValue(
                    gson.fromJson(event, PinMessage::class.java)
                )

                "CHANNEL_INFO" -> channelEvent.setValue(
                    gson.fromJson(event, ChannelModel::class.java)
                )

                "LIVE_READY" -> {
                    // Phase events also copy their eventType and playback URL into
                    // lastBroadcastEvent. LIVE_READY sets it before its own event; the other
                    // phases set it after.
                    val liveReadyModel = gson.fromJson(event, LiveReadyModel::class.java)
                    if (liveReadyModel != null) {
                        lastBroadcastEvent.setValue(
                            LiveLastBroadcastModel(
                                liveReadyModel.eventType,
                                liveReadyModel.playbackUrl
                            )
                        )
                        liveReadyEvent.setValue(liveReadyModel)
                    }
                }

                "LIVE_TEST", "LIVE_START" -> {
                    // LIVE_TEST takes this branch too and is handled exactly like LIVE_START.
                    val liveStartModel = gson.fromJson(event, LiveStartModel::class.java)
                    if (liveStartModel != null) {
                        liveStartEvent.setValue(liveStartModel)
                        lastBroadcastEvent.setValue(
                            LiveLastBroadcastModel(
                                liveStartModel.eventType,
                                liveStartModel.playbackUrl
                            )
                        )
                    }
                }

                "LIVE_PAUSE" -> {
                    val livePauseModel = gson.fromJson(event, LivePauseModel::class.java)
                    if (livePauseModel != null) {
                        livePauseEvent.setValue(livePauseModel)
                        lastBroadcastEvent.setValue(
                            LiveLastBroadcastModel(
                                livePauseModel.eventType,
                                livePauseModel.playbackUrl
                            )
                        )
                    }
                }

                "LIVE_FINISH" -> {
                    val liveFinishModel = gson.fromJson(event, LiveFinishModel::class.java)
                    if (liveFinishModel != null) {
                        liveFinishEvent.setValue(liveFinishModel)
                        lastBroadcastEvent.setValue(
                            LiveLastBroadcastModel(
                                liveFinishModel.eventType,
                                liveFinishModel.playbackUrl
                            )
                        )
                    }
                }

                "LIVE_COMPLETE" -> {
                    val liveCompleteModel = gson.fromJson(event, LiveCompleteModel::class.java)
                    // isApi records whether the completion came from the settings replay rather
                    // than from the socket.
                    liveCompleteModel.isApi = api
                    liveCompleteEvent.setValue(liveCompleteModel)
                }

                "EFFECT" -> effectEvent.setValue(
                    gson.fromJson(event, EffectModel::class.java)
                )

                "LIKES" -> likesEvent.setValue(
                    gson.fromJson(
                        event,
                        LikesModel::class.java
                    )
                )

                "TITLE" -> titleEvent.setValue(gson.fromJson(event, TitleModel::class.java))
                "SET_PRODUCTS" -> {
                    // The loop walks the raw products array by index, attaches each raw JSON
                    // object to the product parsed from the same position, and flags the final one
                    // with isLast.
                    val ret = gson.fromJson(event, SetProductsModel::class.java)
                    val products = ret.products
                    if (products != null) {
                        val arr = json.optJSONArray("products")
                        if (arr != null && arr.length() > 0) {
                            var found = false
                            val size = arr.length()
                            for (index in 0 until size) {
                                products[index].orgData = arr.optJSONObject(index)
                                products[index].isLast = index == products.lastIndex
                                // Only the first highlighted product shows the tooltip
                                if (!found && products[index].highlightInfo != null) {
                                    found = true
                                    products[index].tooltipText = ret.tooltipText
                                }
                            }
                        }
                        // Nicknames are added even when the raw array is empty. productsEvent is
                        // set whether or not products is null.
                        setProductsNicknames(products)
                    }
                    productsEvent.setValue(ret)
                }

                "BIG_BOARD" -> {
                    val
                            bigBoardModel =
                        gson.fromJson(event, BigBoardModel::class.java)
                    // Server events are marked isNew; a model passed to setBigBoard keeps whatever
                    // flag it already has.
                    bigBoardModel.isNew = true
                    bigBoardEvent.setValue(bigBoardModel)
                }

                "VIEW_COUNT" -> viewCountEvent.setValue(
                    gson.fromJson(
                        event,
                        ViewCountModel::class.java
                    )
                )

                "CHAT" -> chatSubject.onNext(
                    gson.fromJson(
                        event,
                        ChatListModel::class.java
                    )
                )

                "ALERT" -> {
                    // A new alert is shown in three cases: nothing is shown yet; it comes later
                    // than the shown alert's duration (1000 ms when null); or it comes within that
                    // time with a strictly higher priority (null counts as -1). Example: shown
                    // alert at 10000 ms, lasting 3000 ms, priority 1. One at 12000 ms with
                    // priority 1 is dropped, with priority 2 it replaces the shown alert, and one
                    // at 13500 ms replaces it whatever its priority.
                    val alert = gson.fromJson(event, AlertModel::class.java)
                    val currentAlert = alertEvent.value
                    if (currentAlert == null) {
                        alertEvent.setValue(alert)
                    } else {
                        val lastCurrentMs = alertEvent.value
                        if (lastCurrentMs != null) {
                            val diffMs = alert.timeMillis - lastCurrentMs.timeMillis
                            if (diffMs > (lastCurrentMs.duration ?: 1000L)) {
                                alertEvent.setValue(alert)
                            } else {
                                val prevPriority = lastCurrentMs.priority ?: -1
                                val currentPriority = alert.priority ?: -1
                                if (prevPriority < currentPriority) {
                                    alertEvent.setValue(alert)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException("Live11ViewModel", e)
        }
    }

    /**
     * Adds the viewer's UTF-8 URL-encoded nickname as a userNickname parameter to each product
     * click-log URL, editing the lists in place. It returns without changes when no nickname is
     * known.
     */
    private fun setProductsNicknames(products: List<Product>) {
        try {
            val liveResponse = liveResponse.value
            val nickname = if (liveResponse != null) {
                liveResponse.userInfo?.nickname
            } else null
            if (nickname.isNullOrEmpty()) {
                return
            }
            for (product in products) {
                val urls = product.clickLogUrl
                if (urls != null) {
                    for (i in 0 until urls.size) {
                        // A URL that already has userNickname keeps its value. A null entry is
                        // skipped, because the safe call yields null, which is not equal to false.
                        if (urls[i]?.contains("userNickname=") == false) {
                            urls[i] = UrlUtil.appendParam(
                                urls[i], "userNickname", URLEncoder.encode(nickname, "utf-8")
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException("Live11ViewModel", e)
        }
    }

    fun postCoupon(coupon: CouponModel) {
        // postValue lets this be called from a background thread; LiveData delivers the value on
        // the main thread later.
        couponEvent.postValue(coupon)
    }

    /**
     * Calls one of the channel alarm URLs in userInfo.channelAlarm: on for ON and PIP_CLOSE_ON,
     * off for every other state. It returns while a previous call is LOADING, or when the chosen
     * URL is missing or blank. On success, ON and PIP_CLOSE_ON become the new state and every
     * other request becomes OFF; failures go to onAlarmError.
     */
    fun requestAlarmChange(alarmState: AlarmState) {
        if (this@Live11ViewModel.alarmState.value == AlarmState.LOADING) return
        val api: String? = liveResponse.value?.userInfo?.channelAlarm?.let {
            if (alarmState == AlarmState.ON || alarmState == AlarmState.PIP_CLOSE_ON) {
                it.on
            } else {
                it.off
            }
        }
        if (api.isNullOrBlank()) {
            return
        }
        // LOADING is set before the request, so a second call is rejected by the first check until
        // this one finishes.
        alarmStateEvent.setValue(AlarmState.LOADING)
        disposables.add(
            repository.deleteChat(api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer {
                        alarmStateEvent.setValue(
                            if (alarmState != AlarmState.ON && alarmState != AlarmState.PIP_CLOSE_ON) AlarmState.OFF else alarmState
                        )
                    },
                    Consumer { onAlarmError(alarmState, t = it) }
                )
        )
    }

    /**
     * A failed PIP_CLOSE_ON maps to PIP_CLOSE_ERROR, and every other failure maps to ERROR.
     */
    private fun onAlarmError(alarmState: AlarmState, t: Throwable) {
        AppLog.logThrowable(t)
        if (alarmState == AlarmState.PIP_CLOSE_ON) {
            alarmStateEvent.setValue(AlarmState.PIP_CLOSE_ERROR)
        } else {
            alarmStateEvent.setValue(AlarmState.ERROR)
        }
    }


    /**
     * Fetches replay contents for a position, added as a position parameter to replayContentsUrl.
     * It returns early when there is no URL, while a load is already running, or once
     * replayRetries is used up. A failed request and an unparsable body each use one retry, and a
     * success restores none. With close set to true, recentChats is replaced by an empty list
     * before the contents are set.
     */
    fun loadReplay(position: Int, close: Boolean) {
        val replayContentsUrl =
            liveResponse.value?.broadcastInfo?.replayContentsUrl
        if (replayContentsUrl.isNullOrBlank()) return
        if (replayLoading.value == true) return
        if (replayRetries <= 0) return
        val url = UrlUtil.appendParam(
            liveResponse.value?.broadcastInfo?.replayContentsUrl,
            "position",
            position.toString()
        )
        replayLoading.setValue(true)

        disposables.add(
            repository.getChatList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { result ->
                        try {
                            // replayLoading is cleared before parsing, so a parse failure cannot
                            // leave it stuck at true and block later loads.
                            replayLoading.setValue(false)
                            val contents = gson.fromJson(result, ReplayContents::class.java)
                            if (close) contents.recentChats = listOf()
                            replayEvent.setValue(contents)
                        } catch (e: Exception) {
                            replayRetries--
                            AppLog.logException("Live11ViewModel", e)
                        }
                    },
                    Consumer { e ->
                        replayLoading.setValue(false)
                        replayRetries--
                        AppLog.warningWithThrowable("Live11ViewModel", e)
                    }
                ))
    }

    /**
     * Restores the full budget of 10 retries.
     */
    fun resetReplayRetries() {
        replayRetries = 10
    }

    /**
     * Disconnects the client if it is connected and marks connected false. It then disposes
     * everything in disposables, including chat batching, pending requests and reconnect timers,
     * and swaps in a new composite, because an RxJava CompositeDisposable that has been disposed
     * disposes anything added to it at once.
     */
    fun disconnectStomp() {
        try {
            stompClient?.apply {
                if (this.isConnected()) this.disconnect()
            }
            connected.setValue(false)
        } catch (e: Exception) {
            AppLog.logException("Live11ViewModel", e)
        }
        disposables.dispose()
        disposables = CompositeDisposable()
    }

    /**
     * Marks the current big board, notice, banner and pinned message models as hidden by changing
     * them in place. No new value is set, so observers are not notified by this call.
     */
    fun hideOverlays() {
        bigBoardEvent.value?.visible = false
        noticeEvent.value?.visible = false
        regularBannerEvent.value?.visible = false
        pinMessageEvent.value?.visible = false
    }

    /**
     * The response body is parsed into CouponResponseModel before the caller's callbacks run on
     * the main thread; a parse failure reaches onError.
     */
    fun requestCoupon(url: String, onSuccess: Consumer<CouponResponseModel>, onError: Consumer<Throwable>) {
        disposables.add(
            repository.deleteChat(url)
                .map { response -> gson.fromJson(response, CouponResponseModel::class.java) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError)
        )
    }

    /**
     * Waits 3 seconds and then calls connectWebSocket, for up to 30 attempts in a row; after that
     * it only logs. The timer is held in disposables, so a disconnectStomp call while it is
     * pending cancels the attempt.
     */
    fun scheduleReconnect() {
        if (reconnectAttempts < 30) {
            reconnectAttempts++
            AppLog.error("Live11ViewModel", "채팅 서버 접속 시도 $reconnectAttempts")
            disposables.add(
                Completable.timer(3000, TimeUnit.MILLISECONDS)
                    .subscribe(Action {
                        try {
                            connectWebSocket()
                        } catch (e: Exception) {
                            AppLog.warningWithThrowable("Live11ViewModel", e)
                        }
                    }, Consumer { e ->
                        AppLog.warningWithThrowable("Live11ViewModel", e)
                        // If the timer itself fails, another attempt is scheduled and counts
                        // toward the same limit.
                        scheduleReconnect()
                    })
            )
        } else {
            AppLog.error("Live11ViewModel", "채팅 서버 접속 3회 오류")
        }
    }

    /**
     * Sends the nickname and message as a JSON body to broadcastInfo.sendChatUrl. Nothing is sent
     * when either string is empty or no URL is known. A success only marks chatLoaded, and errors
     * are logged.
     */
    @Throws(JSONException::class)
    fun sendChatMessage(nickname: String, message: String) {
        if (0 < nickname.length && 0 < message.length) {
            val dataBodyObject = JSONObject()
            dataBodyObject.put("userNickname", nickname)
            dataBodyObject.put("message", message)
            val url = liveResponse.value?.broadcastInfo?.sendChatUrl
            if (null != url) {
                repository
                    .sendMessage(url, dataBodyObject.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { t ->
                        onSendChatSuccess()
                    }, Consumer { t ->
                        AppLog.logThrowable(t)
                    })
            }
        }
    }

    private fun onSendChatSuccess() {
        chatLoaded = true
    }

    /**
     * Adds to whichever composite is current; after disconnectStomp replaces it, new additions go
     * to the new one.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
        AppLog.error(
            "Live11ViewModel",
            "addCompositeDisposable size = " + disposables.size()
        )
    }

    /**
     * Tears everything down: the socket, the shared subscriptions, the chat subject with its
     * batching stream, the extras map, and the URL debounce pipeline that disconnectStomp leaves
     * running. Unlike disconnectStomp, it does not replace the disposed composite.
     */
    override fun onCleared() {
        super.onCleared()
        try {
            if (stompClient != null) {
                stompClient?.disconnect()
            }
        } catch (e: Exception) {
            AppLog.logException("Live11ViewModel", e)
        }
        disposables.dispose()
        chatSubject.onComplete()
        extras.clear()
        chatDisposable?.dispose()
    }

    /**
     * Tracks a websocket connect log entry; a failure to build or send it is only logged.
     */
    fun sendWebSocketConnectLog() {
        try {
            val builder = Live11LogBuilder.INSTANCE.buildLog(
                "click.web_socket.connect"
            )
            Log20Tracker.trackCellSimple(builder)
        } catch (e: Exception) {
            AppLog.logException("Live11ViewModel", e)
        }
    }

    /**
     * Logs only while connected is still true, which is why the ERROR and CLOSED handlers call it
     * before they set connected to false. A second drop with no reconnect in between logs nothing.
     */
    fun sendWebSocketDisconnectLog() {
        try {
            if (connected.value == true) {
                val builder = Live11LogBuilder.INSTANCE.buildLog(
                    "click.web_socket.disconnect"
                )
                Log20Tracker.trackCellSimple(builder)
            }
        } catch (e: Exception) {
            AppLog.logException("Live11ViewModel", e)
        }
    }

    /**
     * Sends the like request to sendLikeUrl and ignores the result except for logging errors.
     * Nothing happens without that URL, and the subscription is not added to disposables.
     */
    fun sendLike() {
        val url = liveResponse.value?.broadcastInfo?.sendLikeUrl
        if (url != null) {
            repository.deleteChat(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { }, Consumer { t ->
                    AppLog.logThrowable(t)
                })
        }
    }

    fun setBigBoard(model: BigBoardModel) {
        bigBoardEvent.setValue(model)
    }

    fun setShowHostItem(model: ShowHostItemModel) {
        showHostItemEvent.setValue(model)
    }

    /**
     * Uses INIT_ON or INIT_OFF rather than ON or OFF; isAlarmOff treats INIT_OFF the same as OFF.
     */
    fun setAlarmInitial(on: Boolean) {
        alarmStateEvent.setValue(if (on) AlarmState.INIT_ON else AlarmState.INIT_OFF)
    }

    /**
     * Calls the URL through the repository and discards the result, logging only errors.
     */
    fun requestDetail(url: String) {
        disposables.add(
            repository.updateChat(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { }, Consumer { t ->
                    AppLog.logThrowable(t)
                })
        )
    }

    fun isAlarmOff(): Boolean {
        return (alarmState.value == AlarmState.OFF || alarmState.value == AlarmState.INIT_OFF)
    }

    /**
     * Updates the like display locally and then sends the like. showCount is set to 1 on the
     * existing model, or a new LikesModel is created. The total goes up by one while it is below
     * 10000 and is reformatted by NumberFormatUtil, so 9999 becomes 10000. At exactly 10000 only
     * the text changes, to "1만", and the count stays the same. Above 10000 nothing changes.
     * Without an existing model the total starts at 1.
     */
    fun incrementLike() {
        var likesModel = likesEvent.value
        if (likesModel != null) {
            likesModel.showCount = 1L
        } else {
            likesModel = LikesModel("LIKES", 1L, 500)
        }
        likesEvent.setValue(likesModel)
        var model = updateLikeEvent.value
        if (model != null) {
            val count = model.totalCount
            if (count < 10000) {
                model.totalCount = (count + 1)
                model.formattedTotalCount =
                    NumberFormatUtil.formatWithCommas(model.totalCount)
            } else if (count == 10000L) {
                model.formattedTotalCount = "1만"
            }
        } else {
            model = UpdateLikeModel(1, "1")
        }
        updateLikeEvent.setValue(model)
        sendLike()
    }

    /**
     * Builds and opens a STOMP connection from liveResponse.webSocketInfo. It returns early when
     * already connected or before a response exists. The handshake carries the cookies for
     * UrlRouter's host and the app's user agent. The CONNECT frame carries the broadcast number
     * and nickname, each empty when unknown. Both topics are subscribed before connect is called,
     * and every payload goes through handleCustomEvent.
     */
    fun connectWebSocket() {
        try {
            if (connected.value == true) {
                return
            }
            val webSocketInfo =
                liveResponse.value?.webSocketInfo ?: return
            // This also disposes every request held in disposables, so a reconnect cancels any
            // pending replay, alarm or coupon request.
            disconnectStomp()
            val typedMap = mapOf(
                "Cookie" to CookieManager.getInstance().getCookie(UrlRouter.getHost2()),
                "User-Agent" to UserAgentManager.instance.getUserAgent(),
            )
            stompClient = Stomp.over(
                Stomp.ConnectionProvider.OKHTTP,
                webSocketInfo.url,
                typedMap
            )
            stompClient?.let { stompClient ->
                stompClient.withClientHeartbeat(10000)?.withServerHeartbeat(10000)

                disposables.add(
                    stompClient.lifecycle()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { lifecycleEvent ->
                                when (lifecycleEvent.getType()) {
                                    LifecycleEvent.Type.OPENED -> {
                                        AppLog.error(
                                            "Live11ViewModel",
                                            "Stomp connection OPENED"
                                        )

                                        // The handshake response header must equal "Y" exactly;
                                        // otherwise connectedHost keeps its previous value.
                                        val isConnectedUserAuth = "Y" == lifecycleEvent.getHandshakeResponseHeaders()
                                            .get("Websocket-Connected-User-Auth")

                                        if (isConnectedUserAuth) {
                                            connectedHost =
                                                lifecycleEvent.getHandshakeResponseHeaders()["Websocket-Connected-Host"]
                                        }

                                        AppLog.error(
                                            "Live11ViewModel",
                                            "LIVE11 웹소켓 인증여부 = $isConnectedUserAuth"
                                        )

                                        // Reaching OPENED resets the retry count, so the limit of
                                        // 30 applies to each outage. Then chat batching starts and
                                        // the connect is logged.
                                        connected.setValue(true)
                                        reconnectAttempts = 0
                                        subscribeChatStream()
                                        sendWebSocketConnectLog()
                                    }

                                    // ERROR and heartbeat failures schedule a retry; CLOSED only
                                    // clears state.
                                    LifecycleEvent.Type.ERROR -> {
                                        AppLog.error("Live11ViewModel", "Stomp connection ERROR")
                                        sendWebSocketDisconnectLog()
                                        connected.setValue(false)
                                        connectedHost = null
                                        scheduleReconnect()
                                    }

                                    LifecycleEvent.Type.CLOSED -> {
                                        AppLog.error("Live11ViewModel", "Stomp connection CLOSED")
                                        sendWebSocketDisconnectLog()
                                        connected.setValue(false)
                                        connectedHost = null
                                    }

                                    // Unlike ERROR and CLOSED, this path sends no disconnect log.
                                    LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT -> {
                                        AppLog.error(
                                            "Live11ViewModel",
                                            "Stomp connection FAILED_SERVER_HEARTBEAT"
                                        )
                                        connected.setValue(false)
                                        connectedHost = null
                                        scheduleReconnect()
                                    }
                                }
                            }, Consumer { throwable ->
                                AppLog.errorWithThrowable(
                                    "Live11ViewModel",
                                    "StompClient lifecycle subscribe error",
                                    throwable
                                )
                                // An error in the lifecycle stream itself is treated like a
                                // dropped connection and retried.
                                connected.setValue(false)
                                connectedHost = null
                                scheduleReconnect()
                            }
                        )
                )

                // The private and public topics are handled the same way; subscription errors are
                // only logged and do not trigger a reconnect.
                disposables.add(stompClient.topic(webSocketInfo.privateSubscribeDestination)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { topicMessage ->
                        AppLog.error(
                            "Live11ViewModel",
                            "privateSubscribeDestination :: " + (topicMessage.getPayload())
                        )
                        handleCustomEvent(topicMessage.getPayload())
                    }, Consumer { throwable ->
                        AppLog.errorWithThrowable(
                            "Live11ViewModel",
                            "StompClient privateSubscribeDestination! topic subscribe error",
                            throwable
                        )
                    }))

                disposables.add(stompClient.topic(webSocketInfo.publicSubscribeDestination)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { topicMessage ->
                        AppLog.error(
                            "Live11ViewModel",
                            "publicSubscribeDestination :: " + (topicMessage.getPayload())
                        )
                        handleCustomEvent(topicMessage.getPayload())
                    }, Consumer { throwable ->
                        AppLog.errorWithThrowable(
                            "Live11ViewModel",
                            "StompClient publicSubscribeDestination! topic subscribe error",
                            throwable
                        )
                    })
                )
                // An unknown broadcast number or nickname is sent as an empty header value rather
                // than left out.
                stompClient.connect(
                    listOf(
                        StompHeader(
                            "broadcast-no",
                            liveResponse.value?.broadcastInfo?.broadcastNo?.toString() ?: ""
                        ),
                        StompHeader(
                            "user-nickname",
                            liveResponse.value?.userInfo?.nickname ?: ""
                        )
                    )
                )
            }
        } catch (e: Exception) {
            AppLog.logException("Live11ViewModel", e)
        }
    }

    fun isChatLoaded(): Boolean = chatLoaded

    companion object {
        /**
         * A single repository shared by all instances, built once from the scalars Retrofit; every
         * call here treats its responses as raw strings.
         */
        val repository: ChatRepository =
            ChatRepository(RetrofitProvider.INSTANCE.createScalarsRetrofit(1).create(LiveApiService::class.java))
    }
}
