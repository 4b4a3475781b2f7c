/*
 * Renders a search result row as either a product or a catalog entry, each in its own container
 * inside one inflated layout. createListCell wires the ad, like and style-finder clicks for both
 * containers and stores a CellTag. updateListCell refreshes the tag and picks a container from the
 * data's "type". It then runs two helpers on that container: bindProductInfo for the title block
 * and bindPriceArea for either a counsel area or price details. Each helper catches its own
 * exceptions, so a failure in one is logged without stopping the other.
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
import com.renvadex.LayoutIds
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DisplayUtil
import com.renvadex.util.DiscountUtil
import org.json.JSONObject

abstract class SearchProductV4Cell {

	companion object {
		@SuppressLint("InflateParams")
		@JvmStatic
		fun createListCell(context: Context, data: JSONObject, listener: CellClickListener?): View {
			val cell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_product_v4, null as ViewGroup?, false)

			try {
				CellBinder.helpers.bindAdClick(context, cell)

				// Both containers are wired up front because a recycled cell may later show either
				// one; a missing container or icon makes the argument null through the safe calls.
				CellBinder.helpers.bindLikeClick(cell.findViewById<View>(ViewIds.prod_container)?.findViewById(ViewIds.likeIcon))
				CellBinder.helpers.bindLikeClick(cell.findViewById<View>(ViewIds.catalog_container)?.findViewById(ViewIds.likeIcon))

				CellBinder.helpers.bindStyleFinderClick(context, cell.findViewById<View>(ViewIds.prod_container)?.findViewById(ViewIds.style_finder_icon))
				CellBinder.helpers.bindStyleFinderClick(context, cell.findViewById<View>(ViewIds.catalog_container)?.findViewById(ViewIds.style_finder_icon))

				cell.tag = CellTag(cell, data, 0, 0, 0, 0, 0)
			} catch (e: Exception) {
				AppLog.getLogger().logException("CellSearchProductV4", e)
			}

			return cell
		}

		@JvmStatic
		fun updateListCell(context: Context, data: JSONObject, cell: View, position: Int) {
			try {
				TrackingData.getFactory().build(data, data.optJSONObject("logData")).attachTo(cell)

				val holder = cell.tag as CellTag
				holder.view = cell; holder.data = data; holder.position = position

				// Any type other than exactly "product", including a missing one, falls to the
				// catalog branch.
				if ("product" == data.optString("type")) {
					cell.findViewById<View>(ViewIds.prod_container)?.setVisibility(View.VISIBLE)
					cell.findViewById<View>(ViewIds.catalog_container)?.setVisibility(View.GONE)
					bindProductInfo(holder, context, data, cell.findViewById(ViewIds.prod_container), false)
					bindPriceArea(data, cell.findViewById(ViewIds.prod_container))
					DiscountUtil.applyCatalogBadge(context, data, cell.findViewById(ViewIds.prod_container), holder)
					CellBinder.helpers.bindOptionInfo(data, cell.findViewById(ViewIds.prod_container))
				} else {
					cell.findViewById<View>(ViewIds.prod_container)?.setVisibility(View.GONE)
					cell.findViewById<View>(ViewIds.catalog_container)?.setVisibility(View.VISIBLE)
					// When adInfo is absent, a default title and text from string resources are
					// written into the item's own JSON, so later binds of the same object skip
					// this step.
					if (data.optJSONObject("adInfo") == null) {
						var adInfo = JSONObject()
						adInfo.put("adTitle", Intro.instance.getString(StringResources2.search_catalog_title))
						adInfo.put("adText", Intro.instance.getString(StringResources2.search_catalog_text))
						data.put("adInfo", adInfo)
					}
					bindProductInfo(holder, context, data, cell.findViewById(ViewIds.catalog_container), true)
					bindPriceArea(data, cell.findViewById(ViewIds.catalog_container))
					DiscountUtil.applyCatalogBadge(context, data, cell.findViewById(ViewIds.catalog_container), holder)
				}
			} catch (e: Exception) {
				AppLog.getLogger().logException("CellSearchProductV4", e)
			}
		}

		/**
		 * Fills the title block inside root, which is one of the two containers. Views are looked
		 * up by id under root, and ids a container lacks are skipped by the safe calls. When
		 * isCatalog is true, the icon row is hidden instead of bound.
		 */
		fun bindProductInfo(holder: CellTag, context: Context, data: JSONObject, root: View, isCatalog: Boolean) {
			try {
				DiscountUtil.bindTitleInfo(root, data)

				DiscountUtil.bindSellerInfo(root, data)

				DiscountUtil.bindSameSearchPosition(root, data)

				root.findViewById<TextView>(ViewIds.title)?.text = data.optString("title")

				val likeBtn = data.optJSONObject("likeBtn")
				val wrapWidth: Int
				if (likeBtn != null) {
					val likeIcon = root.findViewById<ImageView>(ViewIds.likeIcon)
					if (likeIcon != null) {
						likeIcon.visibility = View.VISIBLE
						likeIcon.tag = holder
						val likeYn = likeBtn.optString("likeYn")
						DiscountUtil.bindLikeState(null, likeIcon, likeYn)
					}
					// The wrap width is the full screen width less 208 dp when a like button is
					// shown and 170 dp otherwise; at 3 px per dp on 1080 px that gives 456 px or
					// 570 px, and the same value bounds the icon row.
					wrapWidth = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(208)
				} else {
					root.findViewById<ImageView>(ViewIds.likeIcon)?.visibility = View.GONE
					wrapWidth = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(170)
				}
				DisplayUtil.wrapTextLines(root.findViewById<TextView>(ViewIds.title), wrapWidth)

				if (isCatalog) {
					root.findViewById<View>(ViewIds.icon_layout)?.visibility = View.GONE
				} else {
					DiscountUtil.bindIconLayout(context, data, root.findViewById<LinearLayout>(ViewIds.icon_layout), wrapWidth)
				}
				DiscountUtil.bindProductExtra(root, data)
			} catch (e: Exception) {
				AppLog.getLogger().logException("CellSearchProductV4", e)
			}
		}

		/**
		 * The layout depends only on whether a counselInfo key exists, whatever its value. With
		 * the key, the counsel area replaces price, delivery and the additional price title;
		 * without it, option info, price, delivery flag, discount price and coming-soon state are
		 * bound.
		 */
		fun bindPriceArea(data: JSONObject, root: View) {
			try {
				DiscountUtil.bindBadges(root, data)

				DiscountUtil.bindSubInfo(root, data)

				if (data.has("counselInfo")) {
					root.findViewById<View>(ViewIds.ll_search_counsel_area)?.visibility = View.VISIBLE
					root.findViewById<View>(ViewIds.ll_price_area)?.visibility = View.GONE
					root.findViewById<View>(ViewIds.tv_delivery)?.visibility = View.GONE
					root.findViewById<View>(ViewIds.additional_price_title)?.visibility = View.GONE

					DiscountUtil.bindCounsel(root, data)
				} else {
					root.findViewById<View>(ViewIds.ll_search_counsel_area)?.visibility = View.GONE
					root.findViewById<View>(ViewIds.ll_price_area)?.visibility = View.VISIBLE
					root.findViewById<View>(ViewIds.tv_delivery)?.visibility = View.VISIBLE

					CellBinder.helpers.bindOptionInfo(data, root)

					DiscountUtil.bindPrice(root, data)

					// The delivery flag and discount price share the no-like-button width, the
					// full screen minus 170 dp.
					val w = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(170)
					DiscountUtil.bindDeliveryFlag(root, data, true, w)

					CellBinder.helpers.bindDiscountPrice(root, data, w)

					CellBinder.helpers.bindComingSoon(root, data)
				}
			} catch (e: Exception) {
				AppLog.getLogger().logException("CellSearchProductV4", e)
			}
		}
	}
}
