package com.renvadex.view.live.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ViewIds
import com.renvadex.view.live.BannerContentsView

/**
 * Holder of one banner-contents page: the page view and the BannerContentsView in it.
 */
class BannerContentsViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    val bannerViewHolder: BannerContentsView = containerView.findViewById(ViewIds.bannerContentsView)
}
