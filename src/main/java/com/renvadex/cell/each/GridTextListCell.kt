/*
 * Creates and binds a text grid cell with a check mark. createListCell inflates the view, sizes
 * its text by screen density and attaches a click handler. updateListCell stores the row's JSON in
 * a CellCreator.CellTag on the view, sets the title, and shows the check and highlight color when
 * selectedYN is "Y". onCellClick reads that tag back, so a click opens a link only after the view
 * has been bound.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.GridRowItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class GridTextListCellFactory {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = GridRowItemBinding.inflate(LayoutInflater.from(context))
            binding.root.setOnClickListener(::onCellClick)
            binding.root.apply {

                // Screens at 240 dpi or below get 11 sp text and denser screens 14 sp; setTextSize
                // with a float uses the scaled-pixel unit.
                if (Mobile11stApplication.densityDpi <= 240) {
                    binding.text.setTextSize(11f)
                } else {
                    binding.text.setTextSize(14f)
                }

            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, convertView: View, position: Int) {
            try {
                val binding = GridRowItemBinding.bind(convertView)
                // This tag is the data source for onCellClick; until it is set, clicks are
                // ignored.
                convertView.tag = CellCreator.CellTag(convertView, json, position, -1, -1, -1, -1)
                binding.text.text = json.optString("title1")
                val selectedYN = json.optString("selectedYN") == "Y"
                binding.check.apply {
                    try {
                        if (selectedYN) {
                            visibility = View.VISIBLE
                            binding.text.setTextColor(Color.parseColor("#FF0038"))
                        } else {
                            // INVISIBLE keeps the check's layout space, unlike GONE.
                            visibility = View.INVISIBLE
                            binding.text.setTextColor(Color.parseColor("#333333"))
                        }
                    } catch(e: Exception) {
                        AppLog.logger.logException("CellPuiGridListTextCol2", e)
                    }
                }

            } catch(e: Exception) {
                AppLog.logger.logException("CellPuiGridListTextCol2", e)
            }
        }

        private fun onCellClick(view: View) {
            try {
                val tag = view.tag
                // Views whose tag is not a CellTag are neither logged nor opened; otherwise
                // linkUrl1 is opened, and a missing key yields an empty string.
                if (tag is CellCreator.CellTag) {
                    ClickTracker.trackViewClick(view)
                    val linkUrl = tag.data.optString("linkUrl1")
                    HbComponentManager.getInstance().openAppLink(linkUrl)
                }
            } catch(e: Exception) {
                AppLog.logger.logException("CellPuiGridListTextCol2", e)
            }
        }
    }
}
