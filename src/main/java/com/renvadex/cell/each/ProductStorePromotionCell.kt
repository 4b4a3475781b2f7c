/*
 * Binds a store promotion card: a promotion title and a store title that each open a URL, up to
 * three product thumbnails, and an optional related-coupon area. updateListCell applies the
 * margins, attaches shown tracking data to the root, then calls bindTitles, bindItems and
 * updateRelatesVisibility in that order. Each step catches and logs its own exceptions, so a
 * failure in one part still lets the later steps run. Item taps open the item's "linkUrl1" through
 * openAppLink, while the two titles use openUrl.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.SoldOutProductItemBinding
import com.renvadex.databinding.StorePromotionBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONArray
import org.json.JSONObject

abstract class ProductStorePromotionCell {
    companion object {
        private const val TAG = "CellPuiProductStorePromotion"

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            return StorePromotionBinding.inflate(LayoutInflater.from(context)).root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, line: View, position: Int) {
            val binding = StorePromotionBinding.bind(line)
            try {
                PuiUtil.bindLayoutMargins(context, line, data)
                val logData = data.optJSONObject("logData")
                val trackingData = TrackingData.factory.create(data, logData)
                // Marks the card as shown and attaches its tracking data to the root so later
                // click logs can find it.
                trackingData.setShown(true).attachTo(binding.root)

                bindTitles(context, binding, data)
                bindItems(binding, data.optJSONArray("items"))
                updateRelatesVisibility(context, binding, data)
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Binds the two titles and their click handlers and puts the store icon before the store
         * title.
         */
        fun bindTitles(context: Context, b: StorePromotionBinding, data: JSONObject) {
            try {
                b.titlePromotion.text = data.optString("title1")
                b.titlePromotion.setOnClickListener { v: View ->
                    onPromotionClick(b.root, data, v)
                }
                b.titleStore.text = data.optString("title2")
                b.storeContainer.setOnClickListener { v: View ->
                    onStoreTagClick(b.root, b.root, data, v)
                }

                val drawable = ContextCompat.getDrawable(context, DrawableIds.ic_store_14)
                drawable?.let {
                    val w = Mobile11stApplication.dp14
                    it.setBounds(0, 0, w, w)
                }
                b.titleStore.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Resets the container to GONE and all three slots to INVISIBLE before binding, so a
         * rebind with fewer items leaves no stale products visible, while INVISIBLE empty slots
         * keep their space in the layout. Items past the third are ignored.
         */
        fun bindItems(b: StorePromotionBinding, items: JSONArray?) {
            try {
                // Initial visibility
                b.itemContainer.visibility = View.GONE
                b.item0.root.visibility = View.INVISIBLE
                b.item1.root.visibility = View.INVISIBLE
                b.item2.root.visibility = View.INVISIBLE

                val views = listOf(b.item0, b.item1, b.item2)
                val screenWidth = ScreenInfo.shared().widthPx
                // Width of one of three slots after 88dp of horizontal space is removed: a 1080px
                // screen at density 3 gives (1080 - 264) / 3 = 272px, used only for title
                // wrapping.
                val itemWidth = (screenWidth - PuiUtil.dpToPx(88)) / 3

                if (items != null) {
                    val size = Math.min(items.length(), 3)
                    if (items.length() > 0) {
                        b.itemContainer.visibility = View.VISIBLE
                        for (i in 0 until size) {
                            // Each item has its own try, so an entry that is not an object fails
                            // only its own slot, is logged quietly and leaves that slot invisible.
                            try {
                                val item = items.optJSONObject(i)
                                val itemBinding = views[i]
                                itemBinding.root.setOnClickListener { v: View ->
                                    openLinkUrl1(item, v)
                                }
                                itemBinding.prdImg.setImageUrl(item.optString("imageUrl1"))
                                itemBinding.title.text = item.optString("title1")
                                DisplayUtil.wrapTextLines(itemBinding.title, itemWidth)
                                
                                applyPriceStyle(itemBinding, item)

                                itemBinding.root.visibility = View.VISIBLE
                                // Attach tracking data
                                val logData = item.optJSONObject("logData")
                                // Sort order comes from the "PL2" value in the cell tag's data,
                                // and the module index is 1-based: slot 0 is module 1.
                                val tag = b.root.tag as CellCreator.CellTag
                                val sortOrder = tag.data.optInt("PL2")
                                TrackingData.factory.create(item, logData)
                                    .setSortOrder(sortOrder)
                                    .setModuleIndex(i + 1)
                                    .attachTo(itemBinding.root)
                            } catch (e: Exception) {
                                AppLog.logger.logExceptionQuietly(e)
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                AppLog.logger.logException(TAG, ex)
            }
        }

        /**
         * Shrinks the price text as the number gets longer, counting characters other than commas:
         * "12,345,678" has 8 and gets 14, "1,234,567" has 7 and gets 15, and shorter prices get
         * 16. The size is set before PuiUtil.bindPrice binds the price fields.
         */
        fun applyPriceStyle(b: SoldOutProductItemBinding, data: JSONObject) {
            try {
                val price = data.optString("finalDscPrice")
                val digits = StringBuilder()
                for (i in 0 until price.length) {
                    val c = price[i]
                    if (c != ',') digits.append(c)
                }
                val sizeSp = when {
                    digits.length >= 8 -> 14f
                    digits.length == 7 -> 15f
                    else -> 16f
                }
                b.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp)
                PuiUtil.bindPrice(b.root, data)
            } catch (ex: Exception) {
                AppLog.logger.logException(TAG, ex)
            }
        }

        /**
         * bindCouponLayout fills relatesContainer from the data; having any children decides
         * whether the relates area or the plain spacer is shown, never both.
         */
        fun updateRelatesVisibility(context: Context, b: StorePromotionBinding, data: JSONObject) {
            try {
                PuiUtil.bindCouponLayout(context, b.relatesContainer, data,
                    LayoutIds.cell_pui_productcard_relates_one, LayoutIds.cell_pui_productcard_relates_double)
                
                val hasRelates = b.relatesContainer.childCount > 0
                b.relatesArea.visibility = if (hasRelates) View.VISIBLE else View.GONE
                b.space.visibility = if (hasRelates) View.GONE else View.VISIBLE
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Logs the tap on the item view, then opens the item's "linkUrl1" as an app link.
         */
        private fun openLinkUrl1(data: JSONObject, view: View) {
            ClickTracker.trackTap(view)
            HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
        }

        /**
         * Builds the click log from the CellTag on b2 with the "*store" marker and records it
         * against b1, then opens "linkUrl2".
         */
        private fun onStoreTagClick(b1: View, b2: View, data: JSONObject, v: View) {
            try {
                val log = TrackingLog(b2.tag as CellCreator.CellTag, "*store")
                ClickTracker.track(b1, log)
                HbComponentManager.getInstance().openUrl(data.optString("linkUrl2"))
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }

        /**
         * Builds the click log from the card data's "logData", records it against the card root,
         * then opens "linkUrl1".
         */
        private fun onPromotionClick(b: View, data: JSONObject, v: View) {
            try {
                val log = TrackingLog(data, "logData")
                ClickTracker.track(b, log)
                HbComponentManager.getInstance().openUrl(data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logger.logException(TAG, e)
            }
        }
    }
}
