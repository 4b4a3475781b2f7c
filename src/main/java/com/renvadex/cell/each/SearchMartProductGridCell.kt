/*
 * Builds a half-width product tile for a two-column grid and fills it from a product JSON object.
 * createListCell wires the click areas, stores a CellTag on the root and sizes the image once.
 * updateListCell runs on every reuse, refreshes that tag and hands most fields to DiscountUtil,
 * CellBinder.helpers and PuiUtil. It relies on the CellTag set at creation, because it casts
 * cell.tag.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellSearchMartProductGridBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import com.renvadex.util.DisplayUtil
import com.renvadex.util.DiscountUtil
import org.json.JSONObject

abstract class SearchMartProductGridCell {

	companion object {
		@SuppressLint("InflateParams")
		@JvmStatic
		fun createListCell(context: Context, data: JSONObject, listener: CellClickListener): View {
			val b = CellSearchMartProductGridBinding.inflate(LayoutInflater.from(context))

			try {
				CellBinder.helpers.bindClickAreas(context, b.root, b.likeIcon, b.styleFinderIcon)
				CellBinder.helpers.bindOptionClick(b.martCartLayout.goCart)

				b.root.tag = CellTag(b.root, data, 0, 0, 0, 0, 0)

				// The image is a square of half the screen width minus 20 dp; on a 1080 px screen
				// where dpToPx(20) is 60, each side is 540 − 60 = 480 px.
				val size = ScreenInfo.shared().widthPx / 2 - PuiUtil.dpToPx(20)
				b.image.layoutParams.width = size
				b.image.layoutParams.height = size
			} catch (e: Exception) {
				AppLog.getLogger().logException("CellSearchMartProductGrid", e)
			}
			return b.root
		}

		@JvmStatic
		fun updateListCell(context: Context, data: JSONObject, cell: View, position: Int) {
			val b = CellSearchMartProductGridBinding.bind(cell)

			try {
				// The cast throws if the view was not made by createListCell, and the catch below
				// logs it. The holder is updated in place so click handlers that read it see the
				// current item and position.
				val holder = cell.tag as CellTag
				holder.view = cell; holder.data = data; holder.position = position
				TrackingData.getFactory().build(data, data.optJSONObject("logData")).attachTo(cell)

				b.image.bindData(data.optString("imageUrl"), data)

				DiscountUtil.bindSellerInfo(cell, data)

				b.title.text = data.optString("title")

				val likeBtn = data.optJSONObject("likeBtn")
				val wrapWidth: Int
				if (likeBtn != null) {
					b.likeIcon.visibility = View.VISIBLE
					b.likeIcon.tag = holder
					val likeYn = likeBtn.optString("likeYn")
					DiscountUtil.bindLikeState(null, b.likeIcon, likeYn)
					// With a like icon the wrap width gives up 73 dp instead of 33 dp; at 3 px per
					// dp on 1080 px that is 321 px versus 441 px, and the same width also limits
					// the icon row.
					wrapWidth = ScreenInfo.shared().widthPx / 2 - PuiUtil.dpToPx(73)
				} else {
					b.likeIcon.visibility = View.GONE
					wrapWidth = ScreenInfo.shared().widthPx / 2 - PuiUtil.dpToPx(33)
				}
				DisplayUtil.wrapTextLines(b.title, wrapWidth)

				DiscountUtil.bindIconLayout(context, data, b.iconLayout, wrapWidth)

				DiscountUtil.bindProductExtra(cell, data)

				DiscountUtil.bindBadges(cell, data)

				CellBinder.helpers.bindOptionInfo(data, cell)

				DiscountUtil.bindPrice(cell, data)

				DiscountUtil.bindDeliveryInfo(cell, data)

				PuiUtil.bindOptionControls(cell, data, true)


				// The tag is set last, so it is skipped if any earlier step throws.
				b.martCartLayout.goCart.tag = data
			} catch (e: Exception) {
				AppLog.getLogger().logException("CellSearchMartProductGrid", e)
			}
		}
	}
}
