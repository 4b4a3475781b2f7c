/*
 * Binds an Ad into a brand-list row: icon, title, subtitle, new badge and call-to-action text.
 * When the call to action is off and its text holds a next-participate or delay-complete
 * placeholder with a nonzero timestamp, bind launches a coroutine in the given scope that rewrites
 * the text every second. bind first cancels any earlier job, so a reused holder stops updating for
 * its previous ad, and cancelUpdates stops it from outside. With a null scope no countdown starts.
 */
package co.vellezo.offerwall.ui.base.brandlist

import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.IdResources
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.ui.renew.applyTimeSpans
import co.vellezo.offerwall.ui.renew.getCallToActionText
import co.vellezo.offerwall.utils.ImageLoader2
import co.vellezo.offerwall.utils.RewardTypes
import co.vellezo.offerwall.utils.ViewOutlineUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate")
internal class BrandListViewHolder(
    view: View,
    private val scope: CoroutineScope?
) : RecyclerView.ViewHolder(view) {
    /**
     * Each view is looked up once, on first use; the init block touches brandListIcon, so that one
     * resolves at construction.
     */
    private val brandListIcon: AppCompatImageView by lazy {
        view.findViewById(IdResources.brand_list_icon)
    }
    private val brandListTitle: AppCompatTextView by lazy {
        view.findViewById(IdResources.brand_list_title)
    }
    private val brandListNew: AppCompatImageView by lazy {
        view.findViewById(IdResources.brand_list_new)
    }
    private val brandListSubtitle: AppCompatTextView by lazy {
        view.findViewById(IdResources.brand_list_subtitle)
    }
    private val brandListCta: AppCompatTextView by lazy {
        view.findViewById(IdResources.brand_list_cta)
    }

    /**
     * Holds the running countdown, or null before the first one has been launched.
     */
    private var updateJob: Job? = null

    init {
        ViewOutlineUtils.setRoundedCornersDp(brandListIcon, 5)
    }

    fun bind(ad: Ad) {
        cancelUpdates()

        // A null or blank wideIconImage falls back to thumbImage, so "" gives thumbImage and any
        // other value is used as is.
        val imageUrl = ad.wideIconImage?.let {
            if (it.isBlank()) ad.thumbImage else it
        } ?: ad.thumbImage

        ImageLoader2.load(imageUrl, brandListIcon)
        brandListTitle.text = Html.fromHtml(ad.title)
        // A null or blank subtitle2 shows the fixed fallback text instead.
        brandListSubtitle.text = ad.subtitle2?.takeIf(String::isNotBlank)?.let { Html.fromHtml(it) }
            ?: "\uc774\ubca4\ud2b8 \ucc38\uc5ec\ud558\uba74"
        brandListNew.visibility = if (ad.isNew) View.VISIBLE else View.GONE
        brandListCta.isEnabled = ad.isCallToActionEnabled

        if (ad.callToActionEnabled) {
            ad.rewardText?.let { rewardText ->
                val typeName = RewardTypes.instance.currentRewardType()?.name.orEmpty()
                brandListCta.text = rewardText.removePrefix("$typeName ")
            } ?: run { brandListCta.text = "" }
        } else {
            val callToAction = ad.callToAction.orEmpty()
            val useNextParticipateTime =
                ad.nextParticipateAt != 0L && callToAction.contains("{NEXT_PARTICIPATE_TIME}")

            val useDelayCompleteTime =
                ad.delayCompleteAt != 0L && callToAction.contains("{DELAY_COMPLETE_TIME}")

            // The call to action holds a time placeholder, so it is refreshed as a countdown
            if (useNextParticipateTime || useDelayCompleteTime) {
                updateJob = scope?.launch { delayNextParticipateUpdater(ad) }
                // Returning here skips the plain text assignment, leaving the CTA text to the
                // countdown loop.
                return
            }

            brandListCta.text = callToAction
        }
    }

    fun cancelUpdates() {
        updateJob?.cancel()
    }

    private suspend fun delayNextParticipateUpdater(ad: Ad) = coroutineScope {
        // The loop ends when the job is cancelled, because isActive turns false or delay throws.
        while (isActive) {
            updateCtaCountdown(ad)

            delay(1000L)
        }
    }

    private fun updateCtaCountdown(ad: Ad) {
        val callToAction = getCallToActionText(ad)
        val annotatedCallToAction = callToAction.applyTimeSpans(11, 9)
        brandListCta.text = annotatedCallToAction
    }
}
