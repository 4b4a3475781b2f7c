/*
 * Renders one ad row in the feed. bind loads the thumbnail and HTML title and subtitle, splits the
 * reward text into a name label and an amount, toggles the new mark and highlight badge, and
 * styles the bottom area by whether the call to action is enabled. When the call-to-action
 * template holds a next-participate or delay-complete placeholder with a nonzero timestamp, bind
 * launches a coroutine in the given scope that rewrites infoTitle every second. The job field ties
 * each bind to cancelBinding, which bind calls first, so a recycled holder does not keep an older
 * ad's updater running.
 */
package co.vellezo.offerwall.ui.base.brandlist

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.vellezo.offerwall.ColorResources
import co.vellezo.offerwall.DrawableResources
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.data.AOHighlightBadge
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.ui.renew.applyTimeSpans
import co.vellezo.offerwall.ui.renew.getCallToActionText
import co.vellezo.offerwall.utils.ImageLoader2
import co.vellezo.offerwall.utils.RewardTypes
import co.vellezo.offerwall.utils.ViewPagerAnimations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 피드 광고 아이템을 렌더링하는 뷰홀더입니다.
 * @property scope 광고 상태 업데이터 코루틴이 실행되는 CoroutineScope입니다.
 */
class FeedListViewHolder(view: View, private val scope: CoroutineScope?) : RecyclerView.ViewHolder(view) {
    /**
     * Holds the updater launched by the latest bind. It is not reset after cancelling, so it may
     * point at a finished or cancelled job.
     */
    private var job: Job? = null

    /**
     * Each view is looked up on first access and then cached for the holder's lifetime.
     */
    val imageThumb: ImageView by lazy {
        itemView.findViewById(IdResources.image_thumb)
    }
    private val title: TextView by lazy {
        itemView.findViewById(IdResources.lbl_title)
    }
    private val subTitle: TextView by lazy {
        itemView.findViewById(IdResources.lbl_subtitle)
    }
    val lblRewardName: TextView by lazy {
        itemView.findViewById(IdResources.lbl_reward_name)
    }
    val lblReward: TextView by lazy {
        itemView.findViewById(IdResources.lbl_reward)
    }
    val markNew: ImageView by lazy {
        itemView.findViewById(IdResources.iv_mark_new)
    }

    val bottomView: ConstraintLayout by lazy {
        itemView.findViewById(IdResources.bottom_view)
    }

    val infoWrapper: FrameLayout by lazy {
        itemView.findViewById(IdResources.info_wrapper)
    }
    val infoImage: ImageView by lazy {
        itemView.findViewById(IdResources.info_image)
    }
    val infoTitle: TextView by lazy {
        itemView.findViewById(IdResources.info_title)
    }

    // 광고 하이라이트 배지를 보여주는 TextView
    private val highlightBadge: AppCompatTextView? = itemView.findViewById(IdResources.ao_feed_highlight_badge)

    /**
     * Loops until the launching coroutine is cancelled. delay also throws on cancellation, so
     * cancelBinding stops it within one tick. The first update runs at once, so the text is set
     * before the first second passes.
     */
    private suspend fun runParticipateUpdater(ad: Ad) = coroutineScope {
        while (isActive) {
            bindCountdownText(ad)
            // 1초마다 카운트다운 텍스트 갱신
            delay(1000)
        }
    }

    /**
     * Builds the text from ad again on every tick with getCallToActionText, then styles it with
     * applyTimeSpans before writing it to infoTitle.
     */
    private fun bindCountdownText(ad: Ad) {
        val callToActionText = getCallToActionText(ad)
        val text = callToActionText.applyTimeSpans(18, 14)
        infoTitle.text = text
    }

    fun bind(ad: Ad) {
        // Runs before any view is touched, so a recycled holder stops writing the previous ad's
        // countdown into infoTitle.
        cancelBinding()

        ImageLoader2.load(ad.thumbImage, imageThumb)
        title.text = Html.fromHtml(ad.title)
        // Falls back to a fixed default phrase when subtitle2 is null or empty.
        subTitle.text = if (!ad.subtitle2.isNullOrEmpty()) {
            Html.fromHtml(ad.subtitle2)
        } else {
            "이벤트 참여하면"
        }

        val rewardText = ad.rewardText
        if (rewardText != null) {
            val rewardName = RewardTypes.getRewardType()?.name ?: ""
            // For example, with reward name "Point" and text "Point 500", the label shows "Point"
            // and the amount "500". Otherwise the trimmed parsed reward text is shown alone.
            if (rewardText.startsWith(rewardName)) {
                lblRewardName.text = rewardName
                lblRewardName.visibility = View.VISIBLE
                lblReward.text = rewardText.removePrefix("$rewardName ")
            } else {
                lblRewardName.visibility = View.GONE
                lblReward.text = ad.parsedRewardText?.trim()?.toString()
            }
            lblReward.textSize = 13f
        } else {
            lblRewardName.visibility = View.GONE
            lblReward.text = ""
        }

        markNew.visibility = if (ad.isNew) View.VISIBLE else View.GONE

        bindHighlightBadge(ad.highlightBadge)

        val callToAction = ad.callToAction ?: ""
        // Each countdown needs both a nonzero timestamp and its placeholder in the template.
        // Either one is enough to start the updater below.
        val showNextParticipate = ad.nextParticipateAt != 0L && callToAction.contains("{NEXT_PARTICIPATE_TIME}")
        val showDelayComplete = ad.delayCompleteAt != 0L && callToAction.contains("{DELAY_COMPLETE_TIME}")

        // Enabled ads get the normal background and a hidden info overlay. Disabled ones show the
        // overlay with a check icon if completed, else a clock icon.
        if (ad.callToActionEnabled) {
            bottomView.setBackgroundColor(ContextCompat.getColor(itemView.context, ColorResources.colorVellezoListItemBackground))
            infoWrapper.visibility = View.GONE
        } else {
            infoWrapper.visibility = View.VISIBLE
            bottomView?.setBackgroundColor(ContextCompat.getColor(itemView.context, ColorResources.colorVellezoButtonDisabled))
            if (ad.isCompleted) {
                infoImage.setImageResource(DrawableResources.renew_ic_common_ico_select)
            } else {
                infoImage.setImageResource(DrawableResources.renew_ic_common_ico_time)
            }
            // Without a countdown, the whole call-to-action is set bold once. With one, infoTitle
            // is left for the updater to fill.
            if (!showNextParticipate && !showDelayComplete) {
                val spannable = SpannableString(callToAction)
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                infoTitle.text = spannable
            }
        }

        // This check does not depend on callToActionEnabled.
        if (showNextParticipate || showDelayComplete) {
            // With a null scope no updater starts, and job keeps its earlier, already cancelled
            // value.
            job = scope?.launch {
                runParticipateUpdater(ad)
            }
        }
    }

    /**
     * 이전 updater 코루틴을 취소합니다.
     */
    fun cancelBinding() {
        // Cancelling a null, finished or already-cancelled job has no effect, so repeated calls
        // are harmless.
        job?.cancel()
    }

    /**
     * 광고의 "특별 메시지"를 적용합니다.
     * @param highlightBadge 적용할 특별 메시지
     */
    fun bindHighlightBadge(highlightBadge: AOHighlightBadge?) {
        // Returns early when the layout has no badge view. A null badge hides the view.
        val text = this.highlightBadge ?: return
        if (highlightBadge == null) {
            text.visibility = View.GONE
            return
        }

        // color must be a string Color.parseColor accepts, such as "#FF5722". Otherwise it throws
        // IllegalArgumentException before the view changes.
        val color = Color.parseColor(highlightBadge.color)
        text.visibility = View.VISIBLE
        text.text = highlightBadge.text
        text.backgroundTintList = ColorStateList.valueOf(color)
        ViewPagerAnimations.setTextWeight(text, 600)
    }
}
