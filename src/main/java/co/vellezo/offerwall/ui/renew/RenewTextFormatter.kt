/*
 * Builds the call-to-action label for a timer offer. One time tag in the text is replaced by the
 * time left until the offer's timestamp, measured from the server time and shown as hh:mm:ss.
 * applyTimeSpans then makes the text before the time larger and bold, and the time smaller.
 */
package co.vellezo.offerwall.ui.renew

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.data.Ad
import java.util.Locale

internal fun getCallToActionText(ad: Ad): String {
    val callToActionText = ad.callToAction ?: ""
    val isNextParticipateTimerEvent = ad.nextParticipateAt != 0L && callToActionText.contains("{NEXT_PARTICIPATE_TIME}")
    val isDelayCompleteTimerEvent = ad.delayCompleteAt != 0L && callToActionText.contains("{DELAY_COMPLETE_TIME}")

    // The next-participate tag wins. If both tags appear, only that one is replaced and the delay
    // tag stays in the text as written.
    return when {
        isNextParticipateTimerEvent -> callToActionText.replaceTimeTemplate("{NEXT_PARTICIPATE_TIME}", ad.nextParticipateAt)
        isDelayCompleteTimerEvent -> callToActionText.replaceTimeTemplate("{DELAY_COMPLETE_TIME}", ad.delayCompleteAt)
        else -> callToActionText
    }
}

private fun String.replaceTimeTemplate(tag: String, targetTime: Long): String {
    if (targetTime == 0L || !this.contains(tag)) {
        return this.replace(tag, "")
    }

    // A target in the past clamps to 0, which gives 00:00:00. For example, 3,725,000 ms left is
    // 3725 s: 3725/3600 is 1, 125/60 is 2 and 3725%60 is 5, so the result is 01:02:05. Hours do
    // not wrap at 24.
    val remainTimeSeconds = maxOf((targetTime - Vellezo.getServerTime()) / 1000, 0L)
    val formattedTime = String.format(
        Locale.getDefault(),
        "%02d:%02d:%02d",
        (remainTimeSeconds / 3600),
        (remainTimeSeconds % 3600) / 60,
        (remainTimeSeconds % 60)
    )

    return this.replace(tag, formattedTime)
}

internal fun String.applyTimeSpans(ctaSizeSp: Int, timeSizeSp: Int): CharSequence {
    val spannable = SpannableStringBuilder(this)
    val timeRegex = Regex("\\d{2}:\\d{2}:\\d{2}")
    // Only the first hh:mm:ss match is styled. With no match, the text comes back with no spans.
    val matchResult = timeRegex.find(this)

    if (matchResult != null) {
        val range = matchResult.range
        val startIndex = range.first
        val endIndex = range.last + 1

        val ctaSizeSpan = AbsoluteSizeSpan(ctaSizeSp, true)
        val timeSizeSpan = AbsoluteSizeSpan(timeSizeSp, true)

        // For "Next 01:02:05 left", start is 5 and end is 13. "Next " gets the larger bold style,
        // the time gets the smaller normal style, and " left" keeps the view's own style.
        spannable.setSpan(ctaSizeSpan, 0, startIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, startIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(timeSizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.NORMAL), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }

    return spannable
}
