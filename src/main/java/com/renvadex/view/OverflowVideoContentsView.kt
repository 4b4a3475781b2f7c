/*
 * Displays one video block. bindBlock fills the link button, the remaining-time label, the Lottie
 * logo and the selected item's contents from a JSON block. bindItem later switches to another item
 * with fades, a new video player and an updated index. Each switch starts two 3-second countdowns:
 * one fades the time label out, the other turns the button's grey outline into a filled
 * theme-color button. Each countdown records its completion as a boolean flag in the same block
 * JSON, so a rebind keeps the finished look until resetAnimationFlags clears the flags.
 */
package com.renvadex.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieCompositionFactory
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ViewOverflowVideoBinding
import com.renvadex.intro.Intro
import com.renvadex.subfragment.live11.common.PausableCountDown
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.video.ProductTimelineVideoPlayer
import com.renvadex.video.VideoDisplayUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import kotlin.math.round

/**
 * 동영상 콘텐츠 디스플레이 블럭 뷰
 */
class OverflowVideoContentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout
     * as soon as it is constructed.
     */
    val binding: ViewOverflowVideoBinding =
        ViewOverflowVideoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the one listener added through setOnAttachStateChangeListener so that it can be
     * removed when it is replaced.
     */
    private var attachStateListener: OnAttachStateChangeListener? = null

    // 바인딩
    fun bindBlock(blockData: JSONObject) {
        // Any exception, such as an unparsable theme color, is logged and ends the bind, so the
        // steps after it are not run.
        try {
            // blockData
            val blockDataMore = blockData.optJSONObject("more") ?: JSONObject()

            // linkButton
            val linkButton = binding.linkButton
            // Theme color used when more has no blockThemeColor; startColorTimer repeats the same
            // value so both button states match.
            val defaultColor = "#0f0fd9"
            val button = GradientDrawable().apply {
                // Once the color timer has finished for this block, the button is drawn in the end
                // state that timer animates to: theme-color fill with a transparent outline.
                // Otherwise it starts as a grey outline on a transparent fill.
                if (isButtonColorAnimated(blockData)) {
                    setStroke(PuiUtil.dpToPx(1), Color.TRANSPARENT)
                    setCornerRadius(PuiUtil.dpToPx(4).toFloat())
                    setColor(
                        ColorStateList.valueOf(
                            Color.parseColor(blockDataMore.optString("blockThemeColor", defaultColor) ?: defaultColor)
                        )
                    )
                } else {
                    setStroke(PuiUtil.dpToPx(1), ContextCompat.getColor(linkButton.context, ColorResources.g04))
                    setCornerRadius(PuiUtil.dpToPx(4).toFloat())
                    setColor(ColorStateList.valueOf(Color.TRANSPARENT))
                }
            }
            linkButton.background = button

            binding.playTimeView.apply {
                // The label stays hidden once the countdown has run for this block, so a rebind
                // does not show it again. Its text starts at formatTime(10), the same value the
                // countdown starts from.
                if (isTimeViewAnimated(blockData)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
                text = VideoDisplayUtil.getInstance().formatTime(10)
            }
            binding.linkTitle.text = blockDataMore.optString("linkTitle")
            binding.logoLottieView.apply {
                val lottieUrl = blockData.optString("lottieUrl")
                if (lottieUrl.isNotBlank()) {
                    // Any running animation is stopped before the new composition loads; with a
                    // blank URL the current composition is left as it is.
                    cancelAnimation()
                    val task = LottieCompositionFactory.fromUrl(this.context, lottieUrl)
                    // The composition is applied and played only when the URL load succeeds;
                    // failures are only logged.
                    task.addListener { result ->
                        setComposition(result)
                        playAnimation()
                    }
                    task.addFailureListener { throwable: Throwable -> AppLog.logThrowable(throwable) }
                }
            }

            // selectedIndex falls back to 0 when absent; an index outside the array yields null,
            // and no contents are set.
            blockData.optJSONArray("items")?.let { items: JSONArray ->
                val item: JSONObject? = items.optJSONObject(blockData.optInt("selectedIndex"))
                item?.let {
                    setContentsLayout(item)
                }
            }
        } catch (e: Exception) {
            AppLog.logErrorWithThrowable("OverflowVideoContentsView", e)
        }
    }

    // 공통 contents 셋팅
    private fun setContentsLayout(item: JSONObject) {
        // 이미지
        val movie = item.optJSONObject("movie") ?: JSONObject()
        // Alpha is put back to 1 because animateItemChange fades this image to 0 and never fades
        // it back in.
        binding.prdImage.apply {
            setImageUrl(movie.optString("movieImgUrl"))
            setNoneDefaultImage(false)
            alpha = 1F
        }

        // 브랜드 텍스트
        binding.brandTitle.text = item.optString("brandTitle")

        // 브랜드 이미지
        binding.brandImage.apply {
            val brandImageUrl = item.optString("brandImageUrl")
            // A blank URL hides the brand image and leaves its previous image unchanged.
            visibility = if (brandImageUrl.isNullOrBlank()) View.GONE else View.VISIBLE
            if (!brandImageUrl.isNullOrBlank()) {
                setNoneDefaultImage(false)
                setDefaultImageResId(DrawableIds.ic_brand_logo_no_image)
                setImageUrl(brandImageUrl)
            }
        }

        // 상품 타이틀
        binding.title.apply {
            text = item.optString("title")
            DisplayUtil.fitTextToWidth(context, this, 16, 60)
        }

        // 서브 타이틀
        binding.subtitle.apply {
            text = item.optString("subTitle")
            DisplayUtil.fitTextToWidth(context, this, 16, 60)
        }
    }

    /**
     * Runs the switch in two phases. The old contents fade out while the video view fades in over
     * 300 ms. When the video fade ends, the new item is bound, its texts slide in, the time label
     * fades in, both countdowns start and the progress animation restarts from 0.
     */
    private fun animateItemChange(blockData: JSONObject, item: JSONObject) {
        val targetViews: Array<View> = arrayOf(
            binding.prdImage, binding.title, binding.subtitle,
            binding.brandTitle, binding.brandImage, binding.playTimeView
        )

        // The end action is empty because the video view's single fade drives the next phase; an
        // end action here would run once for each faded view.
        fadeViews(targetViews, 1f, 0f, endAction = {
        })
        fadeViews(arrayOf(binding.videoView), 0f, 1f, endAction = {
            setContentsLayout(item)
            fadeAndSlideViews(
                arrayOf(
                    binding.title, binding.subtitle,
                    binding.brandTitle, binding.brandImage
                )
            )
            fadeViews(
                arrayOf(binding.playTimeView),
                0f, 1f, endAction = {}
            )
            startCountdownTimer(blockData)
            startColorTimer(blockData)
            cancelProgressAnimation()
            startProgressAnimation()
        })
    }

    /**
     * The index text is updated even when position has no item.
     */
    fun bindItem(root: View, blockData: JSONObject, position: Int) {
        blockData.optJSONArray("items")?.let { items ->
            val item: JSONObject? = items.optJSONObject(position)
            if (item != null) {
                // setupPlayer runs right after the fades are started, so the player is bound while
                // they play.
                animateItemChange(blockData, item)
                setupPlayer(root, item)
            }
        }
        updateIndexText(blockData, position)
    }

    private fun updateIndexText(blockData: JSONObject, position: Int) {
        val itemArray: JSONArray? = blockData.optJSONArray("items")
        // Example: position 0 with five items shows 01 and 05; with no items array the total shows
        // 00.
        val total: Int = itemArray?.length() ?: 0
        val current: Int = position + 1
        binding.currentPositionTextView.text = "%02d".format(current)
        binding.totalPositionTextView.text = "%02d".format(total)
    }

    private fun setupPlayer(root: View, item: JSONObject?) {
        val videoView = binding.videoView.apply {
            autoReleaseOnDetachWindow = true
            sendMovieStopLog = false
            live11BasicBlock = true
            setNoneDefaultImage(false)
            // The previous player is released before deciding whether to bind a new one.
            releasePlayer()
        }
        // Video is bound and shown only when autoplay is enabled and the item has a movie;
        // otherwise the view is hidden.
        val isVideoAutoPlay = Intro.isVideoAutoPlayEnabled() && VideoDisplayUtil.getInstance().hasAnyMovie(item)
        if (isVideoAutoPlay) VideoDisplayUtil.getInstance().bindVideo(
            videoView.context, root, item, false, true, false
        )
        val showVideo = isVideoAutoPlay
        videoView.visibility = if (showVideo) View.VISIBLE else View.GONE
    }

    fun setRootClickListener(clickListener: OnClickListener) {
        binding.root.setOnClickListener(clickListener)
    }

    fun setButtonClickListener(clickListener: OnClickListener) {
        binding.linkButton.setOnClickListener(clickListener)
    }

    fun setOnAttachStateChangeListener(listener: OnAttachStateChangeListener) {
        // Removing the previous listener first keeps at most one listener registered through this
        // method.
        attachStateListener?.let { removeOnAttachStateChangeListener(it) }
        attachStateListener = listener
        addOnAttachStateChangeListener(listener)
    }

    fun isPlaying(): Boolean {
        return binding.videoView.isPlaying()
    }

    fun setPlayerStateChangedListener(listener: ProductTimelineVideoPlayer.PlayerStateChangedListener) {
        binding.videoView.playerStateChangedListener = listener
    }

    fun setLottieClickListener(clickListener: OnClickListener) {
        binding.logoLottieView.setOnClickListener(clickListener)
    }

    @Throws(JSONException::class)
    fun resetAnimationFlags(blockData: JSONObject) {
        // Clears both completion flags so the next item change runs the time-label countdown and
        // the button color animation again.
        blockData.put("IS_ANIMATED_TIME_VIEW_KEY", false)
        blockData.put("IS_ANIMATED_BUTTON_COLOR_KEY", false)
    }

    private fun putButtonColorAnimated(blockData: JSONObject, animated: Boolean) {
        blockData.put("IS_ANIMATED_BUTTON_COLOR_KEY", animated)
    }

    private fun isButtonColorAnimated(blockData: JSONObject): Boolean {
        return blockData.optBoolean("IS_ANIMATED_BUTTON_COLOR_KEY")
    }

    private fun putTimeViewAnimated(blockData: JSONObject, animated: Boolean) {
        blockData.put("IS_ANIMATED_TIME_VIEW_KEY", animated)
    }

    private fun isTimeViewAnimated(blockData: JSONObject): Boolean {
        return blockData.optBoolean("IS_ANIMATED_TIME_VIEW_KEY")
    }

    /**
     * Set by startProgressAnimation and used by pause and cancel; each timer is reset and replaced
     * whenever it starts.
     */
    private var progressAnimator: ValueAnimator? = null
    private var hideTimer: PausableCountDown? = null
    private var colorTimer: PausableCountDown? = null

    fun startProgressAnimation() {
        // Runs from 0 to 1000 over 10 seconds on the default accelerate-decelerate curve, so the
        // bar reads 500 at 5 seconds and moves more slowly near both ends. The previous animator
        // is not cancelled here; animateItemChange calls cancelProgressAnimation first.
        progressAnimator = ValueAnimator.ofInt(0, 1000).apply {
            duration = 10_000
            addUpdateListener { animation: ValueAnimator ->
                binding.progressBar.progress = animation.animatedValue as Int
            }
            start()
        }
    }

    fun pauseProgressAnimation() {
        // Pausing keeps the current progress value; startProgressAnimation builds a new animator
        // from 0 and does not resume this one.
        progressAnimator?.pause()
    }

    fun getVideoCurrentPosition(): Long {
        return binding.videoView.currentPosition
    }

    private fun startCountdownTimer(blockData: JSONObject) {
        // Runs once per block, until resetAnimationFlags clears the flag.
        if (isTimeViewAnimated(blockData)) return
        binding.playTimeView.visibility = View.VISIBLE
        // The old timer is reset before it is replaced, so two countdowns cannot both update the
        // label.
        hideTimer?.reset()
        hideTimer = null
        hideTimer = object : PausableCountDown(3000, 1000) {

            override fun onTick2(millisUntilFinished: Long) {
                // Maps the 3-second countdown onto a label that starts at 10. With 2000 ms left,
                // elapsed is 1000 and the label shows formatTime(9).
                val elapsed = 3000 - millisUntilFinished
                binding.playTimeView.text =
                    VideoDisplayUtil.getInstance()
                        .formatTime(round((10000 - elapsed) / 1000.0f).toInt())
            }

            override fun onFinished() {
                // The flag is set before the fade, so a rebind during the fade already hides the
                // label.
                putTimeViewAnimated(blockData, true)
                val adapterViews: Array<View> = arrayOf(binding.playTimeView)
                // GONE is set only after alpha reaches 0, so the label fades out instead of
                // vanishing.
                fadeViews(adapterViews, 1f, 0f, endAction = {
                    binding.playTimeView.visibility = View.GONE
                })
            }
        }
        hideTimer?.resume()
    }

    private fun startColorTimer(blockData: JSONObject, duration: Long = 300) {
        // Skipped once the button already has its filled state for this block.
        if (isButtonColorAnimated(blockData)) return
        colorTimer?.reset()
        colorTimer = null
        colorTimer = object : PausableCountDown(3000, 1000) {

            private fun applyStrokeColor(
                drawable: Drawable,
                animator: ValueAnimator
            ) {
                // Each frame redraws the 1dp outline in the interpolated color, the same width
                // bindBlock uses.
                val strokeColor = animator.animatedValue as Int
                (drawable as GradientDrawable)
                    .setStroke(PuiUtil.dpToPx(1), strokeColor)
            }

            // Nothing is shown per tick; only the end of the 3 seconds triggers work.
            override fun onTick2(millisUntilFinished: Long) {}

            override fun onFinished() {
                // 링크 버튼의 스트로크 색상이 TRANSPARENT 로 변경
                val drawable: Drawable = binding.linkButton.background
                // The cast relies on bindBlock having set a GradientDrawable as the button
                // background.
                val button = drawable as GradientDrawable
                val defaultStrokeColor = ContextCompat.getColor(context, ColorResources.g04)
                // ofArgb interpolates each color channel separately, so the grey outline fades
                // smoothly to transparent.
                ValueAnimator.ofArgb(defaultStrokeColor, Color.TRANSPARENT)
                    .apply {
                        this.duration = duration
                        addUpdateListener { animator ->
                            applyStrokeColor(drawable, animator)
                        }
                        start()
                    }

                val defaultColor = "#0f0fd9"
                val blockColor =
                    blockData.optJSONObject("more")?.optString("blockThemeColor", defaultColor) ?: defaultColor
                // The color property maps to GradientDrawable.setColor(int). ArgbEvaluator is set
                // because ofInt alone would interpolate the packed integer and give wrong
                // in-between colors.
                ObjectAnimator.ofInt(
                    button,
                    "color",
                    Color.TRANSPARENT,
                    Color.parseColor(blockColor)
                ).apply {
                    this.duration = duration
                    setEvaluator(ArgbEvaluator())
                    start()
                }
                // Recorded so that bindBlock draws the filled button directly on the next bind.
                putButtonColorAnimated(blockData, true)
            }
        }
        colorTimer?.resume()
    }

    fun cancelProgressAnimation() {
        progressAnimator?.cancel()
    }

    private fun fadeViews(
        targets: Array<View>,
        fromAlpha: Float,
        toAlpha: Float,
        animDuration: Long = 300L,
        interpolator: Interpolator = AccelerateDecelerateInterpolator(),
        endAction: Runnable
    ) {
        targets.forEach { view: View ->
            view.apply {
                // The start alpha is applied at once, so each view jumps to fromAlpha before
                // fading. The end action runs once for each target.
                alpha = fromAlpha
                animate()
                    .alpha(toAlpha)
                    .setDuration(animDuration)
                    .setInterpolator(interpolator)
                    .withEndAction(endAction)
                    .start()
            }
        }
    }

    private fun fadeAndSlideViews(
        targets: Array<View>,
        interpolator: Interpolator = AccelerateDecelerateInterpolator(),
        fromAlpha: Float = 0f,
        toAlpha: Float = 1f,
        fromTranslateX: Float = PuiUtil.dpToPx(16).toFloat(),
        toTranslateX: Float = 0f,
        animDuration: Long = 400L
    ) {
        targets.forEach { view: View ->
            view.apply {
                alpha = fromAlpha
                // Views start 16dp to the right and slide back to their laid-out position while
                // fading in over 400 ms; nothing runs when they finish.
                translationX = fromTranslateX
                animate()
                    .alpha(toAlpha)
                    .translationX(toTranslateX)
                    .setDuration(animDuration)
                    .setInterpolator(interpolator)
                    .start()
            }
        }
    }
}
