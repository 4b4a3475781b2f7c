/*
 * Exposes offerwall and ad-loading operations to JavaScript in a WebView, either by calling the
 * SDK directly or by loading ads on a worker thread and reporting back asynchronously.
 * Asynchronous methods never return data directly: postCallback stores the result string in
 * asyncResults under the callback name and then tells the page to run that object's
 * callback(success). The page then calls runAsyncResult with the same name to fetch the string,
 * which removes it. Placement loads share one fair semaphore, so only one runs at a time, and they
 * record the ads already shown per inventory group in responseCache until clearCache empties it.
 */
package co.vellezo.offerwall

import android.content.SharedPreferences
import android.webkit.WebView
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.extension.getSharedPreferences
import co.vellezo.offerwall.extension.getTags
import co.vellezo.offerwall.utils.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Suppress("UNUSED")
class VellezoWebViewJsInterface(
    private val webView: WebView,
) {

    companion object {
        const val BRIDGE_NAME = "VellezoOfwBridge"
    }

    /**
     * Resolved on first access from the SDK's application context; loadAds reads the stored tag
     * list through it to turn tag slugs into tag ids.
     */
    private val pref: SharedPreferences by lazy {
        val context = VellezoInternal.getInstance().applicationContext
        context!!.getSharedPreferences()
    }
    /**
     * Maps an inventory_group name to the ArrayList<Ad> already returned for that group, so later
     * placement loads in the same group skip those ads.
     */
    private val responseCache = HashMap<String, Any>()

    /**
     * Holds one pending result per callback name until runAsyncResult takes it; a second result
     * for the same name replaces one not yet fetched.
     */
    private val asyncResults = ConcurrentHashMap<String, String>()

    /**
     * Sorts by priority, highest first, by negating the natural comparison: priorities 3, 1, 2
     * come out as 3, 2, 1.
     */
    private val adComparator = Comparator<Ad> { i, j -> compareByPriority(i, j) }
    private fun compareByPriority(i: Ad, j: Ad): Int {
        return -i.priority.compareTo(j.priority)
    }

    /**
     * JavaScript can call showOfferwall with no arguments, with one integer, or with two strings
     * to reach the matching Vellezo entry point.
     */
    @android.webkit.JavascriptInterface
    fun showOfferwall(dashId: Int) {
        Vellezo.openOfferwallWithOptions(dashId, false, null, null, null, null)
    }

    @android.webkit.JavascriptInterface
    fun showOfferwall(targetUser: String?, inventory: String?) {
        Vellezo.openOfferwallForCategory(targetUser, inventory)
    }

    @android.webkit.JavascriptInterface
    fun showOfferwall() {
        Vellezo.openOfferwall()
    }

    /**
     * Makes the same call as showOfferwall(dashId), passing the placement id where the dash id
     * goes.
     */
    @android.webkit.JavascriptInterface
    fun showNativeAd(placementId: Int) {
        Vellezo.openOfferwallWithOptions(placementId, false, null, null, null, null)
    }

    @android.webkit.JavascriptInterface
    fun showHelp() {
        Vellezo.reloadOfferwall()
    }

    /**
     * Returns the version synchronously, unlike getSdkVersion, which delivers the same value
     * through the callback mechanism.
     */
    @android.webkit.JavascriptInterface
    fun getVersion(): String = Vellezo.INSTANCE.versionName

    @android.webkit.JavascriptInterface
    fun impression(unitId: Int) {
    }

    /**
     * The uid is always forwarded, while a null gender or log level leaves that setting unchanged.
     */
    @android.webkit.JavascriptInterface
    fun setUserProfile(uid: String?, gender: Gender?, logLevel: Int?) {
        Vellezo.sendEventData(uid)
        gender?.let {
            Vellezo.setGender(gender)
        }
        logLevel?.let {
            Vellezo.setLogLevel(it)
        }
    }

    @android.webkit.JavascriptInterface
    fun setUid(uid: String?) {
        Logger.logError("uid=%s", uid)
        Vellezo.sendEventData(uid)
    }

    /**
     * No result callback is passed, so any value the script returns is ignored.
     */
    private fun evaluateScript(script: String) {
        webView.evaluateJavascript(script, null)
    }

    private fun sendCallback(callback: String, success: Boolean = true, result: String) {
        postCallback(callback, success, result)
    }

    /**
     * Splits a dotted name into a JSON array of path segments: "app.ads.onLoad" becomes
     * ["app","ads","onLoad"].
     */
    private fun callbackPath(callback: String): String {
        return JSONArray(callback.split(".")).toString()
    }

    /**
     * The result is stored before the script is posted, so the page's callback can already fetch
     * it through runAsyncResult.
     */
    private fun postCallback(callback: String, success: Boolean, result: String) {
        asyncResults[callback] = result
        // Walks the path from window one property at a time, so for "app.ads.onLoad" it calls
        // window.app.ads.onLoad.callback(success); only the boolean goes into the script, not the
        // result text.
        val script = "javascript:(function(p){var o=window;for(var i=0;i<p.length;i++){o=o[p[i]];}o.callback($success);})(${callbackPath(callback)})"
        // Callers run on background threads, and WebView calls are made on the thread that owns
        // the view, so the script is posted to the view's queue.
        webView.post {
            evaluateScript(script)
        }
    }

    /**
     * Returns immediately and does the work on a new thread; the page receives a JSON array of ad
     * objects, or an error text with success false, through callback.
     */
    @android.webkit.JavascriptInterface
    fun loadAds(callback: String, options: String?, size: Int, page: Int) {
        Thread {
            try {
                // Any parse failure here, and any other exception thrown directly in this block,
                // ends in the catch at the bottom, which reports failure.
                val param = JSONObject(options)
                // always false: the paged branch below is the one that runs
                val fillWithAllAds = false
                // Without an initialized SDK instance, the method reports failure and stops before
                // any ads are requested.
                val adRepository: AdRepository? = VellezoInternal.getInitializedInstance()?.adRepository
                if (adRepository == null) {
                    sendCallback(callback, false, "sdk not initialized")
                    return@Thread
                }
                adRepository?.getAdList(
                    "webview",
                    object: AdDataSource.LoadAdListCallback {

                        override fun onAdListLoaded(ads: List<Ad>, rewards: List<Tab>) {
                            val adList = ArrayList<Ad>()
                            for (a in ads) {
                                // Only ads that are not completed, have call-to-action enabled and
                                // are visible are kept.
                                if (a.isCompleted || !a.isCallToActionEnabled || !a.isVisible()) {
                                    continue
                                }
                                adList.add(a)
                            }
                            val tags = pref.getTags()
                            // Target tags come in as slugs under "tags"; a missing key means no
                            // tag filtering.
                            val targetTags = if (param.has("tags")) param.getJSONArray("tags") else JSONArray()
                            val cnt = targetTags.length()
                            val targetTagIds: Array<Int?> = arrayOfNulls(cnt)
                            for (i in 0 until cnt) {
                                // A slug with no matching stored tag maps to null, and a
                                // non-string entry maps to 0; either value stays in the target
                                // set.
                                val targetTagId = try {
                                    val targetTag = targetTags.getString(i)
                                    tags?.firstOrNull { tag ->
                                        tag.slug == targetTag
                                    }?.id
                                } catch (e: JSONException) {
                                    0
                                }
                                targetTagIds[i] = targetTagId
                            }

                            val results = JSONArray()
                            // With target tags, an ad is kept when any of its tag ids is in the
                            // target set; without them, all eligible ads pass.
                            val filteredAds = if (cnt > 0) {
                                val tempList = ArrayList<Ad>()
                                for (ad in adList) {
                                    val interSectTags = ad.tagIds.intersect(targetTagIds.toSet()).size
                                    if (interSectTags != 0) {
                                        tempList.add(ad)
                                    }
                                }
                                tempList
                            }
                            else {
                                adList
                            }
                            if (fillWithAllAds) {
                                val end = if (filteredAds.size > size) size else filteredAds.size
                                val ads = ArrayList<Ad>(filteredAds.subList(0, end))
                                val remain = size - ads.size
                                for (i in 0 until remain) {
                                    if (adList.size > i) {
                                        ads.add(adList[i])
                                    }
                                }
                                for (ad in ads) {
                                    val json = JSONObject()
                                    var inventory: String? = null
                                    with(json) {
                                        put("id", ad.id)
                                        put("title", ad.title)
                                        put("subtitle", ad.subtitle2)
                                        put("thumb_image", ad.thumbOriginImage)
                                        put("icon_image", ad.iconImage?.replace(".webp", ".jpg"))
                                        put("reward", ad.reward)
                                        try {
                                            inventory = param.getString("inventory")
                                        }
                                        catch (e: JSONException) {
                                        }
                                        if (inventory != null) {
                                            put("inventory", inventory)
                                        }
                                    }
                                    results.put(json)

                                    VellezoInternal.getInitializedInstance()?.recordImpression(ad, inventory)
                                }
                                sendCallback(callback, true, results.toString())
                            }
                            else {
                                // Pages start at 1: with size 10, page 2 and 15 ads, end is 15 and
                                // start is 10, giving ads 10 to 14.
                                val end = if (filteredAds.size > size * page) size * page else filteredAds.size
                                val start = if (page > 0) size * (page - 1) else 0
                                // A page starting past the last ad, such as page 3 in that example
                                // (start 20, end 15), returns an empty array; page 0 gives start 0
                                // and end 0, which is also empty.
                                if (page > 0 && start > end) {
                                    sendCallback(callback, true, "[]")
                                }
                                else {
                                    Logger.logError("page=%d, size=%d, %d limit=%d", page, size, size*page, end)
                                    val ads = ArrayList<Ad>(filteredAds.subList(start, end))
                                    for (ad in ads) {
                                        val json = JSONObject()
                                        var inventory: String? = null
                                        with (json) {
                                            put("id", ad.id)
                                            put("title", ad.title)
                                            put("subtitle", ad.subtitle2)
                                            put("thumb_image", ad.thumbOriginImage)
                                            put("icon_image", ad.iconImage?.replace(".webp", ".jpg"))
                                            put("reward", ad.reward)
                                            // getString throws when "inventory" is absent, leaving
                                            // inventory null so the field is omitted from the
                                            // JSON.
                                            try {
                                                inventory = param.getString("inventory")
                                            }
                                            catch (e: JSONException) {
                                            }
                                            if (inventory != null) {
                                                put("inventory", inventory)
                                            }
                                        }
                                        results.put(json)

                                        // An impression is recorded for each ad in the returned
                                        // page, tagged with the inventory value if one was given.
                                        VellezoInternal.getInitializedInstance()?.recordImpression(ad, inventory)
                                    }
                                    sendCallback(callback, true, results.toString())
                                }
                            }
                        }

                        // A repository failure is sent to the page as the cause's text with
                        // success false.
                        override fun onDataNotAvailable(cause: Throwable) {
                            Logger.logError("%s", cause)
                            sendCallback(callback, false, cause.toString())
                        }
                    })

            }
            catch (e: Exception) {
                sendCallback(callback, false, e.toString())
            }
        }.start()
    }

    /**
     * Limits how long a placement load waits for loadLock before giving up.
     */
    private val timeoutSeconds = 10L
    private val defaultLimit = 1

    @android.webkit.JavascriptInterface
    fun loadPlacementAds(callback: String, slug: String, options: String?, limit: Int) {
        // The work runs on a new thread because it may block for up to timeoutSeconds waiting for
        // loadLock.
        Thread {
            runLoadPlacementAds(options, callback, limit, slug)
        }.start()
    }

    /**
     * A single fair permit: placement loads run one at a time, in arrival order. Each load holds
     * the permit from acquisition until its result or error is sent, across the asynchronous
     * repository calls.
     */
    private val loadLock = Semaphore(1, true)

    private fun runLoadPlacementAds(
        options: String?,
        callback: String,
        ad_limit: Int,
        slug: String
    ) {
        var locked = false
        var param = JSONObject()
        try {
            // If the permit is not free within 10 seconds, the request fails with a timeout
            // message and no ads are loaded.
            locked = loadLock.tryAcquire(timeoutSeconds, TimeUnit.SECONDS)
            if (!locked) {
                throw InterruptedException("load ads request timeout")
            }
            // Null, empty and the JavaScript text "undefined" all leave param as an empty object,
            // so every option takes its default.
            if (options != null && options != "" && options != "undefined") {
                param = JSONObject(options)
            }
        }
        catch (e: Exception) {
            Logger.logError("%s", e.localizedMessage)
            // The permit is released only if this call acquired it; a timeout leaves the other
            // load's permit untouched.
            if (locked) {
                loadLock.release()
            }
            sendCallback(callback, false, e.toString())
            return
        }

        var inventory_group: String? = null
        var auto_fill = false
        try {
            try {
                // A missing inventory_group leaves the group null, which turns off the shown-ads
                // memory for this call.
                inventory_group = param.getString("inventory_group")
            }
            catch (e: Exception) {
                Logger.logError("e=%s", e.localizedMessage)
            }
            try {
                // Autofill defaults to false when the key is absent or not a boolean.
                auto_fill = param.getBoolean("autofill")
            } catch (e: Exception) {
            }

            val adRepository: AdRepository? = VellezoInternal.getInitializedInstance()?.adRepository
            // The permit is released on this early exit, as on every other exit that follows.
            if (adRepository == null) {
                loadLock.release()
                sendCallback(callback, false, "sdk not initialized")
                return
            }

            adRepository.getPlacementList(object: AdDataSource.LoadPlacementListCallback {
                override fun onPlacementListLoaded(placements: List<Placement>) {
                    val placement = placements.firstOrNull { placement ->
                        placement.slug == slug
                    }
                    var showed_ads = ArrayList<Ad>()
                    // When the group has a cached list, showed_ads is that same list object, so
                    // the addAll below changes the cache directly.
                    if (responseCache[inventory_group] != null) {
                        showed_ads = responseCache[inventory_group] as ArrayList<Ad>
                    }

                    if (placement != null) {
                        // Applies the same eligibility rule as loadAds, drops ads already shown in
                        // this group, and orders the rest by descending priority.
                        val ads = placement.ads.filter { ad ->
                            (!ad.isCompleted && ad.isCallToActionEnabled && ad.isVisible())
                        }.filter { ad ->
                            !showed_ads.contains(ad)
                        }.sortedWith(adComparator)

                        // Takes at most ad_limit ads: a limit of 3 with 5 candidates returns the
                        // top 3, and with 2 candidates returns both.
                        val limit = if (ads.size > ad_limit) ad_limit else ads.size
                        val adsSubList = ArrayList<Ad>(ads.subList(0, limit))
                        showed_ads.addAll(adsSubList)

                        // Autofill runs only when the placement alone could not reach ad_limit,
                        // for example 1 ad when 3 were asked for.
                        if (adsSubList.size != ad_limit && auto_fill) {
                            VellezoInternal.getInitializedInstance()?.adRepository?.getAdList("webview", object: AdDataSource.LoadAdListCallback {
                                override fun onAdListLoaded(ads0: List<Ad>, rewards: List<Tab>) {
                                    val ads1 = ArrayList<Ad>()
                                    for (i in ads0) {
                                        if (i.isCompleted || !i.isCallToActionEnabled || !i.isVisible()) {
                                            continue
                                        }
                                        ads1.add(i)
                                    }
                                    // Reads the group's list again, since it may have been stored
                                    // after showed_ads was first taken.
                                    if (responseCache[inventory_group] != null) {
                                        showed_ads = responseCache[inventory_group] as ArrayList<Ad>
                                    }

                                    val adsSubList0 = ArrayList<Ad>(adsSubList)
                                    // Appends eligible general ads not yet shown, in list order,
                                    // until ad_limit is reached: with a limit of 3 and 1 placement
                                    // ad, at most 2 more are added.
                                    for (k in ads1) {
                                        if (!showed_ads.contains(k)) {
                                            adsSubList0.add(k);
                                            showed_ads.add(k)
                                        }
                                        if (adsSubList0.size == ad_limit) {
                                            break
                                        }
                                    }
                                    val adJsonArray = JSONArray()
                                    for (j in adsSubList0) {
                                        val adJson = JSONObject()
                                        adJson.put("id", j.id)
                                        adJson.put("title", j.title)
                                        adJson.put("subtitle", j.subtitle2)
                                        // Unlike loadAds, which sends thumbOriginImage unchanged,
                                        // this uses thumbImage with .webp replaced by .jpg.
                                        adJson.put("thumb_image", j.thumbImage?.replace(".webp", ".jpg"))
                                        adJson.put("icon_image", j.iconImage?.replace(".webp", ".jpg"))
                                        adJson.put("reward", j.reward)
                                        var inventory: String? = null
                                        try {
                                            inventory = param.getString("inventory")
                                        } catch (e: JSONException) {
                                        }
                                        if (inventory != null) {
                                            adJson.put("inventory", inventory)
                                        }

                                        adJsonArray.put(adJson)

                                        VellezoInternal.getInitializedInstance()?.recordImpression(j, inventory)
                                    }

                                    // The updated shown list is stored only for a named group, so
                                    // later loads in that group skip these ads.
                                    if (inventory_group != null) {
                                        responseCache[inventory_group] = showed_ads
                                    }
                                    // The permit is released before the callback is posted, so the
                                    // next queued load can start right away.
                                    loadLock.release()

                                    sendCallback(callback, true, adJsonArray.toString())
                                }

                                override fun onDataNotAvailable(cause: Throwable) {
                                    // A failure in the autofill list still releases the permit and
                                    // reports the cause, and the placement's own ads are not
                                    // returned.
                                    loadLock.release()
                                    sendCallback(callback, false, cause.toString())
                                }
                            })
                        }
                        else {
                            val adJsonArray = JSONArray()
                            // Without autofill, only the placement's ads are serialized, with an
                            // impression recorded for each.
                            for (j in adsSubList) {
                                val adJson = JSONObject()
                                adJson.put("id", j.id)
                                adJson.put("title", j.title)
                                adJson.put("subtitle", j.subtitle2)
                                adJson.put("thumb_image", j.thumbImage?.replace(".webp", ".jpg"))
                                adJson.put("icon_image", j.iconImage?.replace(".webp", ".jpg"))
                                adJson.put("reward", j.reward)
                                var inventory: String? = null
                                try {
                                    inventory = param.getString("inventory")
                                } catch (e: JSONException) {
                                }
                                if (inventory != null) {
                                    adJson.put("inventory", inventory)
                                }

                                adJsonArray.put(adJson)

                                VellezoInternal.getInitializedInstance()?.recordImpression(j, inventory)
                            }

                            if (inventory_group != null) {
                                responseCache[inventory_group] = showed_ads
                            }
                            loadLock.release()

                            sendCallback(callback, true, adJsonArray.toString())
                        }
                    }
                    else {
                        // An unknown slug releases the permit and reports the slug in the error
                        // text.
                        loadLock.release()
                        sendCallback(callback, false, "placement not found: $slug")
                    }
                }

                override fun onDataNotAvailable(cause: Throwable) {
                    loadLock.release()
                    Logger.logError("%s", cause)
                    sendCallback(callback, false, cause.toString())
                }
            })
        }
        catch (e: Exception) {
            Logger.logError("%s", e.localizedMessage)
            sendCallback(callback, false, e.toString())
        }
    }

    @android.webkit.JavascriptInterface
    fun clearCache() {
        Logger.logError("clearCache")
        responseCache.clear()

        VellezoInternal.getInitializedInstance()?.sendImpressions()
    }

    @android.webkit.JavascriptInterface
    fun getSdkVersion(callback: String) {
        Thread {
            try {
                // Delivered through the callback flow, so the page reads the version with
                // runAsyncResult.
                sendCallback(callback, true, Vellezo.INSTANCE.versionName)
            }
            catch (e: Exception) {
                sendCallback(callback, false, e.toString())
            }
        }.start()
    }

    @android.webkit.JavascriptInterface
    fun availableReward(callback: String) {
        Thread {
            try {
                val adRepository: AdRepository? = VellezoInternal.getInitializedInstance()?.adRepository
                if (adRepository == null) {
                    sendCallback(callback, false, "sdk not initialized")
                    return@Thread
                }
                // Only the value under the first key in the map's iteration order is reported, as
                // text.
                adRepository?.getTotalValidRewards { rewards ->
                    if (rewards.keys.size > 0) {
                        val reward = rewards[rewards.keys.first()]
                        sendCallback(callback, true, reward.toString())
                    } else { // 유효한 보상을 가져오지 못했을 경우에만 0 전달
                        sendCallback(callback, true, "0")
                    }
                }
            }
            catch (e: Exception) {
                sendCallback(callback, false, e.toString())
            }
        }.start()
    }

    @android.webkit.JavascriptInterface
    fun runAsyncResult(callback: String?): String? {
        val result = asyncResults[callback]
        asyncResults.remove(callback)
        return result
    }

}
