/*
 * Renders a grid of up to ten image-and-title items in two rows of five, with both rows built from
 * the same five-slot layout. updateListCell binds block-level tracking to the root and shows the
 * second row only when the list has more than five entries. It then walks all ten slots, filling
 * those that have data and hiding the rest. Each filled slot gets its own position-tagged tracking
 * entry and a click handler that logs the click and opens the item's linkUrl.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.renvadex.R
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.FashionBeautyGridBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.GlideImageView
import org.json.JSONObject

abstract class FashionBeautyGridCell {

    companion object {
        /**
         * Both rows include the same item layout, so these five IDs are looked up inside line0 or
         * line1 and indexed by slot modulo five.
         */
        private val IMAGE_IDS = intArrayOf(R.id.image0, R.id.image1, R.id.image2, R.id.image3, R.id.image4)
        private val TEXT_IDS = intArrayOf(R.id.text0, R.id.text1, R.id.text2, R.id.text3, R.id.text4)
        private val ITEM_IDS = intArrayOf(R.id.item0, R.id.item1, R.id.item2, R.id.item3, R.id.item4)

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, cellClickListener: CellCreator.CellClickListener): View {
            val binding = FashionBeautyGridBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, rootView: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, rootView, data)
                val binding = FashionBeautyGridBinding.bind(rootView)

                // tracking
                val trackingDataList = mutableListOf<TrackingData>()
                // Per-item tracking entries are appended to trackingDataList later in the loop,
                // after the list has been passed to setSubItems here.
                TrackingData.create(data, data.optJSONObject("logData"))
                    .setBlockLevel(true).setSubItems(trackingDataList).bindTo(binding.root)


                // With no list the cell stops here, leaving row visibility and slot contents as
                // they were.
                val array = data.optJSONArray("list") ?: return
                val size = array.length()

                // 컨텐츠가 <= 5개일때 2line을 숨김
                if (size <= 5) {
                    binding.topBar.visibility = View.GONE
                    binding.line1.root.visibility = View.GONE
                } else {
                    binding.topBar.visibility = View.VISIBLE
                    binding.line1.root.visibility = View.VISIBLE
                }

                // Slots 0 to 4 go to line0 and slots 5 to 9 go to line1; for example, i = 7 uses
                // line1 with index 7 % 5 = 2. Entries past index 9 are never shown.
                for (i in 0 until 10) {

                    val item = if(i < 5) binding.line0.root else binding.line1.root
                    val itemData = array.optJSONObject(i)

                    if (itemData != null) {

                        // bind click
                        val group = item.findViewById<Group>(ITEM_IDS[i % 5])
                        // Visibility is set back to VISIBLE because an earlier bind with fewer
                        // items may have hidden this slot in the same view. The tracking entry
                        // added below uses the one-based position i + 1.
                        group.visibility = View.VISIBLE
                        group.setOnClickListener {
                            openLink(itemData, it)
                        }

                        // logging
                        trackingDataList.add(TrackingData.create(itemData, itemData.optJSONObject("logData"))
                            .setPosition(i + 1)
                            .bindTo(group))

                        // bind image
                        val imageView = item.findViewById<GlideImageView>(IMAGE_IDS[i % 5])
                        imageView.setImageUrl(itemData.optString("imageUrl"))

                        // bind text
                        val textView = item.findViewById<TextView>(TEXT_IDS[i % 5])
                        textView.text = itemData.optString("title")

                    } else {
                        val group = item.findViewById<Group>(ITEM_IDS[i % 5])
                        // INVISIBLE rather than GONE keeps the empty slot's space, so the
                        // remaining items stay in their five-column places.
                        group.visibility = View.INVISIBLE
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiGridList_ImgText_Col5_FashionBeauty", e)
            }
        }

        private fun openLink(data: JSONObject, view: View) {
            try {
                // The click is logged before the link opens, and the log is built from the item's
                // own data.
                ClickTracker.sendClick(view, TrackingLog(data))
                HbComponentManager.getInstance().openAppLink(data.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.e("CellPuiGridList_ImgText_Col5_FashionBeauty", e)
            }
        }
    }

}
