/*
 * Creates and binds one image-and-text tab cell. createListCell inflates the tab, tags its root
 * with a CellTag for the item and gives it a fixed width. updateListCell then sets the image, the
 * title, the accessibility text and the selected styling from the item's JSON.
 */
package com.renvadex.cell.each

import com.renvadex.cell.PuiUtil
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.TabsImgtextScrollRedBinding
import com.renvadex.pui.PuiFrameLayout
import java.util.Objects
import org.json.JSONObject

@Suppress("UNUSED_ANONYMOUS_PARAMETER")
internal abstract class ImageTabCell {
    private class ImageTabCellFactory {
        fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener?): View {
            val binding = TabsImgtextScrollRedBinding.inflate(LayoutInflater.from(context), null, false)
            // The CellTag ties this root to the item it was created for; its sectionName is given
            // the literal "#fafafa".
            binding.rootView.tag = CellCreator.CellTag(Objects.requireNonNull(binding.rootView), item, 0, 0, 0, 0, 0).apply {
                sectionName = "#fafafa"
            }

            // Tabs are 120dp wide on tablets and 66dp otherwise, converted to pixels by
            // PuiUtil.dpToPx.
            val cellW = if (Mobile11stApplication.isTablet) {
                PuiUtil.dpToPx(120)
            } else {
                PuiUtil.dpToPx(66)
            }

            // A view inflated without a parent has no layout params, so new ones are made with the
            // width. Otherwise the existing params get the width and are reassigned so that the
            // change is applied.
            if (binding.rootView.layoutParams == null) {
                binding.rootView.layoutParams = ViewGroup.LayoutParams(cellW, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                val lp = binding.rootView.layoutParams
                lp.width = cellW
                binding.rootView.layoutParams = lp
            }
            return binding.rootView
        }

        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) {
            val binding = TabsImgtextScrollRedBinding.bind(view)
            val imageUrl = item.optString("imageUrl1")
            binding.image.setImageUrl(imageUrl)
            val title = item.optString("title1")
            binding.text.text = title
            view.contentDescription = title
            // Only the exact string "Y" selects the tab. Both branches set the colour and the
            // focus-line visibility, so a reused view drops the previous tab's selected look.
            val selected = "Y" == item.optString("selectedYN")
            if (selected) {
                binding.text.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.renvadex_red))
                binding.focusLine.visibility = View.VISIBLE
            } else {
                binding.text.setTextColor(ContextCompat.getColor(binding.root.context, ColorResources.g03))
                binding.focusLine.visibility = View.GONE
            }
        }
    }

    companion object {
        private val factory = ImageTabCellFactory()

        @SuppressLint("InflateParams")
        @JvmStatic
        fun createListCell(context: Context, item: JSONObject, clickListener: CellCreator.CellClickListener?): View = factory.createListCell(context, item, clickListener)

        @JvmStatic
        fun updateListCell(context: Context, item: JSONObject, view: View, position: Int) = factory.updateListCell(context, item, view, position)
    }
}
