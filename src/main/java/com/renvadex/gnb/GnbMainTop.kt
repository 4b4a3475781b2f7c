/*
 * Builds the top navigation bar from an inflated binding and wires its touch and click handling. A
 * short tap on either logo logs a click and resets or scrolls the main screen, holding a logo past
 * a delay runs the test access check, and the cart button opens the cart link. The logo image
 * comes from a cached or downloaded GIF or bitmap. A separate Lottie logo-day animation is
 * fetched, played, sized to the screen width and then reported through a one-shot ready listener.
 * logoDayLoaded and logoDayListener are shared by setLogoDay, resizeLogoDay, setLogoDayFlags and
 * the listener setter.
 */
package com.renvadex.gnb

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvadex.R
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.GnbMainTopBinding
import com.renvadex.global.util.Md5
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.test.TestManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.FileUtil
import com.renvadex.util.Logger
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.ThrottledClickListener
import com.google.android.material.appbar.AppBarLayout
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Top GNB bar holding the logo, the optional vertical-gate dropdown and the cart button. Holding
 * the logo long enough runs TestManager.checkTestAccess.
 */
@SuppressLint("ClickableViewAccessibility")
class GnbMainTop @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                    ) :
    FrameLayout(context, attrs) {
    private val logTag = "GnbMainTop"
    /**
     * Is posted on ACTION_DOWN to run after pressDelay milliseconds of holding a logo. A short tap
     * removes it before it fires.
     */
    private val pressRunnable = Runnable {
        TestManager.checkTestAccess()
    }
    /**
     * -1 means not yet computed. The touch listener fills it on the next touch, using 100 ms on
     * test phones or with debug logging and 10 s otherwise. It goes back to -1 after each long
     * hold, so the setting is read again.
     */
    private var pressDelay = -1L

    /**
     * Is shared by both logos and by the scroll-state logo from bindScrollViews, so downTime and
     * lastClickTime are shared across all of those views.
     */
    private val touchListener = object: OnTouchListener {
        var downTime: Long = 0
        var lastClickTime = -1L

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            try {
                GnbController.fadeOutInfo()
                // Returning false here means this listener handles nothing for the event, so no
                // press, tap or long-hold logic runs.
                if (v.alpha < 0.1f) return false // 투명 상태 터치 무시
                if (pressDelay == -1L) {
                    val isTestPhone = SharedPreferencesUtil.getInt(context, "INT_IS_TEST_PHONE", 0) != 0
                    pressDelay = if (isTestPhone || Logger.isDebugEnabled) 100L else 10000L
                }
                // Returning true for DOWN, at the end of the method, is what makes the view
                // receive the later UP or CANCEL.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis()
                    v.postDelayed(pressRunnable, pressDelay)
                    v.isPressed = true
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    v.isPressed = false
                    // Example with pressDelay 10000: down at 0 ms and up at 300 ms is a tap. Up at
                    // 12000 ms means pressRunnable has already run, and only pressDelay is reset.
                    if (System.currentTimeMillis() - downTime < pressDelay) {
                        // A tap within 2000 ms of the last handled one skips logging and
                        // navigation, but it still cancels the pending long-hold runnable below.
                        if (lastClickTime == -1L || System.currentTimeMillis() - 2000 > lastClickTime) {
                            if (v.id == binding!!.acmeLogo.id) {
                                ClickTracker.sendClickLog(v, TrackingLog("click.gnb_module.amz_logo", Log20BodyField.BTN_NAME, "GNB모듈>아마존로고"))
                            } else {
                                ClickTracker.sendClickLog(v, TrackingLog("click.gnb_module.11st_logo", Log20BodyField.BTN_NAME, "GNB모듈>11번가로고"))
                            }
                            LockScreenInstance.getInstance().reset()
                            // Passes true for the plain logo and false for acmeLogo. The same id
                            // check above picks the matching click log.
                            HbComponentManager.getInstance().resetOrScrollMain(v.id != binding!!.acmeLogo.id)
                            lastClickTime = System.currentTimeMillis()
                        }
                        v.removeCallbacks(pressRunnable)
                        // Returning false on a tap leaves the UP unconsumed by this listener.
                        return false
                    } else {
                        pressDelay = -1
                    }
                }
            } catch (e: Exception) {
                Logger.logException(logTag, e)
            }
            return true
        }
    }

    /**
     * Is shared by the cart button, by the scroll-state cart from bindScrollViews and by callers
     * of getCartClickListener.
     */
    private val cartListener = OnClickListener { view ->
        try {
            LockScreenInstance.getInstance().reset()
            ClickTracker.sendClickLog(view, TrackingLog("click.gnb_module.cart", Log20BodyField.BTN_NAME, "GNB모듈>장바구니클릭"))
            HbComponentManager.getInstance().openAppLink(DataManager.getInstance().getUrl("cart"))
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * The getter is renamed for the JVM because a generated getBinding() would clash with the
     * explicit getBinding() function below.
     */
    @get:JvmName("getBindingValue")
    var binding: GnbMainTopBinding? = GnbMainTopBinding.inflate(LayoutInflater.from(context))
    // px
    var logoDayHeight = 0
    /**
     * Stays null until setLogoDayFlags first runs, and then mirrors the last flag passed.
     */
    var showLogoDay: Boolean? = null
    private var gateVersion: String? = null
    var showDropdown = false
    private var logoDayListener: (() -> Unit)? = null
    /**
     * Is set only by fireLogoDayListener and reset at the start of setLogoDay.
     * setOnLogoDayLayoutReadyListener reads it to decide whether to call back at once.
     */
    private var logoDayLoaded = false

    init {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. This call sits outside the try, so a
        // failure here escapes the constructor.
        addView(binding!!.root, LayoutParams(-1, -2))

        try {
            gateVersion = "1"
            // The inner try keeps a DataManager failure from skipping the listener setup below.
            // Such a failure only leaves the dropdown hidden.
            showDropdown = try { !DataManager.getInstance().getUrl("verticalGate").isNullOrBlank() } catch (e: Exception) { Logger.logException(logTag, e); false }
            binding!!.logo.setOnTouchListener(touchListener)
            binding!!.acmeLogo.setOnTouchListener(touchListener)

            if (showDropdown) {
                binding!!.dropdown.visibility = VISIBLE
                binding!!.dropdown.setOnClickListener(ThrottledClickListener({ v -> showVerticalMore(v) }))
            } else {
                binding!!.dropdown.visibility = GONE
            }

            binding!!.cart.setOnClickListener(cartListener)
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * Throws a NullPointerException once the view has been detached. getBindingOrNull is the
     * non-throwing form.
     */
    fun getBinding(): GnbMainTopBinding {
        return binding!!
    }

    fun getBindingOrNull(): GnbMainTopBinding? = binding
    fun getCartClickListener(): OnClickListener = cartListener

    /**
     * Prefers the GIF URL. Otherwise it loads the bitmap from the cached file named by the URL's
     * short MD5 when that file exists, or from the network when it does not, and writes the shown
     * bitmap back to that path on every load.
     */
    fun loadTopLogo() {
        try {
            val gifUrl = DataManager.getInstance().getGnbGifUrl()
            if (gifUrl.isNotEmpty()) {
                setGifImage(gifUrl)
                return
            }

            val imgUrl = DataManager.getInstance().getGnbImageUrl()
            if (imgUrl.isNotEmpty()) {
                val saveDir = FileUtil.ensureDirectory(Intro.instance, "gnb")
                val destFileName = "$saveDir/${Md5.md5Short(imgUrl)}.jpg"
                val targetUrl = if (FileUtil.fileExists(destFileName)) destFileName else imgUrl

                Glide.with(Intro.instance).asBitmap().load(targetUrl).into(object: CustomTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        // A mutable copy is shown and saved. If copying fails or the config is
                        // null, the original bitmap is used instead.
                        var copy: Bitmap? = try { bitmap.copy(bitmap.config!!, true) } catch (e: Throwable) { null }
                        try {
                            if (copy == null) copy = bitmap
                            binding!!.logo.setImageBitmap(copy)
                            FileUtil.saveBitmap(Intro.instance, destFileName, copy!!)
                        } catch (e: Exception) {
                            Logger.logException(logTag, e)
                        }
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {
                        //no op
                    }
                })
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * loadTopLogo catches its own errors, so the impression is still sent when the image fails to
     * load.
     */
    fun applyLogoStyle(topLogoStyle: JSONObject) {
        try {
            loadTopLogo()
            sendLogoImpression(topLogoStyle)
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * A cached file is shown right away. A missing file is only downloaded here, so it appears on
     * a later call that finds it.
     */
    private fun setGifImage(gifUrl: String) {
        try {
            val destDir = FileUtil.ensureDirectory(Intro.instance, "gif")
            val destFileName = "$destDir/${Md5.md5Short(gifUrl)}.gif"

            if (FileUtil.fileExists(destFileName)) {
                Glide.with(Intro.instance).asGif().load(destFileName).into(binding!!.logo)
            } else {
                FileUtil.downloadImage(destFileName, gifUrl)
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    @Throws(JSONException::class)
    private fun sendLogoImpression(topLogoStyle: JSONObject) {
        // The mark is stored in the passed object. The same topLogoStyle reaching here from both
        // applyLogoStyle and playLottie therefore logs only one impression.
        if ("Y" != topLogoStyle.optString("SEND_IMPRESSION")) {
            Log20Tracker.sendLog(
                TrackingLog(
                    "impression.gnb_module.top_logo", Log20BodyField.BTN_NAME, "GNB모듈>탑 로고", Log20BodyField.CONTENT_TYPE, "BANNER",
                    Log20BodyField.LINK_URL, topLogoStyle.optString("linkUrl")
                )
            )
            topLogoStyle.put("SEND_IMPRESSION", "Y")
        }
    }

    /**
     * Every path, including the catch, ends in fireLogoDayListener, either directly or after the
     * next layout pass. A waiting listener is therefore released even when sizing is skipped.
     */
    private fun resizeLogoDay(logoDayView: LottieAnimationView, lottieAsset: JSONObject?) {
        try {
            if (lottieAsset == null) { fireLogoDayListener(); return }
            val jsonW = lottieAsset.optInt("w")
            if (jsonW == 0) { fireLogoDayListener(); return }

            // Height is screen width scaled by the animation's h/w ratio, with integer division.
            // For example, 1080 * 60 / 360 = 180.
            logoDayHeight = resources.displayMetrics.widthPixels * lottieAsset.optInt("h") / jsonW
            // Skips relayout when the view already has the computed height.
            if (logoDayView.layoutParams != null && logoDayView.layoutParams.height == logoDayHeight) { fireLogoDayListener(); return }

            logoDayView.layoutParams?.height = logoDayHeight
            logoDayView.requestLayout()

            val logoDay = Intro.instance.findViewById<View>(R.id.gnbTop_logoday)
            // The logo_day container gets the animation height minus this bar's current height,
            // plus 4 dp in pixels. For example, 180 px minus a 120 px bar gives 60 px plus those 4
            // dp.
            logoDay.layoutParams?.height = logoDayHeight - this.height + PuiUtil.dpToPx(4)
            logoDay.requestLayout()


            // If a layout is still pending, this waits for it so the listener fires after the new
            // height is applied. The layout listener removes itself, so it fires only once.
            if (!logoDay.isLaidOut || logoDay.isLayoutRequested) {
                logoDay.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        fireLogoDayListener()
                    }
                })
            } else {
                fireLogoDayListener()
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
            fireLogoDayListener()
        }
    }

    /**
     * Does nothing unless the animation has a positive w and h. Otherwise it plays the animation,
     * sends the impression and sizes the view, in that order.
     */
    private fun playLottie(logoDayView: LottieAnimationView, lottieJSON: String, topLogoStyle: JSONObject) {
        try {
            val json = JSONObject(lottieJSON)
            if (json.optInt("w") > 0 && json.optInt("h") > 0) {
                logoDayView.setSafeMode(true)
                logoDayView.setAnimationFromJson(json.toString(), null)
                if ("Y" == topLogoStyle.optString("loopYn")) {
                    logoDayView.repeatCount = LottieDrawable.INFINITE
                } else {
                    // Lottie's repeatCount counts replays after the first run, so repeat 3 becomes
                    // 2 and the animation plays three times. Missing or non-positive values fall
                    // back to 3.
                    var repeat = topLogoStyle.optInt("repeatCount", 3)
                    if (repeat <= 0) repeat = 3
                    logoDayView.repeatCount = repeat - 1
                }

                logoDayView.playAnimation()
                sendLogoImpression(topLogoStyle)
                resizeLogoDay(logoDayView, json)
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * Clearing binding before super makes later binding!! uses throw. Within this class, those
     * uses sit in try blocks that log the error.
     */
    override fun onDetachedFromWindow() {
        binding = null
        super.onDetachedFromWindow()
    }

    /**
     * Gives the scroll-state logo and cart in the activity the same handlers, so their taps, long
     * holds and cart clicks behave like this bar's.
     */
    fun bindScrollViews() {
        try {
            Intro.instance.findViewById<View?>(R.id.gnb_logo_scroll)?.setOnTouchListener(touchListener)
            Intro.instance.findViewById<View?>(R.id.gnb_cart_scroll)?.setOnClickListener(cartListener)
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    private fun showVerticalMore(view: View) {
        try {
            GnbController.fadeOutInfo()
            ClickTracker.sendClickLog(view, TrackingLog("click.gnb_module.vertical_more"))
            Intro.instance.showVerticalGate()
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * Resets logoDayLoaded, then fetches the Lottie JSON from topLogoStyle's lottieUrl. A response
     * body shows and plays the animation. No logo-day info, no topLogoStyle, a null request
     * handle, an empty body, a failure or an exception instead hides the view and marks loading
     * finished through setLogoDayFlags(false).
     */
    fun setLogoDay(logoDayView: LottieAnimationView) {
        logoDayLoaded = false
        try {
            var listener: Any? = null
            val logoDay = DataManager.getInstance().getLogoDayInfo()
            if (logoDay != null) {
                val topLogoStyle = logoDay.optJSONObject("topLogoStyle")
                if (topLogoStyle != null) {
                    val logoDayFrame = Intro.instance.findViewById<View?>(R.id.logo_day)
                    logoDayFrame?.setOnClickListener { v -> openLinkUrl(topLogoStyle, v) }

                    listener = ApiCalls.requestString(topLogoStyle.optString("lottieUrl"), -1, false, object : Callback<String> {
                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            try {
                                val body = response.body()
                                if (body != null) {
                                    setLogoDayFlags(true)
                                    logoDayView.visibility = VISIBLE
                                    HbComponentManager.getInstance().getGnbController().topBar?.let {
                                        GnbController.applyTopAlphas(it, 0f, true)
                                    }

                                    playLottie(logoDayView, body, topLogoStyle)
                                } else {
                                    setLogoDayFlags(false)
                                    logoDayView.visibility = GONE
                                }
                            } catch (e: Exception) {
                                Logger.logException(logTag, e)
                                setLogoDayFlags(false)
                                logoDayView.visibility = GONE
                            }
                        }

                        override fun onFailure(call: Call<String>, t: Throwable) {
                            Logger.log(logTag, t.message)
                            setLogoDayFlags(false)
                            logoDayView.visibility = GONE
                        }
                    })
                }
            }
            // Covers the cases where no request was started.
            if (listener == null) {
                setLogoDayFlags(false)
                logoDayView.visibility = GONE
            }
        } catch (e: Exception) {
            Logger.logException(logTag, e)
            setLogoDayFlags(false)
            logoDayView.visibility = GONE
        }
    }

    private fun openLinkUrl(topLogoStyle: JSONObject, view: View) {
        try {
            HbComponentManager.getInstance().openAppLink(topLogoStyle.optString("linkUrl"))
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * false hides the logo_day frame by alpha and releases the ready listener. Both values
     * reassign layoutParams, which requests a new layout and throws, logged below, if they are not
     * AppBarLayout parameters.
     */
    fun setLogoDayFlags(flag: Boolean) {
        try {
            if (!flag) {
                val logoDayFrame = Intro.instance.findViewById<View?>(R.id.logo_day)
                logoDayFrame?.alpha = 0F
                fireLogoDayListener()
            }
            showLogoDay = flag
            layoutParams = layoutParams as AppBarLayout.LayoutParams
        } catch (e: Exception) {
            Logger.logException(logTag, e)
        }
    }

    /**
     * 로고데이 Lottie 레이아웃/렌더 준비 완료 콜백 등록.
     * 이미 준비되어 있으면 즉시 호출.
     */
    fun setOnLogoDayLayoutReadyListener(listener: (() -> Unit)?) {
        // A new listener replaces any waiting one, and null clears it.
        logoDayListener = listener
        if (logoDayLoaded && listener != null) {
            listener.invoke()
            logoDayListener = null
        }
    }

    fun isLogoDayLoaded(): Boolean = logoDayLoaded

    /**
     * Clears the listener after one call, so each registration runs at most once.
     */
    private fun fireLogoDayListener() {
        logoDayLoaded = true
        logoDayListener?.invoke()
        logoDayListener = null
    }

}
