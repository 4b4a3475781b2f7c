/*
 * Draws the header bar for product detail pages: back, a logo that also serves as a hidden
 * long-press test trigger, an optional brand icon or text, a cart with a count badge, search, and
 * a dropdown that opens the vertical gate when the verticalGate setting is non-blank. The title,
 * openPage and search-type callbacks do nothing. Content arrives through setGnbSubLogo from page
 * JSON and through the cart count subscription, which is opened on attach and disposed on detach.
 * Listeners are built as properties before the init block inflates the binding and wires them up,
 * and they read binding only when events fire.
 */
package com.renvadex.gnb

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import com.renvadex.StringResources2
import com.renvadex.cart.CartCountManager
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.GnbsubProductDetailBinding
import com.renvadex.global.util.CookieReader
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.manager.SchemeManager
import com.renvadex.productDetail.utils.getPageIdFromLogData
import com.renvadex.subfragment.product.HighlightTextFormatter
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.test.TestManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.ThrottledClickListener
import com.renvadex.util.setVisibleIfNotEmpty
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import unnamed.CountFormatter

/**
 * Product Detail Gnb
 */
@SuppressLint("ClickableViewAccessibility")
class GnbSubProductDetail @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GnbSub(context, attrs) {
    private val binding: GnbsubProductDetailBinding
    private var cartSubscription: Disposable? = null

    /**
     * Read once per view; it decides whether the dropdown can appear and whether narrow screens
     * drop the brand views.
     */
    private val verticalGateEnabled = !DataManager.AppSettings.getInstance().getValue("verticalGate").isNullOrBlank()

    /**
     * Last icon URL handed to the image view, so binding the same URL again does not reload the
     * image.
     */
    private var brandLogoUrl: String = ""
    /**
     * Screen widths below this value (320dp in pixels) hide the brand icon and text while the
     * vertical gate is on.
     */
    private val brandMaxWidth = PuiUtil.dpToPx(320)

    override fun onPageShown() {
        // Stops any running dropdown animation and rewinds it to progress 0 before hiding it, so
        // it starts from the beginning when onCartRefresh shows it again.
        binding.gnbDropdown.cancelAnimation()
        binding.gnbDropdown.progress = 0f
        binding.gnbDropdown.visibility = View.GONE
    }

    private fun setAcmeLogoVisible(showAcmeLogo: Boolean) {
        binding.gnbAcmeLogo.visibility = if (showAcmeLogo) View.VISIBLE else View.GONE
        binding.gnbAcmeLogoBar.visibility = if (showAcmeLogo) View.VISIBLE else View.GONE
    }

    override fun loadTitle(strTitle: String?, loadUrl: String?) {
        //nop
    }

    override fun bindTitle(isSearch: Boolean, strTitle: String?, loadUrl: String?) {
        //nop
    }

    override fun openPage(isSearch: Boolean, strTitle: String?, loadUrl: String?, titleUrl: String?) {
        //nop
    }

    override fun setGnbSubLogo(data: JSONObject?, showAcmeLogo: Boolean) {
        //GNB 아이콘/텍스트 베이스 로직
        fun hideBrandViews() {
            binding.gnbDividerBarView.visibility = View.GONE
            binding.gnbSubLogoIconImageView.visibility = View.GONE
            binding.gnbSubLogoTitleTextView.visibility = View.GONE
        }

        // Brand data sits under gnbIcon; null data or a missing key hides the divider, icon and
        // text.
        val imgHbLogo = data?.optJSONObject("gnbIcon")

        if (imgHbLogo != null) {
            binding.gnbDividerBarView.visibility = View.VISIBLE
            val gnbIconUrl = imgHbLogo.optString("gnbIconUrl")
            val gnbText = imgHbLogo.optJSONObject("gnbText")

            // Built once per call and shared by the icon and text views; on tap it logs the brand
            // text and opens gnbLinkUrl from the same object.
            val handler = { v: View ->
                val builder = TrackingLog("click.gnb_module.brand_logo").apply {
                    putStringField(Log20BodyField.BTN_NAME, imgHbLogo.optJSONObject("gnbText")?.optString("text"))
                    putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                }
                ClickTracker.sendClickLog(v, builder)
                HbComponentManager.getInstance().openAppLink(imgHbLogo.optString("gnbLinkUrl"))
            }

            fun isValidText() = !gnbText?.optString("text").isNullOrBlank()

            // Example: with the vertical gate on, a non-blank icon URL and a 300dp-wide screen,
            // this is true, so neither the icon nor the text shows; with the gate off, width is
            // never checked.
            val shouldHideByWidth = verticalGateEnabled &&  (gnbIconUrl.isNotBlank() || isValidText())
                    && ScreenInfo.getInstance().widthPx < brandMaxWidth

            // The divider set visible above stays visible on this early return, and the Acme logo
            // still follows showAcmeLogo.
            if(shouldHideByWidth) {
                binding.gnbSubLogoTitleTextView.visibility = View.GONE
                binding.gnbSubLogoIconImageView.visibility = View.GONE
                setAcmeLogoVisible(showAcmeLogo)
                return
            }

            when {
                // An icon URL takes priority over text; an impression is logged each time either
                // one is bound.
                gnbIconUrl.isNotBlank() -> {
                    binding.gnbSubLogoIconImageView.visibility = View.VISIBLE
                    if (brandLogoUrl != gnbIconUrl) {
                        brandLogoUrl = gnbIconUrl
                        binding.gnbSubLogoIconImageView.setImageUrl(gnbIconUrl)
                    }
                    binding.gnbSubLogoIconImageView.setOnClickListener(handler::invoke)
                    binding.gnbSubLogoTitleTextView.visibility = View.GONE
                    binding.sendImpression(imgHbLogo, data)
                }

                gnbText?.optString("text")?.isNotBlank() == true -> {
                    binding.gnbSubLogoTitleTextView.visibility = View.VISIBLE
                    // The text is styled from the gnbText object, with black passed as the colour
                    // argument.
                    val spannable = HighlightTextFormatter.buildSpannable(gnbText, "#000000")
                    binding.gnbSubLogoTitleTextView.text = spannable
                    binding.gnbSubLogoTitleTextView.setOnClickListener(handler::invoke)
                    binding.gnbSubLogoIconImageView.visibility = View.GONE
                    binding.sendImpression(imgHbLogo, data)
                }

                else -> hideBrandViews()
            }
        } else {
            hideBrandViews()
        }
        // Reached on every path except the narrow-screen return, which makes the same call itself.
        setAcmeLogoVisible(showAcmeLogo)
    }

    override fun onCartRefresh() {
        // Only the vertical gate setting decides visibility here; the cart count itself is not
        // read.
        binding.gnbDropdown.visibility = if (verticalGateEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Each count pushed by CartCountManager is applied through setCartCount; the Disposable is
     * kept so that detach can cancel it.
     */
    fun observeCart() {
        cartSubscription = CartCountManager.getInstance()
            .subscribe(object : CartCountManager.CartCountListener {
                override fun onCountChanged(count: String) {
                    setCartCount(count)
                }
            })
    }

    fun disposeCartObserver() {
        cartSubscription?.let {
            it.dispose()
        }
        cartSubscription = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeCart()
    }

    override fun onDetachedFromWindow() {
        // Disposing here pairs with the subscribe in onAttachedToWindow, so count updates stop
        // while the view is detached.
        disposeCartObserver()
        super.onDetachedFromWindow()
    }

    fun setCartCount(cartCountStr: String) {
        // Both badges are hidden first, so each branch starts from the same state.
        binding.gnbCartCountText.visibility = View.GONE
        binding.gnbCartCountText99.visibility = View.GONE

        var countStr = cartCountStr
        // Blank or non-numeric input counts as 0; for example, "abc" shows no badge.
        val cartCount = countStr.trim().toIntOrNull() ?: 0

        when {
            cartCount <= 0 -> {
                binding.gnbCart.contentDescription = runCatching {
                    context.resources.getString(StringResources2.accessibility_titlebar_cart)
                }.getOrNull() ?: ""
                binding.gnbCartCountText.visibility = View.GONE
                binding.gnbCartCountText99.visibility = View.GONE
                countStr = ""
            }

            // Example: "7" gets singleDigitPadX and "42" gets doubleDigitPadX, keeping the badge
            // shape for one or two digits; "150" falls to the else branch.
            cartCount <= 99 -> {
                binding.gnbCart.contentDescription = runCatching {
                    context.resources.getString(StringResources2.accessibility_titlebar_cart_num).format(cartCount)
                }.getOrNull() ?: ""
                binding.gnbCartCountText.visibility = View.VISIBLE
                binding.gnbCartCountText99.visibility = View.GONE

                if (cartCount < 10) {
                    binding.gnbCartCountText.setPadding(singleDigitPadX, badgePadY, singleDigitPadX, badgePadY)
                } else {
                    binding.gnbCartCountText.setPadding(doubleDigitPadX, badgePadY, doubleDigitPadX, badgePadY)
                }
            }

            else -> {
                binding.gnbCart.contentDescription = runCatching {
                    context.resources.getString(StringResources2.accessibility_titlebar_cart_num).format(99)
                }.getOrNull() ?: ""
                binding.gnbCartCountText.visibility = View.GONE
                binding.gnbCartCountText99.visibility = View.VISIBLE
                countStr = ""
            }
        }
        // countStr is blanked in the zero and over-99 branches, so the numeric badge holds text
        // only for counts from 1 to 99.
        binding.gnbCartCountText.text = countStr
    }

    override fun setSearchType(isSearch: Boolean) {
        //nop
    }

    private val pressRunnable = Runnable {
        //롱 프레스로 테스트 실행
        TestManager.checkTestAccess()
    }
    /**
     * -1 means not yet computed; the touch listener sets it on the first touch and resets it after
     * a long press, so the test-phone and debug state is read again.
     */
    private var pressDelay: Long = -1

    private val backListener = OnClickListener { targetView ->
        ClickTracker.sendClickLog(targetView, TrackingLog("click.gnb_module.back",Log20BodyField.BTN_NAME,"GNB모듈>뒤로"))
        LockScreenInstance.getInstance().reset()
        SchemeManager.getInstance().openUrl(targetView, "app://history/back", Intro.instance)
    }

    private val cartListener = OnClickListener { targetView ->
        LockScreenInstance.getInstance().reset()
        ClickTracker.sendClickLog(targetView, TrackingLog("click.gnb_module.cart",Log20BodyField.BTN_NAME,"GNB모듈>장바구니클릭"))
        HbComponentManager.getInstance().openAppLink(DataManager.AppSettings.getInstance().getValue("cart"))
    }

    private val searchListener = OnClickListener { targetView ->
        ClickTracker.sendClickLog(targetView, TrackingLog("click.gnb_module.search", Log20BodyField.BTN_NAME,"GNB모듈>검색어버튼클릭"))
        // Search from this bar always uses category "1".
        Intro.instance.searchView.openSearch("1", null)
    }

    private val touchListener = OnTouchListener { targetView, event ->
        if (pressDelay == -1L) {
            // Long-press threshold: 100 ms on a test phone or with debug logging enabled,
            // otherwise 10000 ms.
            pressDelay = if (SharedPreferencesUtil
                    .getInt(context, "INT_IS_TEST_PHONE", 0) != 0 || AppLog.debugEnabled) {
                100
            } else {
                10000
            }
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressStartTime = System.currentTimeMillis()
                // Schedules the test-access check, which runs only if the finger stays down for
                // pressDelay.
                targetView.postDelayed(pressRunnable, pressDelay)
                targetView.isPressed = true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                targetView.isPressed = false
                val duration = System.currentTimeMillis() - pressStartTime
                //롱프레스는 로고클릭 작동 안함
                if (duration < pressDelay) {
                    // Taps within 2000 ms of the last handled one are ignored. Example: after a
                    // tap handled at t=1000, a tap at 2500 is dropped because 500 is not above
                    // 1000, while a tap at 3500 passes.
                    if (lastClickTime == -1L || System.currentTimeMillis() - 2000 > lastClickTime) {
                        // Both logos share this listener; the view id selects the log event and
                        // whether resetOrScrollMain gets true (pdp logo) or false (Acme logo).
                        val builder =  if(targetView.id == binding.gnbAcmeLogo.id){
                            TrackingLog("click.gnb_module.amz_logo",Log20BodyField.BTN_NAME,"GNB모듈>아마존로고")
                        }else{
                            TrackingLog("click.gnb_module.11st_logo",Log20BodyField.BTN_NAME,"GNB모듈>예시몰로고")
                        }
                        ClickTracker.sendClickLog(targetView, builder)
                        LockScreenInstance.getInstance().reset()
                        HbComponentManager.getInstance().resetOrScrollMain(targetView.id != binding.gnbAcmeLogo.id)
                        lastClickTime = System.currentTimeMillis()
                    }
                    // Cancelling the pending runnable stops a short tap from triggering the test
                    // check; returning false leaves the up event unconsumed.
                    targetView.removeCallbacks(pressRunnable)
                    return@OnTouchListener false
                } else {
                    // On a long press the runnable has already fired, so the logo action is
                    // skipped and the threshold is recomputed on the next touch.
                    pressDelay = -1
                }
            }
        }
        // All other events, including moves, are consumed.
        true
    }

    /**
     * -1 means no logo tap has been handled yet.
     */
    private var lastClickTime: Long = -1
    private var pressStartTime: Long = 0

    /**
     * Badge paddings in pixels; they are initialised before the init block runs because they are
     * declared above it.
     */
    private val doubleDigitPadX = CountFormatter.dpToPx(this, 4)
    private val singleDigitPadX = CountFormatter.dpToPx(this, 6)
    private val badgePadY = CountFormatter.dpToPx(this, 2)

    /**
     * verticalGate 더보기 클릭 리스너
     */
    private val clickThrottle = ThrottledClickListener({v -> onMoreClick(v)})

    init {
        // Inflated with attachToParent set to true, so the root is added to this view directly.
        binding = GnbsubProductDetailBinding.inflate(LayoutInflater.from(context), this, true)

        binding.gnbBack.setOnClickListener(backListener)
        binding.gnbPdpLogoImageView.setOnTouchListener(touchListener)
        binding.gnbAcmeLogo.setOnTouchListener(touchListener)
        // The dropdown gets its throttled click listener through setVisibleIfNotEmpty, which is
        // given the verticalGate flag.
        binding.gnbDropdown.setVisibleIfNotEmpty(verticalGateEnabled) { view, _ ->
            view.setOnClickListener(clickThrottle)
        }
        binding.gnbCart.setOnClickListener(cartListener)
        binding.gnbSearch.setOnClickListener(searchListener)
        // The TZONE cookie value is shown only when debug logging is enabled.
        binding.gnbTzoneIndicator.visibility = if (AppLog.debugEnabled) View.VISIBLE else View.GONE
        binding.gnbTzoneIndicator.text = CookieReader.readCookie("shop.example", "TZONE")
    }

    companion object {
        /**
         * Logs the tap and asks the Intro instance to show the vertical gate; it is reached only
         * through clickThrottle.
         */
        private fun onMoreClick(targetView: View) {
            ClickTracker.sendClickLog(targetView, TrackingLog("click.gnb_module.vertical_more"))
            Intro.instance.showVerticalGate()
        }

        /**
         * Sends the brand logo impression with the brand text, using the page id taken from the
         * page data as the source id.
         */
        private fun GnbsubProductDetailBinding.sendImpression(imgHbLogo: JSONObject, data: JSONObject?){
            ImpressionLogger.logImpressionSafely(
                root.context,
                imgHbLogo,
                TrackingLog("impression.gnb_module.brand_logo").apply {
                    putStringField(Log20BodyField.BTN_NAME, imgHbLogo.optJSONObject("gnbText")?.optString("text"))
                    putStringField(Log20BodyField.SEND_IMPRESSION, "Y")
                    sourceId = data.getPageIdFromLogData()
                }
            )
        }
    }
}
