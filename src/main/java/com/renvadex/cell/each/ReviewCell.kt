/*
 * Builds and binds a review card list cell from a JSON object. createListCell inflates the layout
 * and wires the click handlers once, and updateListCell fills that view again each time it is
 * reused. The handlers keep no data of their own: each reads the CellCreator.CellTag on the root
 * view at click time and edits its JSON in place, so flags such as reviewOpened, likeYn and
 * likeCnt carry over into later binds of that data. A like tap goes through performLike, which
 * checks login, sends the request, then drives vibration, Lottie animations and a row of ten
 * TickerView digits in a fixed order around the likeYn toggle. The vibrator, the vibrate flag and
 * one Handler live on this singleton, so every review cell shares them.
 */
package com.renvadex.cell.each

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.ReviewCardBasicBinding
import com.renvadex.global.anim.FadeOutHelper
import com.renvadex.global.anim.MorphAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import com.renvadex.util.TextStyler
import com.renvadex.video.VideoDisplayUtil
import com.renvadex.view.ticker.TickerView

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ReviewCell {


    /**
     * Each createListCell call replaces this with the vibrator from that call's context. It is
     * null until the first cell is created, and while it is null vibrate and cancelVibration do
     * nothing.
     */
    private var mVibrator: Vibrator? = null
    /**
     * When false, the unliked state shows the highlighted hint in likeStr. When true, likeStr is
     * left empty in both states.
     */
    private var mVibrate = false

    /**
     * One Handler serves every cell. All delayed digit animations from updateLikeCount are posted
     * here, so removeCallbacksAndMessages(null) on an unlike drops the pending animations of every
     * card, not just the tapped one.
     */
    private val handler = Handler()

    /**
     * Timings in milliseconds, alternating off and on: wait 600, buzz 30, wait 600, buzz 30. The
     * repeat index of -1 used below plays the pattern once.
     */
    private val vibratePattern = longArrayOf(600, 30, 600, 30)

    private fun cancelVibration() {
        if (mVibrator != null) {
            mVibrator!!.cancel()
        }
    }

    private fun vibrate() {
        if (mVibrator != null) {
            // Uses VibrationEffect from API 26 on and the older pattern overload below that. Both
            // take the same timing array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mVibrator!!.vibrate(
                    VibrationEffect.createWaveform(
                        vibratePattern,
                        -1
                    )
                )
            } else {
                mVibrator!!.vibrate(vibratePattern, -1)
            }
        }
    }

    /**
     * Fade listener for the profile tooltip. When the fade finishes, it removes tooltipLayer from
     * layout.
     */
    internal class ReviewAnimListener(
        private val binding: ReviewCardBasicBinding
    ) : FadeOutHelper.FadeListener {
        override fun onAnimationEnd() {
            binding.tooltipLayer.visibility = View.GONE
        }

        override fun onAnimationStart() {}
        override fun onAnimationRepeat2() {}
    }

    /**
     * Expands the review only once. The flag defaults to "N" when it is missing. After it is set
     * to "Y", later taps do nothing, and updateReviewLines keeps the text expanded whenever this
     * data is bound again. Exceptions, such as a root tag that is not a CellTag, are logged and
     * swallowed.
     */
    private fun onMoreClick (binding: ReviewCardBasicBinding, v: View) {
        try {
            val cellTag = binding.root.tag as CellCreator.CellTag
            if ("N" == cellTag.data.optString("reviewOpened", "N")) {
                TrackingData.fromSource(TrackingLog(cellTag, "*more")).attachTo(v)
                ClickTracker.track(v)
                binding.reviewContent.maxLines = Int.MAX_VALUE
                binding.moreLayout.visibility = View.GONE
                cellTag.data.put("reviewOpened", "Y")
                MorphAnimation.startMorphFull(v, 2, 200)
            }
        } catch (e: java.lang.Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * With a non-empty linkUrl1, logs a "*profile" click carrying the reviewer name and opens the
     * link. Without one, it fades the tooltip layer instead, with a 2000 ms start delay and a 200
     * ms duration, and ReviewAnimListener hides the layer when the fade ends.
     */
    fun onProfileClick(binding: ReviewCardBasicBinding, context: Context, v: View){
        try {
            val cellTag = binding.root.tag as CellCreator.CellTag
            val linkUrl: String = cellTag.data.optString("linkUrl1")
            if(StringUtil.isNotEmpty(linkUrl)){
                val log = TrackingLog(cellTag, "*profile")
                log.putStringField(Log20BodyField.BTN_NAME, cellTag.data.optString("title1"))
                TrackingData.fromSource(log).attachTo(v)
                ClickTracker.track(v)
                HbComponentManager.getInstance().openAppLink(linkUrl)
            } else {
                val listener = ReviewAnimListener(binding)
                val fadeOut = FadeOutHelper.Builder()
                    .setStartDelay(2000)
                    .setDuration(200)
                    .setListener(listener)
                    .build()
                fadeOut.toggleFade(context, binding.tooltipLayer)
            }
        } catch (e: java.lang.Exception){
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * Opens the product link only when productInfo holds a non-empty linkUrl, and stops any
     * running like vibration first. No TrackingData is attached in this handler; the only
     * attachment to productLayout in this object comes from trackImpression.
     */
    private fun onProductClick(binding: ReviewCardBasicBinding, v: View) {
        try {
            val cellTag = binding.root.tag as CellCreator.CellTag
            val productInfo = cellTag.data.optJSONObject("productInfo")
            if (productInfo != null) {
                val linkUrl = productInfo.optString("linkUrl")
                if (StringUtil.isNotEmpty(linkUrl)) {
                    cancelVibration()
                    ClickTracker.track(v)
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            }
        } catch (e: java.lang.Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * Shares shareUrl as plain text through the system chooser. It starts the chooser from
     * Intro.instance rather than from the tapped view's context. Blank URLs do nothing;
     * bindProfile also hides the share icon for them.
     */
    fun onShareClick(binding: ReviewCardBasicBinding, v: View) {
        try {
            val cellTag = binding.root.tag as CellCreator.CellTag
            val shareUrl = cellTag.data.optString("shareUrl")
            if (shareUrl.isNotBlank()) {
                TrackingData.fromSource(TrackingLog(cellTag, "*share")).attachTo(v)
                ClickTracker.track(v)
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "[모바일 예시몰]")
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                Intro.instance.startActivity(Intent.createChooser(sendIntent, "공유하기"))
            }
        } catch (e: java.lang.Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * Opens detailUrl when it is non-blank. This tap attaches and sends no tracking data.
     * onOverlayClick below does the same thing for the overlay layer.
     */
    fun onVideoClick(binding: ReviewCardBasicBinding, v: View?) {
        val cellTag = binding.root.tag as CellCreator.CellTag?
        if (cellTag?.data != null) {
            val detailUrl = cellTag?.data?.optString("detailUrl")
            if (detailUrl!!.isNotBlank()) {
                HbComponentManager.getInstance().openAppLink(detailUrl)
            }
        }
    }

    /**
     * Always uses the small Lottie. The like state and count come from the tag's JSON, not from
     * the views.
     */
    fun onLikeClick(binding: ReviewCardBasicBinding, v: View) {
        val cellTag = binding.root.tag as CellCreator.CellTag?
        if (cellTag?.data != null) {
            val likeUrl: String = cellTag.data.optString("likeUrl")
            performLike(binding, v, cellTag, likeUrl, LottieType.SMALL)
        }
    }

    fun onOverlayClick(binding: ReviewCardBasicBinding, v: View?) {
        val cellTag = binding.root.tag as CellCreator.CellTag?
        if (cellTag?.data != null) {
            val detailUrl = cellTag?.data?.optString("detailUrl")
            if (detailUrl!!.isNotBlank()) {
                HbComponentManager.getInstance().openAppLink(detailUrl)
            }
        }
    }

    /**
     * Runs from a post() in bindThumbnail, after layout, when the text's line count is known.
     */
    private fun refreshLineLimit (binding: ReviewCardBasicBinding, data: JSONObject) {
        updateReviewLines(binding, data)
    }

    /**
     * Listener for the large Lottie. When it starts and the small Lottie is idle, it shows the
     * "on" foot icon at once. When it ends, it hides the large Lottie.
     */
    class LikeLottieAnimListener(private val smallLottie: LottieAnimationView, private val binding: ReviewCardBasicBinding, private val bigLottie: LottieAnimationView) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            bigLottie.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animator) {
            if(smallLottie.isAnimating){
                return
            }
            binding.likeIcon.setImageResource(DrawableIds.kkuk_foot_on)
            binding.likeIcon.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    /**
     * The response body is ignored and failures are only logged. So the like state that
     * performLike already toggled locally stays even when the request fails.
     */
    class LikeRequestCallback: Callback<String> {
        override fun onResponse(call: Call<String>, response: Response<String>) {

        }

        override fun onFailure(call: Call<String>, t: Throwable) {
            AppLog.logError(ReviewCell::class.simpleName, t.message)
        }
    }

    /**
     * Listener for the small Lottie. At start, the icon is switched to "on" but made invisible so
     * the animation plays in its place. At the end, the icon is shown and the Lottie hidden. On
     * cancel, which is how updateLikeAnimation stops an unlike, the icon goes back to "off".
     */
    class FootImageAnimListener(private val binding: ReviewCardBasicBinding, private val lottieView: LottieAnimationView) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            binding.likeIcon.visibility = View.VISIBLE
            lottieView.visibility = View.GONE
        }

        override fun onAnimationStart(animation: Animator) {
            binding.likeIcon.setImageResource(DrawableIds.kkuk_foot_on)
            binding.likeIcon.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {
            binding.likeIcon.setImageResource(DrawableIds.kkuk_foot_off)
            binding.likeIcon.visibility = View.VISIBLE
        }

        override fun onAnimationRepeat(animation: Animator) {}
    }

    private fun animateTicker(tickerView: TickerView, str: String) {
        try {
            // A child that already shows text takes the new digit through setTickerText. A blank
            // child, such as a new leading digit when 999 becomes 1,000, takes it through
            // animateTickerText.
            if(StringUtil.isNotEmpty(tickerView.text)){
                tickerView.setTickerText(true, str)
            } else {
                tickerView.animateTickerText(true, str, true)
            }
        } catch (e: java.lang.Exception){
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * Always rebuilds exactly ten TickerView children, all blank with zero animation duration,
     * then right-aligns the text into the last text.length children. A null text leaves every slot
     * blank. Text longer than ten characters makes getChildAt return null; the cast then throws,
     * the exception is caught below, and the digits are left partly filled.
     */
    private fun renderTickerDigits(context: Context, container: LinearLayout, text: String?) {
        try {
            container.removeAllViews()
            for (i in 0..9) {
                val tickerView = TickerView(context)
                tickerView.animationDuration = 0L
                tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
                tickerView.setTickerText(true, "")
                tickerView.setTypeface(Typeface.DEFAULT_BOLD)
                tickerView.textSize = PuiUtil.dpToPx(14).toFloat()
                tickerView.setTextColor(Color.parseColor("#333333"))
                container.addView(tickerView)
            }
            if (text != null) {
                // For "1,234" the offset is 10 - 5 = 5, so the characters fill children 5 to 9 and
                // children 0 to 4 stay blank.
                var index: Int = container.childCount - text.length
                for (i in text.length - 1 downTo 0) {
                    val tickerView = container.getChildAt(i + index) as TickerView
                    tickerView.animationDuration = 0L
                    tickerView.setTickerText(true, text[i].toString())
                }
            }
        } catch (e: java.lang.Exception){
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * Reads likeYn before updateLikeCount flips it. So "N" here means the tap is a like: play the
     * small animation. Anything else means an unlike: hide and cancel it, which lets
     * FootImageAnimListener restore the "off" icon. The big type always plays, whatever the state.
     */
    private fun updateLikeAnimation(binding: ReviewCardBasicBinding, cellTag: CellCreator.CellTag, lottieType: LottieType){
        when(lottieType) {
            LottieType.SMALL -> {
                if ("N" == cellTag.data.optString("likeYn")) {
                    binding.thumbUpLottie.visibility = View.VISIBLE
                    binding.thumbUpLottie.playAnimation()
                } else {
                    binding.thumbUpLottie.visibility = View.GONE
                    binding.thumbUpLottie.cancelAnimation()
                }
            }
            LottieType.BIG -> {
                binding.thumbUpLottieBig.visibility = View.VISIBLE
                binding.thumbUpLottieBig.playAnimation()
            }
        }
    }

    private fun updateLikeCount(binding: ReviewCardBasicBinding, cellTag: CellCreator.CellTag, lottieType: LottieType) {
        try {
            // Finds the container through the tag's view rather than the binding. It relies on
            // renderTickerDigits having filled it with ten TickerView children.
            val container = cellTag.view.findViewById<LinearLayout>(ViewIds.ticker_container)

            if ("N" == cellTag.data.optString("likeYn")) {

                // adjustLikeCount leaves non-numeric counts unchanged, so for those the ticker
                // only replays the same characters.
                val currentValue = cellTag.data.optString("likeCnt")
                val updatedValue: String = adjustLikeCount(currentValue, true)
                cellTag.data.put("likeCnt", updatedValue)

                val formattedCount: String = CellCreator.addThousandsSeparators(updatedValue) ?: ""
                var index: Int = formattedCount.length - 1
                val childOffset: Int = container.childCount - formattedCount.length
                var delay: Long = 0
                // Animates from the rightmost character leftward, each 100 ms after the last,
                // starting 1 s after the tap. For 1234 becoming "1,235": '5' at 1000 ms, '3' at
                // 1100, '2' at 1200, ',' at 1300, '1' at 1400.
                while (index > -1) {
                    val childView =
                        container.getChildAt(index + childOffset) as TickerView
                    childView.animationDuration = 300
                    val digit = formattedCount[index].toString()
                    handler.postDelayed({ animateTicker(childView, digit) }, 1000 + delay)
                    delay += 100
                    index--
                }
                binding.likeStr.text = ""
                cellTag.data.put("likeYn", "Y")
            } else {
                // An already-liked card is un-liked only by the small type. The big type leaves
                // the count and likeYn as they are.
                when (lottieType) {
                    LottieType.SMALL -> {
                        // Cancels any digit animations still pending from an earlier like, so they
                        // cannot overwrite the decremented count.
                        handler.removeCallbacksAndMessages(null)

                        val currentValue = cellTag.data.optString("likeCnt")
                        val updatedValue: String = adjustLikeCount(currentValue, false)
                        cellTag.data.put("likeCnt", updatedValue)

                        val formattedCount: String = CellCreator.addThousandsSeparators(updatedValue) ?: ""
                        // Clears the leading slots the shorter count no longer uses. For 1,000
                        // becoming 999, the offset is 10 - 3 = 7, so children 0 to 6 are blanked
                        // and 7 to 9 get "999" at once.
                        val offset: Int = container.childCount - formattedCount.length
                        for (i in 0 until offset) {
                            val childView =
                                container.getChildAt(i) as TickerView
                            childView.animationDuration = 0
                            childView.setTickerText(true, "")
                        }
                        var i: Int = formattedCount.length - 1
                        while (i > -1) {
                            val childView =
                                container.getChildAt(i + offset) as TickerView
                            childView.animationDuration = 0
                            childView.setTickerText(true, formattedCount[i].toString())
                            i--
                        }
                        binding.likeStr.text = if (!mVibrate) buildHighlightText("이 리뷰가 도움이 되었다면 꾹!") else ""
                        cellTag.data.put("likeYn", "N")
                    }

                    LottieType.BIG -> {}
                }

            }
        } catch (e: java.lang.Exception){
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * Adds or subtracts one when the value parses as an Int: "12" gives "13" or "11". Empty,
     * formatted or overflowing values such as "" or "1,234" fail to parse and come back unchanged.
     */
    private fun adjustLikeCount(value: String, increment: Boolean): String {
        return runCatching {
            (value.toInt() + (if (increment) 1 else -1)).toString()
        }.getOrDefault(value)
    }

    /**
     * Only the small type vibrates. A like buzzes once with the pattern; an unlike stops any
     * vibration still running.
     */
    private fun handleLikeVibration(cellTag: CellCreator.CellTag, lottieType: LottieType) {
        if (lottieType == LottieType.SMALL) {
            if ("N" == cellTag.data.optString("likeYn")) {
                vibrate()
            } else {
                cancelVibration()
            }
        }
    }

    /**
     * Opens the login screen for a result through Intro.instance, passing the "login" URL.
     * CLEAR_TOP with SINGLE_TOP reuses an existing login activity instead of stacking a new one.
     * The like itself is not performed, so the user has to tap again after logging in.
     */
    private fun openLogin() {
        val loginUrl = DataManager.getInstance().getUrl("login")
        val intent = Intent(Intro.instance, AppLoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("URL", loginUrl)
        Intro.instance.startActivityForResult(intent, 79)
    }

    /**
     * Order matters. requestLike, handleLikeVibration and updateLikeAnimation all read likeYn
     * before updateLikeCount flips it. trackLikeClick runs after the flip, so it reports the new
     * state. The request goes out before any UI change, and the UI changes without waiting for it.
     */
    private fun performLike(binding: ReviewCardBasicBinding, v: View, cellTag: CellCreator.CellTag, likeUrl: String, lottieType: LottieType) {
        if (LockScreenInstance.getInstance().isLoggedIn()) {
            requestLike(cellTag, likeUrl, lottieType)
            handleLikeVibration(cellTag, lottieType)
            updateLikeAnimation(binding, cellTag, lottieType)
            updateLikeCount(binding, cellTag, lottieType)
            trackLikeClick(v, cellTag, lottieType)
        } else {
            openLogin()
        }
    }

    private fun requestLike(cellTag: CellCreator.CellTag, likeUrl: String, lottieType: LottieType){
        // an already liked review is not requested again from the big animation
        if ("Y" != cellTag.data.optString("likeYn") || LottieType.BIG != lottieType) {
            ApiCalls.startCall(
                likeUrl,
                1,
                false,
                LikeRequestCallback()
            )
        }
    }
    private fun trackLikeClick(v: View, cellTag: CellCreator.CellTag, lottieType: LottieType){
        // Like clicks are logged only for cards whose logData carries dataBody.movie_object and a
        // non-empty area. Other cards toggle without a click log.
        if (cellTag.data.optJSONObject("logData") != null &&cellTag.data.optJSONObject("logData").optJSONObject("dataBody") != null && cellTag.data.optJSONObject("logData").optJSONObject("dataBody").optJSONObject("movie_object") != null && !StringUtil.isEmpty(cellTag.data.optJSONObject("logData")?.optString("area"))
        ) {
            // CHECK_VALUE holds the state after the toggle: "on" right after a like, "off" right
            // after an unlike.
            val actionName = if(lottieType == LottieType.SMALL) "*like" else "*movie_like"
            val log = TrackingLog(cellTag, actionName)
            log.putStringField(Log20BodyField.CHECK_VALUE, if ("Y" == cellTag.data.optString("likeYn")) "on" else "off")
            TrackingData.fromSource(log).attachTo(v)
            ClickTracker.track(v)
        }
    }

    /**
     * Colors a fixed range of characters, 0 to 8, and makes the "꾹!" suffix bold at 14 dp. A
     * source shorter than eight characters, or one without the suffix, gives an invalid span
     * range. That throws, and the catch returns the text unstyled.
     */
    private fun buildHighlightText(source: String): SpannableStringBuilder {
        try {
            val endText = "꾹!"
            val endIndex = source.indexOf(endText)
            val flag: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

            val spannable = SpannableStringBuilder(source)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#0b83e6")), 0, 8, flag)
            spannable.setSpan(StyleSpan(Typeface.BOLD), endIndex, endIndex + endText.length, flag)
            spannable.setSpan(AbsoluteSizeSpan(PuiUtil.dpToPx(14)), endIndex, endIndex + endText.length, flag)
            return spannable
        } catch (e: java.lang.Exception) {
            AppLog.logExceptionQuietly(e)
        }

        return SpannableStringBuilder(source)
    }

    @JvmStatic
    fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
        val binding = ReviewCardBasicBinding.inflate(LayoutInflater.from(context))
        binding.productLayout.setOnClickListener { v: View -> onProductClick(binding, v) }
        binding.profileLayout.setOnClickListener { v: View -> onProfileClick(binding, context, v) }
        binding.shareImg.setOnClickListener { v: View -> onShareClick(binding, v) }
        binding.reviewLayout.setOnClickListener { v: View -> onMoreClick(binding, v) }
        binding.likeClickArea.setOnClickListener { v: View -> onLikeClick(binding, v) }
        val overlayFrameLayout = binding.videoView.overlayFrameLayout
        overlayFrameLayout?.setOnClickListener { v: View -> onOverlayClick(binding, v) }
        val videoSurfaceView = binding.videoView.videoSurfaceView
        videoSurfaceView?.setOnClickListener { v: View -> onVideoClick(binding, v) }
        mVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        return binding.root
    }

    /**
     * Fills the reviewer name and avatar, falling back to the basic profile image. It shows the
     * share icon only when shareUrl is non-blank, which matches the check in onShareClick.
     */
    private fun bindProfile(binding: ReviewCardBasicBinding, data: JSONObject) {
        binding.userId.text = data.optString("title1")
        val userImg = binding.userImg
        userImg.defaultImageResId = DrawableIds.ic_profile_photo_basic
        userImg.imageUrl = data.optString("imageUrl1")
        val shareImg = binding.shareImg
        val shareUrl = data.optString("shareUrl")
        shareImg.setVisibility(if (shareUrl.isNotBlank()) View.VISIBLE else View.GONE)
    }

    /**
     * Binds the image from imageUrl2, resolved through DataManager, and the review text.
     */
    private fun bindThumbnail(binding: ReviewCardBasicBinding, data: JSONObject) {
        val prodImg = binding.prdImg
        prodImg.setDefaultImageResId(DrawableIds.thum_default)
        prodImg.setImageUrl(DataManager.getInstance().getImageUrl(data.optString("imageUrl2")))
        val reviewContent = binding.reviewContent
        val subject = data.optString("subject")
        // Non-breaking spaces stop TextView from breaking lines at those spaces.
        reviewContent.text = StringUtil.replaceSpacesWithNbsp(subject)
        // Line count is only known after layout, so the three-line check is posted instead of run
        // directly.
        reviewContent.post { refreshLineLimit(binding, data) }
    }

    /**
     * Hides the whole product row when productInfo is missing or prdNm is empty. An empty optionNm
     * hides only the option line.
     */
    private fun bindProductInfo(context: Context, binding: ReviewCardBasicBinding, data: JSONObject) {
        val productInfo = data.optJSONObject("productInfo") ?: run {
            binding.productLayout.visibility = View.GONE
            return
        }

        val productName = productInfo.optString("prdNm")
        val productOption = productInfo.optString("optionNm")

        if (StringUtil.isEmpty(productName)) {
            binding.productLayout.visibility = View.GONE
            return
        }

        binding.productLayout.visibility = View.VISIBLE
        binding.productTitle.text = productName

        if (StringUtil.isEmpty(productOption)) {
            binding.productOption.visibility = View.GONE
        } else {
            binding.productOption.visibility = View.VISIBLE
            binding.productOption.text = productOption

            // 텍스트 가용 폭 계산
            val productImgSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,126f, context.resources.displayMetrics).toInt()
            val maxTextWidth: Int = ScreenInfo.shared().widthPx - productImgSize

            DisplayUtil.wrapTextLines(binding.productTitle, maxTextWidth)
            DisplayUtil.wrapTextLines(binding.productOption, maxTextWidth)
        }

        val productImg = binding.productImg
        productImg.imageUrl = DataManager.getInstance().getImageUrl(productInfo.optString("imageUrl"))
    }


    /**
     * Works in three steps, each with its own catch that returns early, so a failure in one step
     * skips the steps after it.
     */
    private fun bindLikeState(context: Context, binding: ReviewCardBasicBinding, data: JSONObject) {
        val thumbUpLottie = binding.thumbUpLottie
        val thumbUpLottieBig = binding.thumbUpLottieBig
        val noLike = try {
            // Resets both Lotties first, because a reused view may still be mid-animation from its
            // previous card. Any cancel callback runs before the icon is set further down, so the
            // bound like state wins.
            thumbUpLottie.visibility = View.GONE
            thumbUpLottie.cancelAnimation()
            thumbUpLottie.pauseAnimation()
            thumbUpLottieBig.visibility = View.GONE
            thumbUpLottieBig.cancelAnimation()
            thumbUpLottieBig.pauseAnimation()
            StringUtil.isEmpty(data.optString("likeUrl"))
        } catch (e: java.lang.Exception) {
            AppLog.logExceptionQuietly(e)
            return
        }

        val likeLayout = binding.likeLayout
        val likeIcon = binding.likeIcon
        val likeActive = try {
            // An empty likeUrl hides the like area entirely.
            if (noLike) {
                likeLayout.visibility = View.GONE
                return
            }
            likeLayout.visibility = View.VISIBLE
            likeIcon.visibility = View.VISIBLE

            // Formats the count with thousands separators before splitting it into digits, so each
            // comma takes a ticker slot too.
            val likeCount: String? = CellCreator.addThousandsSeparators(data.optString("likeCnt"))
            val tickerContainer = binding.tickerContainer
            renderTickerDigits(context, tickerContainer, likeCount)
            "Y" == data.optString("likeYn")
        } catch (e: java.lang.Exception) {
            AppLog.logExceptionQuietly(e)
            return
        }

        try {
            if (likeActive) {
                likeIcon.setImageResource(DrawableIds.kkuk_foot_on)
                binding.likeStr.text = ""
            } else {
                likeIcon.setImageResource(DrawableIds.kkuk_foot_off)
                binding.likeStr.text =
                    if (!mVibrate) buildHighlightText("이 리뷰가 도움이 되었다면 꾹!") else ""
            }
            // The listeners are added on every bind of this view.
            thumbUpLottie.addAnimatorListener(FootImageAnimListener(binding, thumbUpLottie))
            thumbUpLottieBig.addAnimatorListener(LikeLottieAnimListener(thumbUpLottie, binding, thumbUpLottieBig))
        } catch (e: java.lang.Exception) {
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * Shows the prefix in the accent color and the rest in dark text, and starts with the tooltip
     * hidden.
     */
    private fun bindPrivateBadge(binding: ReviewCardBasicBinding) {
        // 프라이빗 여부에 관계없이 가림 처리
        binding.tooltipLayer.visibility = View.GONE
        val prefix = TextStyler.applyStyles("비공개", "#0b83e6")
        val mainText = TextStyler.applyStyles(" 리뷰어 입니다.", "#111111")
        val combined = TextUtils.concat(prefix, mainText)
        binding.tooltipTitle.text = combined
    }

    /**
     * Shows "title count" only when moviePopupInfo.movieViewCount exists, with the count given
     * thousands separators. Otherwise the view is hidden.
     */
    fun bindMovieViewCount(binding: ReviewCardBasicBinding, data: JSONObject) {
        val movieCountView = binding.movieCount
        if(data.optJSONObject("moviePopupInfo")?.optJSONObject("movieViewCount") == null){
            movieCountView.visibility = View.GONE
        }
        else{
            movieCountView.visibility = View.VISIBLE
            movieCountView.text = String.format("%s %s",
                data.optJSONObject("moviePopupInfo")?.optJSONObject("movieViewCount")?.optString("title"),
                CellCreator.addThousandsSeparators(data.optJSONObject("moviePopupInfo")?.optJSONObject("movieViewCount")?.optString("count")))
        }
    }

    /**
     * Three lines or fewer never needs the "more" row.
     */
    private fun updateReviewLines(binding: ReviewCardBasicBinding, data: JSONObject) {
        val reviewLines = binding.reviewContent.lineCount
        val moreLayout = binding.moreLayout

        if (reviewLines <= 3) {
            moreLayout.visibility = View.GONE
            return
        }
        moreLayout.visibility = View.VISIBLE


        // Despite its name, reviewOpened is true when the stored flag is "N", meaning not yet
        // expanded. That case clamps the text to three lines and shows the "more" row. An expanded
        // review shows every line with no "more" row.
        val reviewOpened = "N" == data.optString("reviewOpened", "N")
        val reviewContent = binding.reviewContent
        if (reviewOpened) {
            reviewContent.maxLines = 3
        } else {
            reviewContent.maxLines = Int.MAX_VALUE
            binding.moreLayout.visibility = View.GONE
        }
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, itemView: View, index: Int) {
        try {
            val binding = ReviewCardBasicBinding.bind(itemView)
            // Stops any vibration left over from a like on the card this view showed before.
            cancelVibration()

            // Runs first, so the view carries this card's tracking data before any other binding.
            trackImpression(binding, data)
            PuiUtil.bindLayoutMargins(context, itemView, data)
            bindProfile(binding, data)
            bindThumbnail(binding, data)
            bindProductInfo(context, binding, data)
            bindLikeState(context, binding, data)
            bindPrivateBadge(binding)
            bindMovieViewCount(binding, data)

            VideoDisplayUtil.getInstance().bindVideo(context, itemView, data, true)
        } catch (e: java.lang.Exception){
            AppLog.logExceptionQuietly(e)
        }
    }

    /**
     * Attaches impression data to the root as module 1. The product row is tracked as module 2
     * only when productInfo has logData.dataBody and the card's dataBody has movie_object.
     */
    private fun trackImpression(binding: ReviewCardBasicBinding, data: JSONObject){
        try {
            if(data.optJSONObject("logData") != null){
                TrackingData.fromJson(data, data.optJSONObject("logData"))
                    .setShown(true)
                    .setModuleIndex(1)
                    .attachTo(binding.root)

                val productInfo: JSONObject? = data.optJSONObject("productInfo")
                var dataBody: JSONObject? = productInfo?.optJSONObject("logData")?.optJSONObject("dataBody")
                if(dataBody != null && data.optJSONObject("logData")?.optJSONObject("dataBody")?.optJSONObject("movie_object") != null) {
                    // Copies the card's movie_object into the product's dataBody, changing the
                    // productInfo JSON in place, so product logs carry the same movie context.
                    dataBody.put("movie_object", data.optJSONObject("logData")?.optJSONObject("dataBody")?.optJSONObject("movie_object"))
                    TrackingData.fromJson(productInfo!!, productInfo.optJSONObject("logData"))
                        .setModuleIndex(2)
                        .attachTo(binding.productLayout)
                }
            }
        } catch (e: java.lang.Exception){
            AppLog.logExceptionQuietly(e)
        }
    }

}
