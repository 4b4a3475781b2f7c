/*
 * Fills one product row of a list from a Product: the data binding, product image, star rating,
 * benefit lines and divider. bindViews assigns binding and sets up the listeners, and bind reads
 * binding, so bindViews must have run first. The click listeners and the draw listener read
 * itemData when they fire, so they always act on the item most recently bound. The draw listener
 * and showTooltip share the manager's isBlocked flag, so that only one holder shows the tooltip
 * while the flag stays set.
 */
package com.renvadex.subfragment.live11.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.accesslog.AccessLogger
import com.renvadex.databinding.Live11ProductListItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.subfragment.live11.models.Product
import com.renvadex.subfragment.live11.ui.manager.Live11ShareLogic
import com.renvadex.subfragment.live11.util.Live11LogBuilder
import com.renvadex.subfragment.review.holder.ReviewHolder
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.SpannableTextManager

class ProductListViewHolder(private val manager: Live11ShareLogic, private val parent:ViewGroup):ReviewHolder(parent.context, LayoutIds.layout_live11_product_list_item, parent) {

    lateinit var itemData: Product
    lateinit var binding: Live11ProductListItemBinding

    /**
     * Filled by getLocationOnScreen on each qualifying draw pass and reused; index 1 holds the
     * image's top y on screen.
     */
    val screenLocation = IntArray(2)

    companion object {
        val STAR_IDS = intArrayOf(ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5)
    }

    override fun bind(item: Any, postion: Int) {
        itemData = item as Product
        binding.setProduct(itemData)
        // Hidden on every bind, so a recycled row does not keep a tooltip shown for its previous
        // item.
        binding.statusText.visibility = View.GONE

        // A null URL also replaces the view's URL, so the default image shows instead of the
        // image the holder last showed.
        binding.productImage.setImageUrl(itemData.prdImgUrl)

        itemData.satisfactionScore?.toFloat()?.let { score ->
            STAR_IDS.forEachIndexed { index, id ->
                val starIcon = itemView.findViewById<ImageView>(id)
                starIcon?.run {
                    // Each star is full, half or empty against the score; for 3.5, stars 1 to 3
                    // are full, star 4 is half (3 < 3.5) and star 5 is empty. A score of 0 leaves
                    // all five empty, and any score of 5 or more fills them all. A null score
                    // leaves the stars as they were.
                    if (index + 1 <= score) {
                        setImageResource(DrawableIds.tiny_toggle_star_on)
                    } else if (index < score) {
                        setImageResource(DrawableIds.tiny_toggle_star_half)
                    } else {
                        setImageResource(DrawableIds.tiny_toggle_star_off)
                    }
                }
            }
        }

        binding.optionLayout.apply {
            // Cleared first because the holder is reused, and each bind would otherwise add its
            // benefit lines to those already there.
            removeAllViews()
            itemData.benefit?.app?.forEach {
                val textView = (LayoutInflater.from(context)
                        .inflate(LayoutIds.layout_live11_product_list_item_benefit, this, false) as TextView)
                // With highlightText present, its colour is applied to its text within the line; a
                // null highlight, or a null result from the span call, falls back to the plain
                // text.
                textView.text = it.highlightText?.run {
                    SpannableTextManager.applyColorSpanByHex(it.text, this.text, this.color)
                } ?: it.text
                addView(textView)
            }
        }

        binding.divider.visibility = when (itemData.isLast) {
            // INVISIBLE hides the last row's divider but keeps its space, so row heights stay
            // equal.
            true -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }

    override fun bindViews() {
        binding = Live11ProductListItemBinding.bind(itemView)

        binding.root.setOnClickListener { view ->
            try {
                // The swipe fragment is refreshed and the link opened only when prdUrl is
                // non-null; the tracking below runs either way.
                itemData.prdUrl?.run {
                    Live11Manager.refreshSwipeFragment()
                    HbComponentManager.getInstance().openAppLink(this)
                }

                itemData.clickLogUrl?.forEach {
                    AccessLogger.getInstance().sendTrackingUrl(context, it)
                }

                itemData.orgData?.let {
                    Live11LogBuilder.INSTANCE.buildLogFromJson(it, false)?.also { log ->
                        log.putIntField(Log20BodyField.POSITION_L1, 1)
                        // Level 1 is fixed at 1 and level 2 is the 1-based adapter position, so
                        // the third row logs 3.
                        log.putIntField(Log20BodyField.POSITION_L2, adapterPosition + 1)
                        TrackingData.factory.build(log).track(view)
                    }
                }
            } catch (e: Exception) {
                // An exception at any step is logged, and the remaining steps of that click are
                // skipped.
                AppLog.logException("Live11ProductListViewHolder", e)
            }
        }

        binding.productImage.setOnClickListener { view ->
            try {
                itemData.highlightInfo?.run {
                    manager.seekTo(positionInMs);
                    TrackingData.factory.build(Live11LogBuilder.INSTANCE.buildLog("click.broadcasting_product.play")).track(view)
                }
            } catch (e: Exception) {
                AppLog.logException("Live11ProductListViewHolder", e)
            }
        }

        // Runs on every draw of the view tree, not only once, which is why the isBlocked check
        // guards it.
        binding.root.viewTreeObserver.addOnDrawListener {
            if (binding.root.isShown) {
                if (itemData.highlightInfo != null) {
                    if (!manager.isBlocked) {
                        binding.productImage.getLocationOnScreen(screenLocation)
                        // True once the image's top is above the bottom edge of the screen.
                        if (screenLocation[1] < ScreenInfo.shared().heightPx) {
                            // Set before showTooltip, so later draw passes on this or any holder
                            // sharing the manager skip the tooltip.
                            manager.isBlocked = true
                            showTooltip()
                        }
                    }
                }
            }
        }
    }

    fun showTooltip() {
        try {
            // A blank or null tooltipText keeps the status text hidden; otherwise it shows for
            // 2000 ms.
            if (!itemData.tooltipText.isNullOrBlank()) {
                binding.statusText.visibility = View.VISIBLE
                binding.statusText.postDelayed({
                    try {
                        binding.statusText.visibility = View.GONE
                    } catch (e: Exception) {
                        AppLog.logException("Live11ProductListViewHolder", e)
                    }
                }, 2000L)
            } else {
                binding.statusText.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLog.logException("Live11ProductListViewHolder", e)
        }
    }
}
