/*
 * Creates and binds a product cell that shows a title, a thumbnail and an optional new badge, with
 * a highlighted look when selectedYN is Y. createListCell inflates the layout and stores the JSON
 * in a CellTag on the root; tapping the root opens that JSON's linkUrl1 through openUrl.
 * updateListCell fills the views from the JSON passed to it on each rebind.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellPuiGridlistImgtextCol5NolineBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject

abstract class ProductListCellKt {
    companion object {
        private fun openLink(view: View) {
            try {
                ClickTracker.trackClick(view)
                // A root without a CellTag ends the tap silently after the click is tracked.
                val cellTag = view.tag as? CellCreator.CellTag ?: return
                HbComponentManager.getInstance()
                    .openUrl(cellTag.data.optString("linkUrl1"))
            } catch (e: java.lang.Exception) {
                (AppLog.logger.e(e))
            }
        }

        @JvmStatic
        fun createListCell(
            context: Context,
            json: JSONObject,
            clickListener: CellCreator.CellClickListener?
        ): View {

            val binding =
                CellPuiGridlistImgtextCol5NolineBinding.inflate(
                    LayoutInflater.from(context),
                    null, false
                )

            binding.root.setOnClickListener(::openLink)
            // The tag must be set here because openLink reads the link from it.
            binding.root.tag = CellCreator.CellTag(binding.root, json, 0, 0, 0, 0, 0)

            return binding.root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            json: JSONObject,
            view: View,
            position: Int
        ) {

            val binding = CellPuiGridlistImgtextCol5NolineBinding.bind(view)

            binding.iconNew.visibility = if (json.optString("isNew") == "Y") View.VISIBLE
                else View.GONE

            val thumbnailUrl = json.optString("imageUrl1")
            val thumbnailUrl2 = json.optString("imageUrl2")
            // The selected state shows imageUrl2, falling back to imageUrl1 when imageUrl2 is
            // missing or empty; the unselected state always uses imageUrl1.
            val bigImage = if(thumbnailUrl2.isNotEmpty()) thumbnailUrl2 else thumbnailUrl

            binding.text.text =
                StringUtil.truncate(
                    json.optString("title1"), 7, 5, true)

            // Only the exact string Y selects. Any other value, a missing key included, gives the
            // white background, the plain thumbnail and the dark grey text.
            if(json.optString("selectedYN") == "Y") {
                binding.rootView.setBackgroundColor(
                    Color.parseColor("#fafafa"))
                binding.img.setImageUrl(bigImage)
                binding.text.setTextColor(Color.parseColor("#FF0038"))
            } else {
                binding.rootView.setBackgroundColor(Color.parseColor("#ffffff"))
                binding.img.setImageUrl(thumbnailUrl)
                binding.text.setTextColor(Color.parseColor("#333333"))
            }
        }
    }
}
