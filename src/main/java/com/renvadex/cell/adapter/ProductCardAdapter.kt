/*
 * Shows pages of up to six product cards in a RecyclerView, where each page is a JSONArray of
 * product objects. When there are two or more pages and touch exploration is off, the adapter
 * reports Int.MAX_VALUE items and onBindViewHolder maps each position back to a page with a
 * modulo, so the pages repeat during swiping. The holder fills each card from its JSON object and
 * uses the stored screen width to wrap the badge and title text. A card click opens the product
 * link, records a click event and sends any ad click tracking URLs.
 */
package com.renvadex.cell.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.Mobile11stApplication
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellUtil
import com.renvadex.databinding.CellPuiProductgridCol3SwipePageBinding
import com.renvadex.databinding.ProductCardBadgeBinding
import com.renvadex.global.util.CookieReader
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.optNonEmptyString
import org.json.JSONArray
import org.json.JSONObject

class ProductCardAdapter : RecyclerView.Adapter<ProductCardAdapter.ProductViewHolder>() {
    /**
     * Each entry is one page, and its JSON objects fill the six card slots in index order.
     */
    private var items: List<JSONArray> = ArrayList()
    /**
     * Used as the wrap width for card text, and stays 0 until setScreenWidth is called.
     */
    private var screenWidth: Int = 0

    fun setItems(items: List<JSONArray>) {
        this.items = items
    }

    fun setScreenWidth(width: Int) {
        this.screenWidth = width
    }

    /**
     * This indexes the real page list rather than looped positions, and it returns null instead of
     * throwing when the position is out of range.
     */
    fun getItemAt(position: Int): JSONArray? = items.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = CellPuiProductgridCol3SwipePageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // With 3 pages, position 7 maps to page 1. The divisor is never 0 here, because an empty
        // list makes getItemCount return 0, so nothing is bound.
        val realPosition = position % getRealItemCount()
        val cells = items[realPosition]

        // Adult-restricted images are shown only when the TMALL_STATIC cookie for getHost2 equals
        // "Y", and the cookie is read again on every bind.
        val isAppon = CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_STATIC") == "Y"
        holder.bindCells(cells, isAppon, screenWidth)
    }

    override fun getItemCount(): Int = getDisplayItemCount(items)

    // 아이템이 2개 이상이면 무한 스크롤을 위해 최대값 반환
    fun getDisplayItemCount(list: List<JSONArray>): Int {
        val realCount = list.size

        // Zero or one page, or touch exploration being on, gives the real finite count, so the
        // list does not loop.
        if (realCount == 0 || realCount == 1 || Mobile11stApplication.touchExplorationEnabled)
            return realCount

        return Int.MAX_VALUE
    }

    /**
     * Returns ten times the page count, for example 30 for 3 pages, or 0 when touch exploration is
     * on.
     */
    fun getLoopItemCount(): Int {
        return if (Mobile11stApplication.touchExplorationEnabled) 0 else items.size * 10
    }

    // 실제 아이템 개수 반환
    fun getRealItemCount(): Int = items.size

    class ProductViewHolder(
        binding: CellPuiProductgridCol3SwipePageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The six slots are fixed, so a page with fewer objects leaves the extra slots hidden.
         */
        val cellBindings: Array<ProductCardBadgeBinding> = arrayOf(
            binding.item1, binding.item2, binding.item3,
            binding.item4, binding.item5, binding.item6
        )

        fun bindCells(
            cells: JSONArray,
            isAppon: Boolean,
            screenWidth: Int
        ) {
            cellBindings.forEachIndexed { index, cell ->
                val item = cells.optJSONObject(index)
                if (item == null) {
                    // INVISIBLE rather than GONE keeps the slot's space, so the remaining cards
                    // hold their grid positions.
                    cell.root.visibility = View.INVISIBLE
                    return@forEachIndexed
                }

                // An exception while filling one card hides only that card, and the other slots
                // still bind.
                try {
                    val isRestrictedRated = item.optBoolean("isRestrictedRated", false)
                    // For restricted items the placeholder is shown and the image view is hidden
                    // without loading its URL.
                    if (isRestrictedRated && !isAppon) {
                        cell.adultImage.isVisible = true
                        cell.img.visibility = View.INVISIBLE
                    }
                    else {
                        cell.adultImage.isVisible = false
                        cell.img.imageUrl = item.optString("imageUrl")
                        cell.img.contentDescription = item.optString("imageUrlAlt")
                        cell.img.radius = Mobile11stApplication.dp4
                        cell.img.isVisible = true
                    }

                    cell.badgeText.text = item.optString("badgeText")
                    // A missing badgeText yields "", so the badge is hidden.
                    cell.badgeText.isVisible = cell.badgeText.text.isNotBlank()
                    // The badge wraps at dp16 less than the screen width, while the title below
                    // wraps at the full width.
                    DisplayUtil.wrapTextLines(
                        cell.badgeText,
                        screenWidth - Mobile11stApplication.dp16
                    )

                    val adInfo = item.optJSONObject("adInfo")
                    if (adInfo != null) {
                        val useBadgeFlag = adInfo.optBoolean("useBadge")
                        cell.adBadge.isVisible = useBadgeFlag
                    }
                    else {
                        cell.adBadge.isVisible = false
                    }

                    cell.title.text = item.optString("prdNm")
                    DisplayUtil.wrapTextLines(cell.title, screenWidth)
                    // The price text shrinks from 15 dip down to 13 dip in 1 dip steps to fit its
                    // view.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        cell.price,
                        13, 15, 1, TypedValue.COMPLEX_UNIT_DIP
                    )
                    cell.price.text = CellUtil.getSimplePriceSpannable(
                        "",
                        item.optString("finalDscPrice"),
                        item.optString("unitText", "원"),
                        item.optString("optPrcText")
                    )

                    val review = item.optJSONObject("review")
                    cell.reviews.apply {
                        // When there is no review object, updateReview is called with no
                        // arguments.
                        if (review != null) {
                            updateReview(
                                review.optNonEmptyString("point"),
                                review.optNonEmptyString("count")
                            )
                        }
                        else {
                            updateReview()
                        }
                    }

                    // The listener is set again on every bind, so a recycled view captures the
                    // current item.
                    cell.root.setOnClickListener {
                        onItemClick(item, this, it)
                    }

                    // The card is made visible again here because an earlier bind may have hidden
                    // it.
                    cell.root.isVisible = true
                }
                catch (e: Exception) {
                    AppLog.e(e)
                    cell.root.visibility = View.INVISIBLE
                }
            }
        }

        private fun onItemClick(
            item: JSONObject,
            holder: ProductViewHolder,
            view: View
        ) {
            // A missing linkUrl becomes "", and that value is still passed to openUrl.
            val linkUrl = item.optString("linkUrl")
            HbComponentManager.getInstance().openUrl(linkUrl)
            ClickTracker.track(holder.itemView, TrackingLog(item))

            // The URL array is null when adInfo or adClickTrcUrl is missing.
            AccessLogger().sendTrackingUrls(
                holder.itemView.context,
                item.optJSONObject("adInfo")?.optJSONArray("adClickTrcUrl")
            )
        }
    }
}
