/*
 * Shows a deal block with a header image, a colored title, an optional subtitle, a live countdown
 * to the deal's end and an info button that opens a help dialog. onBindUiState does all the
 * binding. Each call cancels any countdown left in timer before it may create a new one, so only
 * the latest state ticks. The countdown follows the remaining-time view's window attachment: it
 * starts at once when the view is attached, or on its first attach otherwise, and detach listeners
 * cancel it. When the countdown finishes, the deal id is passed to CountdownUtil.markDealEnded.
 */
package com.renvadex.productDetail.feature.group.detail.main.view

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.b
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductDealBinding
import com.renvadex.productDetail.feature.group.detail.main.uistate.DealUiState
import com.renvadex.productDetail.utils.CountdownUtil
import com.renvadex.subfragment.product.HelpDialog
import com.renvadex.toucheffect.TouchEffectImageView
import com.renvadex.util.setEnabledIf
import com.renvadex.util.setThrottledClickListener
import com.renvadex.util.setVisibleIf

class ProductDealView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProductView<DealUiState>(context, attrs) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this view at
     * construction.
     */
    private val binding = ProductDealBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept across binds so that the next onBindUiState and the detach listeners can cancel the
     * running countdown; it stays null until the first start.
     */
    var timer : CountDownTimer? = null

    override fun onBindUiState(uiState: DealUiState) {
        // keeps the original width, height of 20dp
        b.u(binding.root.context)
            .n(uiState.imageUrl)
            .Z(Int.MIN_VALUE, PuiUtil.dpToPx(20))
            .H0(binding.dealImage)
        val title = uiState.titleText
        binding.title.isVisible = title.isNotEmpty()
        binding.title.text = title
        // A malformed colorHex makes Color.parseColor throw; runCatching turns that into the fixed
        // red fallback instead of failing the bind.
        binding.title.setTextColor(runCatching {
            Color.parseColor(uiState.colorHex)
        }.getOrDefault(Color.parseColor("#FF0038")))

        binding.subtitle.setVisibleIf(uiState.subtitle.isNotEmpty()) {
            it.bindTitleText(uiState)
        }
        // Cancels the previous bind's countdown first, so a rebound view never has two timers
        // writing to the same TextView.
        timer?.cancel()

        val dealTimeView = binding.remainingTime

        // Deferred as a lambda so the end time is parsed and the timer is created only when the
        // countdown can actually start, not at bind time.
        val startTimer = {
            val dueDateMillis = CountdownUtil.parseEndTime(uiState.endTime)
            val remainingMillis = CountdownUtil.roundToSeconds(dueDateMillis)
            timer = object : CountDownTimer(remainingMillis, 1000) {
                override fun onFinish() {
                    // Below Android O the fixed end label is written; from O on, the text keeps
                    // whatever the last tick wrote. markDealEnded runs on every version.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        binding.remainingTime.text = "종료"
                    }
                    CountdownUtil.markDealEnded(uiState.dealId, false)
                }

                // Ignores millisUntilFinished and recomputes from dueDateMillis through the same
                // CountdownUtil call that sized the timer, so the shown value follows the deadline
                // rather than the count of ticks.
                override fun onTick(millisUntilFinished: Long) {
                    val remainingSeconds = CountdownUtil.roundToSeconds(dueDateMillis)
                    binding.remainingTime.text = CountdownUtil.formatCountdown(remainingSeconds)
                }
            }.start()
        }

        // The countdown starts only once the view is attached. Otherwise it waits for the first
        // attach, and on the following detach the listener cancels the timer and removes itself,
        // so the countdown starts once.
        if (dealTimeView.isAttachedToWindow) {
            startTimer()
        } else {
            dealTimeView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    startTimer()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    timer?.cancel()
                }
            })
        }

        // When the view is already attached, this listener only cancels the timer and unregisters
        // itself on detach; its attach callback is empty because startTimer already ran above.
        if (dealTimeView.isAttachedToWindow) {
            dealTimeView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    timer?.cancel()
                }
            })
        } else {
            timer?.cancel()
        }

        // Checks title and message, not the titleText shown above; the info button is enabled only
        // when both are non-empty.
        val hasConditions = uiState.title.isNotEmpty()
                && uiState.message.isNotEmpty()
        binding.infoButton.setEnabledIf(hasConditions) { imageView ->
            setupDialogClick(uiState, imageView)
        }
    }

    private fun ProductDealView.setupDialogClick(
        uiState: DealUiState,
        imageView: TouchEffectImageView
    ) {
        imageView.setThrottledClickListener { showDealDialog(uiState) }
    }

    private fun ProductDealView.showDealDialog(uiState: DealUiState) {
        val dialog = HelpDialog(context)
        // The content callback's view argument is unused; it only closes the dialog.
        dialog.setContent(uiState.title, uiState.message) { v ->
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun TextView.bindTitleText(uiState: DealUiState) {
        text = uiState.subtitle
    }
}
