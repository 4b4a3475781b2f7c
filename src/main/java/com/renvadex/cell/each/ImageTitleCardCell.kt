/*
 * Builds and binds a list cell that shows an optional image above a title and opens a link when
 * tapped. createListCell inflates the layout once and stores a CellTag holding the creation-time
 * data on the root. updateListCell later rebinds the image and title on that same view from new
 * data. The tap handler reads "linkUrl1" from the tag, and updateListCell never replaces the tag,
 * so the link always comes from the data given at creation.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.FlatBtnTextBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class ImageTitleCardCell {

    companion object {

        /**
         * The click is logged before the tag is checked, so a root without a CellTag is still
         * logged but opens nothing. Any exception from tracking or opening is logged here instead
         * of reaching the click dispatcher.
         */
        private fun onLinkClick(v: View) {
            try {
                ClickTracker.sendClickLog(v)

                val cellTag = v.tag as? CellTag ?: return

                HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl1"))

            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        @JvmStatic
        fun createListCell(
            context: Context,
            data: JSONObject,
            listener: CellClickListener?
        ): View {

            // The view is inflated with a null parent and attachToRoot false, so the caller must
            // add it to a parent.
            val binding = FlatBtnTextBinding.inflate(LayoutInflater.from(context), null, false)
            binding.root.setOnClickListener { onLinkClick(it) }

            val cellTag = CellTag(binding.root, data, 0, 0, 0, 0, 0)

            cellTag.sectionId = "#e4e4e4"

            binding.root.tag = cellTag

            return binding.root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            data: JSONObject,
            view: View,
            position: Int
        ) {
            val binding = FlatBtnTextBinding.bind(view)

            // has() only checks that the key exists, so a present but empty "imageUrl1" still
            // makes the image visible.
            if (data.has("imageUrl1")) {
                val imageUrl = data.optString("imageUrl1")
                binding.img.setImageUrl(imageUrl)
                binding.img.visibility = View.VISIBLE
            } else {
                binding.img.visibility = View.GONE
            }

            // A missing "title1" yields an empty string, which clears any title left over from an
            // earlier bind of this view.
            val title1 = data.optString("title1")
            binding.text.text = title1
        }
    }
}
