/*
 * Binds a horizontally paged product-marketing cell from a JSON block whose "list" array holds one
 * product per page. createListCell only inflates the layout, and updateListCell does all the
 * binding: margins, a fresh pager adapter, a page-change listener, the dot indicator and the first
 * impression. Pages are built lazily by ProductStorePagerAdapter, which calls bindItem for each
 * page as the pager asks for it. PageChangeListener sends each later page change back through the
 * same updateIndicator and trackImpression helpers. bindItem stores the item JSON in the page
 * view's tag, and onItemClick reads it from there when the page is tapped.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.DrawableIds
import com.renvadex.LayoutIds
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideSoldOutAdultImageView
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * The companion's static functions are the entry points, and the two private nested classes call
 * back into its private helpers, so all state lives in the views and the JSON passed around.
 */
abstract class ProductStoreMarketingCell {

    companion object {

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, jsonObject: JSONObject, clickListener: CellCreator.CellClickListener): View {
            // Inflated without a parent, so the caller attaches the view; nothing is bound here,
            // and updateListCell must run before the cell shows data.
            return LayoutInflater.from(context).inflate(LayoutIds.cell_pui_product_store_marketing, null, false)
        }

        @JvmStatic
        fun updateListCell(context: Context, jsonObject: JSONObject, view: View, position: Int) {
            try {
                // Margins are applied before the "list" check, so a block without a list still
                // gets its margins.
                PuiUtil.bindLayoutMargins(context, view, jsonObject)

                val pager = view.findViewById<ViewPager>(ViewIds.pager_container)
                val indicatorContainer = view.findViewById<LinearLayout>(ViewIds.indicator_container)
                // With no "list" array the method returns here and leaves the pager's previous
                // adapter and the indicator's visibility as they were.
                val list = jsonObject.optJSONArray("list") ?: return

                val itemCount = list.length()

                // A single page (or an empty list) gets no dots; two or more pages show one dot
                // per page.
                indicatorContainer.visibility = if (itemCount > 1) View.VISIBLE else View.GONE

                // A new adapter is created on every bind, with its page count fixed to the list
                // length at this moment.
                pager.adapter = ProductStorePagerAdapter(list, itemCount)
                // setOnPageChangeListener replaces any listener from an earlier bind of this
                // recycled view, so page changes are reported only once.
                pager.setOnPageChangeListener(PageChangeListener(view, list, itemCount, jsonObject))

                // Page 0 is handled explicitly here, so the first page gets its dots and
                // impression without waiting for a page change.
                updateIndicator(view, list, itemCount, 0)
                trackImpression(view, jsonObject, list, 0)
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductStoreMarketing", e)
            }
        }

        private fun trackImpression(view: View, rawDataJson: JSONObject, list: JSONArray, page: Int) {
            try {
                // A missing entry gives null here, and the resulting exception is caught below, so
                // no impression is sent for it.
                val imp = list.optJSONObject(page)
                TrackingData.create(imp, imp.optJSONObject("logData"))
                    .setSortOrder(page + 1)
                    .newSnapshot()
                    .let { ClickTracker.sendImpression(view.tag as CellCreator.CellTag, page, it) }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductStoreMarketing", e)
            }
        }

        private fun updateIndicator(view: View, list: JSONArray, itemCount: Int, selectedPage: Int) {
            try {
                val indicatorContainer = view.findViewById<LinearLayout>(ViewIds.indicator_container) ?: return
                // The dots are rebuilt from scratch on each call rather than toggled, so the dot
                // count always matches the itemCount passed in.
                indicatorContainer.removeAllViews()
                if (itemCount > 1) {
                    for (index in 0 until itemCount) {
                        val dotView = LayoutInflater.from(indicatorContainer.context)
                            .inflate(LayoutIds.cell_pui_contents_item_dot, indicatorContainer, false)
                        // The selected dot keeps the drawable set in the dot layout, and every
                        // other dot is switched to page_off; with itemCount 3 and selectedPage 1,
                        // dots 0 and 2 get page_off.
                        if (index != selectedPage) {
                            dotView.findViewById<ImageView>(ViewIds.dot)?.setImageResource(DrawableIds.page_off)
                        }
                        indicatorContainer.addView(dotView)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductStoreMarketing", e)
            }
        }

        private fun bindItem(item: JSONObject?, itemView: View, position: Int) {
            try {
                // INVISIBLE rather than GONE keeps the page's space, so an empty slot still takes
                // up a full page.
                if (item == null) {
                    itemView.visibility = View.INVISIBLE
                    return
                }

                itemView.visibility = View.VISIBLE

                val prdImg = itemView.findViewById<GlideSoldOutAdultImageView>(ViewIds.prd_img)
                if (prdImg != null) {
                    PuiUtil.bindProductImage(prdImg.context, itemView, item)
                    // The sold-out overlay is looked up inside the image view and hidden after
                    // every product image bind.
                    val soldOutLayout = prdImg.findViewById<View>(ViewIds.sold_out_img_layout)
                    if (soldOutLayout != null) soldOutLayout.visibility = View.GONE
                }

                val titleTv = itemView.findViewById<TextView>(ViewIds.title)
                if (titleTv != null) {
                    titleTv.text = item.optString("title1")
                }

                val priceContainer = itemView.findViewById<LinearLayout>(ViewIds.price_container)
                val counselingLayout = itemView.findViewById<LinearLayout>(ViewIds.counseling_layout)
                val discountTextLayout = itemView.findViewById<LinearLayout>(ViewIds.discount_text_layout)

                val expansInfo = item.optJSONObject("expansInfo")
                // Only expansInfo.type "counsel" swaps the price block for the counseling texts;
                // any other type, or no expansInfo, takes the price branch.
                if (expansInfo != null && "counsel" == expansInfo.optString("type")) {
                    priceContainer.visibility = View.GONE
                    counselingLayout.visibility = View.VISIBLE

                    val freeCounselTxt = itemView.findViewById<TextView>(ViewIds.free_counseling_request_txt)
                    val counselWithoutPaymentTxt = itemView.findViewById<TextView>(ViewIds.counsel_without_payment_txt)

                    val infoText1 = expansInfo.optString("infoText1")
                    // The default color applies when the key is absent, and the same value is
                    // passed to PuiUtil.parseColorOr as its fallback.
                    val infoColor1 = expansInfo.optString("infoColor1", "#0b83e6")
                    freeCounselTxt.text = infoText1
                    freeCounselTxt.setTextColor(PuiUtil.parseColorOr(infoColor1, "#0b83e6"))

                    val infoText2 = expansInfo.optString("infoText2")
                    val infoColor2 = expansInfo.optString("infoColor2", "#666666")
                    counselWithoutPaymentTxt.text = infoText2
                    counselWithoutPaymentTxt.setTextColor(PuiUtil.parseColorOr(infoColor2, "#666666"))

                    // Only the first counseling text is hidden when empty; the second is always
                    // shown with whatever text it holds.
                    if (StringUtil.isNotEmpty(infoText1)) {
                        freeCounselTxt.visibility = View.VISIBLE
                    } else {
                        freeCounselTxt.visibility = View.GONE
                    }
                } else {
                    priceContainer.visibility = View.VISIBLE
                    counselingLayout.visibility = View.GONE

                    val priceText = item.optString("discountRate")
                    // A blank rate or "0" hides the whole discount block; for example "15" shows
                    // the block and the percent sign, while "15~20" shows the text but hides the
                    // percent sign because it is not all digits.
                    if (priceText.isNotBlank() && priceText != "0") {
                        discountTextLayout.visibility = View.VISIBLE
                        val discountText = itemView.findViewById<TextView>(ViewIds.discount_text)
                        discountText.text = item.optString("discountRate")
                        val percentText = itemView.findViewById<TextView>(ViewIds.percent_text)
                        percentText.visibility = if (Pattern.matches("^[0-9]+$", priceText)) View.VISIBLE else View.GONE
                    } else {
                        discountTextLayout.visibility = View.GONE
                    }

                    val priceTv = itemView.findViewById<TextView>(ViewIds.price)
                    if (priceTv != null) {
                        priceTv.text = item.optString("finalDscPrice")
                    }

                    val priceWonTv = itemView.findViewById<TextView>(ViewIds.priceWon)
                    if (priceWonTv != null) {
                        // If "unitTxt" is absent, the currency unit falls back to "원".
                        priceWonTv.text = item.optString("unitTxt", "원")
                    }

                    DisplayUtil.setTextById(item.optString("optPrcText", ""), itemView, ViewIds.priceWonTilt)
                }

                val relatesArea = itemView.findViewById<LinearLayout>(ViewIds.relatesArea)
                val addInfo = item.optJSONObject("addInfo")
                if (addInfo != null) {
                    // The related area is bound only for an addInfo of type "Rel_Coupon" that has
                    // an "items" array, and only its first entry is used.
                    if ("Rel_Coupon" == addInfo.optString("type")) {
                        val jArr = addInfo.optJSONArray("items")
                        if (jArr != null) {
                            val itemObj = jArr.optJSONObject(0)

                            val itemLayout1 = relatesArea.findViewById<View>(ViewIds.itemLayout1)
                            val title1 = itemLayout1.findViewById<TextView>(ViewIds.title1)
                            if (title1 != null) {
                                title1.text = itemObj.optString("title1")
                            }

                            val title2 = itemLayout1.findViewById<TextView>(ViewIds.title2)
                            if (title2 != null) {
                                val text2 = itemObj.optString("title2")
                                // Title2 is hidden when blank, so an item with only title1 shows a
                                // single line.
                                title2.visibility = if (text2.isBlank()) View.GONE else View.VISIBLE
                                title2.text = text2
                            }

                            val linkUrl1 = itemObj.optString("linkUrl1")
                            // The link is captured at bind time; openLink ignores a blank URL, so
                            // tapping an area without linkUrl1 does nothing.
                            relatesArea.setOnClickListener { openLink(linkUrl1, it) }
                        } else {
                            relatesArea.visibility = View.GONE
                        }
                    } else {
                        relatesArea.visibility = View.GONE
                    }
                } else {
                    relatesArea.visibility = View.GONE
                }

                // The tag set on the next line is read back by onItemClick, and the click cannot
                // happen before this bind finishes.
                itemView.setOnClickListener { onItemClick(position, it) }
                itemView.tag = item
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductStoreMarketing", e)
            }
        }

        private fun openLink(linkUrl: String, view: View) {
            if (linkUrl.isNotBlank()) {
                HbComponentManager.getInstance().openUrl(linkUrl)
            }
        }

        private fun onItemClick(position: Int, view: View) {
            try {
                // The tag is the item JSON stored by bindItem; a null tag skips logging and
                // navigation.
                val item = view.tag as JSONObject?
                if (item != null) {
                    val logData = TrackingLog(item, "logData")
                    // The position sent is one-based, so the first page is logged as 1.
                    logData.putIntField(Log20BodyField.POSITION_L2, position + 1)
                    ClickTracker.sendClickLog(view, logData)
                    HbComponentManager.getInstance().openAppLink(item.optString("linkUrl1"))
                }
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductStoreMarketing", e)
            }
        }
    }

    /**
     * Holds the same view, list and count as the bind that created it, so the dots and impressions
     * stay tied to that bind's data.
     */
    private class PageChangeListener(
        private val view: View,
        private val list: JSONArray,
        private val itemCount: Int,
        private val jsonObject: JSONObject
    ) : ViewPager.OnPageChangeListener {

        override fun onPageSelected(position: Int) {
            try {
                updateIndicator(view, list, itemCount, position)
                trackImpression(view, jsonObject, list, position)
            } catch (e: Exception) {
                AppLog.logException("CellPuiProductStoreMarketing", e)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * A minimal adapter in which each page's view doubles as the key object the pager tracks.
     */
    private class ProductStorePagerAdapter(
        private val items: JSONArray,
        private val count: Int
    ) : PagerAdapter() {

        override fun getCount(): Int = count

        /**
         * The key object returned by instantiateItem is the view itself, so an identity check is
         * enough to match them.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = LayoutInflater.from(container.context)
                .inflate(LayoutIds.cell_pui_product_store_marketing_item, null)

            container.addView(itemView)

            // Binding happens after the view is added to the container, and an index beyond the
            // list binds a null item, which leaves the page invisible.
            bindItem(items.optJSONObject(position), itemView, position)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the same view that instantiateItem returned as the page's key.
            container.removeView(`object` as View)
        }
    }

}
