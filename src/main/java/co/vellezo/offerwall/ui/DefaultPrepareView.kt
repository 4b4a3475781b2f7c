/*
 * Provides a splash overlay that shows a reward title, counts the points up from zero, and plays
 * an image or frame animation. When attached, it works out how long to stay visible, and a
 * main-thread timer then hides it. A tap hides it early. Hiding fades alpha to zero, sets the view
 * GONE, and then calls onPrepareViewHide.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.LayoutResources
import co.vellezo.offerwall.utils.CountAnimationTextView
import java.text.DecimalFormat

class DefaultPrepareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PrepareView(context, attrs, defStyleAttr) {

    /**
     * Read at attach time. Setting it before the view is attached changes both the image shown and
     * the frame-based visible time.
     */
    var drawable: Drawable? = VellezoInternal.placeholderDrawable

    /**
     * Default visible time in milliseconds for a non-animated drawable; it is replaced for an
     * AnimationDrawable.
     */
    var duration = 1800L
    var textAnimationDuration = 1000L

    init {
        val view = LayoutInflater.from(context)
            .inflate(LayoutResources.view_prepare, null)

        addView(view)
        view.setOnClickListener { onPrepareClick(this, it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        try {
            // Example: three frames of 100 ms each give 300 + 500 = 800 ms before the auto-hide.
            drawable.let { d ->
                if (d is AnimationDrawable) {
                    // Stay visible for the whole frame animation plus a short margin
                    duration = (0 until d.numberOfFrames).sumOf {
                        d.getDuration(it).toLong()
                    } + 500
                }
            }
        } catch (e: Exception) {
        }

        // Runs after the duration is computed, so the timer uses the frame-based value. The
        // Handler posts to the main looper, so the hide itself runs on the UI thread.
        try {
            Thread {
                scheduleHide(this)
            }.start()
        } catch (e: Exception) {
        }
        loadAnimationAsync()
    }

    private fun onPrepareClick(view: DefaultPrepareView, clicked: View) {
        view.hide()
    }

    /**
     * The GONE check keeps the timer from fading out and calling the hide callback again after a
     * tap has already finished hiding the view.
     */
    private fun hideIfVisible(view: DefaultPrepareView) {
        if(view.visibility == View.GONE) {
            return
        }

        view.hide()
    }

    private fun startAnimation(view: ImageView, drawable: AnimationDrawable) {
        view.setBackgroundDrawable(drawable)
        drawable.start()
    }

    private fun loadCounterAnimation(view: DefaultPrepareView) {
        val counterView = view.findViewById<ImageView>(IdResources.view_counter_anim)

        try {
            view.drawable.let { d ->
                if (d is AnimationDrawable) {
                    // Plays the frames once instead of looping.
                    d.isOneShot = true

                    // Both branches post to the view, so the drawable is applied on the UI thread
                    // even though this method runs on a background thread. A null drawable shows
                    // nothing.
                    counterView.post { startAnimation(counterView, d) }
                } else if (d != null) {
                    counterView.post { counterView.setImageDrawable(d) }
                }
            }
        } catch (e: OutOfMemoryError) {
        } catch (e: Exception) {
        }
    }

    private fun scheduleHide(view: DefaultPrepareView) {
        Handler(Looper.getMainLooper())
            .postDelayed({
                hideIfVisible(view)
            }, view.duration)
    }

    private fun onHidden(view: DefaultPrepareView) {
        view.visibility = View.GONE
        view.onPrepareViewHide?.invoke()
    }

    /**
     * The unit argument is not used here.
     */
    override fun showReward(name: String?, unit: String?, points: Int) {
        val titleView = findViewById<TextView>(IdResources.lbl_title)
        if (name != null) {
            titleView.text = "지금 받을 수 있는 " + name + "!"
        }

        // A non-null title in offerwallState replaces the name-based text set above.
        VellezoInternal.apply {
            if (offerwallState.title != null) {
                titleView.text = offerwallState.title
            }
        }

        val counterView = findViewById<CountAnimationTextView>(IdResources.lbl_counter)
        counterView.setDuration(textAnimationDuration)
        // Groups thousands, so 12345 points end as "12,345" in locales that use a comma separator.
        counterView.formatter = DecimalFormat("#,###")
        counterView.animateCount(0, points)
    }

    fun hide() {
        val animatingImageView = findViewById<ImageView>(IdResources.view_counter_anim)
        // getAnimation() is null when no view animation is set. The catch lets hiding go on in
        // that case.
        try {
            animatingImageView.animation.cancel()
        } catch (e: Exception) {
        }

        // Fades out over 200 ms. Only the end action sets GONE and notifies the listener.
        animate()
            .alpha(0f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(200L)
            .withEndAction { onHidden(this) }
    }

    fun loadAnimationAsync() {
        Thread { loadCounterAnimation(this) }.start()
    }
}
