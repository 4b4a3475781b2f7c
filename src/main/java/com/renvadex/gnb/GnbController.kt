/*
 * Drives the header, top bar and bottom bar views as the app bar scrolls, and fills them with cart
 * badges and a timed info banner. The class holds the three views and sums their heights, with a
 * null view counting as 0. The companion reads the one controller from HbComponentManager and
 * finds the other views in the Intro activity by id. attachScrollListener forwards AppBarLayout
 * offsets to onOffsetScrolled, which picks one of four bands and sets alphas, widths, margins and
 * the logo-day animation; atTop carries state from one call to the next. drawGnbInfo fetches
 * banner data, keeps a daily display count per id in stored preferences, fills the banner and
 * schedules hideRunnable to fade it out.
 */
package com.renvadex.gnb

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.renvadex.AnimationResources
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources
import com.renvadex.ViewIds
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.fragment.MainWebViewFragment
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.NumberFormatUtil
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.UtilStorePreferences
import com.renvadex.view.GlideImageView
import com.google.android.material.appbar.AppBarLayout
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the three bar views, any of which may be null. Every height getter below maps a null view
 * to 0, so the sums can be used before the views exist.
 */
class GnbController(
    val header: View?,
    val topBar: GnbMainTop?,
    val bottomBar: GnbMainBottom?
) {
    /** 상단/하단 바 중 보이는 장바구니 View 찾기 */
    fun findVisibleBar(): View? {
        // The top bar's cart is checked first, so when both carts are visible the top one is
        // returned. Null is returned when neither is visible, when a bar or binding is null, or
        // when a lookup throws.
        try {
            val topCart = topBar?.binding?.cart
            val bottomCart = bottomBar?.binding?.gnbCart
            if (topCart?.visibility == View.VISIBLE) return topCart
            if (bottomCart?.visibility == View.VISIBLE) return bottomCart
        } catch (e: Exception) { AppLog.logException(TAG, e) }
        return null
    }

    /** 하단 바 높이 */
    fun getBottomBarHeight(): Int = bottomBar?.height?: 0
    /** 상단 + 하단 바 높이 */
    fun getTopAndBottomHeight() : Int = getTopBarHeight() + getBottomBarHeight()
    /** 상단 바 높이 */
    fun getTopBarHeight() : Int = topBar?.height?: 0
    /** 헤더 + 상단 바 높이 */
    fun getHeaderAndTopHeight(): Int = (header?.height ?: 0) + (topBar?.height ?: 0)

    /** 전체 높이 (헤더 + 상단 바 + 하단 바) */
    fun getTotalHeight(): Int {
        // Sums the current laid-out heights, for example header 100 + top 150 + bottom 120 = 370
        // px. onOffsetScrolled adds the AppBarLayout offset to this sum.
        val headerHeight = header?.height ?: 0
        val topHeight = topBar?.height ?: 0
        val bottomHeight = bottomBar?.height ?: 0
        return headerHeight + topHeight + bottomHeight
    }

    /** 헤더 + 상단 + 하단 바 일괄 visibility 설정 */
    fun setBarsVisibility(visibility: Int) {
        // Applies the same View visibility constant to all three bars and skips any that are null.
        header?.visibility = visibility
        topBar?.visibility = visibility
        bottomBar?.visibility = visibility
    }

    companion object {
        /**
         * These dp sizes are converted to pixels once, when the companion is initialized.
         * widthExpanded and widthCollapsed are the two ends of the logo width interpolation in
         * applyScrollProgress. cartLayoutHeight is the height of the scroll cart layout when it is
         * open.
         */
        private val widthExpanded = PuiUtil.dpToPx(56)
        private val widthCollapsed = PuiUtil.dpToPx(37)
        private val cartLayoutHeight = PuiUtil.dpToPx(56)
        private val acmeLogoWidth = PuiUtil.dpToPx(134)
        private val smallSpacing = PuiUtil.dpToPx(12)
        private val collapseOffset = PuiUtil.dpToPx(44)

        /**
         * Tag passed to every AppLog call in this class. Nearly every method here catches its own
         * exceptions and logs them instead of rethrowing.
         */
        private const val TAG = "GnbController"

        /** AppBarLayout 오프셋에 따라 상단/하단 바 상태 갱신 */
        fun onOffsetScrolled(offset: Int) {
            // AppBarLayout reports 0 when fully expanded and negative values as it collapses.
            // Adding the total bar height turns that into adjustedOffset. With header 100, top 150
            // and bottom 120: offset -370 gives 0 (onAtTop), -300 gives 70 (bottom band), -150
            // gives 220 (top band) and -50 gives 320 (band below the top bar).
            try {
                val controller = HbComponentManager.instance.gnbController
                val adjustedOffset = controller.getTotalHeight() + offset

                // The band handlers dereference topBar and bottomBar with !!, and they rely on
                // this check to do so.
                if (controller.topBar == null || controller.bottomBar == null) return

                // Each band's upper bound is inclusive. An adjustedOffset exactly equal to the
                // bottom height goes to the bottom band, and one equal to top plus bottom goes to
                // the top band.
                if (adjustedOffset == 0) {
                    onAtTop(controller)
                } else if (adjustedOffset <= controller.getBottomBarHeight()) {
                    onScrollWithinBottomBar(controller, adjustedOffset)
                } else if (adjustedOffset <= controller.getTopAndBottomHeight()) {
                    onScrollWithinTopBar(controller, adjustedOffset)
                } else {
                    onScrollBelowTopBar(controller, adjustedOffset)
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Set to true only by onAtTop. Cleared when the top-band ratio reaches exactly 1, or in
         * the lowest band when the offset reaches the total height. While it is true, the lower
         * bands animate the bottom margin and top alphas with the ratio instead of applying their
         * final values.
         */
        private var atTop: Boolean = false
        /**
         * Hides the scroll logos and the top logos, and restores the bottom bar to a 60dp search
         * margin with its cart fully visible.
         */
        private fun onAtTop(controller: GnbController) {
            atTop = true
            hideLogoDay()
            applyScrollAlpha(0f)
            applyTopAlphas(controller.topBar!!, 0f)
            applyBottomMargin(controller.bottomBar!!, PuiUtil.dpToPx(60), 1f)
        }

        /**
         * Fades the bottom search area in quadratically across the bottom band. The 60dp margin
         * and cart alpha are re-applied only while atTop is still set.
         */
        private fun onScrollWithinBottomBar(controller: GnbController, offset: Int) {
            hideLogoDay()
            applyScrollAlpha(0f)
            if (atTop) applyBottomMargin(controller.bottomBar!!, PuiUtil.dpToPx(60), 1f)

            // Gives the position inside the bottom band as a value from 0 to 1. Squaring it eases
            // the fade: offset 60 of a 120 px bar gives ratio 0.5, so the alpha is 0.25.
            val ratio = offset.toFloat() / controller.getBottomBarHeight().toFloat()

            val searchArea = controller.bottomBar!!.binding!!.gnbSearchArea
            searchArea.alpha = ratio * ratio
        }

        /**
         * In the top band, one of two things happens. While atTop is set, the bottom search margin
         * shrinks and the top logos follow the ratio. Otherwise the final state is applied at
         * once: scroll cart closed, top bar fully shown and a 16dp margin.
         */
        private fun onScrollWithinTopBar(controller: GnbController, offset: Int) {
            hideLogoDay()

            if (atTop) {
                // Gives the position inside the top band. With bottom 120, top 150 and offset 195,
                // ratio = 75 / 150 = 0.5, so marginDp = 60 - 22 = 38. At ratio 1 the margin
                // reaches 16dp, the value used by the other branches.
                val ratio = (offset - controller.getBottomBarHeight()).toFloat() / controller.getTopBarHeight()
                val marginDp = 60 - ratio * 44
                // The comparison is exact, so atTop is cleared here only when the offset lands
                // exactly on top plus bottom height.
                if (ratio == 1f) {
                    atTop = false
                }
                applyScrollAlpha(0f)
                applyTopAlphas(controller.topBar!!, ratio)
                // marginDp is truncated to whole dp before conversion; 38.7 becomes 38dp.
                applyBottomMargin(controller.bottomBar!!, PuiUtil.dpToPx(marginDp.toInt()), 0f)
            } else {
                getCartScrollLayout().alpha = 0f
                setCartLayoutOpen(false)
                applyScrollAlpha(0f)
                applyTopAlphas(controller.topBar!!, 1f)
                applyBottomMargin(controller.bottomBar!!, PuiUtil.dpToPx(16), 0f)
            }
        }

        /**
         * Handles the band from top plus bottom height up to the full height. The logo-day lottie
         * grows in here when it is enabled; otherwise the plain top-bar state is applied.
         */
        private fun onScrollBelowTopBar(controller: GnbController, offset: Int) {
            if (offset >= controller.getTotalHeight()) {
                atTop = false
            }

            // Playback is started only if the animation is not already running, because this runs
            // on every scroll frame in the band.
            if (shouldShowLogoDay()) {
                if (!getLogoDay().isAnimating) getLogoDay().playAnimation()

                // The denominator reduces to the header height, so the ratio measures progress
                // through the header. With bottom 120, top 150, header 100 and offset 320, ratio =
                // 50 / 100 = 0.5. The logo day gets alpha 0.5, and the scroll logos get the
                // inverted value 0.5.
                val ratio = (offset - controller.getBottomBarHeight() - controller.getTopBarHeight()).toFloat() /
                        (controller.getHeaderAndTopHeight() - controller.getTopBarHeight())
                val inverted = 1f - ratio

                getLogoDay().alpha = ratio
                val layout = Intro.instance.findViewById<View>(ViewIds.logo_day_layout)
                // Below ratio 0.1 the logo-day layout is collapsed to 0. Above it, the height is
                // logoDayHeight minus the part of the bars still scrolled away, plus 12dp. At
                // offset equal to the total height this is logoDayHeight + 12dp.
                layout.layoutParams.height = if (ratio < 0.1f) {
                    0
                } else {
                    controller.topBar!!.logoDayHeight - (controller.getTotalHeight() - offset) + PuiUtil.dpToPx(12)
                }
                // layoutParams.height is changed in place without reassigning layoutParams, so the
                // posted requestLayout is what makes the new height take effect.
                layout.post { relayoutView(layout) }

                applyScrollAlpha(inverted)

                // logoDay = true keeps the scroll cart layout open at full alpha while the top
                // logos stay hidden.
                applyTopAlphas(controller.topBar!!, 0f, logoDay = true)
                applyBottomMargin(controller.bottomBar!!, PuiUtil.dpToPx(16), 0f)
            } else {
                applyScrollAlpha(0f)
                applyTopAlphas(controller.topBar!!, 1f)
                applyBottomMargin(controller.bottomBar!!, PuiUtil.dpToPx(16), 0f)
            }
        }

        /**
         * Fades the scrolling logo set. The tab index decides between two modes. In expanded mode
         * (current tab below the tab limit), the scroll layout is sized by alpha: at 0.5 it
         * becomes half of 134dp wide and half of 56dp high. In collapsed mode, the logo scroll
         * layout width runs from 44dp at alpha 0 to 56dp at alpha 1.
         */
        private fun applyScrollAlpha(alpha: Float) {
            try {
                val intro = Intro.instance
                val logoScrollLayout = intro.findViewById<View>(ViewIds.gnb_logo_scroll)
                val acmeLogoScrollBar = intro.findViewById<View>(ViewIds.gnb_acme_logo_bar_scroll)
                val acmeLogoLayout = intro.findViewById<View>(ViewIds.gnb_acme_logo_scroll)
                val acmeScrollLayout = intro.findViewById<View>(ViewIds.gnb_acme_scroll_layout)

                val isExpanded = intro.currentTabIndex < DataManager.getInstance().getTabLimit()
                logoScrollLayout.alpha = alpha

                if (isExpanded) {
                    acmeLogoScrollBar.alpha = alpha
                    acmeLogoLayout.alpha = alpha
                    // The size change is posted, so it is applied on a later message-loop pass
                    // rather than inside the current scroll callback.
                    postLayoutWidth(acmeScrollLayout, (acmeLogoWidth * alpha).toInt(), (cartLayoutHeight * alpha).toInt())
                } else {
                    acmeLogoScrollBar.alpha = 0f
                    acmeLogoLayout.alpha = 0f

                    // For example, alpha 0.5 gives 12dp × 0.5 + 44dp = 50dp, truncated to whole
                    // pixels.
                    val width = (smallSpacing * alpha + collapseOffset).toInt()
                    postLayoutWidth(logoScrollLayout, width)
                }

            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Any alpha above 0 shows the logo and dropdown at full opacity; the acme logo pair is
         * shown only in expanded tab mode. Only alpha exactly 1 shows the top cart and closes the
         * scroll cart. Any other value hides the top cart and moves the cart into the scroll
         * layout.
         */
        fun applyTopAlphas(top: GnbMainTop, alpha: Float, logoDay: Boolean = false) {
            try {
                val logo = top.binding!!.logo
                val dropdown = top.binding!!.dropdown
                val acmeLogo = top.binding!!.acmeLogo
                val acmeLogoBar = top.binding!!.acmeLogoBar
                val cart = top.binding!!.cart
                val cartCountText = top.binding!!.cartCountText
                val cartCountText99 = top.binding!!.cartCountText99

                if (alpha > 0f) {
                    logo.alpha = 1f
                    dropdown.alpha = 1f

                    val isExpanded = Intro.instance.currentTabIndex < DataManager.getInstance().getTabLimit()
                    if (isExpanded) {
                        acmeLogoBar.alpha = 1f
                        acmeLogo.alpha = 1f
                    }

                } else {
                    logo.alpha = 0f
                    dropdown.alpha = 0f
                    acmeLogoBar.alpha = 0f
                    acmeLogo.alpha = 0f
                }

                // compareTo is used for an exact float match, so 0.999 still counts as "not 1" and
                // keeps the top cart hidden.
                if (alpha.compareTo(1f) == 0) {
                    cart.alpha = 1f
                    cartCountText.alpha = 1f
                    cartCountText99.alpha = 1f
                    getCartScrollLayout().alpha = 0f
                    setCartLayoutOpen(false)
                } else {
                    cart.alpha = 0f
                    cartCountText.alpha = 0f
                    cartCountText99.alpha = 0f

                    if (logoDay) {
                        getCartScrollLayout().alpha = 1f
                        setCartLayoutOpen(true)
                    } else {
                        // Without logo day, the scroll cart stays closed below alpha 0.6 and fades
                        // in over the range 0.6 to 1. At alpha 0.8 the result is (0.8 - 0.6) × 2.5
                        // = 0.5. In the branch above, alpha exactly 1 is handled separately.
                        getCartScrollLayout().alpha = when {
                            alpha < 0.6f -> {
                                setCartLayoutOpen(false); 0f
                            }
                            else -> {
                                setCartLayoutOpen(true)
                                (alpha - 0.6f) * 2.5f
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Defers the resize to the view's message queue. A null h leaves the height unchanged.
         */
        private fun postLayoutWidth(v: View, w: Int, h: Int? = null) {
            v.post {
                applyLayoutSize(v, w, h)
            }
        }

        /**
         * Reassigning layoutParams, rather than only mutating them, is what makes the view request
         * a new layout.
         */
        private fun applyLayoutSize(v: View, w: Int, h: Int?) {
            try {
                val lp = v.layoutParams
                lp.width = w
                if (h != null) lp.height = h
                v.layoutParams = lp
            } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /**
         * Sets only the width of a lottie view, with the same reassignment so that a layout is
         * requested.
         */
        private fun setLottieWidth(v: LottieAnimationView, w: Int) {
            try {
                val lp = v.layoutParams
                lp.width = w
                v.layoutParams = lp
            } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /**
         * This and the three wrappers below call requestLayout from posted runnables. Any
         * exception is logged there instead of reaching the message loop.
         */
        private fun relayoutView(v: View) {
            try { v.requestLayout() } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        private fun relayoutLottie(v: LottieAnimationView) {
            try { v.requestLayout() } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /**
         * Looks the cart layout up again at run time, so the latest view found under that id is
         * the one relaid out.
         */
        private fun relayoutCart() {
            try { getCartScrollLayout().requestLayout() } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        private fun relayoutLayout(v: View) {
            try { v.requestLayout() } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /**
         * Views from Intro are found by id on every call and never cached. A missing id surfaces
         * as an exception inside the caller's try block.
         */
        private fun getCartScrollLayout(): View {
            return Intro.instance.findViewById<View>(ViewIds.gnb_cart_scroll_layout)
        }
        private fun getLogoDay(): LottieAnimationView {
            return Intro.instance.findViewById<LottieAnimationView>(ViewIds.logo_day)
        }

        /**
         * Returns false when there is no top bar. It also returns false when the config has a
         * topLogoStyle whose lottieUrl is empty; a missing key inside an existing topLogoStyle
         * counts as empty, because optString returns an empty string. If the config or
         * topLogoStyle is absent, the top bar's showLogoDay flag decides.
         */
        fun shouldShowLogoDay(): Boolean {
            return HbComponentManager.instance.gnbController.topBar?.run {
                val lottieUrl = DataManager.getInstance().getConfig()?.optJSONObject("topLogoStyle")?.optString("lottieUrl")
                if (lottieUrl != null && lottieUrl.isEmpty()) false else showLogoDay == true
            } ?: false
        }

        /** LogoDay 애니메이션 정지 및 숨김 */
        private fun hideLogoDay() {
            // Does nothing unless logo day is enabled. When it is, the lottie gets alpha 0 and its
            // layout height 0 (made effective by the posted relayout), and a running animation is
            // paused.
            try {
                if (shouldShowLogoDay()) {
                    getLogoDay().alpha = 0f
                    val logoDayLayout = Intro.instance.findViewById<View>(ViewIds.logo_day_layout)
                    logoDayLayout.layoutParams.height = 0
                    logoDayLayout.post { relayoutLayout(logoDayLayout) }
                    if (getLogoDay().isAnimating) {
                        getLogoDay().pauseAnimation()
                    }
                }
            } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /** 로고 드롭다운 리셋 (초기 상태로 복원) */
        private fun resetDropdown() {
            // With no top bar or binding, nothing happens. Otherwise the dropdown lottie is
            // stopped, rewound to progress 0 and hidden together with its hint.
            try {
                HbComponentManager.instance.gnbController.topBar?.binding?.let {
                    it.dropdown.cancelAnimation()
                    it.dropdown.progress = 0f
                    it.dropdown.visibility = View.GONE
                    it.dropdownHint.visibility = View.GONE
                }
            } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /** 조건이 맞으면 gnb_info 정보를 불러오고, 아니면 fadeOutInfo 호출 */
        @SuppressLint("SetTextI18n")
        fun drawGnbInfo() {
            // The banner is requested only when all of these hold: the lock screen instance
            // reports loaded, the gnbInfo URL is non-empty, logo day is off, and no lottieUrl is
            // configured. In every other case, any banner on screen is faded out.
            try {
                val gnbInfoUrl = DataManager.getInstance().getString("gnbInfo")
                if (!LockScreenInstance.getInstance().ensureLoaded() || gnbInfoUrl.isNullOrEmpty() || shouldShowLogoDay()) {
                    fadeOutInfo()
                    return
                }

                val settings = DataManager.getInstance().getConfig()
                val topLogoStyle = settings?.optJSONObject("topLogoStyle")

                val lottieUrl = topLogoStyle?.optString("lottieUrl")
                // A non-empty topLogoStyle.lottieUrl also suppresses the banner and skips the
                // network call.
                if (!lottieUrl.isNullOrEmpty() && lottieUrl.isNotEmpty()) {
                    fadeOutInfo()
                    return
                }

                // On failure the error is logged and the banner is hidden. The success path is
                // handled in onResponse below.
                ApiCalls.startCall(gnbInfoUrl, 1, true, object : Callback<String> {
                    override fun onFailure(call: Call<String>, e: Throwable) {
                        AppLog.logError(TAG, e.message)
                        fadeOutInfo()
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        // A null body returns without touching the banner.
                        val body = response.body() ?: return
                        try {
                            val controller = HbComponentManager.instance.gnbController
                            val topBar = controller.topBar ?: return
                            val json = JSONObject(body)
                            // The payload may be wrapped in a "data" object or be the top-level
                            // object itself.
                            val data = json.optJSONObject("data") ?: json

                            // All view updates and preference writes run in a coroutine on the
                            // main dispatcher. Any exception inside it is logged, and the
                            // remaining steps are skipped.
                            CoroutineScope(Dispatchers.Main).launch {
                                try {
                                    // The per-day display limit is counted only while the
                                    // SELECT_NUDGING_ONOFF preference is false. When it is true,
                                    // the banner is shown on every response.
                                    val nudgingEnabled = SharedPreferencesUtil.getBoolean(Intro.instance, "SELECT_NUDGING_ONOFF", false)
                                    val date = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                                    val id = data.optString("id")
                                    val displayCount = data.optInt("displayCount", 5)
                                    // Stored map from banner id to {date, count, number}. Each
                                    // entry tracks how many displays remain for one day and one
                                    // category value.
                                    val gnbInfoMap = UtilStorePreferences.getHashMap("GNB_INFO_MESSAGE")
                                    // The category string is compared with the stored "number", so
                                    // a category change resets the count just like a new day does.
                                    val curNumber = LockScreenInstance.getInstance().getCategory() ?: ""
                                    if (!nudgingEnabled) {
                                        if (gnbInfoMap != null) {
                                            val item = gnbInfoMap[id]
                                            if (item != null) {
                                                // Trace with displayCount 5 and an existing entry
                                                // for this id and day: stored counts go 4, 3, 2, 1,
                                                // 0 across five displays. The next call finds 0 and
                                                // hides the banner.
                                                var empty = item.optInt("count")
                                                // The banner is hidden only when the date, the
                                                // category and an exhausted count all match. Any
                                                // other combination shows it.
                                                if (item.optString("date") == date && empty <= 0 && item.optString("number") == curNumber) {
                                                    fadeOutInfo()
                                                    return@launch
                                                }
                                                // A new day or a changed category reloads the count
                                                // from displayCount before the decrement below. With
                                                // 5, the stored value becomes 4.
                                                if (item.optString("date") != date || item.optString("number") != curNumber) {
                                                    item.put("date", date)
                                                    item.put("number", curNumber)
                                                    empty = data.optInt("displayCount", 5)
                                                }
                                                item.put("count", --empty)
                                                gnbInfoMap[id] = item
                                                UtilStorePreferences.putHashMap("GNB_INFO_MESSAGE", gnbInfoMap)
                                            } else {
                                                // A new id in an existing map starts at displayCount
                                                // - 1, because this display already counts.
                                                val newItem = JSONObject()
                                                newItem.put("date", date)
                                                newItem.put("count", displayCount - 1)
                                                newItem.put("number", curNumber)
                                                gnbInfoMap[id] = newItem
                                                UtilStorePreferences.putHashMap("GNB_INFO_MESSAGE", gnbInfoMap)
                                            }
                                        } else {
                                            // When no map is stored yet, the first entry keeps the
                                            // full displayCount. From then on the existing-entry
                                            // path decrements it.
                                            val firstItem = JSONObject()
                                            firstItem.put("date", date)
                                            firstItem.put("count", displayCount)
                                            firstItem.put("number", curNumber)
                                            val map = hashMapOf<String, JSONObject>()
                                            map[id] = firstItem
                                            UtilStorePreferences.putHashMap("GNB_INFO_MESSAGE", map)
                                        }
                                    }
                                    // prdName is preferred, and productName is used when prdName
                                    // is blank or missing.
                                    val productName = data.optString("prdName").takeIf { it.isNotBlank() } ?: data.optString("productName")
                                    val message = data.optString("message")
                                    val imageUrl = data.optString("imageUrl")
                                    // optString's default covers only a missing key. takeIf also
                                    // replaces a key that is present but blank with the same
                                    // default.
                                    val textColorStr = data.optString("textColor", "#FFFFFF").takeIf { it.isNotBlank() } ?: "#FFFFFF"
                                    val backColorStr = data.optString("backColor", "#FF0038").takeIf { it.isNotBlank() } ?: "#FF0038"

                                    // With neither a name nor a message, the banner is hidden. The
                                    // delayed hide below is still scheduled.
                                    if (productName.isEmpty() && message.isEmpty()) {
                                        topBar.binding!!.cartInfo.visibility = View.GONE
                                    } else {
                                        topBar.binding!!.cartInfo.visibility = View.VISIBLE
                                        val anim = AnimationUtils.loadAnimation(Intro.instance, AnimationResources.gnb_alpha_slide_on)
                                        topBar.binding!!.cartInfo.startAnimation(anim)
                                        // imageUrl
                                        val cartInfoImage = topBar.binding!!.cartInfoImage
                                        // The image stays INVISIBLE while loading, which keeps its
                                        // layout space. onGnbImageLoaded makes it VISIBLE and logs
                                        // the impression.
                                        if (imageUrl.isNotEmpty()) {
                                            cartInfoImage.setImageUrl(imageUrl)
                                            cartInfoImage.setOnCompleteListener { view, _, _ ->
                                                onGnbImageLoaded(data, topBar, view)
                                            }
                                            cartInfoImage.setVisibility(View.INVISIBLE)
                                        } else {
                                            cartInfoImage.setVisibility(View.GONE)
                                        }
                                        // productName
                                        val cartInfoText1 = topBar.binding!!.cartInfoText1
                                        if (productName.isNotEmpty()) {
                                            // Length is measured in EUC-KR bytes, where Hangul
                                            // syllables take 2 bytes and ASCII takes 1. Six
                                            // syllables are 12 bytes, so the name becomes the
                                            // first five syllables (10 bytes) followed by "...".
                                            val bytes = productName.toByteArray(Charset.forName("EUC-KR"))
                                            cartInfoText1.text = when {
                                                bytes.size >= 10 -> truncateEucKr(productName, 10) + "..."
                                                else -> productName
                                            }
                                            // An unparseable textColor throws here. The
                                            // coroutine's outer catch then logs it and skips the
                                            // rest of the block, including the scheduled hide.
                                            cartInfoText1.setTextColor(Color.parseColor(textColorStr))
                                            cartInfoText1.setVisibility(View.VISIBLE)
                                        } else {
                                            cartInfoText1.setVisibility(View.GONE)
                                        }
                                        // message
                                        val cartInfoText2 = topBar.binding!!.cartInfoText2
                                        if (message.isNotEmpty()) {
                                            // The message is cut to at most 14 EUC-KR bytes, and
                                            // no suffix is added.
                                            cartInfoText2.text = truncateEucKr(message, 14)
                                            cartInfoText2.setTextColor(Color.parseColor(textColorStr))
                                            cartInfoText2.setVisibility(View.VISIBLE)
                                        } else {
                                            cartInfoText2.visibility = View.GONE
                                        }

                                        // 배경
                                        try {
                                            // The background color has its own try, so a bad
                                            // backColor only logs and leaves the default tints in
                                            // place.
                                            val colorVal = Color.parseColor(backColorStr)
                                            topBar.binding!!.cartInfoBack.backgroundTintList = ColorStateList.valueOf(colorVal)
                                            topBar.binding!!.cartInfoArrow.imageTintList = ColorStateList.valueOf(colorVal)
                                        } catch (e: Exception) {
                                            AppLog.logException(TAG, e)
                                        }
                                    }

                                    // If the top bar is already detached, the banner is faded and
                                    // any pending hide is removed. Otherwise a one-shot listener
                                    // does the same when the bar detaches, and then unregisters
                                    // itself.
                                    if (!topBar.isAttachedToWindow) {
                                        try {
                                            fadeOutInfo()
                                            topBar.removeCallbacks(hideRunnable)
                                        } catch (e: Exception) {
                                            AppLog.logException(TAG, e)
                                        }
                                    } else {
                                        topBar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                                            override fun onViewAttachedToWindow(v: View) {}
                                            override fun onViewDetachedFromWindow(v: View) {
                                                topBar.removeOnAttachStateChangeListener(this)
                                                try {
                                                    fadeOutInfo()
                                                    topBar.removeCallbacks(hideRunnable)
                                                } catch (e: Exception) {
                                                    AppLog.logException(TAG, e)
                                                }
                                            }
                                        })
                                    }
                                    // displayTime is in seconds: the default 5 gives a 5000 ms
                                    // delay before hideRunnable fades the banner.
                                    topBar.postDelayed(hideRunnable, data.optLong("displayTime", 5) * 1000)
                                } catch (e: Exception) {
                                    AppLog.logException(TAG, e)
                                }
                            }
                            // The click listener is set outside the coroutine. A click sends a
                            // tracking log only when logData is present, then opens linkUrl as an
                            // app link.
                            topBar.binding!!.cartInfo.setOnClickListener { cartInfo ->
                                try {
                                    val logData = data.optJSONObject("logData")
                                    if (logData != null) {
                                        val log = TrackingLog(data)
                                        log.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                                        ClickTracker.track(topBar.binding!!.cartInfo, log)
                                    }
                                    HbComponentManager.instance.openAppLink(data.optString("linkUrl"))
                                } catch (e: Exception) {
                                    AppLog.logException(TAG, e)
                                }
                            }
                        } catch (e: Exception) { AppLog.logException(TAG, e) }
                    }
                    // Runs when the Glide image finishes loading. It sends the impression log if
                    // logData exists and only then reveals the image.
                    private fun onGnbImageLoaded(data: JSONObject, topBar: GnbMainTop, cartInfoImage: GlideImageView) {
                        try {
                            val logData = data.optJSONObject("logData")
                            if (logData != null) {
                                val log = TrackingLog(data, true)
                                log.putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                                ClickTracker.track(topBar.binding!!.cartInfo, log)
                            }
                            // 이미지 로드 완료 시 VISIBLE 처리
                            cartInfoImage.setVisibility(View.VISIBLE)
                        } catch (e: Exception) { AppLog.logException(TAG, e) }
                    }
                })
            } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /** EUC-KR 인코딩 바이트 수 기준으로 문자열 자르기 */
        private fun truncateEucKr(text: String, maxBytes: Int): String {
            // Builds the longest prefix whose EUC-KR encoding fits in maxBytes and stops at the
            // first character that would overflow. For "abc가나" with 4 bytes: a(1), b(2), c(3),
            // then 가 would make 5, so the result is "abc". Any exception returns the text
            // unchanged.
            return try {
                val charset = Charset.forName("EUC-KR")
                var result = ""
                for (char in text) {
                    val next = result + char
                    // Re-encodes the whole prefix on every character, so the cost grows
                    // quadratically with text length.
                    if (next.toByteArray(charset).size > maxBytes) break
                    result = next
                }
                result
            } catch (e: Exception) { AppLog.logException(TAG, e); text }
        }

        /** GNB 정보 숨기기 */
        @JvmStatic
        fun fadeOutInfo() {
            // Acts only while the banner is VISIBLE. The fade-out animation sets it to GONE in
            // onAnimationEnd, so the view keeps its space until the animation ends.
            try {
                HbComponentManager.instance.gnbController.topBar?.binding?.cartInfo?.let { cartInfo ->
                    if (cartInfo.visibility == View.VISIBLE) {
                        val animFadeOut = AnimationUtils.loadAnimation(Intro.instance, AnimationResources.gnb_alpha_off)
                        animFadeOut.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {}
                            override fun onAnimationRepeat(animation: Animation) {}
                            override fun onAnimationEnd(animation: Animation) {
                                try {
                                    cartInfo.visibility = View.GONE
                                } catch (e: Exception) {
                                    AppLog.logException(TAG, e)
                                }
                            }
                        })
                        cartInfo.startAnimation(animFadeOut)
                    }
                }
            } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /**
         * One shared instance, so removeCallbacks on detach cancels exactly the hide that
         * drawGnbInfo posted.
         */
        val hideRunnable = Runnable {
            try {
                fadeOutInfo()
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Pauses the logo-day lottie when the top bar's showLogoDay flag is true. Unlike
         * shouldShowLogoDay, the configured lottieUrl is not consulted.
         */
        @JvmStatic
        fun pauseLogoDay() {
            try {
                HbComponentManager.instance.gnbController.topBar?.let { top ->
                    if (top.showLogoDay == true) {
                        getLogoDay().pauseAnimation()
                    }
                }
            } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /**
         * Starts the logo-day lottie under the same showLogoDay-only check as pauseLogoDay.
         */
        @JvmStatic
        fun playLogoDay() {
            try {
                HbComponentManager.instance.gnbController.topBar?.let { top ->
                    if (top.showLogoDay == true) {
                        getLogoDay().playAnimation()
                    }
                }
            } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /** AppBarLayout 스크롤 리스너 연결 */
        @JvmStatic
        fun attachScrollListener() {
            // Returns silently if the activity has no appBarLayout. Each call registers a separate
            // listener, so every registered listener receives each offset.
            try {
                val appBarLayout = Intro.instance.findViewById<AppBarLayout>(ViewIds.appBarLayout) ?: return
                appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                    private var lastOffset = 0
                    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                        try {
                            // Repeated identical offsets are skipped. lastOffset starts at 0, so
                            // an initial offset of 0 is ignored.
                            if (lastOffset == verticalOffset) return
                            lastOffset = verticalOffset
                            // Scroll handling runs only while HbComponentManager reports no page
                            // shown and the current fragment is not MainWebViewFragment.
                            // lastOffset is still updated, so offsets that arrive in those states
                            // are dropped.
                            if(HbComponentManager.instance.isNoPageShown() && Intro.instance.currentFragment !is MainWebViewFragment) {
                                onOffsetScrolled(verticalOffset)
                            }
                        } catch (e: Exception) { AppLog.logException(TAG, e) }
                    }
                })
            } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /**
         * Writes the same count string to three badge sets: the scroll cart, the top cart and the
         * bottom cart. Nothing is written unless both bars exist.
         */
        @SuppressLint("SetTextI18n")
        fun setCartCount(strNum: String) {
            try {
                val controller = HbComponentManager.instance.gnbController
                if (controller.topBar == null || controller.bottomBar == null) return

                val cartScroll = Intro.instance.findViewById<View>(ViewIds.gnb_cart_scroll)
                val cartScrollText = Intro.instance.findViewById<TextView>(ViewIds.gnb_cart_countText_scroll)
                val cartScrollText99 = Intro.instance.findViewById<View>(ViewIds.gnb_cart_countText_99_scroll)
                bindCartCount(strNum, cartScroll, cartScrollText, cartScrollText99)

                val cartTop = controller.topBar.binding!!.cart
                val cartTopText = controller.topBar.binding!!.cartCountText
                val cartTopText99 = controller.topBar.binding!!.cartCountText99
                bindCartCount(strNum, cartTop, cartTopText, cartTopText99)

                val cartSub = controller.bottomBar.binding!!.gnbCart
                val cartText = controller.bottomBar.binding!!.gnbCartCountText
                val cart99 = controller.bottomBar.binding!!.gnbCartCountText99
                bindCartCount(strNum, cartSub, cartText, cart99)
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Opens the scroll cart layout to cartLayoutHeight or collapses it to 0. The in-place
         * height change takes effect through the posted requestLayout.
         */
        @SuppressLint("SetTextI18n")
        private fun setCartLayoutOpen(cartOpen: Boolean) {
            try {
                getCartScrollLayout().layoutParams.height = if (cartOpen) cartLayoutHeight else 0
                getCartScrollLayout().post { relayoutCart() }
            } catch (e: Exception) { AppLog.logException(TAG, e) }
        }

        /**
         * A non-numeric string counts as 0. At 0 or below, both badges are hidden. Above 99, only
         * the second view is shown and the description says 99. Otherwise the first view shows the
         * string as given, with 6dp side padding below 10 and 4dp from 10 up. For example, "7"
         * gets 6dp, "42" gets 4dp and "150" shows only the second view.
         */
        @SuppressLint("SetTextI18n")
        fun bindCartCount(str: String, cartLayout: View, view1: TextView, view2: View) {
            try {
                view1.visibility = View.GONE
                view2.visibility = View.GONE

                // The parsed number only chooses the branch and fills the description. The visible
                // text is the original string.
                val num = if (NumberFormatUtil.isNumeric(str)) str.toInt() else 0

                when {
                    num <= 0 -> {
                        cartLayout.contentDescription = Intro.instance.getString(
                            StringResources.accessibility_titlebar_cart
                        )
                        view1.text = ""
                        view1.visibility = View.GONE
                        view2.visibility = View.GONE
                    }
                    num > 99 -> {
                        val template = Intro.instance.getString(
                            StringResources.accessibility_titlebar_cart_num
                        )
                        cartLayout.contentDescription = String.format(template, 99)
                        view1.text = ""
                        view1.visibility = View.GONE
                        view2.visibility = View.VISIBLE
                    }
                    else -> {
                        val template = Intro.instance.getString(
                            StringResources.accessibility_titlebar_cart_num
                        )
                        cartLayout.contentDescription = String.format(template, num)
                        view1.text = str
                        view1.visibility = View.VISIBLE
                        view2.visibility = View.GONE

                        view1.setPadding(Mobile11stApplication.dp6, Mobile11stApplication.dp2, Mobile11stApplication.dp6, Mobile11stApplication.dp2)
                        if (num < 10) {
                            view1.setPadding(Mobile11stApplication.dp6, Mobile11stApplication.dp2, Mobile11stApplication.dp6, Mobile11stApplication.dp2)
                        } else {
                            view1.setPadding(Mobile11stApplication.dp4, Mobile11stApplication.dp2, Mobile11stApplication.dp4, Mobile11stApplication.dp2)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }


        /**
         * Sets the bottom search area's right margin and the bottom cart alphas. At alpha exactly
         * 0, it also forces the search area back to full opacity, undoing the quadratic fade
         * applied in the bottom band.
         */
        private fun applyBottomMargin(bottom: GnbMainBottom, margin: Int, alpha: Float) {
            try {
                val searchArea = bottom.binding!!.gnbSearchArea
                val cartSub    = bottom.binding!!.gnbCart
                val text       = bottom.binding!!.gnbCartCountText
                val text99     = bottom.binding!!.gnbCartCountText99

                // 검색창 rightMargin 업데이트
                searchArea.let {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams
                    // Reassigning layoutParams requests a layout, so this is done only when the
                    // margin actually changes. On most scroll frames it does not.
                    if (margin != lp.rightMargin) {
                        lp.rightMargin = margin
                        it.layoutParams = lp
                    }
                    if (alpha.compareTo(0f) == 0) {
                        it.alpha = 1f
                    }
                }

                // The cart icon and both count texts share one alpha, so the badge fades with the
                // cart.
                cartSub.alpha = alpha
                text.alpha = alpha
                text99.alpha = alpha
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Only exact 0 or 1 swaps the search icon for one of two resources through Glide. Values
         * in between keep the current icon and only drive applyScrollProgress.
         */
        @JvmStatic
        fun updateSearchIcon(alpha:Float) {
            try {
                val controller = HbComponentManager.instance.gnbController
                if (controller.topBar == null || controller.bottomBar == null) return
                val search: ImageView = controller.bottomBar.binding!!.gnbTextSearch

                if(alpha.compareTo(0f) == 0) {
                    Glide.with(controller.bottomBar).load(StringResources.gnb_search_11street).into(search)
                } else if(alpha.compareTo(1f) == 0) {
                    Glide.with(controller.bottomBar).load(StringResources.gnb_search_amazon).into(search)
                }

                applyScrollProgress(alpha,controller.topBar,controller.bottomBar)
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Moves the top logo between expanded and collapsed states as progress runs from 0 to 1. A
         * negative progress returns before anything changes.
         */
        private fun applyScrollProgress(progress: Float, top: GnbMainTop, bottom: GnbMainBottom) {
            try {
                val acmeLayout = Intro.instance.findViewById<LottieAnimationView>(ViewIds.gnb_logo_scroll)
                val logo = top.binding!!.logo
                val dropdown = top.binding!!.dropdown
                val gnbSearchArea = bottom.binding!!.gnbAdsearch
                val gnbSearchImage = bottom.binding!!.gnbAdsearchImage

                if (progress < 0f) return

                // At exactly 0, the search image (if tagged) and the dropdown are shown, and the
                // lottie is anchored to the guide view. At exactly 1, the image is hidden, the
                // dropdown is reset and the lottie is anchored to the logo bar. In between, the
                // width is interpolated linearly; with 56 and 37 px, progress 0.5 gives 56 - 19 ×
                // 0.5 = 46.5, truncated to 46.
                val newWidth = when {
                    progress.compareTo(0f) == 0 -> {
                        if(gnbSearchImage.tag != null) {
                            gnbSearchArea.setTextColor(0)
                            gnbSearchImage.visibility = View.VISIBLE
                        }
                        if (top.showDropdown) {
                            dropdown.visibility = View.VISIBLE
                            dropdown.playAnimation()
                            GnbDropdownTooltip.show()
                        }

                        top.binding!!.acmeLogo.alpha = 0f
                        top.binding!!.acmeLogoBar.alpha = 0f

                        setLogoConstraint(acmeLayout, ViewIds.gnb_guide_scroll, FrameLayout.LayoutParams.WRAP_CONTENT)
                        widthExpanded
                    }
                    progress.compareTo(1f) == 0 -> {
                        gnbSearchImage.visibility = View.GONE
                        gnbSearchArea.setTextColor(Color.parseColor("#999999"))
                        resetDropdown()

                        widthCollapsed.also {
                            setLogoConstraint(acmeLayout, ViewIds.gnb_acme_logo_bar_scroll, acmeLogoWidth)
                        }
                    }
                    else -> {
                        (widthExpanded - (widthExpanded - widthCollapsed) * progress).toInt()
                    }
                }

                // Skips the width change while the logo is in a layout pass, so params are not
                // modified mid-layout. The rest of the method still runs.
                if (!logo.isInLayout) {
                    logo.layoutParams.width = newWidth
                    logo.post { relayoutLottie(logo) }

                    // With the logo-day lottie visible, the acme logo pair is set to 0. Otherwise
                    // it gets a squared value, for example (1 - 46 / 56)² ≈ 0.03.
                    val logoAlpha = if (getLogoDay().alpha > 0f) 0f else (1f - newWidth.toFloat() / widthExpanded.toFloat()).let { it * it }
                    top.binding!!.acmeLogo.alpha = logoAlpha
                    top.binding!!.acmeLogoBar.alpha = logoAlpha

                    acmeLayout.post { setLottieWidth(acmeLayout, newWidth) }
                }

                // When the logo-day lottie is at alpha 0, the acme logos take progress as their
                // alpha, replacing the value set above. The dropdown fades out as progress rises.
                if (getLogoDay().alpha.equals(0f)) {
                    if (top.showDropdown) {
                        dropdown.alpha = 1f - progress
                    }
                    top.binding!!.acmeLogo.alpha = progress
                    top.binding!!.acmeLogoBar.alpha = progress
                }

            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * The measured width is compared, but layoutParams are changed only when it differs, which
         * avoids a layout request when nothing changes.
         */
        private fun setLogoConstraint(lottie: View, constraintId: Int, width: Int) {
            try {
                val logoLayout = Intro.instance.findViewById<View>(ViewIds.gnb_logo_scroll_layout)
                if (logoLayout.width != width) {
                    (logoLayout.layoutParams as FrameLayout.LayoutParams).let {
                        it.width = width
                        logoLayout.layoutParams = it
                    }
                }
                (lottie.layoutParams as ConstraintLayout.LayoutParams).let {
                    // Pins the lottie's right edge to the left edge of the given view inside the
                    // ConstraintLayout.
                    it.rightToLeft = constraintId
                    lottie.layoutParams = it
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }
    }

}
