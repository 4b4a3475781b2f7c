/*
 * Cycles through a list of styled lines by sliding the shown line out while the next slides in,
 * using two stacked TextViews. Two lazily built animations share one state pair of (slide-in
 * running, slide-out running); whichever finishes last advances currentPosition and, while
 * isAnimating holds, calls startMarquee to begin the next cycle. setArray stops any cycle, parses
 * and ellipsizes the new texts and shows the first, after which startMarquee must be called to
 * rotate; zero or one text is shown statically. stopAnimations, also run on detach, cancels both
 * animations and resets alpha and flags.
 */
package com.renvadex.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import com.renvadex.AnimationResources
import com.renvadex.ColorResources
import com.renvadex.StyleableAttributes
import com.renvadex.databinding.VerticalMarqueeBinding
import com.renvadex.util.TextStyler
import org.json.JSONArray

class VerticalMarqueeTextView : FrameLayout {

    private lateinit var currentTextView : TextView
    private lateinit var nextTextView : TextView

    /**
     * These initial values apply only without an AttributeSet; when attributes are present, a
     * missing duration or delay falls back to 1000 ms in readStyledAttributes.
     */
    private var animationDuration = 300L
    private var delay = 5000L
    private var textColor: Int? = null
    private var textSize : Float? = null

    /**
     * True while the cycle should keep restarting; the end callbacks read it to choose between
     * startMarquee and stopAnimations.
     */
    private var isAnimating = false

    private var texts: List<CharSequence> = listOf()
    private var currentPosition = 0
    /**
     * First is the slide-in flag, second the slide-out flag; both false means no cycle step is in
     * progress.
     */
    private var animationState = Pair(false, false)


    /**
     * Each animation is built once on first use, so delay and animationDuration are read at that
     * moment and later changes do not reach it.
     */
    private val slideInAnimationLazy: Lazy<Animation> = lazy { getSlideInAnim() }
    private val slideOutAnimationLazy: Lazy<Animation> = lazy { getSlideOutAnim() }



    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Attributes are read before inflation so inflateViews can apply textColor and textSize.
        readStyledAttributes(attrs)
        inflateViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    private fun getCurrentText(): CharSequence {
        return if (texts.size > currentPosition) {
            texts[currentPosition]
        } else {
            ""
        }
    }

    private fun getNextPosition(): Int {
        // Wraps to 0 after the last index: with 3 texts, 0 goes to 1, 1 to 2 and 2 to 0; with an
        // empty list it returns 0.
        return if (currentPosition < texts.size - 1) {
            currentPosition + 1
        } else {
            0
        }
    }

    private fun getNextText(): CharSequence {
        return if (texts.size > getNextPosition()) {
            texts[getNextPosition()]
        } else {
            ""
        }
    }

    private fun getSlideInAnim(): Animation {
        return AnimationUtils.loadAnimation(
            context.applicationContext, AnimationResources.alpha_move_up_in
        ).apply {
            // startOffset holds the current text for delay ms before sliding, so one cycle lasts
            // delay + animationDuration, 5300 ms with the field defaults.
            startOffset = delay
            duration = animationDuration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    setAnimationState(slideInAnimation = true)
                    // The next text is filled and made opaque only when the slide-in begins, since
                    // resetViews leaves nextTextView transparent.
                    nextTextView.text = getNextText()
                    nextTextView.alpha = 1.0f
                }

                override fun onAnimationEnd(animation: Animation) {
                    setAnimationState(slideInAnimation = false)
                    // Both end callbacks carry this check so only the later of the two advances
                    // the position, whichever finishes first.
                    if (!animationState.first && !animationState.second) {
                        currentPosition = getNextPosition()
                        if (isAnimating) {
                            // startMarquee copies the new current text into currentTextView and
                            // restarts both animations.
                            startMarquee()
                        } else {
                            stopAnimations()
                        }

                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    private fun getSlideInAnimation(): Animation{
        return slideInAnimationLazy.value
    }

    private fun getSlideOutAnim(): Animation {
        return AnimationUtils.loadAnimation(
            context, AnimationResources.alpha_move_up_out
        ).apply {
            startOffset = delay
            duration = animationDuration
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    setAnimationState(slideOutAnimation = true)
                }

                override fun onAnimationEnd(animation: Animation) {
                    setAnimationState(slideOutAnimation = false)

                    if (animationState.first.not() && animationState.second.not()) {
                        currentPosition = getNextPosition()
                        if (isAnimating) {
                            startMarquee()
                        } else {
                            stopAnimations()
                        }

                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    private fun getSlideOutAnimation(): Animation {
        return slideOutAnimationLazy.value
    }

    fun ellipsizeText(text: String): String {
        // Texts ending in the suffix 1위 keep that suffix whole and shorten only the part before it
        // at the end; other texts are shortened in the middle to currentTextView.maxWidth. Both
        // branches measure with currentTextView's paint, so the views must already be inflated.
        if (text.contains("1위") && text.endsWith("1위")) {
            val rankWidth = currentTextView.paint.measureText("1위") // "1위"의 실제 픽셀 너비
            val maxFirstLocWidth = currentTextView.maxWidth - rankWidth // 사용 가능한 첫 번째 부분의 너비

            // "1위"를 제외한 첫 번째 부분 생성
            val firstPart = text.substring(0, text.lastIndexOf("1위"))

            // 첫 번째 부분의 길이를 제한
            val ellipsizedFirstPart = TextUtils.ellipsize(firstPart, currentTextView.paint, maxFirstLocWidth, TextUtils.TruncateAt.END)

            // "1위"를 다시 붙여서 반환
            return "$ellipsizedFirstPart" + "1위"
        }

        return TextUtils.ellipsize(text, currentTextView.paint, currentTextView.maxWidth.toFloat(), TextUtils.TruncateAt.MIDDLE).toString()
    }

    fun readStyledAttributes(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(it, StyleableAttributes.VerticalMarqueeTextView).apply {
                animationDuration = getInt(
                    StyleableAttributes.VerticalMarqueeTextView_animationDuration, 1000).toLong()
                delay = getInt(StyleableAttributes.VerticalMarqueeTextView_delay, 1000).toLong()
                textColor = getColor(StyleableAttributes.VerticalMarqueeTextView_android_textColor, context.getColor(
                    ColorResources.g07))
                // Without a textSize attribute textSize stays null and the layout's own size is kept.
                textSize = getDimension(
                    StyleableAttributes.VerticalMarqueeTextView_android_textSize, 0f).takeIf { it > 0f }
            }.recycle()
        }
    }

    fun inflateViews() {
        VerticalMarqueeBinding.inflate(LayoutInflater.from(context), this,true).apply {
            currentTextView = firstTextView
            nextTextView = secondTextView

            textColor?.let { color ->
                currentTextView.setTextColor(color)
                nextTextView.setTextColor(color)
            }

            textSize?.let { size ->
                currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                nextTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
        }
    }

    fun isAnimationBusy(): Boolean {
        return animationState.first || animationState.second
    }

    fun startMarquee() {
        // A cycle already in flight is left to finish; its end callback will restart or stop the
        // marquee.
        if (isAnimationBusy()) return

        // Zero or one text needs no rotation: animations are cancelled and the text is shown
        // through post, which defers it to a later pass of the UI thread's message queue.
        if (texts.size <= 1) {
            isAnimating = false
            getSlideInAnimation().cancel()
            getSlideOutAnimation().cancel()
            post {
                showCurrentText()
            }
            return
        }

        isAnimating = true
        currentTextView.text = getCurrentText()
        startAnimations()
    }

    private fun showCurrentText() {
        resetViews()
        currentTextView.text = getCurrentText()
    }

    fun resetViews() {
        currentTextView.alpha = 1f // Alpha 속성
        // Leaves currentTextView opaque and nextTextView transparent, the starting frame of a
        // cycle.
        currentTextView.translationY = 1f// TranslationY 속성

        nextTextView.alpha = 0f // Alpha 속성
        nextTextView.translationY = -1f// TranslationY 속성
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching clears isAnimating and onAttachedToWindow does not restart, so startMarquee
        // must be called again after reattaching.
        stopAnimations()
    }

    fun setAnimationState(
        slideInAnimation: Boolean? = null, slideOutAnimation: Boolean? = null
    ) {
        // Null arguments keep the existing flag, so each listener changes only its own half of the
        // pair.
        synchronized(animationState) {
            val newSlideInState = slideInAnimation ?: animationState.first
            val newSlideOutState = slideOutAnimation ?: animationState.second
            animationState = Pair(newSlideInState, newSlideOutState)
        }
    }

    fun startAnimations() {
        // Both animations start together and each waits delay ms through startOffset before
        // moving.
        currentTextView.startAnimation(getSlideOutAnimation())
        nextTextView.startAnimation(getSlideInAnimation())
    }

    fun stopAnimations() {
        // isAnimating is cleared before cancelling so any end callback that still fires takes the
        // stop branch rather than restarting.
        isAnimating = false
        currentTextView.animation?.cancel()
        currentTextView.clearAnimation()

        nextTextView.animation?.cancel()
        nextTextView.clearAnimation()

        resetViews()
        // Forcing both flags false lets a later startMarquee pass the isAnimationBusy check.
        setAnimationState(false, false)
    }

    fun setArray(array: JSONArray) {
        stopAnimations()
        resetViews()
        currentPosition = 0

        // mapNotNull skips non-object entries, so positions count only the valid objects; each
        // text is ellipsized before TextStyler applies color, bold and size.
        texts = (0 until array.length()).mapNotNull { index ->
            array.optJSONObject(index)?.run {
                TextStyler.formatText(
                    ellipsizeText(optString("text")), optString("color"), optBoolean("isBold"), optInt("size")
                )
            }
        }

        // Only fills the views; rotation begins when the caller invokes startMarquee.
        currentTextView.text = getCurrentText()
        nextTextView.text = getNextText()
    }

}
