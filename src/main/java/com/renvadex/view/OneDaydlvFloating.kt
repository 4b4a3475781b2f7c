/*
 * A floating delivery banner that shows a cart total, a staged progress bar and a counting-up
 * price, then hides itself. Its layout is inflated once, and bind runs the show sequence:
 * cancelPending clears anything left pending, the progress bar, price and text views are filled,
 * and the container slides in. When the slide-in ends, hideRunnable is posted for 3000 ms and
 * calls hide. hide slides the whole frame out, and HideAnimationListener then sets the container
 * to GONE and notifies listener. The two animations and the two runnables are shared by every
 * bind, so their listeners and callbacks are replaced or removed on each call.
 */
package com.renvadex.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextSwitcher
import android.widget.TextView
import com.renvadex.AnimationResources
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.anim.ResizeFadeAnimation
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil

class OneDaydlvFloating
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val logTag = "SearchView"

    // Called only after a slide-out started by hide finishes; hideNow and cancelPending never call
    // it.
    fun interface Listener {
        fun onHidden()
    }

    // Read when hide runs, so a listener assigned later still gets the next onHidden.
    var listener: Listener? = null

    private var containerView: View? = null
    private var logoImage: GlideImageView? = null
    private var titleText: TextView? = null
    private var branchText: TextView? = null

    private var priceLayout : View? = null
    private var inPriceText: TextView? = null
    private var dlvPriceText : TextView? = null
    private var priceSwitcher: TextSwitcher? = null
    private var totalUnitText: TextView? = null
    private var progressBar: ProgressBar? = null
    // Created in ensureInflated and posted on containerView after the slide-in ends; cancelPending
    // removes it.
    private var hideRunnable: Runnable? = null
    // Replaced on every setSwitcherPrice call; the runnable reposts itself through this field.
    private var updateRunnable: Runnable? = null

    // Each bind or hide replaces the listener on these two animation objects, because they are
    // reused.
    private val slideInAnimation: Animation = AnimationUtils.loadAnimation(Intro.instance,
        AnimationResources.slide_in_from_bottom_fast)
    private val slideOutAnimation: Animation = AnimationUtils.loadAnimation(Intro.instance,
        AnimationResources.slide_out_top_to_bottom)


    init {
        // Once this has run, containerView is set and later ensureInflated calls do no work.
        ensureInflated()
    }

    // martColor is passed to Color.parseColor in several places, so a value it cannot parse throws
    // inside bind, and the remaining steps of bind are skipped after the error is logged.
    data class DlvFloatingData(
        val logoImageUrl: String,
        val freeDeliveryText: String,
        val deliveryCostText: String,
        val martColor: String,
        val totalPrice: Int,
        val cartPriceSum: Int,
        val freeDeliveryPriceSum: Int,
        val martName: String
    )

    // Picks one of three stages from the cart sum. For example, with cart 15000 and free-delivery
    // sum 30000 the bar animates from 33 to 66, and with cart 30000 or more it animates from 66 to
    // 100. A cart of 10000 or less stays at 33, even when the free-delivery sum is lower.
    private fun setProgressBar(dlvData: DlvFloatingData) {
        try {
            this.ensureInflated()
            val progressBar = this.progressBar ?: return
            inPriceText?.text = CellCreator.addThousandsSeparators(dlvData.cartPriceSum.toString())

            // The price layout's width is later scaled to this width, so it tracks the filled part
            // of the bar.
            val width = ScreenInfo.getInstance().widthPx - PuiUtil.dpToPx(32)

            val launch:Int
            val start:Int
            if (dlvData.cartPriceSum <= 10000) {
                launch = 33
                start = 33
            } else if (dlvData.cartPriceSum < dlvData.freeDeliveryPriceSum) {
                launch = 66
                start = 33
            } else {
                launch = 100
                start = 66
            }

            // Multiplies before dividing so integer division keeps precision; for a width of 1000
            // px at stage 66 the result is 660 px.
            var progressLength = width * launch / 100

            priceLayout?.let {
                it.layoutParams?.width = progressLength
                it.alpha = 0F
                // The layout is made transparent first, and the fade starts 100 ms later.
                it.postDelayed({fadeIn(it)}, 100)
            }

            // Animates setProgress from the previous stage to the current one over 500 ms, so the
            // bar visibly advances one stage.
            val progressAnim = ObjectAnimator.ofInt(progressBar, "progress", start, launch).apply {
                setDuration(500)
            }
            progressAnim.start()
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    private fun fadeIn(view: View) {
        val fadeAnimation = ResizeFadeAnimation()
        fadeAnimation.playOn(view, AccelerateDecelerateInterpolator(), 0, 0f, 500)
    }

    // Tints only layer index 1 of the progress drawable, using SRC_IN. A color without a leading
    // "#" leaves the earlier tint in place. A drawable that is not a LayerDrawable throws and the
    // error is logged.
    private fun setProgressColor(martColor: String) {
        try {
            this.ensureInflated()
            if (StringUtil.isNotEmpty(martColor)) {
                if (martColor.startsWith("#")) {
                    val progressDrawable =
                        (this.progressBar?.progressDrawable as LayerDrawable).getDrawable(1)
                    progressDrawable?.setColorFilter(Color.parseColor(martColor), PorterDuff.Mode.SRC_IN)
                }
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    // The factory is set only once, when the switcher has no children, because setFactory creates
    // the switcher's views. Later binds only recolor those existing children.
    private fun setSwitcherPrice(dlvData: DlvFloatingData) {
        try {
            priceSwitcher?.apply {
                if (childCount <= 0) {
                    setFactory {
                        val text = TextView(Intro.instance).apply {
                            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                            setTextColor(Color.parseColor(dlvData.martColor))
                            typeface = Typeface.DEFAULT_BOLD
                        }

                        text
                    }
                } else {
                    try {
                        for (i in 0 until childCount) {
                            (this.getChildAt(i) as TextView).setTextColor(Color.parseColor(dlvData.martColor))
                        }
                    } catch (e: Exception) {
                        AppLog.e(logTag, e)
                    }
                }

                val inAnim = AnimationUtils.loadAnimation(Intro.instance, AnimationResources.fade_in)
                val outAnim = AnimationUtils.loadAnimation(Intro.instance, AnimationResources.fade_out)
                setInAnimation(inAnim)
                setOutAnimation(outAnim)

                // Resets the display to zero so the count-up starts from the bottom each time.
                this.setText("0")

                var addValue = 0
                val divider = 10
                var price = dlvData.totalPrice

                // step of at least 1 so the count-up always reaches the price
                val unit = maxOf(price / divider, 1)

                // counts the shown price up in steps of about a tenth
                updateRunnable = Runnable {
                    addValue += unit
                    // The text is shown in steps of unit every 50 ms. For price 2505, unit is 250,
                    // so the display counts 250 up to 2500 and then 2750 overshoots, and the exact
                    // "2,505" is set. For a price of 0 the first step already overshoots, and "0"
                    // is shown.
                    if (addValue <= price) {
                        this.setText(CellCreator.addThousandsSeparators(addValue.toString()))
                        this.postDelayed(updateRunnable, 50)
                    } else {
                        this.setText(CellCreator.addThousandsSeparators(price.toString()))
                    }
                }

                this.removeCallbacks(updateRunnable)
                // The first tick runs 100 ms after the reset to "0".
                this.postDelayed(updateRunnable, 100)
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    // Stops every pending part of a show: the slide-out callback, any running animation, the
    // scheduled auto-hide and the price count-up. It leaves the container GONE.
    fun cancelPending() {
        try {
            this.ensureInflated()
            // Detaching the listener first means clearing the slide-out cannot make
            // HideAnimationListener hide the container or call onHidden.
            slideOutAnimation.setAnimationListener(null)
            clearAnimation()
            containerView?.apply {
                removeCallbacks(hideRunnable)
                animation = null
                clearAnimation()
                visibility = GONE
            }

            priceSwitcher?.apply {
                removeCallbacks(updateRunnable)
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    fun hide() {
        try {
            this.ensureInflated()
            containerView?.apply {
                // The animation runs on the whole frame, while HideAnimationListener sets only the
                // inner container to GONE when it ends.
                this@OneDaydlvFloating.startAnimation(slideOutAnimation)
                slideOutAnimation.setAnimationListener(HideAnimationListener(this, this@OneDaydlvFloating.listener))
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    // Hides at once without the slide-out animation, so listener.onHidden is not called.
    fun hideNow() {
        try {
            this.ensureInflated()
            this.cancelPending()
            containerView?.apply {
                if (this.visibility == VISIBLE) {
                    this.visibility = GONE
                }
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    // Idempotent: it inflates only while containerView is null, so a failed inflation is retried
    // on the next call.
    fun ensureInflated() {
        try {
            if (containerView == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The layout is inflated with no parent, so its layout params are supplied
                // explicitly in addView.
                val view = inflater.inflate(LayoutIds.layout_dlv_floating, null)
                containerView = view
                if (view != null) {
                    this.addView(
                        view,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                    // The container starts hidden; only bind makes it visible.
                    view.visibility = GONE
                    logoImage = view.findViewById(ViewIds.logo_img)
                    titleText = view.findViewById(ViewIds.title1)
                    branchText = view.findViewById(ViewIds.branch)
                    priceLayout = view.findViewById(ViewIds.price_layout)
                    inPriceText = view.findViewById(ViewIds.in_price)
                    dlvPriceText = view.findViewById(ViewIds.dlv_price)
                    priceSwitcher = view.findViewById(ViewIds.priceTextSwitcher)
                    totalUnitText = view.findViewById(ViewIds.total_unittext)
                    progressBar = view.findViewById(ViewIds.price_progress)
                    hideRunnable = Runnable {
                        this.hide()
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    fun bind(dlvData: DlvFloatingData) {
        try {
            this.ensureInflated()
            // Must run before the new data is applied, so an auto-hide or count-up left from the
            // previous bind cannot fire during the new show.
            this.cancelPending()
            setProgressColor(dlvData.martColor)
            setProgressBar(dlvData)
            setSwitcherPrice(dlvData)

            logoImage?.setImageUrl(dlvData.logoImageUrl)
            titleText?.text = dlvData.freeDeliveryText

            if (StringUtil.isNotEmpty(dlvData.martName)) {
                branchText?.visibility = VISIBLE
                branchText?.text = dlvData.martName
            } else {
                branchText?.visibility = GONE
            }

            dlvPriceText?.text = dlvData.deliveryCostText
            totalUnitText?.setTextColor(Color.parseColor(dlvData.martColor))

            containerView?.startAnimation(slideInAnimation)
            // Made visible right after the slide-in starts, so the animation is drawn from its
            // first frame.
            containerView?.visibility = VISIBLE

            slideInAnimation.setAnimationListener(
                object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        // The auto-hide is timed from the end of the slide-in, so the banner stays
                        // fully shown for about 3 seconds.
                        containerView?.postDelayed(hideRunnable, 3000)
                    }
                },
            )
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    // Holds the container and the listener that were current when hide was called. It hides the
    // container first and then reports onHidden.
    class HideAnimationListener(private val view: View, private val listener: Listener? = null) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            view.visibility = GONE
            listener?.onHidden()
        }
    }
}
