/*
 * Builds and fills a single product list cell from a product JSON object. createListCell inflates
 * the layout once and attaches a CellCreator.CellTag to its root, and updateListCell later rebinds
 * that same root each time the row is shown. Every field is read with optString, so a missing key
 * yields empty text instead of an exception.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.data.DataManager
import com.renvadex.databinding.ProductScrollHomeShoppingBinding
import com.renvadex.util.DisplayUtil
import kotlin.jvm.JvmStatic
import org.json.JSONObject

abstract class PlainProductCell {
	companion object {
		@JvmStatic
		fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener?): View {
			val b = ProductScrollHomeShoppingBinding.inflate(LayoutInflater.from(context), null, false)
			b.img.setDefaultImageResId(DrawableIds.thum_default)
			val tag = CellCreator.CellTag(b.root, item, 0, 0, 0, 0, 0)
			tag.minHeight = 12
			b.root.tag = tag
			return b.root
		}

		@JvmStatic
		fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
			// bind only works on a root inflated from this layout, so the view must come from
			// createListCell.
			val b = ProductScrollHomeShoppingBinding.bind(view)
			b.productName.text = item.optString("prdNm")
			b.root.contentDescription = item.optString("prdNm")

			val imageUrl = item.optString("imageUrl1")
			b.img.setImageUrl(DataManager.appSettings.settings.resolveUrl(imageUrl))

			val moreText = item.optString("finalDscPrice")
			b.price.text = CellCreator.addThousandsSeparators(moreText)
			// The currency label is shown only when finalDscPrice is non-empty, so a missing price
			// leaves no label without a number.
			b.priceWon.visibility = if (moreText.isNotEmpty()) View.VISIBLE else View.GONE

			val priceWon = item.optString("optPrcText")
			DisplayUtil.setTextById(priceWon, b.root, b.priceWonTilt.id)

			// Only an exact "Y" shows the sold-out label; the default "N" hides it when the key is
			// absent.
			b.soldOutText.visibility =
				if ("Y" == item.optString("soldOutYn", "N")) View.VISIBLE else View.GONE
		}
	}
}
