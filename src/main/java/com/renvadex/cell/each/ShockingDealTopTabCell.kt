/*
 * Builds a strip of up to six tabs from the "items" array when the row is created, and
 * updateListCell does nothing, so the tabs stay as created. Each shown tab gets a CellTag holding
 * its index and a shared click listener. A tap sends a click log and reports the tab's index to
 * the CellClickListener.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.ShockingDealTabBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ShockingDealTopTabCell {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellClickListener) : View {
            var inflater:LayoutInflater = LayoutInflater.from(context)
            val binding = ShockingDealTabBinding.inflate(inflater)
            val view = binding.root

            // One listener serves all six tabs and tells them apart by the position stored in each
            // tab's CellTag.
            val onClickListener = View.OnClickListener {
                try {
                    ClickTracker.sendClick(it)

                    val tag = it.tag
                    val currentCellTag = tag as? CellTag
                    if (currentCellTag != null) {
                        // The second argument is always 0; the third is the tapped tab's index.
                        listener.onCellClick(currentCellTag, 0, currentCellTag.position)
                    }

                } catch (e: Exception) {
                    AppLog.e("CellShockingDealTopTab", e)
                }
            }

            val tabLayouts = arrayOf<LinearLayout>(
                binding.tab1,
                binding.tab2,
                binding.tab3,
                binding.tab4,
                binding.tab5,
                binding.tab6
            )

            val tabTitles = arrayOf<TextView>(
                binding.title1,
                binding.title2,
                binding.title3,
                binding.title4,
                binding.title5,
                binding.title6
            )

            val items = data.optJSONArray("items")
            // When "items" is absent, no tab is touched, so all six keep the layout's default
            // visibility and get no listener.
            if (items != null) {
                // Exactly six slots are checked: four items show tabs 1 to 4 and hide 5 and 6, and
                // items past the sixth are ignored.
                for (i in 0 until 6) {
                    val tab = items.optJSONObject(i)
                    if (tab != null) {
                        tabLayouts[i].visibility = View.VISIBLE
                        tabLayouts[i].setOnClickListener(onClickListener)
                        tabLayouts[i].tag = CellTag(view, data, i, 0, 0, 0, 0)
                        // Only the exact string "Y" marks a tab as selected.
                        tabLayouts[i].isSelected = "Y" == tab.optString("selected")
                        tabTitles[i].text = tab.optString("text")
                    } else {
                        tabLayouts[i].visibility = View.GONE
                    }
                }
            }
            return view
        }

        /**
         * Rebinding leaves the tabs as created, so new data passed here changes nothing on screen.
         */
        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, row: View, position: Int) {
        }
    }
}
