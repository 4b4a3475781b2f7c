/*
 * Implements Draggable around one optional Tooltip. attachToScope replaces any current tooltip
 * with a newly built and shown one and can launch a coroutine that dismisses it later, while
 * isDraggable reports whether it is still showing. The other overrides either return fixed string
 * constants from the private fields or forward to shared helpers: SharedPreferences ints, the URL
 * whitelist check, URL localizing, Log20 tracking and making a view draggable.
 */
package com.renvadex.game.provider

import android.content.Context
import android.view.View
import com.renvadex.game.util.Draggable
import com.renvadex.game.util.TooltipConfig
import com.renvadex.preferences.UrlRouter
import com.renvadex.subfragment.live11.ui.ext.Draggable.STICKY
import com.renvadex.subfragment.live11.ui.ext.setDraggable
import com.renvadex.tooltip.Tooltip
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.IntroUtil
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.UrlWhitelist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.ranges.IntRange

class AppMissionDelegate : Draggable {
    /**
     * Set only by attachToScope and cleared by dismiss; null means no tooltip is held.
     */
    private var tooltip: Tooltip? = null
    /**
     * Constant strings returned as they are: this one by getTag, the next by getTitle, then
     * getPath, then getUrl.
     */
    private val missionDragCountShowKey = "URL_SEARCH_RISING"
    private val missionImpressionCountKey = "GAME_MISSION_DRAG_NOTICE_COUNT"
    private val missionDragCountKey = "label_type"
    private val missionDragShowKey = "SEND_IMPRESSION"

    /**
     * False when no tooltip is held, so it turns false right after dismiss.
     */
    override val isDraggable: Boolean
        get() = tooltip?.isShowing ?: false

    override fun hasPermission(missionLabelType: String?): Boolean {
        // A null label is checked as an empty string, not rejected before the whitelist lookup.
        return UrlWhitelist.isAllowedUrl(missionLabelType ?: "")
    }

    override fun attachToScope(scope: CoroutineScope, config: TooltipConfig) {
        // Dismissing first keeps at most one tooltip held, and the new one is shown before it is
        // stored.
        dismiss()
        val tooltip = buildTooltip(config)
        tooltip.show()
        this.tooltip = tooltip
        // Without auto-dismiss nothing here dismisses the tooltip, so callers must call dismiss.
        if (config.isAutoDismissEnabled) {
            scheduleAutoDismiss(scope, config.dismissAfterMillis)
        }
    }

    /**
     * Only writes permissionResponse as an int preference under key; nothing is displayed.
     */
    override fun showToast(context: Context, key: String, permissionResponse: Int) {
        SharedPreferencesUtil.putInt(context, key, permissionResponse)
    }

    override fun dismiss() {
        tooltip?.dismiss()
        tooltip = null
    }

    /**
     * Reads the int stored under key, with securedSessionKey as the default when nothing is
     * stored, e.g. the value written by showToast for the same key.
     */
    override fun resolveDimension(context: Context, key: String, securedSessionKey: Int): Int {
        return SharedPreferencesUtil.getInt(context, key, securedSessionKey)
    }

    override fun getTag(): String {
        return missionDragCountShowKey
    }

    override fun getTitle(): String {
        return missionImpressionCountKey
    }

    /**
     * Pairs with a null value are skipped; the first element of every other pair must name a
     * Log20BodyField.
     */
    override fun trackEvent(type: String, vararg fieldsMap: Pair<String, String?>) {
        try {
            val trackingLog = TrackingLog(type)
            fieldsMap.forEach { pair ->
                val value = pair.second
                if (value != null) {
                    val field = Log20BodyField.valueOf(pair.first)
                    trackingLog.putStringField(field, value)
                }
            }
            // Anything thrown while building or sending, the field name lookup included, reaches
            // the catch, so the event is dropped and the caller never sees an error.
            Log20Tracker.trackCellSimple(trackingLog)
        } catch (e: Throwable) {
            // Tracking failures are only logged
            AppLog.logThrowable(e)
        }
    }

    override fun getUrl(): String {
        return missionDragShowKey
    }

    override fun getPath(): String {
        return missionDragCountKey
    }

    override fun getStringResource(url: String, context: Context): String {
        val localizedUrl = UrlRouter.getLocalizedUrl(url, context)
        return localizedUrl
    }

    /**
     * enableSnap picks STICKY.AXIS_X over STICKY.NONE, and draggable controls only horizontal
     * movement through allowX.
     */
    override fun makeDraggable(
        anchorView: View,
        draggable: Boolean,
        enableSnap: Boolean,
        verticalRange: IntRange?,
        onDragStart: () -> Unit,
        onDragEnd: () -> Unit
    ) {
        // A null verticalRange leaves vertical dragging unbounded.
        anchorView.setDraggable(
            sticky = if (enableSnap) STICKY.AXIS_X else STICKY.NONE,
            allowX = draggable,
            bound = verticalRange,
            onDragStart = onDragStart,
            onDragEnd = onDragEnd
        )
    }

    private fun scheduleAutoDismiss(scope: CoroutineScope, delayMillis: Long) {
        scope.launch {
            delay(delayMillis)
            // The scope may run this coroutine off the main thread, so dismiss is switched to
            // Dispatchers.Main before it touches the tooltip.
            withContext(Dispatchers.Main) { dismiss() }
        }
    }

    private fun buildTooltip(config: TooltipConfig): Tooltip {
        // Null group paddings fall back to 0, e.g. a null groupPaddingLeft builds with 0; all
        // other config values pass through unchanged.
        return Tooltip.Builder(config.context)
            .anchorView(config.anchorView)
            .contentView(config.contentView)
            .text(config.text)
            .textColor(config.textColor)
            .margin(config.margin)
            .groupPaddingTop(config.groupPaddingTop ?: 0)
            .groupPaddingLeft(config.groupPaddingLeft ?: 0)
            .groupPaddingRight(config.groupPaddingRight ?: 0)
            .groupPaddingBottom(config.groupPaddingBottom ?: 0)
            .padding(config.padding)
            .rlPadding(config.rlPadding)
            .gravity(config.gravity)
            .animated(config.animated)
            .dismissOnOutsideTouch(config.dismissOnOutsideTouch)
            .dismissOnInsideTouch(config.dismissOnInsideTouch)
            .showArrow(config.showArrow)
            .arrowColor(config.arrowColor)
            .arrowWidth(config.arrowWidth)
            .arrowHeight(config.arrowHeight)
            .build()
    }
}
