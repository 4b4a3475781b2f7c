/*
 * Builds and binds an image-plus-title tab cell for a horizontally scrolling list. createListCell
 * inflates the view, tags it and fixes its width once. updateListCell then fills that view, which
 * may be recycled, from one JSON entry.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.CellPuiTabsImgtextScrollBinding
import com.renvadex.cell.PuiUtil
import org.json.JSONObject

class ImageTitleListCell3 {
    companion object {
        @JvmStatic
        fun createListCell(context: Context, root: JSONObject, listener: CellClickListener?): View {
            val binding = CellPuiTabsImgtextScrollBinding.inflate(LayoutInflater.from(context))
            // The tag carries the root JSON, all-zero position fields and a section color string,
            // for any code that reads a CellTag from this view.
            binding.root.tag = CellTag(binding.root, root, 0, 0, 0, 0,0).apply {
                sectionName = "#fafafa"
            }
            // The width depends only on the device class: 130dp on tablets and 78dp otherwise.
            binding.rootView.layoutParams.width =
                if(Mobile11stApplication.isTablet) PuiUtil.dpToPx(130)
                else PuiUtil.dpToPx(78)

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, root: JSONObject, convertView: View, position: Int) {
            val binding = CellPuiTabsImgtextScrollBinding.bind(convertView).apply {
                img.setImageUrl(root.optString("imageUrl1"))

                val title = root.optString("title1")
                text.text = title
                convertView.contentDescription = title

                // Both branches set the underline visibility and the text color, so a recycled
                // view never keeps the previous entry's selected look.
                val selected = root.optString("selectedYN") == "Y"
                if(selected) {
                    focusLine.visibility = View.VISIBLE
                    text.setTextColor(Color.parseColor("#8c6f6b"))
                } else {
                    focusLine.visibility = View.GONE
                    text.setTextColor(Color.parseColor("#333333"))
                }
            }
        }
    }
}
