/*
 * Holds a list of swipeable broadcast items. publishSingleItem seeds the list with one item built
 * from the URL being played. loadSwipeContents then fetches a JSON swipe list, appends items built
 * from its URL templates, and stores both that response and the swipe URL. The fetch runs on the
 * IO scheduler and its result is posted on the main thread, and every subscription is disposed in
 * onCleared. Until a swipe list has loaded, resolveItemUrl returns each item's own URL; after
 * that, it builds URLs from the stored templates.
 */
package com.renvadex.subfragment.live11.viewModel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renvadex.retrofit.RetrofitProvider
import com.renvadex.subfragment.live11.api.LiveApiService
import com.renvadex.subfragment.live11.models.Live11SwipeItem
import com.renvadex.subfragment.live11.models.SwipeApiContent
import com.renvadex.subfragment.live11.models.SwipeApiResponse
import com.renvadex.subfragment.live11.repository.ChatRepository
import com.renvadex.util.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class Live11SwipeViewModel : ViewModel() {

    companion object {
        private const val TAG = "Live11SwipeViewModel"
    }

    val repository = ChatRepository(RetrofitProvider.INSTANCE.createScalarsRetrofit(1).create(LiveApiService::class.java))

    val gson: Gson = GsonBuilder().create()
    val mutableItems = MutableLiveData<List<Live11SwipeItem>>()
    val items: LiveData<List<Live11SwipeItem>> = mutableItems
    val disposables = CompositeDisposable()
    var currentUrl: String = ""
    var lastResponse: SwipeApiResponse? = null
    /**
     * Falls back to "#222222" when no response is stored or its color is null or blank.
     */
    val backgroundColor: String
        get() = lastResponse?.backgroundColor.takeUnless { it.isNullOrBlank() } ?: "#222222"
    val hasCurrentUrl: Boolean get() = currentUrl.isNotBlank()

    fun loadSwipeContents(swipeUrl: String) {
        Logger.logger.logMessage(TAG, "swipeUrl > $swipeUrl")
        // Only a single loaded item is extended with the swipe list
        val current = this.items.value
        // Also returns when nothing has been published yet. An empty list passes this check, and
        // its result would hold only the fetched items.
        if (current == null || current.size > 1) return

        val disposable = repository.getChatList(swipeUrl)
            .map { response -> gson.fromJson(response, SwipeApiResponse::class.java) }
            .map { response -> mergeContents(response) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list -> onLoadSuccess(swipeUrl, list) },
                { error -> logError(error) }
            )
        // Kept so onCleared can dispose a pending fetch before its callback touches this
        // ViewModel.
        disposables.add(disposable)
    }

    /**
     * Runs inside the Rx chain before observeOn, so it executes on the IO thread. New items go
     * after the current ones: [A] plus contents [B, C] gives [A, B, C]. The response is stored
     * before the list is published.
     */
    private fun mergeContents(response: SwipeApiResponse): List<Live11SwipeItem>? {
        val newItems = response.contents.map { buildItem(it, response) }
        lastResponse = response
        return this.items.value?.plus(newItems)
    }

    /**
     * currentUrl changes only on success, so a failed fetch leaves resolveItemUrl returning
     * per-item URLs.
     */
    private fun onLoadSuccess(swipeUrl: String, list: List<Live11SwipeItem>?) {
        currentUrl = swipeUrl
        mutableItems.value = list
    }

    private fun logError(error: Throwable?) {
        Logger.logger.logMessage(TAG, error?.message)
    }

    fun clearUrl() {
        // lastResponse stays stored, but resolveItemUrl ignores it until a later load succeeds.
        currentUrl = ""
    }

    /**
     * With a current URL, "{broadcastNo}" is replaced in liveInitURL for a "LIVE" item and in
     * vodInitURL for any other type. For example, ".../{broadcastNo}/init" with "42" gives
     * ".../42/init". Returns "" if no response has been stored.
     */
    fun resolveItemUrl(item: Live11SwipeItem): String {
        return if (hasCurrentUrl) {
            lastResponse?.let { response ->
                val template = if (item.broadcastType == "LIVE") response.liveInitURL else response.vodInitURL
                template?.replace("{broadcastNo}", item.broadcastNo)
            } ?: ""
        } else {
            // Without a current URL, the init URL stored in the item is used unchanged.
            item.url
        }
    }

  override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Replaces the whole list with one item, which lets a later loadSwipeContents extend it.
     */
    fun publishSingleItem(playingLive: Boolean, url: String) {
        val broadcastNo = parseId(playingLive, url)
        val broadcastType = if (playingLive) "LIVE" else "VOD"
        val initUrl = if (playingLive) {
            url 
        } else {
            val host = Uri.parse(url).host
            if (host == "media-vod.example") {
                url
            } else {
                val vodHost = when (host) {
                    "dev-media-view.example" -> "dev-media-vod.example"
                    "alp-media-view.example" -> "alp-media-vod.example"
                    else -> "media-vod.example"
                }
                "https://$vodHost/v1/broadcasts/$broadcastNo/vod-info"
            }
        }

        mutableItems.value = listOf(Live11SwipeItem(broadcastNo, broadcastType, initUrl))
    }

    /**
     * Live URLs carry the id in the "broadcastNo" query parameter, and VOD URLs carry it as the
     * last path segment, so ".../vod/99" gives "99". A missing value gives "".
     */
    fun parseId(playingLive: Boolean, url: String): String {
        return (if (playingLive) {
            Uri.parse(url).getQueryParameter("broadcastNo")
        } else {
            Uri.parse(url).lastPathSegment
        }) ?: ""
    }

    /**
     * Performs the same "{broadcastNo}" substitution as resolveItemUrl, but once, when the item is
     * built.
     */
    private fun buildItem(content: SwipeApiContent, response: SwipeApiResponse): Live11SwipeItem {
        val initUrl = if (content.broadcastType == "LIVE") {
            response.liveInitURL.replace("{broadcastNo}", content.broadcastNo)
        } else {
            response.vodInitURL.replace("{broadcastNo}", content.broadcastNo)
        }
        return Live11SwipeItem(content.broadcastNo, content.broadcastType, initUrl)
    }
}
