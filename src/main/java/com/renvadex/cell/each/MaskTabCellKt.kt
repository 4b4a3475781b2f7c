/*
 * Creates and fills a tab cell showing an image, a title and a background mask that switches with
 * the selectedYN flag. createListCell inflates the layout, attaches a CellTag and sets the
 * container width by device type. updateListCell, which must receive that same view, sets the
 * image, title, content description and selected styling.
 */
package com.renvadex.cell.each

import com.renvadex.cell.PuiUtil
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.TabImageTextCircleBinding
import com.renvadex.pui.PuiFrameLayout
import org.json.JSONObject
import java.util.Objects

abstract class MaskTabCell {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = TabImageTextCircleBinding.inflate(LayoutInflater.from(context), null, false)

            // The tag is built from the json given at creation, with zero positions.
            // updateListCell does not touch it, so it keeps the creation-time data.
            val tag = CellCreator.CellTag(Objects.requireNonNull<View>(binding.root), json, 0, 0, 0, 0, 0)
            tag.sectionName = "#ffffff"
            tag.minHeight = 20
            binding.root.tag = tag

            var width = 0
            // The container width is fixed per device: 130 dp on tablets and 72 dp on phones,
            // converted to pixels by PuiUtil.dpToPx.
            width = if (Mobile11stApplication.isTablet) {
                width = PuiUtil.dpToPx(130)
                width
            } else {
                width = PuiUtil.dpToPx(72)
                width
            }
            // Existing layout params are kept and only their width is replaced. If the container
            // has none, new params are made with that width and a wrap-content height.
            val layoutParams = binding.container.layoutParams
            layoutParams?.run {
                this.width = width
                binding.container.layoutParams = this
            } ?: run {
                binding.container.layoutParams = ViewGroup.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            val binding = TabImageTextCircleBinding.bind(view)

            val imageUrl = json.optString("imageUrl1")

            binding.img.setImageUrl(imageUrl)

            val itemTitle = json.optString("title1")
            binding.text.text = itemTitle
            view.contentDescription = itemTitle

            // Only the exact string "Y" counts as selected. A missing key, "y" or any other value
            // gets the unselected text colour and the mask_gray background.
            val selected = json.optString("selectedYN") == "Y"
            if (selected) {
                binding.text.setTextColor(Color.parseColor("#333333"))
                binding.background.setImageResource(DrawableIds.mask_red)
            } else {
                binding.text.setTextColor(Color.parseColor("#747474"))
                binding.background.setImageResource(DrawableIds.mask_gray)
            }
        }
    }
}
