/*
 * A deprecated clickable LinearLayout that opens the feed for a unit id set by the caller and
 * reports entry clicks and the first visible impression. A click checks that both unitId and
 * nativeUnitId are set, runs a NavigateToFeedCommand with a NATIVE entry point built from
 * nativeUnitId, then logs a click. A pre-draw listener, added on attach and removed on detach,
 * keeps testing visibility until one impression is logged. Both events go to a FeedEventTracker
 * created with unitId, not nativeUnitId.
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
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint

@Deprecated(
	message = "Use NativeToFeedLayout instead",
	replaceWith = ReplaceWith(
		expression = "NativeToFeedLayout(context, attrs, defStyleAttr)",
		imports = ["com.skplanet.skpad.benefit.presentation.feed.navigation.NativeToFeedLayout"]
	)
)
class NavigateToFeedLayout @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	private var unitId: String? = null
	private var nativeUnitId: String? = null
	/**
	 * Never reset, so at most one impression is reported per instance.
	 */
	private var impressionTracked: Boolean = false
	/**
	 * One stored instance, so removeOnPreDrawListener on detach matches the listener added on
	 * attach.
	 */
	private val preDrawListener: ViewTreeObserver.OnPreDrawListener = createPreDrawListener()

	init {
		setOnClickListener {
			navigateToFeed(this, context, it)
		}
	}

	private fun navigateToFeed(
		view: NavigateToFeedLayout, context: Context, view1: View?
	) {
		// There is no fallback to a global FeedConfig here, so unless both setUnitId and
		// setNativeUnitId have been called, a click only writes a log line and returns.
		if (view.unitId == null || view.nativeUnitId == null) {
			SKPAdLog.d(
				TAG,
				"Cannot navigate to Feed. Please set unitId and nativeUnitId."
			)
			return
		}

		val command = NavigateToFeedCommand(view.unitId!!)
		command.setEntryPoint(EntryPoint(EntryPoint.Type.NATIVE, view.nativeUnitId!!))
		command.execute(context)
		view.trackClick()
	}

	private fun handlePreDraw(view: NavigateToFeedLayout): Boolean {
		if (!view.impressionTracked) {
			view.trackImpressionIfVisible()
		}
		// Returning true lets the draw continue.
		return true
	}

	private fun createPreDrawListener(): ViewTreeObserver.OnPreDrawListener {
		return ViewTreeObserver.OnPreDrawListener {
			handlePreDraw(this)
		}
	}

	private fun trackClick() {
		unitId?.let {
			FeedEventTracker(it).trackEvent(
				FeedEventTracker.EventType.NATIVE_CLICK, FeedEventTracker.EventName.FEED_ENTRY
			)
		}
	}

	private fun trackImpression() {
		unitId?.let {
			FeedEventTracker(it).trackEvent(
				FeedEventTracker.EventType.NATIVE_SHOW, FeedEventTracker.EventName.FEED_ENTRY
			)
		}
	}

	private fun trackImpressionIfVisible() {
		// An impression counts only when the view is attached, shown, partly on screen by
		// getGlobalVisibleRect and in a focused window; if any check fails, the next pre-draw
		// tries again.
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

	fun setNativeUnitId(nativeUnitId: String) {
		this.nativeUnitId = nativeUnitId
	}

	fun setUnitId(unitId: String) {
		this.unitId = unitId
	}

	companion object {
		private const val TAG: String = "NavigateToFeedLayout"
	}
}
