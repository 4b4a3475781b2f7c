/*
 * A clickable LinearLayout that opens the feed for a native placement and reports its entry click
 * and its first visible impression. A click runs navigateToFeed, which resolves the feed unit id,
 * executes a NavigateToFeedCommand tagged with a NATIVE entry point, then logs a click. While the
 * view is attached, a pre-draw listener checks visibility on each draw until one impression has
 * been logged. A click navigates only after setNativeUnitId has been called.
 */
package com.skplanet.skpad.benefit.presentation.feed.navigation

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint

class NativeToFeedLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null unless the deprecated setter fills it or the first click copies it from the
     * global FeedConfig.
     */
    private var feedUnitId: String? = null
    private var nativeUnitId: String? = null
    /**
     * Never reset once true, so at most one impression is reported per instance, even across
     * detach and reattach.
     */
    private var impressionTracked: Boolean = false
    /**
     * Kept as one instance so that the listener added in onAttachedToWindow is the same object
     * removed in onDetachedFromWindow.
     */
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener = createPreDrawListener()

    init {
        setOnClickListener {
            navigateToFeed(this, context, it)
        }
    }

    private fun navigateToFeed(
        view: NativeToFeedLayout, context: Context, view1: View?
    ) {
        val unitConfig = SKPAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
        // The fallback runs only while feedUnitId is null; once a click finds a FeedConfig unit
        // id, that value is kept for later clicks.
        if (view.feedUnitId == null) {
            view.feedUnitId = unitConfig?.unitId
        }

        // Both ids are required: the feed id selects the config to open, and the native id becomes
        // the entry point and the tracking key.
        if (view.feedUnitId == null || view.nativeUnitId == null) {
            SKPAdLog.d(
                TAG,
                "Cannot navigate to Feed. Please set unitId and nativeUnitId."
            )
            return
        }

        val command = NavigateToFeedCommand(view.feedUnitId!!)
        command.setEntryPoint(EntryPoint(EntryPoint.Type.NATIVE, view.nativeUnitId!!))
        command.execute(context)
        view.trackClick()
    }

    private fun handlePreDraw(view: NativeToFeedLayout): Boolean {
        if (!view.impressionTracked) {
            view.trackImpressionIfVisible()
        }
        // Returning true lets the current draw go ahead; the listener only observes.
        return true
    }

    private fun createPreDrawListener(): ViewTreeObserver.OnPreDrawListener {
        return ViewTreeObserver.OnPreDrawListener {
            handlePreDraw(this)
        }
    }

    private fun trackClick() {
        nativeUnitId?.let {
            FeedEventTracker(it).trackEvent(
                FeedEventTracker.EventType.NATIVE_CLICK, FeedEventTracker.EventName.FEED_ENTRY
            )
        }
    }

    private fun trackImpression() {
        nativeUnitId?.let {
            FeedEventTracker(it).trackEvent(
                FeedEventTracker.EventType.NATIVE_SHOW, FeedEventTracker.EventName.FEED_ENTRY
            )
        }
    }

    private fun trackImpressionIfVisible() {
        // Every check must pass: attached, shown through the hierarchy, partly on screen, and in a
        // focused window. Otherwise it returns early and the next pre-draw tries again.
        if (!ViewCompat.isAttachedToWindow(this)) return
        if (!isShown) return
        val rect = Rect()
        val visible = getGlobalVisibleRect(rect)
        if (!visible) return
        if (!hasWindowFocus()) return
        trackImpression()
        impressionTracked = true
    }

    override fun onAttachedToWindow() {
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    @Deprecated("This method is no longer needed")
    fun setFeedUnitId(feedUnitId: String) {
        this.feedUnitId = feedUnitId
    }

    fun setNativeUnitId(nativeUnitId: String) {
        this.nativeUnitId = nativeUnitId
    }

    companion object {
        private const val TAG: String = "NativeToFeedLayout"
    }
}
