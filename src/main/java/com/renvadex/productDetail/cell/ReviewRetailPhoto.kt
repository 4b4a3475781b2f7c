/*
 * Binds up to eight review photo thumbnails from the "photoReview" section of the cell JSON.
 * createCell gives each slot a click listener once; that listener knows only its slot index.
 * updateCell must run before any click: it stores the section JSON on the item view tag and each
 * photo JSON on its slot's tag. onThumbnailClick reads the section back from that tag to choose a
 * click event. When "moreButton" is set, the last filled slot is shown as a "view all" tile
 * instead of a play icon.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.ProductRatingBinding
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.productDetail.utils.ProductUtils
import com.renvadex.subfragment.product.ImpressionLogger
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import org.json.JSONObject

class ReviewRetailPhoto {
    companion object {
        private const val TAG = "ReviewRetailPhoto"
        /**
         * Number of thumbnail slots in the binding; half of it (4) also decides which empty slots
         * keep their space.
         */
        private const val photoSize = 8

        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            try {
                val cell = holder.binding as ProductRatingBinding

                for (i in 0 until photoSize) {
                    val itemBinding = when (i) {
                        0 -> cell.firstItem
                        1 -> cell.secondItem
                        2 -> cell.thirdItem
                        3 -> cell.fourthItem
                        4 -> cell.fifthItem
                        5 -> cell.sixthItem
                        6 -> cell.seventhItem
                        7 -> cell.eighthItem
                        else -> continue
                    }

                    // The listener captures only the slot index, so a click always resolves
                    // against whatever data the latest updateCell left in the tags.
                    itemBinding.root.setOnClickListener { view ->
                        onThumbnailClick(holder, i, view)
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as the binding not being a ProductRatingBinding, is logged and
                // swallowed so the row binds without listeners.
                Logger.logException(TAG, e)
            }
        }

        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                val cell = holder.binding as ProductRatingBinding

                val data = cellData.optJSONObject("photoReview") ?: return
                // onThumbnailClick reads this tag; without it a click returns early and logs
                // nothing.
                holder.itemView.tag = data

                val detailApi = data.optString("moreLinkAppApi")
                val isMore = data.optBoolean("moreButton")

                val photos = data.optJSONArray("images")
                if (photos != null) {
                    val items = arrayOf(
                        cell.firstItem,
                        cell.secondItem,
                        cell.thirdItem,
                        cell.fourthItem,
                        cell.fifthItem,
                        cell.sixthItem,
                        cell.seventhItem,
                        cell.eighthItem
                    )
                    for (i in 0 until photoSize) {
                        val itemBinding = items[i]

                        val photo: JSONObject? = photos.optJSONObject(i)
                        if (photo != null) {
                            itemBinding.reviewImage.setImageUrl(photo.optString("imageUrl"))

                            // The "view all" slot is the last photo or slot 7, whichever comes
                            // first: with moreButton and 5 images it is slot 4, with 12 images
                            // slot 7. detailApi is written into the photo JSON itself, so it
                            // travels with the slot tag.
                            if (isMore && (i == photos.length() - 1 || i == photoSize - 1)) {
                                photo.put("detailApi", detailApi)
                                itemBinding.icReviewPlay.visibility = View.GONE
                                itemBinding.viewAll.visibility = View.VISIBLE
                            } else {
                                if (photo.optString("movieUrl").isNotEmpty()) {
                                    itemBinding.icReviewPlay.visibility = View.VISIBLE
                                } else {
                                    itemBinding.icReviewPlay.visibility = View.GONE
                                }
                                itemBinding.viewAll.visibility = View.GONE
                            }

                            itemBinding.root.tag = photo
                            itemBinding.root.visibility = View.VISIBLE
                        } else {
                            // INVISIBLE keeps an empty slot's space and GONE collapses it. Slots
                            // 0-3 always stay INVISIBLE, and slots 4-7 stay INVISIBLE only when
                            // there are more than four photos. With 3 photos, slot 3 is invisible
                            // and slots 4-7 are gone; with 6 photos, slots 6 and 7 are invisible.
                            itemBinding.root.visibility = if ((i < photoSize / 2) || (photos.length() > (photoSize / 2))) View.INVISIBLE else View.GONE
                        }
                    }
                }

                //impression
                ImpressionLogger.logImpressionSafely(
                    context = holder.itemView.context,
                    sectionData = data,
                    log = TrackingLog("impression.reviewtab.thumbnail_on_review_summary", Log20BodyField.SEND_IMPRESSION, "Y")
                )
            } catch (e: Exception) {
                Logger.logException(TAG, e)
            }
        }

        private fun onThumbnailClick(holder: BindingViewHolder, position: Int, view: View) {
            try {
                val data: JSONObject = holder.itemView.tag as JSONObject? ?: return
                val photos = data.optJSONArray("images") ?: return
                // Mirrors the "view all" condition in updateCell, so the tile that shows "view
                // all" logs the review_all event and every other slot logs review_summary.
                if (data.optBoolean("moreButton") && (position == photos.length() - 1 || position == photoSize - 1)) {
                    ProductUtils.actions.handleThumbnailClick(view, "click.reviewtab.thumbnail_on_review_all")
                } else {
                    ProductUtils.actions.handleThumbnailClick(view, "click.reviewtab.thumbnail_on_review_summary")
                }
            } catch (e: Exception) {
                Logger.logException(TAG, e)
            }
        }
    }
}
