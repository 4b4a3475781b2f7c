/*
 * Shows a seller review event banner filled from SellerReviewEventData and hides itself when none
 * is given. setUp binds the text and click handlers and logs an impression. Tapping the button
 * toggles an expanded state that shows the details group. When a help URL exists, it also shows a
 * help icon that opens the page in a WebViewDialog. Both the impression and the click send a log
 * carrying the event number.
 */
package com.renvadex.review.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renvadex.photoreviewlibrary.databinding.SellerReviewEventBannerBinding
import com.renvadex.review.data.SellerReviewEventData
import com.renvadex.review.dialog.WebViewDialog
import com.renvadex.review.extention.setDebouncedClickListener
import com.renvadex.review.log.JsonLogger
import com.renvadex.review.log.ReviewLogBuilder
import java.util.Objects

class SellerReviewEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Inflated and attached to this layout in the init block, before any setUp call can use it.
     */
    val binding: SellerReviewEventBannerBinding

    private fun bindContent(data: SellerReviewEventData) {
        binding.titleTextView.text = data.title
        binding.contentTextView.text = data.content
        binding.eventPeriodTextView.text = data.eventPeriod
        binding.rewardDateTextView.text = data.rewardDate
        binding.buttonTextView.text = data.guide
    }

    private fun bindClickListeners(data: SellerReviewEventData) {
        binding.buttonLayout.setOnClickListener { view: View ->
            onBannerClick(this@SellerReviewEventView, data, view)
        }
        binding.helpImageView.setDebouncedClickListener { view: View ->
            onHelpLinkClick(data, this@SellerReviewEventView, view)
        }
    }

    /**
     * Can be called again with new data; the click listeners are replaced and another impression
     * is logged each time.
     */
    fun setUp(data: SellerReviewEventData?) {
        if (data == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        bindClickListeners(data)
        bindContent(data)
        JsonLogger.logEvent(
            "impression.review_write.review_event_banner",
            ReviewLogBuilder.create { logBuilder ->
                logEventImpression(
                    data,
                    logBuilder
                )
            }
        )
    }

    companion object {
        private fun onBannerClick(view: SellerReviewEventView, data: SellerReviewEventData, v: View) {
            JsonLogger.logEvent(
                "click.review_write.review_event_banner",
                ReviewLogBuilder.create { logBuilder ->
                    logEventNo(
                        data,
                        logBuilder
                    )
                }
            )
            // v is buttonLayout itself, so this line reads the old state, the next line flips it,
            // and the lines after read the new state; e.g. collapsed (false) makes both selected
            // and shows the group.
            view.binding.toggleImageView.isSelected = !v.isSelected
            view.binding.buttonLayout.isSelected = !v.isSelected
            view.binding.group.visibility = if (v.isSelected) VISIBLE else GONE
            // The help icon appears only when the banner is expanded and helpLinkUrl is non-empty.
            view.binding.helpImageView.visibility =
                if (!data.helpLinkUrl.isNullOrEmpty()) if (v.isSelected) VISIBLE else GONE else GONE
        }

        private fun onHelpLinkClick(
            data: SellerReviewEventData,
            view: SellerReviewEventView,
            v: View
        ) {
            // The check also guards clicks that arrive when no help link is set.
            if (data.helpLinkUrl.isNullOrEmpty()) {
                return
            }
            // requireNonNull throws if the root view has no context.
            WebViewDialog(Objects.requireNonNull(view.binding.root.context)).apply {
                showPage(
                    data.noticeTitle,
                    data.helpLinkUrl
                )
                show()
            }
        }

        private fun logEventImpression(data: SellerReviewEventData, json: ReviewLogBuilder) {
            // A missing event number is sent as an empty string rather than being left out.
            json.setEventNo(data.eventNo ?: "")
            json.send()
        }

        private fun logEventNo(data: SellerReviewEventData, json: ReviewLogBuilder) {
            json.setEventNo(data.eventNo ?: "")
            json.send()
        }
    }

    init {
        binding =
            SellerReviewEventBannerBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
