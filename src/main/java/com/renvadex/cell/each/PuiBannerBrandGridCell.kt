/*
 * Builds and binds a brand banner cell: a tappable banner with a background colour and image above
 * a fixed grid of four product slots, all driven by one JSONObject. createListCell inflates the
 * layout once and wires the banner click. updateListCell then binds the data and stores it as the
 * banner's tag so onBrandClick can read it back. Each slot gets PL2 and a 1-based PL3 written into
 * its item and adds one tracking entry to the list attached to the cell. A click on the banner or
 * on a slot sends a click log and then opens that object's linkUrl.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.TextViewCompat
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellUtil
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.BannerBrandGridBinding
import com.renvadex.databinding.ProductInfoBinding2
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.optNonEmptyString
import com.renvadex.view.standard.optionsView.OptionsBinder
import org.json.JSONArray
import org.json.JSONObject

abstract class PuiBannerBrandGridCell {
    companion object BannerBrandGridHelper {
        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, cellData: JSONObject, listener: CellCreator.CellClickListener?): View? {
            val binding = BannerBrandGridBinding.inflate(LayoutInflater.from(context))

            // The listener reads the JSON from the banner's tag, which only updateListCell sets,
            // so a tap before the first bind does nothing.
            binding.bannerLayout.setOnClickListener({ onBrandClick(it) })

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, data)

                // The list is attached to the cell's tracking data while still empty and is filled
                // afterwards by bindSubItem, with one entry per slot that has an item.
                val itemList = arrayListOf<TrackingData>()
                TrackingData.create(data, data.optJSONObject("logData")).setChildren(itemList).attachTo(view)

                val binding = BannerBrandGridBinding.bind(view)
                val bannerLayout = binding.bannerLayout

                val bgColor = data.optString("bgColor", "#ffffff")
                // An unparsable colour string makes Color.parseColor throw, and the catch falls
                // back to white so the rest of the bind still runs.
                try {
                    bannerLayout.setBackgroundColor(Color.parseColor(bgColor))
                } catch (e: Exception) {
                    bannerLayout.setBackgroundColor(Color.parseColor("#ffffff"))
                }

                bannerLayout.contentDescription = data.optString("imageUrlAlt")
                // The banner click handler reads this tag, so it must be set on every bind for a
                // tap to open the current data's link.
                bannerLayout.tag = data
                binding.bannerImage.setImageUrl(data.optString("imageUrl"))

                // Displays at least 800dp wide get (screen width - 35dp) / 4 - 50dp, and others
                // get (screen width - 33dp) / 2 - 24dp. The test uses the resource display
                // metrics, while the size uses ScreenInfo's width. If dpToPx doubled its input, a
                // 720-px screen would give (720 - 66) / 2 - 48 = 279 px.
                val itemWidth = if(context.resources.displayMetrics.widthPixels >= PuiUtil.dpToPx(800)) (ScreenInfo.shared().widthPx - PuiUtil.dpToPx(35)) / 4 - PuiUtil.dpToPx(50) else (ScreenInfo.shared().widthPx - PuiUtil.dpToPx(33)) / 2 - PuiUtil.dpToPx(24)

                // A missing items array becomes empty, so all four slots below become invisible
                // instead of failing.
                val items = data.optJSONArray("items") ?: JSONArray()
                val pl2 = data.optInt("PL2")

                bindSubItem(items, binding.item0, 0, itemList, pl2, itemWidth)
                bindSubItem(items, binding.item1, 1, itemList, pl2, itemWidth)
                bindSubItem(items, binding.item2, 2, itemList, pl2, itemWidth)
                bindSubItem(items, binding.item3, 3, itemList, pl2, itemWidth)
            } catch (e: Exception) {
                AppLog.e("CellPuiExhibitionBannerBrandGrid", e)
            }
        }

        private fun bindSubItem(items: JSONArray, binding: ProductInfoBinding2, index: Int, itemList: ArrayList<TrackingData>, pl2: Int, itemWidth: Int){
            val item = items.optJSONObject(index)

            // A missing slot is made INVISIBLE rather than GONE, so it still takes its grid space
            // and the remaining slots stay in place.
            if(item != null){
                binding.root.visibility = View.VISIBLE
                bindItem(binding, item, pl2, index + 1, itemWidth)
                // Built after bindItem so the item already carries the PL2 and PL3 values written
                // there.
                itemList.add(TrackingData.create(item, item.optJSONObject("logData")).build())
            } else{
                binding.root.visibility = View.INVISIBLE
            }
        }

        private fun bindItem(binding: ProductInfoBinding2, item: JSONObject, pl2: Int, pl3: Int, itemWidth: Int) {
            try {
                // Writes into the caller's JSONObject, so onBannerClick and the tracking data
                // built from the same item see these values.
                item.put("PL2", pl2)
                item.put("PL3", pl3)
                binding.root.setOnClickListener({ onBannerClick(item, it) })

                binding.productImage.bindData(item.optString("imageUrl"), item)

                binding.viewPromotions.layoutParams.width = itemWidth

                if (item.has("promotionFlags")) {
                    CellUtil.renderTagsSimple(binding.viewPromotions, item.optJSONArray("promotionFlags"))
                    binding.viewPromotions.visibility = View.VISIBLE
                } else {
                    binding.viewPromotions.visibility = View.GONE
                }

                binding.prdName.text = item.optString("prdNm")
                DisplayUtil.wrapTextLines(binding.prdName, itemWidth)

                val selectBox = item.optJSONObject("selectBox")
                // Only a select box of type basket-product hides the discount row, and a missing
                // selectBox gives false.
                val isKokSelectBox = "basket-product" == selectBox?.optString("type")

                // Discount layout

                try {
                    if (isKokSelectBox) {
                        binding.layoutDiscount.root.visibility = View.GONE
                    } else {
                        binding.layoutDiscount.root.visibility = View.VISIBLE
                        PuiUtil.bindMonthlyInfo(binding.root, item.optJSONObject("lowestPriceInfo"))
                    }

                    // Lets the price text shrink from 16 to 14 in steps of 1, with unit 1 being
                    // TypedValue.COMPLEX_UNIT_DIP.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.price, 14, 16, 1, 1)
                    binding.price.setText(CellUtil.getSimplePriceSpannable(item.optString("discountRate"), item.optString("finalDscPrice"), item.optString("unitText", "원"), item.optString("optPrcText")))
                } catch (e: Exception) {
                    AppLog.e("CellPuiExhibitionBannerBrandGrid", e)
                    // Returning here skips the rating, benefits and options sections, so those
                    // views keep whatever they last showed.
                    return
                }

                //Rating layout

                val reviewJson = item.optJSONObject("review")

                try{
                    if(reviewJson != null)
                        binding.viewRating.updateReview(reviewJson.optNonEmptyString("point"), reviewJson.optNonEmptyString("count"), reviewJson.optBoolean("isAmazon", false))
                    else
                        binding.viewRating.updateReview()
                } catch (e: Exception) {
                    AppLog.e("CellPuiExhibitionBannerBrandGrid", e)
                    return
                }

                //Benefits layout
                binding.viewBenefits.renderDeliveryItems(item.optJSONArray("deliveryInfos"), 2)

                //Options layout
                OptionsBinder.bindOptions(binding.viewOptions, item)

            } catch (e: Exception) {
                AppLog.e("CellPuiExhibitionBannerBrandGrid", e)
            }
        }

        private fun onBannerClick(item: JSONObject, view: View) {
            try {
                ClickTracker.sendClickLog(view, TrackingLog(item, "logData"))
                HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.e("CellPuiExhibitionBannerBrandGrid", e)
            }
        }

        private fun onBrandClick(view: View) {
            try {
                // A tag of another type throws ClassCastException and ends in the catch, and a
                // null tag skips both logging and navigation.
                val clickItem = view.tag as JSONObject?
                if (clickItem != null) {
                    ClickTracker.sendClickLog(view, TrackingLog(clickItem, "logData"))
                    HbComponentManager.getInstance().openAppLink(clickItem.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiExhibitionBannerBrandGrid", e)
            }
        }
    }
}
