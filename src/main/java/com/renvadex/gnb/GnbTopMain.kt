/*
 * A header bar view that shows the logo, a second logo layered over it (`amazonLogo`), a search
 * field with an optional ad or image banner, a cart badge and an optional vertical gate button.
 * setBubbleData stores the banner JSON and search text. adClickListener later reads them to log
 * the tap and pick a link or search. updateProgress blends the header between two layouts as
 * progress moves from 0 to 1, interpolating the logo width, spacer width and logo alpha. Cart
 * counts arrive through a subscription made on attach and disposed on detach, which feeds
 * setCartCount. Both logos share one touch listener: a short press goes home, and holding past a
 * timeout runs a test access check.
 */
package com.renvadex.gnb

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.ads.AdTracker
import com.renvadex.databinding.GnbTopMainBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.global.util.CookieUtil
import com.renvadex.global.util.HashUtil
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.subfragment.product.ProductImpressionLogger
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.LogData
import com.renvadex.util.SingleClickListener
import com.renvadex.view.GlideImageView

import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmOverloads

import org.json.JSONArray
import org.json.JSONObject

import skt.tmall.mobile.manager.PageManager
import com.renvadex.util.FileUtil
import com.renvadex.util.Logger
import skt.tmall.mobile.util.PreferenceUtil
import com.renvadex.util.StringUtil

/**
 * The logo touch listener handles presses itself and never calls performClick, which is why the
 * accessibility lint is suppressed for the class.
 */
@SuppressLint("ClickableViewAccessibility")
class GnbTopMain @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Inflated without a parent, then added to this FrameLayout in init with full width and
     * wrapped height.
     */
    private val binding = GnbTopMainBinding.inflate(LayoutInflater.from(context))
    /**
     * Private and assigned only in init, so every openSearch call made from this view passes "1".
     */
    private var searchType: String
    /**
     * Last JSON given to setBubbleData. Null means there is no ad, and adClickListener then falls
     * back to a keyword search.
     */
    private var bannerData: JSONObject? = null
    /**
     * Gates impression logging in trackImageBannerImpression. It is true only while the current
     * banner JSON has a non-empty imageUrl.
     */
    private var hasImageBanner = false
    /**
     * Holds the cart count subscription from onAttachedToWindow so onDetachedFromWindow can
     * dispose it.
     */
    private var cartDisposable: Disposable? = null

    private val logTag = "GnbTop"

    /**
     * Posted on ACTION_DOWN and removed only when the finger lifts before the timeout, so it runs
     * only on a press held that long.
     */
    private val longPressRunnable = Runnable { runTestAction() }
    /**
     * -1 means the timeout is not yet computed. It is worked out on the next touch, and set back
     * to -1 after each long press so the preference is read again.
     */
    private var longPressTimeout: Long = -1
    private val touchListener = object : OnTouchListener {
        private var pressStartTime: Long = 0
        // -1 means no logo click has happened yet. Because both logos share this listener, the
        // 2-second debounce covers taps across both of them.
        private var lastLogoClickTime: Long = -1

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            try {
                // applyProgress sets the `amazonLogo` alpha to the progress value. While it is
                // nearly invisible (alpha below 0.1), returning false leaves the touch to the view
                // beneath it.
                if (v.alpha < 0.1f) return false
                if (longPressTimeout == -1L) {
                    // Test phones and debug builds open the test menu after a short press
                    val testPhoneFlag = PreferenceUtil.getInt(context, "INT_IS_TEST_PHONE", 0)
                    // For example, a release build with the flag at 0 needs a 10000 ms hold, while
                    // a test phone or debug build needs only 100 ms.
                    longPressTimeout = if (testPhoneFlag == 0 && !Logger.isDebugMode) 10000L else 100L
                }
                if (event.action == MotionEvent.ACTION_DOWN) {
                    pressStartTime = System.currentTimeMillis()
                    // If the finger is still down when the timeout elapses, the runnable runs
                    // runTestAction.
                    v.postDelayed(longPressRunnable, longPressTimeout)
                    v.isPressed = true
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    v.isPressed = false
                    val pressDuration = System.currentTimeMillis() - pressStartTime
                    // A release before the timeout counts as a tap. A longer hold skips this
                    // branch, because the runnable has already fired.
                    if (pressDuration < longPressTimeout) {
                        // Debounce example: taps at t=0 and t=1500 ms navigate once, while a third
                        // tap at t=2500 ms navigates again.
                        if (lastLogoClickTime == -1L || System.currentTimeMillis() - 2000 > lastLogoClickTime) {
                            if (v.id == binding.amazonLogo.id) {
                                ClickTracker.sendClick(v, LogData("click.gnb_module.amz_logo", 32, "GNB모듈>아마존로고"))
                            } else {
                                ClickTracker.sendClick(v, LogData("click.gnb_module.11st_logo", 32, "GNB모듈>샘플몰로고"))
                            }
                            LockScreenManager.getInstance().resetIdleTimer()
                            // Passes true for logoImage and false for `amazonLogo`, so PageManager
                            // can tell which logo was tapped.
                            PageManager.getInstance().goHome(v.id != binding.amazonLogo.id)
                            lastLogoClickTime = System.currentTimeMillis()
                        }
                        // Cancels the pending test action even when the tap was swallowed by the
                        // debounce.
                        v.removeCallbacks(longPressRunnable)
                        return false
                    }
                    // Only a long release reaches here, so the next touch recomputes the timeout.
                    longPressTimeout = -1
                }
            } catch (e: Exception) {
                Logger.error(logTag, e)
            }
            // Returning true from ACTION_DOWN keeps this view receiving the later MOVE and UP
            // events of the gesture.
            return true
        }
    }
    private val cartClickListener = OnClickListener { v ->
        try {
            LockScreenManager.getInstance().resetIdleTimer()
            ClickTracker.sendClick(v, LogData("click.gnb_module.cart", 32, "GNB모듈>장바구니클릭"))
            // The cart page URL comes from DataManager under the "cart" key, and the idle timer is
            // reset before navigating.
            PageManager.getInstance().loadUrl(com.renvadex.data.DataManager.getInstance().getUrl("cart"))
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }
    /**
     * Tapping the search text always opens an empty search, even when a banner ad is shown.
     */
    private val searchClickListener = OnClickListener { v ->
        try {
            ClickTracker.sendClick(v, LogData("click.gnb_module.search_open", 32, "GNB모듈>검색창 활성화"))
            Intro.instance.getSearchController().openSearch(searchType, null)
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }
    /**
     * Attached to the search icon. It logs the tap first, then uses the ad link or the keyword to
     * decide where to go.
     */
    private val adClickListener = OnClickListener { v ->
        try {
            val bannerJson = bannerData
            if (bannerJson != null) {
                val link = bannerJson.optString("link")
                val imageUrl = bannerJson.optString("imageUrl")
                // Image banners flag key 64 with "Y", while text banners record the current search
                // text under key 0. Both carry the link under key 34.
                val tracker = if (imageUrl.isNotEmpty()) {
                    LogData("click.gnb_module.image_banner", 32, "GNB모듈>광고링크 클릭", 34, link)
                        .apply { put(64, "Y") }
                } else {
                    LogData("click.gnb_module.adlink", 32, "GNB모듈>광고링크 클릭", 34, link)
                        .apply { put(0, binding.searchText.text.toString()) }
                }
                // content_no is added under key 1 only when the banner JSON has a non-empty value.
                val contentNo = bannerJson.optString("content_no")
                if (contentNo.isNotEmpty()) {
                    tracker.put(1, contentNo)
                }
                ClickTracker.sendClick(v, tracker)
            } else {
                ClickTracker.sendClick(v, LogData("click.gnb_module.adlink", 32, "GNB모듈>광고링크 클릭", 0, binding.searchText.text.toString()))
            }

            // Uses the search text trimmed of spaces and control characters. If that is empty, it
            // falls back to the banner image tag, which setBubbleData fills only for image
            // banners, so "   " with no tag gives null.
            val keyword = binding.searchText.text.toString().trim { it <= ' ' }.takeIf { it.isNotEmpty() }
                ?: binding.searchBannerImage.tag as String?
            com.renvadex.tracker.EventTracker.sendEvent("MA_GNB", "검색창광고", keyword)

            // With neither text nor tag there is nothing to look up, so a plain search opens
            // instead.
            if (keyword.isNullOrEmpty()) {
                Intro.instance.getSearchController().openSearch(searchType, null)
                return@OnClickListener
            }

            // With a banner, a non-empty link is loaded and reported as an ad click. A banner with
            // an empty link falls back to a plain search.
            val adJson = bannerData
            if (adJson != null) {
                val link = adJson.optString("link")
                if (link.isNotEmpty()) {
                    PageManager.getInstance().loadUrl(link)
                    AdTracker.getInstance().sendClick(context, adJson)
                    com.renvadex.tracker.EventTracker.sendAdEvent("GNB", "키워드광고", link)
                } else {
                    Intro.instance.getSearchController().openSearch(searchType, null)
                }
            } else {
                // The keyword is dropped when the ad data is newer than the search controller. For
                // example, ad version 3 against search version 2 gives null, while 2 against 2
                // passes the keyword.
                val queryKeyword = if (com.renvadex.data.DataManager.getInstance().getSearchAdVersion() > Intro.instance.getSearchVersion()) null else keyword
                Intro.instance.getSearchController().openSearch(searchType, queryKeyword)
            }
        } catch (e: Exception) {
            Logger.error(logTag, e)
        }
    }

    /**
     * These four pixel values are set once in init and are the start and end points applyProgress
     * interpolates between.
     */
    private var startWidth = 0
    private var endWidth = 0
    private var startMargin = 0
    private var endMargin = 0
    private var verticalGateEnabled = false

    init {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(binding.root, FrameLayout.LayoutParams(-1, -2))
        searchType = "1"

        // The gate is enabled only when DataManager has a non-blank "verticalGate" URL. Any
        // exception disables it.
        verticalGateEnabled = try {
            !com.renvadex.data.DataManager.getInstance().getUrl("verticalGate").isNullOrBlank()
        } catch (e: Exception) {
            Logger.error(logTag, e)
            false
        }

        binding.logoImage.setOnTouchListener(touchListener)
        binding.amazonLogo.setOnTouchListener(touchListener)

        if (verticalGateEnabled) {
            binding.verticalGateButton.visibility = View.VISIBLE
            // SingleClickListener wraps the handler that logs the tap and opens the vertical gate
            // menu.
            binding.verticalGateButton.setOnClickListener(SingleClickListener({ v ->
                try {
                    ClickTracker.sendClick(v, LogData("click.gnb_module.vertical_more"))
                    Intro.instance.showVerticalGateMenu()
                } catch (e: Exception) {
                    Logger.error(logTag, e)
                }
            }))
            Intro.instance.getGnbDropdownTooltip()?.show()
        } else {
            binding.verticalGateButton.visibility = View.GONE
            // When there is no gate URL, GnbManager is told the gate is disabled as well as the
            // button being hidden.
            GnbManager.setVerticalGateDisabled(true)
        }

        binding.cartButton.setOnClickListener(cartClickListener)
        // The icon and the text get different listeners: the icon follows the ad logic, while the
        // text always opens a plain search.
        binding.searchIcon.setOnClickListener(adClickListener)
        binding.searchText.setOnClickListener(searchClickListener)

        if (Logger.isDebugMode) {
            binding.debugZoneText.visibility = View.VISIBLE
        } else {
            binding.debugZoneText.visibility = View.GONE
        }
        // The cookie text is set even when the label is hidden in non-debug builds.
        binding.debugZoneText.text = CookieUtil.getCookie("samplemall.example", "TZONE")

        // At a density of 2, for example, these give a width of 140 to 102 px and a margin of -14
        // to 174 px.
        startWidth = skt.tmall.mobile.hybrid.util.DisplayUtil.dpToPx(70.0f, context).toInt()
        endWidth = skt.tmall.mobile.hybrid.util.DisplayUtil.dpToPx(51.0f, context).toInt()
        startMargin = skt.tmall.mobile.hybrid.util.DisplayUtil.dpToPx(-7.0f, context).toInt()
        endMargin = skt.tmall.mobile.hybrid.util.DisplayUtil.dpToPx(87.0f, context).toInt()
    }

    /**
     * replace runs in a single pass, so "A &amp;amp; B" becomes "A &amp; B" and not "A & B".
     */
    private fun unescapeHtmlAmp(text: String): String {
        // Only "&amp;" is unescaped. Other entities pass through unchanged.
        return text.replace("&amp;", "&")
    }


    /**
     * The cache file name is the hash of the URL. Only an existing cached file is loaded into
     * logoImage here; otherwise the URL is passed to FileUtil.download for that cache path, and a
     * later call can then find the file there.
     */
    private fun setGifImage(gifUrl: String) {
        try {
            val cacheDir = FileUtil.getDirPath(Intro.instance, "gif")
            val hash = HashUtil.hash(gifUrl)
            val cacheFile = "$cacheDir/$hash.gif"
            if (FileUtil.exists(cacheFile)) {
                Glide.with(Intro.instance).asGif().load(cacheFile).into(binding.logoImage)
            } else {
                FileUtil.download(cacheFile, gifUrl)
            }
        } catch (e: Exception) {
            Logger.error(logTag, e)
        }
    }

    /**
     * Runs from the banner image's completion listener. It reveals the image that setBubbleData
     * left INVISIBLE, then sends one impression per completed load, but only while hasImageBanner
     * is true.
     */
    private fun trackImageBannerImpression(bannerJson: JSONObject, view: GlideImageView) {
        if (hasImageBanner) {
            view.visibility = View.VISIBLE
            val tracker = LogData("impression.gnb_module.image_banner")
            tracker.put(64, "Y")
            val contentNo = bannerJson.optString("content_no")
            if (contentNo.isNotEmpty()) {
                tracker.put(1, contentNo)
            }
            try {
                // Tab log info is attached only when no popup or sub page is open and the current
                // fragment is a MainNativeFragment.
                if (PageManager.getInstance().getCurrentPopup() == null && PageManager.getInstance().getCurrentSubPage() == null &&
                    Intro.instance.getCurrentFragment() is MainNativeFragment
                ) {
                    tracker.tabLogInfo = (Intro.instance.getCurrentFragment() as MainNativeFragment).mainTab.logInfo
                }
            } catch (e: Exception) {
                Logger.error(logTag, e)
            }
            ProductImpressionLogger.send(binding.root.context, bannerJson, tracker)
        }
    }

    /**
     * Stops the gate button animation, rewinds it to frame 0 and hides both the button and the
     * dropdown tooltip. applyProgress calls it for every progress value other than 0.
     */
    fun resetAnimation() {
        binding.verticalGateButton.cancelAnimation()
        binding.verticalGateButton.setProgress(0.0f)
        binding.verticalGateButton.visibility = View.GONE
        Intro.instance.getGnbDropdownTooltip()?.visibility = View.GONE
    }

    /**
     * Lottie mode forces progress to 0 and leaves the logo width alone, so only the spacer and
     * alphas get their start values. Negative progress changes nothing.
     */
    private fun applyProgress(isLottieMode: Boolean, originalProgress: Float) {
        var progress = originalProgress

        // The gate button's current width is added to the spacer only in the mid range, so the
        // logo keeps clear of the button while it slides. It counts as 0 when the gate is
        // disabled.
        val verticalGateWidth = if (verticalGateEnabled) binding.verticalGateButton.width else 0
        if (isLottieMode) {
            progress = 0.0f
        }
        if (progress < 0.0f) return

        val targetWidth: Int
        val targetMargin: Int

        if (progress == 0.0f) {
            // A non-null tag means an image banner is set. Text color 0 (fully transparent) hides
            // the text behind the image.
            if (binding.searchBannerImage.tag != null) {
                binding.searchText.setTextColor(0)
                binding.searchBannerImage.visibility = View.VISIBLE
            }
            // The gate animation and tooltip restart only when scrolling back to exactly 0, not in
            // Lottie mode.
            if (!isLottieMode && verticalGateEnabled) {
                binding.verticalGateButton.visibility = View.VISIBLE
                binding.verticalGateButton.playAnimation()
                Intro.instance.getGnbDropdownTooltip()?.show()
            }
            targetWidth = startWidth
            targetMargin = startMargin
        } else if (progress == 1.0f) {
            binding.searchBannerImage.visibility = View.GONE
            binding.searchText.setTextColor(Color.parseColor("#999999"))
            resetAnimation()
            targetWidth = endWidth
            targetMargin = endMargin
        } else {
            // Example: width 140 and 102 at progress 0.5 give 140 - 38 * 0.5 = 121. Margin -14 and
            // 174 with a 60 px gate give -14 + 60 + (174 + 14 - 60) * 0.5 = 110.
            resetAnimation()
            targetWidth = ((startWidth - (startWidth - endWidth) * progress).toInt())
            targetMargin = ((startMargin + verticalGateWidth + (endMargin - startMargin - verticalGateWidth) * progress).toInt())
        }

        // The logo width is not touched in Lottie mode or while logoImage is in the middle of a
        // layout pass.
        if (!isLottieMode && !binding.logoImage.isInLayout) {
            binding.logoImage.layoutParams.width = targetWidth
            binding.logoImage.requestLayout()
        }
        binding.logoSpace.layoutParams.width = targetMargin
        binding.logoSpace.requestLayout()
        // Both alphas follow progress directly: invisible at 0, opaque at 1. This is what the 0.1
        // alpha check in the touch listener reads.
        binding.amazonLogo.alpha = progress
        binding.amazonLogoBackground.alpha = progress
    }

    /**
     * The search icon drawable changes only at exactly 0 or 1. Values in between keep whichever
     * icon was loaded last.
     */
    fun updateProgress(isLottieMode: Boolean, progress: Float) {
        applyProgress(isLottieMode, progress)
        if (progress == 0.0f) {
            Glide.with(this).load(R.drawable.gnb_search_11street).into(binding.searchIcon)
        } else if (progress == 1.0f) {
            Glide.with(this).load(R.drawable.gnb_search_amazon).into(binding.searchIcon)
        }
    }

    /**
     * A GIF logo URL takes priority over a static image URL. When both are empty, the logo is left
     * as it is.
     */
    fun loadBannerImage() {
        try {
            val gifUrl = com.renvadex.data.DataManager.getInstance().getGnbLogoGifUrl()
            if (gifUrl.length > 0) {
                setGifImage(gifUrl)
            } else {
                val imageUrl = com.renvadex.data.DataManager.getInstance().getGnbLogoImageUrl()
                if (imageUrl.length > 0) {
                    val cacheDir = FileUtil.getDirPath(Intro.instance, "gnb")
                    val hash = HashUtil.hash(imageUrl)
                    val cacheFile = "$cacheDir/$hash.jpg"
                    // A cached file for this URL's hash is loaded in place of the network URL.
                    val url = if (FileUtil.exists(cacheFile)) cacheFile else imageUrl
                    Glide.with(Intro.instance).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(orgResource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Makes a mutable copy. If the bitmap's config is null or the copy
                            // throws, runCatching fails and the original bitmap is used.
                            val copy = runCatching { orgResource.copy(orgResource.config!!, true) }
                            try {
                                val bmp = copy.getOrNull() ?: orgResource
                                binding.logoImage.setImageBitmap(bmp)
                                // The bitmap is written back to cacheFile on every load, including
                                // when it was just read from that same file.
                                FileUtil.saveBitmap(Intro.instance, cacheFile, bmp)
                            } catch (e: Exception) {
                                Logger.error(logTag, e)
                            }
                        }

                        // Nothing is done when the load is cleared, so the bitmap already set on
                        // logoImage stays.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
                }
            }
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }

    /**
     * Examples: "0", "" or "abc" hide every badge; "5" shows "5" with narrow padding; "42" shows
     * "42" with wide padding; "150" shows only the overflow badge and is described as 99.
     */
    fun setCartCount(count: String) {
        try {
            // This second count label is looked up in the Intro activity and may be absent, hence
            // the null-safe calls.
            val cartCountText: TextView? = Intro.instance.findViewById(R.id.interaction_gnb_cart_countText)
            var cartCharCount = count

            // Both badges start hidden so each branch below only needs to reveal what it uses.
            binding.cartBadge.visibility = View.GONE
            binding.cartBadgeOverflow.visibility = View.GONE

            // Text that is not a number counts as 0, which takes the empty-cart branch.
            val countNum = if (StringUtil.isNumber(count)) count.toInt() else 0
            when {
                countNum <= 0 -> {
                    binding.cartButton.contentDescription = context.resources.getString(R.string.accessibility_titlebar_cart)
                    binding.cartBadge.visibility = View.GONE
                    binding.cartBadgeOverflow.visibility = View.GONE
                    cartCountText?.visibility = View.GONE
                    cartCharCount = ""
                }
                countNum <= 99 -> {
                    binding.cartButton.contentDescription = String.format(context.resources.getString(R.string.accessibility_titlebar_cart_num), countNum)
                    binding.cartBadge.visibility = View.VISIBLE
                    cartCountText?.visibility = View.VISIBLE
                    binding.cartBadgeOverflow.visibility = View.GONE
                    // The narrow padding set here is replaced just below whenever the count has
                    // two digits.
                    binding.cartBadge.setPadding(Mobile11stApplication.cartBadgePaddingNarrow, Mobile11stApplication.cartBadgePaddingVertical, Mobile11stApplication.cartBadgePaddingNarrow, Mobile11stApplication.cartBadgePaddingVertical)
                    if (countNum < 10) {
                        binding.cartBadge.setPadding(Mobile11stApplication.cartBadgePaddingNarrow, Mobile11stApplication.cartBadgePaddingVertical, Mobile11stApplication.cartBadgePaddingNarrow, Mobile11stApplication.cartBadgePaddingVertical)
                        cartCountText?.setPadding(Mobile11stApplication.cartBadgePaddingNarrow, Mobile11stApplication.cartBadgePaddingVertical, Mobile11stApplication.cartBadgePaddingNarrow, Mobile11stApplication.cartBadgePaddingVertical)
                    } else {
                        binding.cartBadge.setPadding(Mobile11stApplication.cartBadgePaddingWide, Mobile11stApplication.cartBadgePaddingVertical, Mobile11stApplication.cartBadgePaddingWide, Mobile11stApplication.cartBadgePaddingVertical)
                        cartCountText?.setPadding(Mobile11stApplication.cartBadgePaddingWide, Mobile11stApplication.cartBadgePaddingVertical, Mobile11stApplication.cartBadgePaddingWide, Mobile11stApplication.cartBadgePaddingVertical)
                    }
                }
                else -> {
                    binding.cartButton.contentDescription = String.format(context.resources.getString(R.string.accessibility_titlebar_cart_num), 99)
                    binding.cartBadge.visibility = View.GONE
                    binding.cartBadgeOverflow.visibility = View.VISIBLE
                    cartCountText?.visibility = View.GONE
                    cartCharCount = ""
                }
            }
            // The badge text is blank outside 1..99. The separate label always gets the parsed
            // number, e.g. "150", even while hidden.
            binding.cartBadge.text = cartCharCount
            cartCountText?.text = countNum.toString()
        } catch (e: Exception) {
            Logger.exception(e)
        }
    }

    /**
     * A non-empty "bubble" array takes priority over text; its items are joined with single
     * spaces, so ["a","b"] shows "a b". "&amp;" is unescaped in either case.
     */
    fun setBubbleData(text: String, newData: JSONObject?) {
        try {
            if (newData != null && newData.has("bubble") && newData.optJSONArray("bubble") != null && (newData.optJSONArray("bubble")?.length() ?: 0) > 0) {
                val bubbleArray = newData.optJSONArray("bubble") ?: JSONArray()
                val sb = StringBuilder()
                for (i in 0 until bubbleArray.length()) {
                    if (i > 0) sb.append(" ")
                    sb.append(bubbleArray.optString(i))
                    // After the first item the field briefly shows that item alone. The assignment
                    // after the loop replaces it with the full joined string.
                    if (i == 0) binding.searchText.text = unescapeHtmlAmp(sb.toString())
                }
                binding.searchText.text = unescapeHtmlAmp(sb.toString())
            } else {
                binding.searchText.text = unescapeHtmlAmp(text)
            }
            binding.searchText.isSelected = true
            // The accessibility label reads the search text followed by a fixed suffix.
            binding.searchIcon.contentDescription = "${binding.searchText.text} 검색"

            if (newData != null) {
                val imageUrl = newData.optString("imageUrl")
                if (imageUrl.isNotEmpty()) {
                    // The image stays INVISIBLE until its load completes. The tag holds the search
                    // text, which adClickListener uses as a fallback keyword and applyProgress
                    // uses to detect an image banner.
                    binding.searchBannerImage.visibility = View.INVISIBLE
                    binding.searchBannerImage.tag = binding.searchText.text.toString()
                    binding.searchBannerImage.setOnCompleteListener { view, _, _ ->
                        trackImageBannerImpression(newData, view)
                    }
                    binding.searchBannerImage.setImageUrl(imageUrl)
                    binding.searchText.setTextColor(0)
                    hasImageBanner = true
                } else {
                    binding.searchBannerImage.visibility = View.GONE
                    binding.searchBannerImage.tag = null
                    binding.searchText.setTextColor(Color.parseColor("#999999"))
                    hasImageBanner = false
                }
            } else {
                binding.searchBannerImage.visibility = View.GONE
                binding.searchBannerImage.tag = null
                binding.searchText.setTextColor(Color.parseColor("#999999"))
                hasImageBanner = false
            }
            // Assigned only after the view updates succeed. If they throw, the catch block resets
            // the image state but bannerData keeps its previous value.
            bannerData = newData
        } catch (e: Exception) {
            binding.searchBannerImage.visibility = View.GONE
            binding.searchBannerImage.tag = null
            binding.searchText.setTextColor(Color.parseColor("#999999"))
            hasImageBanner = false
            Logger.error(logTag, e)
        }
    }

    /**
     * Every count the subscription publishes is passed straight to setCartCount.
     */
    private fun registerCartListener() {
        try {
            cartDisposable = com.renvadex.cart.CartCountManager.subscribe(object : com.renvadex.cart.CartCountManager.CartCountListener {
                override fun onCountChanged(count: String) {
                    setCartCount(count)
                }
            })
        } catch (e: Exception) {
            Logger.error(logTag, e)
        }
    }

    private fun unregisterCartListener() {
        try {
            cartDisposable?.dispose()
        } catch (e: Exception) {
            Logger.error(logTag, e)
        }
    }

    /**
     * Returns the view's laid-out height, which is 0 before the first layout.
     */
    fun getGnbHeight(): Int {
        return height
    }

    /**
     * The subscription starts on attach so the badge only receives updates while the view is on
     * screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerCartListener()
    }

    /**
     * Disposed before the superclass detach, so no count update reaches a detached view.
     */
    override fun onDetachedFromWindow() {
        unregisterCartListener()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Invoked only by longPressRunnable when a logo is held past the long-press timeout.
         */
        private fun runTestAction() {
            com.renvadex.test.TestManager.checkTestAccess()
        }
    }
}
