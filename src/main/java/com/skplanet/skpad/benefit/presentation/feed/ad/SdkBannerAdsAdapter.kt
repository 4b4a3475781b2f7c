/*
 * Shows banner ads from an SdkBannerProvider in recycled FrameLayout holders. Each bind copies
 * sessionId and launcher into the holder, which inflates the banner layout, creates a
 * CampaignInteractor, keeps itself collapsed and hands a binder to the provider. The provider's
 * event listener then reveals the banner with a fade-in and starts impression tracking, sends
 * click beacons, or collapses and clears the holder on failure. The caller's
 * SdkBannerRequestListener learns the outcome through onSuccess or onError. onError comes
 * immediately when the provider is null. Recycling a holder pauses the provider and releases its
 * tracker and interactor.
 */
package com.skplanet.skpad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.skplanet.adnadloader.AdnBannerViewBinder
import com.skplanet.adnadloader.SdkBannerProvider
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor
import com.skplanet.skpad.benefit.presentation.common.ImpressionTracker
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import io.reactivex.disposables.CompositeDisposable
import java.util.Objects

internal class SdkBannerAdsAdapter : RecyclerView.Adapter<SdkBannerAdsAdapter.ViewHolder>() {

    companion object

    var sessionId: String? = null
    var launcher: Launcher? = null

    private val disposables = CompositeDisposable()

    /**
     * Nothing can be bound from a position alone; the overload below carries the ad and provider.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Requires ad info
    }

    fun onBindViewHolder(holder: ViewHolder, nativeAd: NativeAd, bannerProvider: SdkBannerProvider?, listener: SdkBannerRequestListener?) {
        // These must be set before bindBannerView, because createInteractor reads them.
        holder.sessionId = sessionId
        holder.launcher = launcher

        // A null provider collapses and clears the holder and reports the error synchronously,
        // before returning.
        if (bannerProvider == null) {
            resetHolder(holder)
            listener?.onError()
        } else {
            holder.bindBannerView(nativeAd, bannerProvider, listener)
        }
    }

    private fun resetHolder(
        holder: ViewHolder
    ) {
        holder.hideItemView()
        holder.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun getItemCount(): Int {
        return 0
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Once disposed, the CompositeDisposable also disposes anything added to it later.
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Pausing the provider and destroying the tracker here keeps a reused holder from carrying the
     * previous banner's tracking.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.clear()
        super.onViewRecycled(holder)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun from(parent: ViewGroup) = ViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.skpad_view_feed_banner, parent, false)
                    .let { Objects.requireNonNull(it) })
        }

        private var impressionTracker: ImpressionTracker? = null
        private var bannerProvider: SdkBannerProvider? = null
        private var campaignInteractor: CampaignInteractor? = null

        /**
         * Applied to all four margins only while the banner is shown; hiding sets them to zero.
         */
        private val itemSpacing = itemView.context.resources.getDimensionPixelSize(R.dimen.skpad_space_16)
        var sessionId: String? = null
        var launcher: Launcher? = null

        fun bindBannerView(nativeAd: NativeAd, bannerProvider: SdkBannerProvider, listener: SdkBannerRequestListener?) {
            (itemView as FrameLayout).let {
                it.removeAllViews()
                // With a non-null root, inflate attaches the layout and returns that root, so
                // inflatedView is the item FrameLayout itself.
                val inflatedView = LayoutInflater.from(it.context).inflate(R.layout.skpad_view_feed_adn_banner, it)
                createInteractor()
                // The holder stays collapsed until onAdLoaded, so an empty slot takes no space
                // while the ad loads or if it fails.
                hideItemView()

                // Kept so revealItemView can resume the provider and clear can pause it.
                this.bannerProvider = bannerProvider

                val bannerViewBinder = createBinder(
                    itemView as FrameLayout,
                    object : SdkBannerProvider.BannerAdEventListener {
                        // Failure undoes the bind: it collapses the holder, pauses and drops the
                        // provider, then tells the caller.
                        override fun onAdFailed(throwable: Throwable?) {
                            hideItemView()
                            clear()
                            listener?.onError()
                        }

                        override fun onAdClicked() {
                            campaignInteractor?.callClickBeacons(nativeAd.ad.clickBeacons)
                        }

                        override fun onAdLoaded() {
                            // The tracker watches itemView and calls trackImpression. Each
                            // successful load replaces the field without destroying an earlier
                            // tracker.
                            impressionTracker = ImpressionTracker(
                                itemView,
                                0.5f,
                                { view -> trackImpression(nativeAd, this@ViewHolder, view) }
                            )

                            // Reveal comes before onSuccess, so the caller sees success only once
                            // the banner is visible and the provider is resumed.
                            revealItemView()
                            listener?.onSuccess()
                        }
                    }
                )

                bannerProvider.bind(inflatedView.context, bannerViewBinder)
            }
        }

        private fun trackImpression(nativeAd: NativeAd, holder: SdkBannerAdsAdapter.ViewHolder, view: View) {
            // The flag lives on the NativeAd, so impression URLs fire at most once per ad even if
            // the tracker fires again or the ad is rebound. A null URL list becomes empty.
            if (!nativeAd.isImpressed) {
                nativeAd.markAsImpressed()
                holder.campaignInteractor?.impress(nativeAd.ad.impressionUrls.orEmpty())
            }
        }

        /**
         * Falls back to the global launcher when none was given to the adapter.
         */
        private fun createInteractor() {
            campaignInteractor = CampaignInteractor(
                itemView.context,
                sessionId,
                SKPAdBenefitBase.getInstance().core.getCampaignEventDispatcher(),
                launcher ?: SKPAdBenefitBase.getInstance().launcher
            )
        }

        private fun expandItemView() {
            val marginLayoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                setMargins(itemSpacing, itemSpacing, itemSpacing, itemSpacing)
            }
            itemView.layoutParams = marginLayoutParams
            itemView.visibility = View.VISIBLE
        }

        private fun revealItemView() {
            expandItemView()
            val revealAnimation = AnimationUtils.loadAnimation(itemView.context, R.anim.skpad_fade_in_short)
            (itemView as FrameLayout).startAnimation(revealAnimation)
            bannerProvider?.onResume()
        }

        /**
         * Public because the adapter's resetHolder also collapses holders through it.
         */
        fun hideItemView() {
            val marginLayoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.apply {
                height = 0
                setMargins(0, 0, 0, 0)
            }
            itemView.layoutParams = marginLayoutParams
            itemView.visibility = View.GONE
        }

        private fun createBinder(bannerContainer: FrameLayout, adEventListener: SdkBannerProvider.BannerAdEventListener): AdnBannerViewBinder {
            return AdnBannerViewBinder.Builder(
                bannerContainer,
                bannerContainer.findViewById(R.id.mediaViewContainer)
            )
                .setTitleTextView(bannerContainer.findViewById(R.id.textTitle))
                .setBodyTextView(bannerContainer.findViewById(R.id.textDescription))
                .setIconView(bannerContainer.findViewById(R.id.imageIcon))
                .setCtaView(bannerContainer.findViewById(R.id.ctaTextView))
                .setBannerAdEventListener(adEventListener)
                .build()
        }

        /**
         * Each step checks for null or resets a field, so repeating the call after a reset does
         * nothing more than empty the media container again.
         */
        fun clear() {
            bannerProvider?.onPause()
            bannerProvider = null

            // The type check also covers a layout without mediaViewContainer, because findViewById
            // then returns null.
            if (itemView.findViewById<View>(R.id.mediaViewContainer) is ViewGroup) {
                (itemView.findViewById<View>(R.id.mediaViewContainer) as ViewGroup).removeAllViews()
            }

            campaignInteractor = null
            impressionTracker?.destroy()
            impressionTracker = null
        }
    }

    /**
     * Receives exactly one outcome per bind: onSuccess after the banner is revealed, or onError
     * when the provider is missing or the ad fails.
     */
    interface SdkBannerRequestListener {
        fun onSuccess()
        fun onError()
    }
}
