/*
 * Shows a full-screen congratulation sheet over a dimmed background, filling its title, info text
 * and button from constructor arguments or built-in defaults. Construction inflates the binding
 * and wires the button, close icon and dim layer so each ends in dismiss(), with the button
 * running the caller's callback first. waitForLayout animates the sheet in once it has been laid
 * out, and the completion callback of that animation triggers a one-time impression report.
 * Dismissal animates out and detaches the view when attached, or frees resources at once
 * otherwise.
 */
package com.renvadex.edgesheet.congrats

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.databinding.CongratsSheetBinding
import com.renvadex.edgesheet.SheetView
import com.renvadex.edgesheet.standard.InfoItem
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.EventSender
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.AppLog
import org.json.JSONObject

class CongratsSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val title: String? = null,
    private val infoItems: List<InfoItem>? = null,
    private val buttonText: String? = null,
    private val onButtonClick: (() -> Unit)? = null,
    jsonObject: JSONObject? = null,
    onDismissed: () -> Unit = {}
) : SheetView(context, attrs, defStyleAttr, onDismissed) {

    // Guards reportImpression so the impression events go out at most once per view.
    private var impressionSent = false

    // Tracking payload from the constructor; when null, no button-click or impression events are
    // sent.
    private val logData = jsonObject
    // Inflated and attached to this view during construction; releaseResources sets it to null,
    // after which dismiss and waitForLayout skip their work.
    private var binding: CongratsSheetBinding? = CongratsSheetBinding.inflate(LayoutInflater.from(context), this, true)
    // Stays null when jsonObject has no "logData" object, so the close icon then sends no click.
    private var closeLogData: JSONObject? = null

    init {
        // Reuses the source "area" with "winner_popup" as fallback when it is absent, and always
        // labels the event "close".
        jsonObject?.optJSONObject("logData")?.let { e ->
            closeLogData = JSONObject().apply {
                put("logData", JSONObject().apply {
                    put("area", e.opt("area") ?: "winner_popup")
                    put("label", "close")
                })
            }
        }

        // Non-null here because the property initializer above runs before this block; the local
        // copy allows a smart cast of the mutable property.
        val b = this.binding
        if (b != null) {
            b.congratsTitle.text = title ?: "당첨을 축하드려요!"

            // Each item adds its title line, then its description, skipping blank parts; a newline
            // follows a description only between items. Example: items (A, a) and (B, blank) give
            // "A\na\nB\n", which the trim below cuts to "A\na\nB".
            if (!infoItems.isNullOrEmpty()) {
                val builder = SpannableStringBuilder()
                infoItems.forEachIndexed { index, item ->
                    if (item.title.isNotBlank()) {
                        builder.append(item.title)
                        builder.append('\n')
                    }
                    if (item.description.isNotBlank()) {
                        builder.append(item.description)
                        if (index < infoItems.lastIndex) {
                            builder.append('\n')
                        }
                    }
                }
                // Steps back over trailing newlines so the text ends without an empty line; delete
                // runs only when at least one was found.
                var length = builder.length
                while (length > 0 && builder[length - 1] == '\n') {
                    length--
                }
                if (length < builder.length) {
                    builder.delete(length, builder.length)
                }
                b.congratsInfo.text = builder
            } else {
                // start and the builder's length after the append bound exactly the first phrase,
                // so only that phrase is colored.
                b.congratsInfo.text = SpannableStringBuilder().apply {
                    val start = length
                    append("당일 자정")
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF0038")),
                        start,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    append("까지 당첨된 골든딜을 구매할 수 있어요.")
                }
            }

            b.congratsButton.text = buttonText ?: "지금 바로 구매하기"
            // With a payload, sends a click carrying the button's current label and two fixed
            // integer fields before the callback runs and the sheet closes.
            b.congratsButton.setOnClickListener {
                logData?.let { data ->
                    TrackingEvent(data).apply {
                        putString(32, b.congratsButton.text.toString())
                        putInt(18, 1)
                        putInt(19, 1)
                    }.also { e -> ClickTracker.sendClick(it, e) }
                }
                this.onButtonClick?.invoke()
                this.dismiss()
            }

            // Sends the close payload if one was derived, then dismisses without calling
            // onButtonClick.
            b.congratsClose.setOnClickListener {
                closeLogData?.let { data -> ClickTracker.sendClick(it, TrackingEvent(data)) }
                this.dismiss()
            }

            b.dimmed.setOnClickListener {
                this.dismiss()
            }

            // Consumes clicks so they don't reach the dimmed background
            b.congratsBottomSheet.setOnClickListener { }

            setupHeader(b.headerContainer)
            setupFooter(b.footerContainer)
            setupBottomSheet(b.congratsBottomSheet, b.sheetContent)
        }
    }

    // The button text is added only when one was passed in, not when the default label is shown.
    private fun reportImpression() {
        if (impressionSent) return
        if (logData != null) {
            impressionSent = true
            val eventData = TrackingEvent(logData, true)
            if (buttonText != null) {
                eventData.putString(32, buttonText)
            }
            EventSender.send(TrackingEvent(closeLogData, true))
            eventData.putInt(18, 1)
            eventData.putInt(19, 1)
            EventSender.send(eventData)
        }
    }

    // When attached, the exit animation runs and detachSelf removes the view and releases
    // resources; when not attached there is nothing to animate, so resources are freed directly.
    override fun dismiss() {
        if (isAttachedToWindow) {
            val b = this.binding
            if (b != null) {
                b.congratsLottie.k()
                hideWithAnimation(b.congratsBottomSheet, b.dimmed) { detachSelf() }
            }
        } else {
            releaseResources()
        }
    }

    override fun releaseResources() {
        super.releaseResources()
        binding?.congratsLottie?.k()
        binding = null
    }

    // Shows the sheet at once if it is laid out with no pending layout; otherwise it waits for the
    // next layout pass so the animation starts from measured sizes.
    override fun waitForLayout() {
        requestApplyInsets()

        val bottomSheet = binding?.congratsBottomSheet
        if (bottomSheet != null) {
            if (bottomSheet.isLaidOut && !bottomSheet.isLayoutRequested) {
                showWithAnimation(
                    binding?.congratsBottomSheet,
                    binding?.dimmed,
                    ShownCallback(this),
                )
            } else {
                bottomSheet.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the sheet is shown once, not on every later layout
                        // change.
                        v.removeOnLayoutChangeListener(this)
                        showWithAnimation(
                            binding?.congratsBottomSheet,
                            binding?.dimmed,
                            ShownCallback(this@CongratsSheetView),
                        )
                    }
                })
            }
        }
    }

    // With no parent, nothing is removed or released; an exception during removal still releases
    // resources and is logged.
    private fun detachSelf() {
        try {
            val parentView = parent
            if (parentView != null && parentView is ViewGroup) {
                parentView.removeView(this)
                releaseResources()
            }
        } catch (e: Exception) {
            releaseResources()
            AppLog.e(e)
        }
    }

    // Passed to showWithAnimation as its callback, routing completion to reportImpression through
    // the companion.
    private class ShownCallback(private val view: CongratsSheetView) : Function0<Unit> {
        override fun invoke() {
            onEnterComplete(view)
        }
    }

    private companion object {
        private fun onEnterComplete(view: CongratsSheetView) {
            view.reportImpression()
        }
    }
}
