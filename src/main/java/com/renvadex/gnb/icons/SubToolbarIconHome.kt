/*
 * Drives the home tab's sub-toolbar button, which shows one of three things: the plain home icon,
 * a promotional image (optionally with a looping arrow animation) or a server-supplied Lottie
 * animation. refreshIcon picks the state from the toast-popup JSON that
 * SubToolbarUtil.getToastPopup returns. It keeps that JSON in homeData and records the choice in
 * the imageShown and lottiePlayed flags. updateVisibility later reapplies the choice, and the
 * click handler reads homeData again to decide between resetting the main screen, opening a URL or
 * opening a bottom sheet. Lottie display is capped per popup by an impression counter kept in
 * shared preferences, and the Lottie JSON itself arrives asynchronously through a Retrofit
 * callback.
 */
package com.renvadex.gnb.icons

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.renvadex.DrawableIds
import com.renvadex.data.DataManager
import com.renvadex.databinding.SubtoolbarHomeIconBinding
import com.renvadex.gnb.SubToolbarUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubToolbarIconHome(context: Context, key: String, private val menuId: Int) :
    BaseIconView(context, key) {

    private val logTag = "SubToolbarIconHome"
    private var binding: SubtoolbarHomeIconBinding? = null
    /**
     * Popup JSON from the last refreshIcon on the home tab. sendImpressionLog also mutates it to
     * mark that an impression was sent.
     */
    private var homeData: JSONObject? = null
    /**
     * Set only once a Lottie actually starts, and cleared on each reset, so updateVisibility knows
     * to restore the animation.
     */
    private var lottiePlayed: Boolean = false
    private var imageShown: Boolean = false

    init {
        binding = SubtoolbarHomeIconBinding.inflate(LayoutInflater.from(context))
        addView(getBinding().root)

        SubToolbarUtil.initIconView(this)
        refreshIcon()

        setOnClickListener { onIconClick(this, it) }
    }

    private fun getBinding(): SubtoolbarHomeIconBinding {
        return binding!!
    }

    /**
     * Returns true for blank or unparsable input as well as for a future date, so only a parseable
     * end date already in the past counts as expired. The expected form is 14 digits running from
     * year to second, read in the device's default locale and time zone.
     */
    private fun isBeforeEndDate(endDateStr: String): Boolean {
        try {
            if (endDateStr.isBlank()) return true
            val now = Date()
            val endDate = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(endDateStr)
            return now.compareTo(endDate) < 0
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
        return true
    }

    /**
     * Fetches the Lottie JSON as a raw string from the popup's lottieUrl. A null body, an invalid
     * spec, or a binding already cleared by detach is only logged. In that case the home image and
     * default icon stay hidden, as refreshIcon set them before the request.
     */
    private fun loadLottie(targetBtnLottie: LottieAnimationView, jsonPopup: JSONObject) {
        val callback = object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val json = response.body()
                    if (json != null) {
                        playLottie(targetBtnLottie, json, jsonPopup)
                    } else {
                        throw Exception("failed loading lottie")
                    }
                } catch (e: Exception) {
                    AppLog.e(logTag, e)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.e(logTag, t.message)
            }
        }

        val lottieUrl = jsonPopup.optString("lottieUrl")
        ApiCalls.requestString(lottieUrl, -1, false, callback)
    }

    private fun playLottie(targetBtnLottie: LottieAnimationView, lottieJsonStr: String, jsonPopup: JSONObject) {
        val lottieJson = JSONObject(lottieJsonStr)
        // JSON without a positive width and height is rejected before it reaches Lottie; the
        // exception lands in onResponse's catch.
        if (lottieJson.optInt("w") <= 0 || lottieJson.optInt("h") <= 0) {
            throw Exception("invalid lottie spec")
        }

        val cacheKey: String? = null
        targetBtnLottie.setAnimationFromJson(lottieJson.toString(), cacheKey)

        // loopYn Y loops forever. Otherwise repeatCount is a total play count (default 3, and zero
        // or negative also become 3). It is reduced by one because the animator's repeat count
        // excludes the first play: 3 gives setRepeatCount(2), which means three plays.
        val repeatCount: Int = if (jsonPopup.optString("loopYn") == "Y") {
            ValueAnimator.INFINITE
        } else {
            val repeatCountFromServer = jsonPopup.optInt("repeatCount", 3).let{ if (it <= 0) 3 else it}
            repeatCountFromServer - 1
        }
        targetBtnLottie.setRepeatCount(repeatCount)
        lottiePlayed = true
        getBinding().iconImage.visibility = View.GONE
        targetBtnLottie.visibility = View.VISIBLE
        targetBtnLottie.playAnimation()
    }

    fun refreshIcon() {
        try {
            // While the popup browser is on top or the live fragment is attached, the plain icon
            // is forced and both flags are cleared.
            if (PopupBrowserManager.getInstance().isTopVisible() || Live11Manager.isFragmentAttached()) {
                imageShown = false
                lottiePlayed = false
                getBinding().iconImage.visibility = View.VISIBLE
                getBinding().btnHomeImage.visibility = View.GONE
                getBinding().btnLottie.visibility = View.GONE
                return
            }

            // Promotional states apply only when this button's menu id equals the current home tab
            // index; other buttons fall through to the plain icon at the end.
            if (menuId == DataManager.getInstance().getHomeTabIndex()) {
                homeData = SubToolbarUtil.getToastPopup()
                homeData?.let {
                    val imageUrl = it.optString("imageUrl")
                    val altPhrase = it.optString("imageUrlAlt")
                    val endDate = it.optString("endDate")

                    if (menuId == DataManager.getInstance().getHomeTabIndex()) {
                        // An expired popup returns without touching the views or flags, so
                        // whatever state was shown before remains.
                        if (!isBeforeEndDate(endDate)) {
                            return
                        }
                    }

                    // A non-empty imageUrl takes precedence over Lottie. The default home drawable
                    // is set first as a placeholder, then replaced once the remote image loads.
                    if (imageUrl.isNotEmpty()) {
                        imageShown = true
                        getBinding().iconImage.visibility = View.GONE
                        getBinding().btnHomeImage.setImageResource(DrawableIds.ic_tabbar_home_default)
                        getBinding().btnHomeImage.contentDescription = altPhrase
                        getBinding().btnHomeImage.visibility = View.VISIBLE
                        SubToolbarUtil.loadIconImage(imageUrl, getBinding().btnHomeImage)
                        // The arrow is a bundled asset that plays forever. Showing it also sends
                        // the impression log, which sendImpressionLog limits through the
                        // SEND_IMPRESSION key on homeData.
                        getBinding().btnLottie.visibility = if (it.optBoolean("viewArrow", false)) {
                            sendImpressionLog(false)
                            getBinding().btnLottie.setAnimation("home_arrow.json")
                            getBinding().btnLottie.repeatCount = ValueAnimator.INFINITE
                            getBinding().btnLottie.playAnimation()
                            getBinding().btnLottie.contentDescription = altPhrase
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        return
                    }

                    // shouldShowLottie also advances the stored impression count, so each refresh
                    // that reaches here counts as one impression even if the download later fails.
                    // When it returns false, control falls through to the plain icon below.
                    if (shouldShowLottie()) {
                        getBinding().iconImage.visibility = View.GONE
                        getBinding().btnHomeImage.visibility = View.GONE
                        getBinding().btnLottie.contentDescription = altPhrase
                        loadLottie(getBinding().btnLottie, it)
                        return
                    }
                } ?: run {
                    // No popup at all resets the button to the plain icon.
                    imageShown = false
                    lottiePlayed = false
                    getBinding().iconImage.visibility = View.VISIBLE
                    getBinding().btnHomeImage.visibility = View.GONE
                    getBinding().btnLottie.visibility = View.GONE
                    return
                }
            }

            imageShown = false
            lottiePlayed = false
            getBinding().iconImage.visibility = View.VISIBLE
            getBinding().btnHomeImage.visibility = View.GONE
            getBinding().btnLottie.visibility = View.GONE
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    /**
     * Returns true when the popup has a lottieUrl and is still under its impression limit;
     * impressionCount 0 means no limit. Otherwise the single stored record of name, date and count
     * is compared. A different name or date restarts the count at 1, and the same popup with a
     * count below the limit is incremented. For example, with impressionCount 2: an empty store
     * saves 1 and shows, the next call saves 2 and shows, and the third finds 2 not below 2 and
     * returns false.
     */
    private fun shouldShowLottie(): Boolean {
        try {
            val jsonPopup = homeData
            if (jsonPopup == null || jsonPopup.length() == 0) {
                return false
            }
            if (jsonPopup.optString("lottieUrl").isEmpty()) {
                return false
            }
            val impressionCount = jsonPopup.optInt("impressionCount")
            if (impressionCount == 0) {
                return true
            }

            val name = jsonPopup.optString("name")
            val date = jsonPopup.optString("date")

            val impressionJsonStr = SharedPreferencesUtil.getString(Intro.instance, "SUB_TOOLBAR_HOME_ICON_IMPRESSION_JSON_STRING", "")
            if (impressionJsonStr.isNullOrBlank()) {
                saveImpression(name, date, 1)
                return true
            } else {
                val impressionJson = JSONObject(impressionJsonStr)
                val savedName = impressionJson.optString("name")
                val savedDate = impressionJson.optString("date")
                if (savedName == name && savedDate == date) {
                    val savedCount = impressionJson.optInt("count", 0)
                    if (savedCount < impressionCount) {
                        saveImpression(savedName, savedDate, savedCount + 1)
                        return true
                    }
                } else {
                    saveImpression(name, date, 1)
                    return true
                }
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
        return false
    }

    /**
     * Overwrites the one stored record, so only the most recent popup's count is kept.
     */
    private fun saveImpression(name: String, date: String, count: Int) {
        val json = JSONObject()
        json.put("name", name)
        json.put("date", date)
        json.put("count", count)
        SharedPreferencesUtil.putString(Intro.instance,
            "SUB_TOOLBAR_HOME_ICON_IMPRESSION_JSON_STRING", json.toString())
    }

    /**
     * An impression is sent only while the popup's SEND_IMPRESSION key is not Y, and sending it
     * sets the key. Clicks are always sent and also set the key, which suppresses later
     * impressions for the same JSON object.
     */
    private fun sendImpressionLog(isClick: Boolean) {
        try {
            val jsonPopup = homeData ?: return
            if (isClick || "Y" != jsonPopup.optString("SEND_IMPRESSION")) {
                jsonPopup.put("SEND_IMPRESSION", "Y")

                // 로그
                val type = if (isClick) "click" else "impression"
                val tLog = TrackingLog("$type.toolbar_module.only_home").apply {
                    this.sourceId = "/main/home"
                    putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    putStringField(Log20BodyField.label_type, if (jsonPopup.optBoolean("autoOpen")) "true" else "false")
                    putStringField(Log20BodyField.BTN_NAME, jsonPopup.optString("title", jsonPopup.optString("name")))
                    putStringField(Log20BodyField.LINK_URL, jsonPopup.optString("url"))
                }
                Log20Tracker.trackCellSimple(tLog)
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    /**
     * When isShow is false, the default icon is swapped for the remembered promotional state. That
     * is the image (with the arrow only if viewArrow is true) when imageShown is set, otherwise
     * the Lottie when lottiePlayed is set. With neither flag, or when isShow is true, the plain
     * icon is shown.
     */
    fun updateVisibility(isShow: Boolean) {
        try {
            if (!isShow) {
                getBinding().iconImage.visibility = View.GONE
                if (imageShown) {
                    getBinding().btnHomeImage.visibility = View.VISIBLE
                    getBinding().btnLottie.visibility = if (homeData?.optBoolean("viewArrow", false) == true) View.VISIBLE else View.GONE
                    return
                }
                if (lottiePlayed) {
                    getBinding().btnHomeImage.visibility = View.GONE
                    getBinding().btnLottie.visibility = View.VISIBLE
                    return
                }
            }
            getBinding().iconImage.visibility = View.VISIBLE
            getBinding().btnHomeImage.visibility = View.GONE
            getBinding().btnLottie.visibility = View.GONE
        } catch (e: java.lang.Exception) {
            AppLog.e(logTag, e)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding = null
    }

    companion object {
        /**
         * With no homeData, or with an expired end date on the home tab, the click is tracked and
         * resetOrScrollMain(true) is called. For an image popup, arrow popups log through
         * sendImpressionLog(true) instead of ClickTracker. Then type GoToUrl opens a non-blank
         * url, and any other type opens the popup url in a bottom sheet, falling back to the main
         * reset when getToastPopup now returns null. Lottie or image-less popups just track and
         * reset.
         */
        private fun onIconClick(icon: SubToolbarIconHome, v: View) {
            try {
                SubToolbarUtil.removeDot(v)

                val tLog = TrackingLog("click.toolbar_module.home", Log20BodyField.BTN_NAME, "\ud234\ubc14\ubaa8\ub4c8>\ud648")

                val jsonPopup = icon.homeData
                if (jsonPopup != null) {
                    val endDate = jsonPopup.optString("endDate")

                    // 종료일 만료
                    if (icon.menuId == DataManager.getInstance().getHomeTabIndex()) {
                        if (!icon.isBeforeEndDate(endDate)) {
                            ClickTracker.trackClick(v, tLog)
                            HbComponentManager.getInstance().resetOrScrollMain(true)
                            return
                        }
                    }
                } else {
                    ClickTracker.trackClick(v, tLog)
                    HbComponentManager.getInstance().resetOrScrollMain(true)
                    return
                }

                val imageUrl = jsonPopup.optString("imageUrl")
                if (imageUrl.isNotEmpty()) {
                    // 홈 아이콘 image
                    if (jsonPopup.optBoolean("viewArrow", false)) {
                        icon.sendImpressionLog(true)
                    } else {
                        ClickTracker.trackClick(v, tLog)
                    }

                    val url = jsonPopup.optString("url")
                    val type = jsonPopup.optString("type")
                    if (type == "GoToUrl") {
                        if (url.isNotBlank()) {
                            HbComponentManager.getInstance().openUrl(url)
                        }
                    } else {
                        val toastPopup = SubToolbarUtil.getToastPopup()
                        if (toastPopup != null) {
                            val webviewUrl = toastPopup.optString("url")
                            val baseUrl = jsonPopup.optString("url")
                            SubToolbarUtil.openBottomSheetUrl(baseUrl, jsonPopup)
                        } else {
                            ClickTracker.trackClick(v, tLog)
                            HbComponentManager.getInstance().resetOrScrollMain(true)
                        }
                    }
                    return
                }

                ClickTracker.trackClick(v, tLog)
                HbComponentManager.getInstance().resetOrScrollMain(true)
            } catch (e: Exception) {
                AppLog.e(icon.logTag, e)
            }
        }
    }
}
