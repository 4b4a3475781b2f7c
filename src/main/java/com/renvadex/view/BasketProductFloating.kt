/*
 * Shows a floating product banner that slides in, waits, and slides out on its own. bindAndShow
 * first clears any earlier run, fills the image, titles and link marker from FloatingData, and
 * starts the slide-in on the drawer handle. When that animation ends, hideRunnable is posted with
 * a three-second delay and then calls slideOut, and the end of slideOut hides the handle and the
 * container and calls Listener.onHidden. Tapping the container cancels the pending hide and slides
 * out at once, while tapping the handle logs a click and opens the link. Every public call first
 * runs ensureBinding, which inflates the layout only once.
 */
package com.renvadex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.renvadex.AnimationResources
import com.renvadex.databinding.BasketProductFloatingBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog

@StabilityInferred(parameters = 0)
class BasketProductFloating @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    data class FloatingData(
        val imageUrl: String,
        val title1: String,
        val title2: String,
        val linkUrl: String
    )

    fun interface Listener {
        fun onHidden()
    }

    /**
     * Read when slideOut runs, so a listener set after a slide-out has started is not the one
     * notified.
     */
    var listener: Listener? = null

    private val logTag = "BasketProductFloating"
    private val hideDelayMillis = 3_000L
    private var binding: BasketProductFloatingBinding? = null
    /**
     * Created during the first inflation and posted on drawerHandle. Removing it from that same
     * view in hideView and onCloseClicked is what cancels a pending auto-hide.
     */
    private var hideRunnable: Runnable? = null
    /**
     * Both animations are loaded once with Intro.instance as context and shared across shows, so
     * each show or slide-out replaces the listener on the same Animation object.
     */
    private val slideInAnimation = AnimationUtils.loadAnimation(
        Intro.instance,
        AnimationResources.slide_in_from_bottom_fast
    )
    private val slideOutAnimation = AnimationUtils.loadAnimation(
        Intro.instance,
        AnimationResources.slide_out_top_to_bottom
    )

    init {
        ensureBinding()
    }

    private class AutoHideAnimationListener(
        private val binding: BasketProductFloatingBinding,
        private val floating: BasketProductFloating
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) = Unit

        override fun onAnimationEnd(animation: Animation) {
            // hideRunnable is read when the animation ends rather than when the listener is made,
            // so the runnable created in ensureBinding is the one posted.
            binding.drawerHandle.postDelayed(floating.hideRunnable, floating.hideDelayMillis)
        }

        override fun onAnimationRepeat(animation: Animation) = Unit
    }

    private class HideAnimationListener(
        private val binding: BasketProductFloatingBinding,
        private val listener: Listener?
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) = Unit

        /**
         * Hides both views even though only drawerHandle was animated. It then notifies the
         * listener captured when slideOut was called.
         */
        override fun onAnimationEnd(animation: Animation) {
            binding.drawerHandle.visibility = GONE
            binding.container.visibility = GONE
            listener?.onHidden()
        }

        override fun onAnimationRepeat(animation: Animation) = Unit
    }

    fun bindAndShow(dlvData: FloatingData) {
        try {
            ensureBinding()
            // Clears a pending auto-hide and any running animation from an earlier show, so a
            // previous delayed slide-out cannot cut this one short.
            hideView()

            binding?.also { b ->
                b.image.setImageUrl(dlvData.imageUrl)
                b.title1.text = dlvData.title1
                b.title2.apply {
                    // An empty title2 removes its row from the layout with GONE instead of leaving
                    // a blank gap.
                    visibility = if (dlvData.title2.isNotEmpty()) VISIBLE else GONE
                    text = dlvData.title2
                }
                b.linkText.visibility = if (dlvData.linkUrl.isNotEmpty()) VISIBLE else GONE

                b.drawerHandle.setOnClickListener { onDetailClicked(dlvData, it) }

                b.container.visibility = VISIBLE

                b.drawerHandle.startAnimation(slideInAnimation)
                b.drawerHandle.visibility = VISIBLE

                // The listener is set just after startAnimation. The end callback comes on a later
                // frame, so this run still reports to it.
                slideInAnimation.setAnimationListener(AutoHideAnimationListener(b, this))
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    /**
     * 애니메이션 없이 즉시 숨깁니다.
     */
    fun hideNow() {
        // Unlike slideOut, this plays no animation and never calls Listener.onHidden.
        try {
            ensureBinding()
            hideView()
            binding?.also { b ->
                b.drawerHandle.visibility = GONE
                b.container.visibility = GONE
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    fun hideView() {
        try {
            ensureBinding()
            binding?.also { b ->
                b.drawerHandle.removeCallbacks(hideRunnable)
                b.drawerHandle.setAnimation(null)
                b.drawerHandle.clearAnimation()
                b.drawerHandle.visibility = GONE
                b.container.visibility = GONE
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    private fun ensureBinding() {
        try {
            // Inflation runs only while binding is null, so later calls return without adding the
            // layout or its click listeners a second time.
            if (binding == null) {
                val inflated = BasketProductFloatingBinding.inflate(LayoutInflater.from(context))
                binding = inflated
                inflated?.also { viewBinding ->
                    addView(
                        viewBinding.root,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )

                    viewBinding.container.visibility = GONE
                    // Tapping the banner body is the close action, routed through onCloseClicked
                    // together with this view.
                    viewBinding.container.setOnClickListener { onCloseClicked(viewBinding, this@BasketProductFloating, it) }
                    viewBinding.drawerHandle.visibility = GONE
                    hideRunnable = Runnable {
                        dismissAfterDelay(this)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    fun slideOut() {
        try {
            ensureBinding()
            binding?.also { b ->
                b.drawerHandle.startAnimation(slideOutAnimation)
                slideOutAnimation.setAnimationListener(HideAnimationListener(b, listener))
            }
        } catch (e: Exception) {
            AppLog.e(logTag, e)
        }
    }

    companion object {
        private fun onDetailClicked(data: FloatingData, it: View)  {
            try {
                ClickTracker.sendClickLog(it,
                    TrackingLog("click.cart_go.cart_go")
                )
                // Logs the click before opening the app link taken from the data bound in
                // bindAndShow.
                HbComponentManager.getInstance().openAppLink(data.linkUrl)
            } catch (ee: Exception) {
                AppLog.e(ee)
            }
        }

        private fun onCloseClicked(viewBinding: BasketProductFloatingBinding, floating: BasketProductFloating, it: View?) {
            try {
                // Cancels the pending auto-hide first, so the delayed slideOut does not start a
                // second slide-out after this one.
                viewBinding.drawerHandle.removeCallbacks(floating.hideRunnable)
                floating.slideOut()
            } catch (e: Exception) {
                AppLog.e(floating.logTag, e)
            }
        }

        private fun dismissAfterDelay(floating: BasketProductFloating) {
            floating.slideOut()
        }

    }

}
