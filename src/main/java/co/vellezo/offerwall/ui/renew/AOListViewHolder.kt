/*
 * Binds one offer row in a RecyclerView list: icon, HTML title and subtitle, new badge, an
 * optional colored highlight badge, and a call-to-action label. bind is the entry point. It
 * cancels any countdown left from the previous ad before filling the views, so a recycled holder
 * does not keep drawing another ad's timer. When the action is disabled and its text holds a time
 * tag, a coroutine in the shared scope redraws the label each second through getCallToActionText
 * and applyTimeSpans until it is cancelled.
 */
package co.vellezo.offerwall.ui.renew

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.data.AOHighlightBadge
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.utils.AlphaUtils
import co.vellezo.offerwall.utils.ImageLoader2
import co.vellezo.offerwall.utils.RewardTypes
import co.vellezo.offerwall.utils.ViewOutlineUtils
import co.vellezo.offerwall.utils.ViewPagerAnimations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import android.view.View

/**
 * scope may be null. Then bind starts no countdown and never writes a timer label.
 */
internal class AOListViewHolder(view: View, private val scope: CoroutineScope?) : RecyclerView.ViewHolder(view) {

    private val iconView = itemView.findViewById<AppCompatImageView>(IdResources.ao_list_icon)
    private val titleView = itemView.findViewById<AppCompatTextView>(IdResources.ao_list_title)
    private val subtitleView = itemView.findViewById<AppCompatTextView>(IdResources.ao_list_subtitle)
    private val ctaView = itemView.findViewById<AppCompatTextView>(IdResources.ao_list_cta)
    private val newBadgeView = itemView.findViewById<AppCompatImageView>(IdResources.ao_list_new)
    private val highlightBadgeView = itemView.findViewById<AppCompatTextView>(IdResources.ao_list_highlight_badge)

    init {
        ViewOutlineUtils.setRoundedCornersDp(iconView, 16)
    }

    /**
     * Holds the running countdown so that bind and cancelParticipateJob can stop it. It stays null
     * until the first timer ad is bound.
     */
    private var participateJob: Job? = null

    private fun bindHighlightBadge(highlightBadge: AOHighlightBadge?) {
        if (highlightBadge == null) {
            highlightBadgeView.visibility = View.GONE
            return
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and that
        // exception escapes bind. The background tint comes from the same color through AlphaUtils
        // with 8, so the text, stroke and tint share one hue.
        val textAndStrokeColor = Color.parseColor(highlightBadge.color)
        val backgroundColor = AlphaUtils.applyAlphaPercent(textAndStrokeColor, 8)

        highlightBadgeView.run {
            val backgroundTint = ColorStateList.valueOf(backgroundColor)

            visibility = View.VISIBLE
            text = highlightBadge.text
            setTextColor(textAndStrokeColor)
            ViewPagerAnimations.setTextWeight(this, 600)
            backgroundTintList = backgroundTint
        }
    }

    private fun bindCtaText(ad: Ad) {
        // These sizes go to AbsoluteSizeSpan with dip set to true, so they are in dp. The prefix
        // before the countdown is 11 and bold, and the hh:mm:ss part is 9.
        val ctaSize = 11
        val timeSize = 9
        val ctaText = getCallToActionText(ad)

        val spannable = ctaText.applyTimeSpans(ctaSize, timeSize)
        ctaView.text = spannable
    }

    // 타이머를 종료한다.
    fun cancelParticipateJob() {
        participateJob?.cancel()
    }

    // 리스트 데이터를 화면에 출력한다.
    fun bind(ad: Ad) {
        // 이전 타이머가 있다면 종료한다.
        cancelParticipateJob()

        ImageLoader2.load(ad.iconImage, iconView)
        titleView.text = Html.fromHtml(ad.title)
        subtitleView.text = if (ad.subtitle2.isNullOrBlank()) "이벤트 참여하면" else Html.fromHtml(ad.subtitle2)
        newBadgeView.visibility = if (ad.isNew) View.VISIBLE else View.GONE
        ctaView.isEnabled = ad.callToActionEnabled
        bindHighlightBadge(ad.highlightBadge)

        if (ad.callToActionEnabled) {
            if (ad.rewardText != null) {
                // Strips the default reward type's name plus a space. For example, a name P and
                // the text "P 100" show "100". With no default type, the prefix is a single space,
                // so only one leading space is removed.
                ctaView.text = ad.rewardText!!.removePrefix("${RewardTypes.getDefaultRewardType()?.name ?: ""} ")
            } else {
                ctaView.text = ""
            }

            return
        }

        val callToActionText = ad.callToAction ?: ""
        // This test must stay in step with getCallToActionText. A tag counts only when its
        // matching timestamp is non-zero. Otherwise the raw text, tag included, is shown once with
        // no timer.
        val isParticipateEvent =
            (ad.nextParticipateAt != 0L && callToActionText.contains("{NEXT_PARTICIPATE_TIME}")) || (ad.delayCompleteAt != 0L && callToActionText.contains("{DELAY_COMPLETE_TIME}"))

        if (!isParticipateEvent) {
            ctaView.text = callToActionText
            return
        }

        // The timer is launched last, after every other view is set. Its loop runs until
        // cancelled, so it keeps writing to this holder's views until cancelParticipateJob, the
        // next bind, or the end of the scope stops it.
        participateJob = scope?.launch {
            updateParticipateTimer(ad)
        }
    }

    // 타이머 동작
    private suspend fun updateParticipateTimer(ad: Ad) = coroutineScope {
        // 1초마다 업데이트
        while (isActive) {
            // Each tick recomputes from Vellezo.getServerTime(), so late delays don't add up to a wrong
            // countdown.
            bindCtaText(ad)
            delay(1000)
        }
    }
}
