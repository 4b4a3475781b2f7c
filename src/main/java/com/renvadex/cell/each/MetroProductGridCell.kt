/*
 * Lays out a five-image product block sized from the screen width: one large image, three smaller
 * ones, and one as wide as the large image but only as tall as a small one. createListCell
 * computes these sizes and stores the large width in the shared itemWidth. bindItem later uses
 * itemWidth to wrap the first item's title, so a cell must be created before it is updated.
 * updateListCell hides the whole cell when there is no list; otherwise it binds up to five entries
 * by index, each to its own image and click area.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiProductgridMetroBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

abstract class MetroProductGridCell {

    companion object {
        /**
         * This value is shared by every cell of this type and is overwritten on each
         * createListCell call; it stays zero until the first create.
         */
        private var itemWidth = 0

        @JvmStatic
        fun createListCell(context: Context, baseData: JSONObject, cellClickListener: CellCreator.CellClickListener?): View {
            val binding = CellPuiProductgridMetroBinding.inflate(LayoutInflater.from(context), null, false)
            try {
                val totalWidth = ScreenInfo.shared().widthPx - PuiUtil.dpToPx(34)
                // Splits the width 222 to 104 between the large and small columns using integer
                // math; for example, a totalWidth of 978 px gives itemWidth 978 × 222 / 326 = 666
                // and smallItemWidth 312.
                itemWidth = totalWidth * 222 / (222 + 104)
                // The height keeps the large image at a 222 by (122 + 20 + 120) shape; for
                // example, 666 × 262 / 222 = 786 px.
                val totalHeight = itemWidth * (122 + 20 + 120) / 222
                val smallItemWidth = totalWidth - itemWidth
                // Two small heights plus a 2 dp gap fill the large image's height.
                val smallItemHeight = (totalHeight - PuiUtil.dpToPx(2)) / 2
                binding.image1.layoutParams.width = itemWidth
                binding.image1.layoutParams.height = totalHeight
                binding.image2.layoutParams.width = smallItemWidth
                binding.image2.layoutParams.height = smallItemHeight
                binding.image3.layoutParams.width = smallItemWidth
                binding.image3.layoutParams.height = smallItemHeight
                binding.image4.layoutParams.width = smallItemWidth
                binding.image4.layoutParams.height = smallItemHeight
                binding.image5.layoutParams.width = itemWidth
                binding.image5.layoutParams.height = smallItemHeight
            } catch (e: java.lang.Exception) {
                AppLog.e("CellPuiProductGrid_Metro", e)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, baseData: JSONObject, rootView: View, position: Int) {
            try {
                val lisst = baseData.optJSONArray("list")
                if (lisst != null) {
                    // The cell is made visible again because an earlier bind without a list may
                    // have hidden this same view.
                    rootView.visibility = View.VISIBLE
                } else {
                    rootView.visibility = View.GONE
                    return
                }

                PuiUtil.bindLayoutMargins(context, rootView, baseData)
                // Five slots are always tried; missing or non-object entries come back null and
                // are skipped by bindItem.
                for (i in 0..4) {
                    bindItem(rootView, i, lisst.optJSONObject(i))
                }
            } catch (e: java.lang.Exception) {
                AppLog.e("CellPuiProductGrid_Metro", e)
            }
        }

        private fun bindItem(baseView: View, index: Int, data: JSONObject?) {
            if (data == null) {
                return
            }

            val binding = CellPuiProductgridMetroBinding.bind(baseView)

            // Only the first entry carries the block's titles, and title1 wraps to the large
            // column width minus 32 dp.
            if (index == 0) {
                if (data.has("title1")) {
                    binding.title1.text = data.optString("title1")
                    DisplayUtil.wrapTextLines(binding.title1, itemWidth - PuiUtil.dpToPx(32))
                }
                if (data.has("title2")) {
                    binding.title2.text = data.optString("title2")
                }
            }

            if (data.has("imageUrl1")) {
                val imageViews = listOf(binding.image1, binding.image2, binding.image3, binding.image4, binding.image5)
                imageViews[index].setImageUrl(data.optString("imageUrl1"))
                // A slot becomes tappable only when it has both an image and a link, and its data
                // is stored in the tag for onProductClick to read.
                if (data.has("linkUrl1")) {
                    val items = listOf(binding.item1, binding.item2, binding.item3, binding.item4, binding.item5)
                    val item = items[index]
                    item.setOnClickListener { view -> onProductClick(index, view) }
                    item.tag = data
                }
            }
        }

        private fun onProductClick(index: Int, v: View) {
            try {
                val xData = v.tag as? JSONObject ?: return

                ClickTracker.sendIndexClick(v, index)
                HbComponentManager.getInstance().openAppLink(xData.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.e("CellPuiProductGrid_Metro", e)
            }
        }
    }

}
