/*
 * A custom entry view that the host app places in its layout to open the feed. On construction it
 * reads the global feed config and an optional name from XML. A pre-draw listener watches until
 * the view is first properly visible, then logs one show event and removes itself. Taps log a
 * click event and then navigate to the feed. Both events carry the custom entry-point name when
 * one is set.
 */
package com.skplanet.skpad.benefit.presentation.feed.entrypoint

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.feed.navigation.NavigateToFeedCommand
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint

class FeedEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "FeedEntryView"
    }

    /**
     * This is created before the init block runs, so the same instance is both added there and
     * later removed in stopImpressionTracking.
     */
    private val preDrawListener = createPreDrawListener()

    private val feedConfig: FeedConfig
    /**
     * This comes from the skpadFeedEntryViewName XML attribute. It stays null when the attribute
     * is absent, but it can be reassigned later.
     */
    var feedEntryViewName = readFeedEntryViewName(context, attrs)
    private val eventTracker: FeedEventTracker
    private val gestureDetector: GestureDetectorCompat

    /**
     * This recognises confirmed single taps among the touches that onInterceptTouchEvent passes
     * through, so taps that land on child views still navigate.
     */
    private val gestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                handleTap()
                return super.onSingleTapConfirmed(e)
            }
        }

    /**
     * Construction fails with IllegalStateException when the SDK config has no feed config. The
     * unitId assertion below throws if the unit id is null.
     */
    init {
        val feedConfig = SKPAdBenefitBase.getInstance().config.feedConfig
        if (feedConfig != null) {
            this.feedConfig = feedConfig as FeedConfig
        } else {
            throw IllegalStateException("Default feed config is not set. Please set feed config using SKPAdBenefitConfig.Builder")
        }

        eventTracker = FeedEventTracker(this.feedConfig.unitId!!)

        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        setOnClickListener {
            SKPAdLog.d(TAG, "onClick $this ")
            handleTap()
        }
        gestureDetector = GestureDetectorCompat(context, gestureListener)
    }

    /**
     * The TypedArray is recycled in finally, even if reading the attribute throws.
     */
    fun readFeedEntryViewName(context: Context, attrs: AttributeSet?): String? {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SKPAdFeedEntryView,
            0,
            0
        )
        return try {
            typedArray.getString(R.styleable.SKPAdFeedEntryView_skpadFeedEntryViewName)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * This returns null when the view has no name or an empty one, so the event is then sent
     * without the custom entry-point attribute.
     */
    private fun getAttributes(): HashMap<String, Any>? {
        if (!feedEntryViewName.isNullOrEmpty()) {
            val attributes = HashMap<String, Any>()
            attributes[FeedEventTracker.EventAttributeKey.CUSTOM_ENTRY_POINT_NAME.toString()] =
                getEntryPoint().name
            return attributes
        }
        return null
    }

    private fun getEntryPoint(): EntryPoint {
        return EntryPoint(
            type = EntryPoint.Type.CUSTOM_ENTRY_POINT,
            namePostfix = feedEntryViewName
        )
    }

    /**
     * Returning true lets every frame draw; the listener only checks for an impression.
     */
    fun createPreDrawListener() = ViewTreeObserver.OnPreDrawListener {
        checkImpression()
        true
    }

    fun navigateToFeed() {
        val navigateToFeedCommand = NavigateToFeedCommand(feedConfig.unitId!!)
        navigateToFeedCommand.setEntryPoint(getEntryPoint())
        navigateToFeedCommand.execute(context)
    }

    fun handleTap() {
        trackClick()
        navigateToFeed()
    }

    /**
     * The listener is removed here, so the show event is logged once per view instance.
     */
    fun stopImpressionTracking() {
        trackShow()
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    fun trackClick() {
        eventTracker.trackEvent(
            FeedEventTracker.EventType.CUSTOM_CLICK,
            FeedEventTracker.EventName.FEED_ENTRY_CUSTOM_VIEW,
            getAttributes()
        )
    }

    fun trackShow() {
        eventTracker.trackEvent(
            FeedEventTracker.EventType.CUSTOM_SHOW,
            FeedEventTracker.EventName.FEED_ENTRY_CUSTOM_VIEW,
            getAttributes()
        )
    }

    /**
     * An impression needs four things: the view is attached, it and its ancestors are visible,
     * some part is on screen, and the window has focus. If any of these fails, the next pre-draw
     * checks again.
     */
    fun checkImpression() {
        if (ViewCompat.isAttachedToWindow(this) && isShown && getGlobalVisibleRect(Rect())) {
            if (hasWindowFocus()) {
                stopImpressionTracking()
            }
        }
    }

    /**
     * Each intercepted event is only observed by the gesture detector and is never consumed here,
     * so children still receive it.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.onInterceptTouchEvent(event)
    }
}
