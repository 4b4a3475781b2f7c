/*
 * Builds the RecyclerView adapter for the full-screen interstitial list and hands view creation
 * and ad binding to an AdsAdapter that the config produces. Each InterstitialListItem reports its
 * own viewType, which chooses the holder layout. Only native-ad items are bound, and the session
 * id is pushed into the ads adapter before each of those binds. A missing config falls back to a
 * default built one.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen.manager

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.skplanet.skpad.benefit.presentation.feed.ad.AdsAdapter
import com.skplanet.skpad.benefit.presentation.feed.article.ArticlesAdapter
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdConfig

class InterstitialAdapterManager(context: Context, private val sessionId : String, config: InterstitialAdConfig?) {
    private val config : InterstitialAdConfig? = config ?: InterstitialAdConfig.Builder()
        .build()

    var articlesAdapter: ArticlesAdapter<*>? = null

    /**
     * Throws during construction if the config returns no full-screen ads adapter.
     */
    var adsAdapter: AdsAdapter<*> = this.config!!.buildFullScreenAdsAdapter()!!

    val listAdapter = object : ListAdapter<InterstitialListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<InterstitialListItem>() {
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: InterstitialListItem,
            newItem: InterstitialListItem
        ): Boolean {
            // Contents match only for two items of the same kind with equal ad ids, equal article
            // ids or equal category lists. Any other pairing counts as changed.
            return oldItem is InterstitialListItem.AdHolder && newItem is InterstitialListItem.AdHolder && oldItem.ad.id == newItem.ad.id ||
                    oldItem is InterstitialListItem.Article && newItem is InterstitialListItem.Article && oldItem.nativeArticle.id == newItem.nativeArticle.id ||
                    oldItem is InterstitialListItem.Filter && newItem is InterstitialListItem.Filter && (oldItem.categories == newItem.categories)
        }

        override fun areItemsTheSame(
            oldItem: InterstitialListItem,
            newItem: InterstitialListItem
        ): Boolean {
            // An item counts as the same entry only when the whole new item equals the old one.
            return oldItem == newItem
        }

    }) {
        override fun getItemViewType(position: Int): Int {
            return getItem(position).viewType
        }

        // Only NativeAdHolder items are bound, and every other holder is left as created. The
        // holder is cast to the ads adapter's native holder type, so it must have come from
        // onCreateViewHolder below.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = getItem(position)) {
                is InterstitialListItem.Article -> {
                    // Articles are not bound by this adapter
                }
                is InterstitialListItem.NativeAdHolder -> {
                    (adsAdapter as AdsAdapter<AdsAdapter.NativeAdViewHolder>).setSessionId(sessionId)
                    (adsAdapter as AdsAdapter<AdsAdapter.NativeAdViewHolder>).onBindViewHolder(holder as AdsAdapter.NativeAdViewHolder, item.nativeAd)
                }
                else -> {}
            }
        }

        // The ads adapter creates every view type, so it must handle each viewType that the items
        // report.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return adsAdapter.onCreateViewHolder(parent, viewType)
        }
    }
}
