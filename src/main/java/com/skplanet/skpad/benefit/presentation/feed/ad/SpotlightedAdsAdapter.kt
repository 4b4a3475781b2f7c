/*
 * Shows a horizontal strip of native ads as one row inside an outer feed list. The outer adapter
 * has a row only when more than one ad is submitted. Binding that row connects an inner
 * ListAdapter to a horizontal RecyclerView and swaps in the title view. The inner adapter passes
 * holder creation and binding on to adsAdapter, and sets each card to 90% of the strip width. A
 * layout listener made at holder creation is attached at bind time; on the strip's first layout it
 * asks UiRefresher once to refresh the bound position.
 */
package com.skplanet.skpad.benefit.presentation.feed.ad

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView

internal class SpotlightedAdsAdapter(
    private val adsAdapter: AdsAdapter<*>,
    private val uiRefresher: UiRefresher,
    private val titleLayoutProvider: TitleLayoutProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both diff checks compare only ad.id, so an ad whose other fields change under the same id is
     * treated as unchanged and is not rebound.
     */
    private val wrapperAdapter = object : ListAdapter<NativeAd, AdsAdapter.NativeAdViewHolder>(
        object : DiffUtil.ItemCallback<NativeAd>() {
            override fun areItemsTheSame(oldItem: NativeAd, newItem: NativeAd): Boolean =
                oldItem.ad.id == newItem.ad.id

            override fun areContentsTheSame(oldItem: NativeAd, newItem: NativeAd): Boolean =
                oldItem.ad.id == newItem.ad.id
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdsAdapter.NativeAdViewHolder {
            return (adsAdapter.onCreateViewHolder(parent, viewType) as AdsAdapter.NativeAdViewHolder).apply {
                // Uses the parent's current width; a parent not yet laid out has width 0, which
                // gives cards of width 0.
                setItemWidth(itemView, parent)
                // The compact text and padding are applied only to the default ads adapter; other
                // adapters keep their own layout.
                if (adsAdapter is DefaultAdsAdapter) {
                    applyCompactLayout(itemView)
                }
                adsAdapter.sessionId = sessionId
                adsAdapter.setLauncher(launcher)
            }
        }

        override fun onBindViewHolder(holder: AdsAdapter.NativeAdViewHolder, position: Int) {
            // Passes the NativeAd at this position, not the index, to the shared adsAdapter.
            adsAdapter.onBindViewHolder(holder, getItem(position))
        }

        fun setOnNativeAdEventListener(listener: NativeAdView.OnNativeAdEventListener) {
            adsAdapter.setOnNativeAdEventListener(listener)
        }
    }

    // `adsAdapter` uses the same session id.
    var sessionId: String? = null
        set(value) {
            adsAdapter.sessionId = value
            field = value
        }

    // `adsAdapter` also uses the same launcher.
    var launcher: Launcher? = null
        set(value) {
            adsAdapter.setLauncher(value)
            field = value
        }

    /**
     * Set on each outer bind and cleared by the layout listener once it has forwarded the position
     * to uiRefresher.
     */
    private var pendingRefreshPosition: Int? = null
    /**
     * Holds the listener from onCreateViewHolder until it is attached and fires, so only the first
     * layout after a holder is created triggers a refresh.
     */
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null

    fun createLayoutChangeListener(): View.OnLayoutChangeListener {
        return object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing itself stops later layouts of the strip from calling onUiRefreshNeeded
                // again.
                view?.removeOnLayoutChangeListener(this)
                pendingLayoutListener = null
                pendingRefreshPosition?.let {
                    uiRefresher.onUiRefreshNeeded(it)
                    pendingRefreshPosition = null
                }
            }
        }
    }

    fun setItemWidth(view: View, parent: ViewGroup) {
        view.layoutParams = view.layoutParams.apply {
            // For example, a parent 1080 px wide gives cards 972 px wide, leaving the next card
            // partly visible.
            width = (parent.width * 0.9).toInt()
        }
        view.requestLayout()
    }

    private fun applyCompactLayout(view: View) {
        val textDescription = view.findViewById<TextView>(R.id.textDescription)
        textDescription?.apply {
            // setLines fixes the height to two lines, so short and long descriptions take equal
            // space; longer text is cut with an ellipsis.
            setLines(2)
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
        }
        // Only the left and right padding are replaced; the top and bottom padding are kept.
        view.setPadding(
            view.context.resources.getDimensionPixelSize(R.dimen.skpad_space_8),
            view.paddingTop,
            view.context.resources.getDimensionPixelSize(R.dimen.skpad_space_8),
            view.paddingBottom
        )
    }

    fun setupRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false).apply {
            // Lets the nested list prefetch its first two cards while the outer list scrolls the
            // row into view.
            initialPrefetchItemCount = 2
        }
        recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = wrapperAdapter
        }
        // Attached only while a listener is still pending, so a later bind of the same holder does
        // not request another refresh.
        pendingLayoutListener?.let { recyclerView.addOnLayoutChangeListener(it) }
    }

    private fun attachTitleLayout(layoutContainer: ViewGroup) {
        val titleLayout = titleLayoutProvider.getLayout(layoutContainer)
        (titleLayout.parent as ViewGroup?)?.removeView(titleLayout)
        layoutContainer.removeAllViews()
        layoutContainer.addView(titleLayout)
    }

    /**
     * Zero or one ad gives 0 rows; two or more give exactly 1 row that holds the whole strip.
     */
    override fun getItemCount(): Int = if (wrapperAdapter.itemCount > 1) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        pendingRefreshPosition = position
        setupRecyclerView(holder.itemView.findViewById(R.id.spotlightedItemsList))
        attachTitleLayout(holder.itemView.findViewById(R.id.titleLayout))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.skpad_view_feed_spotlighted_list, parent, false)
        pendingLayoutListener = createLayoutChangeListener()
        return object : RecyclerView.ViewHolder(view) {}
    }

    fun setAds(nativeAds: List<NativeAd>) {
        // ListAdapter diffs the new list against the previous one with the id-based callback above
        // before updating the inner list.
        wrapperAdapter.submitList(nativeAds)
    }

    /**
     * Receives the outer adapter position after the strip's first layout.
     */
    interface UiRefresher {
        fun onUiRefreshNeeded(position: Int)
    }

    interface TitleLayoutProvider {
        fun getLayout(parent: ViewGroup): View
    }

    /**
     * Forwards the listener through the inner adapter to adsAdapter, which handles every card.
     */
    fun setOnNativeAdEventListener(listener: NativeAdView.OnNativeAdEventListener) {
        wrapperAdapter.setOnNativeAdEventListener(listener)
    }
}
