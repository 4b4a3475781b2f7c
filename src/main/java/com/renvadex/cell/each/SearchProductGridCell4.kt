/*
 * Shows a search-result grid cell that works either as a product or as a catalog entry, chosen by
 * the item's "type". createListCell sizes the image, wires click areas and stores a CellTag on the
 * root. updateListCell reuses that tag, refreshes its view, data and position, and then calls
 * bindLayoutAndTitle. That call returns the title width that later sizes the subtitle. Price,
 * counsel, delivery and catalog sections are then shown or hidden so each reused view matches the
 * current item.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.cell.CellCreator
import com.renvadex.cell.CellPopupDialogAd
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.SearchProductGridBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.bindSameSearchImage
import com.renvadex.util.DisplayUtil
import com.renvadex.util.DiscountUtil
import java.util.Objects
import org.json.JSONObject

abstract class SearchProductGridCell4 {
    companion object {
        /**
         * Builds an ad-info object from two string resources and stores it in the item under
         * "adInfo", which changes the caller's JSON in place. It then logs the click and passes
         * the object to CellPopupDialogAd.
         */
        fun onAdInfoClick(data: JSONObject, view: View) {
            try {
                val adInfo = JSONObject()
                adInfo.put("adTitle", Intro.instance.getString(StringResources2.search_catalog_title))
                adInfo.put("adText", Intro.instance.getString(StringResources2.search_catalog_text))
                data.put("adInfo", adInfo)
                ClickTracker.Companion.logClick(view)
                CellPopupDialogAd(adInfo)
            } catch (e: Exception) {
                AppLog.Companion.logException("CellSearchProductGridV4", e)
            }
        }

        /**
         * Binds labels, keywords, like button, title and tags. It returns the width used to wrap
         * the title, which updateListCell reuses for the subtitle.
         */
        fun bindLayoutAndTitle(ct: CellCreator.CellTag?, binding: SearchProductGridBinding, data: JSONObject): Int {
            try {
                DiscountUtil.Companion.bindDiscountLabel(binding.root, data)

                DiscountUtil.Companion.bindInfoTitle(binding.root, data)
                DiscountUtil.Companion.bindInfoKeywords(binding.root, data)
                // The like button costs the title extra width. On a 1080 px screen, if dpToPx
                // gives 105 for 35 and 84 for 28, the result is 540-105-84 = 351 px. Without a
                // like button, if dpToPx(33) is 99, the result is 540-99 = 441 px.
                var likeIconRightMargin = 0
                val likeBtn = data.optJSONObject("likeBtn")
                // the title gets less room while the like button is shown
                if (likeBtn != null) {
                    // The like icon shares the cell's tag, so its handler sees the same item as
                    // the cell.
                    binding.likeIcon.tag = ct
                    DiscountUtil.Companion.bindLikeButton(null, binding.likeIcon, likeBtn.optString("likeYn"))
                    binding.likeIcon.visibility = View.VISIBLE
                    likeIconRightMargin = ScreenInfo.shared().widthPx / 2 - PuiUtil.dpToPx(35)
                    likeIconRightMargin -= PuiUtil.dpToPx(28)
                } else {
                    binding.likeIcon.visibility = View.GONE
                    likeIconRightMargin = ScreenInfo.shared().widthPx / 2
                    likeIconRightMargin -= PuiUtil.dpToPx(33)
                }

                binding.titleLayout.title.setText(data.optString("title"))
                // The title is wrapped to the computed width, so this call must come after
                // setText.
                DisplayUtil.Companion.wrapTextLines(binding.titleLayout.title, likeIconRightMargin, true)
                DiscountUtil.Companion.bindInfoTags(binding.root, data)
                return likeIconRightMargin
            } catch (e: Exception) {
                AppLog.Companion.logException("CellSearchProductGridV4", e)
            }
            // After any exception, the no-like-button width is returned, so callers always get a
            // usable size.
            return ScreenInfo.shared().widthPx / 2 - PuiUtil.dpToPx(33)
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = SearchProductGridBinding.inflate(LayoutInflater.from(context))
            try {
                CellBinder.Companion.bindClickAreasStatic(context, binding.root, binding.likeIcon, binding.styleFinderIcon)
                // The tag is created here once. updateListCell casts view.tag to CellTag without a
                // check, so it relies on this step.
                binding.root.tag = CellCreator.CellTag(Objects.requireNonNull(binding.root), data, 0, 0, 0, 0, 0)
                // Two columns share the screen minus one dp1 divider. With a width of 1080, and
                // dp1 and dpToPx(20) of 3 and 60, the result is (1080-3)/2 = 538 by integer
                // division, and the image height is 538-60 = 478 px.
                val mgProductSize = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp1) / 2
                binding.img.getLayoutParams().height = mgProductSize - PuiUtil.dpToPx(20)
            } catch (e: Exception) {
                AppLog.Companion.logException("CellSearchProductGridV4", e)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
            try {
                val binding = SearchProductGridBinding.bind(view)
                val ct = view.tag as CellCreator.CellTag
                // The stored tag is updated in place, so anything that reads it later sees the
                // current item and position, not the one first bound.
                ct.view = view
                ct.data = data
                ct.position = position
                TrackingData.Companion.create(data, data.optJSONObject("logData")).attachTo(view)
                // fixSize depends on whether a like button is present. adjustedfixSize is always
                // half the width minus 28 dp and sizes the delivery flags.
                val fixSize = bindLayoutAndTitle(ct, binding, data)
                val adjustedfixSize = ScreenInfo.shared().widthPx / 2 - PuiUtil.dpToPx(28)
                val utils: DiscountUtil.Companion = DiscountUtil.Companion
                val cellBinder: CellBinder.Companion = CellBinder.Companion
                // Only the exact type "product" takes this branch. Any other or missing type is
                // treated as a catalog entry.
                if ("product" == data.optString("type")) {
                    binding.llCatalogArea.root.visibility = View.GONE
                    utils.bindSameSearchPosition(view, data)
                    cellBinder.bindSameSearchImage(data, view)
                    utils.bindSameSearchTitle(context, data, binding.titleLayout.subTitle, fixSize)
                    utils.bindPrice(view, data)
                    binding.catalogText.visibility = View.GONE

                    // Any "counselInfo" key, even a null value, shows the counsel area instead of
                    // the price and delivery areas.
                    if (data.has("counselInfo")) {
                        binding.llPriceArea.root.visibility = View.GONE
                        binding.llSearchCounselArea.visibility = View.VISIBLE
                        binding.deliveryLayout.root.visibility = View.GONE
                        utils.bindCounsel(view, data)
                    } else {
                        // Each branch sets every section's visibility explicitly, so a reused view
                        // never keeps another item's layout.
                        binding.llPriceArea.root.visibility = View.VISIBLE
                        DiscountUtil.Companion.bindBurdenLabel(binding.llPriceArea.root, data)
                        binding.llSearchCounselArea.visibility = View.GONE
                        binding.deliveryLayout.root.visibility = View.VISIBLE
                        DiscountUtil.Companion.bindDiscountRate(binding.llPriceArea.root, data)
                        utils.bindDeliveryFlag(view, data, true, adjustedfixSize)
                        SearchProductCellHelper.bindDeliveryText(view, data.optString("deliveryDescription"))
                    }
                } else {
                    // catalog cell
                    binding.llCatalogArea.root.visibility = View.VISIBLE
                    // In catalog mode, delivery flags, option info, subtitle, price area and
                    // counsel area are hidden. Price, burden label and discount are bound into the
                    // catalog area instead.
                    binding.deliveryLayout.flagLayout.root.visibility = View.GONE
                    binding.optionInfoLayout.root.visibility = View.GONE
                    binding.titleLayout.subTitle.visibility = View.GONE
                    binding.llPriceArea.root.visibility = View.GONE
                    binding.llSearchCounselArea.visibility = View.GONE
                    binding.deliveryLayout.root.visibility = View.VISIBLE
                    // The listener captures the current item, and it is replaced on every bind, so
                    // the popup always uses the item now shown.
                    binding.llCatalogArea.infoBtn.setOnClickListener { v: View -> onAdInfoClick(data, v) }
                    DiscountUtil.Companion.bindPrice(view, data)
                    DiscountUtil.Companion.bindBurdenLabel(binding.llCatalogArea.root, data)
                    DiscountUtil.Companion.bindDiscountRate(binding.llCatalogArea.root, data)
                    utils.bindDeliveryFlag(view, data, true, adjustedfixSize)
                    binding.catalogText.visibility = View.VISIBLE
                    SearchProductCellHelper.bindDeliveryText(view, data.optString("deliveryDescription"))
                }
            } catch (e: Exception) {
                AppLog.Companion.logException("CellSearchProductGridV4", e)
            }
        }
    }
}
