/*
 * Builds a small menu tile with an image, a shortened title and an optional "new" badge.
 * createListCell fixes the tile width and attaches a CellTag holding the creation-time JSON.
 * updateListCell fills the image, text and badge from the bound JSON.
 */
package com.renvadex.cell.each

import com.renvadex.cell.PuiUtil
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.Mobile11stApplication
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.databinding.GridScrollMenuBinding
import com.renvadex.pui.PuiFrameLayout
import com.renvadex.util.StringUtil
import org.json.JSONObject

object ImageTitleNewCell {

    @JvmStatic
    fun createListCell(
        context: Context,
        json: JSONObject,
        clickListener: CellClickListener?
    ): View {
        val binding = GridScrollMenuBinding.inflate(LayoutInflater.from(context), null, false)
        // The tag is built from the creation-time JSON with zeros for the numeric fields.
        // sectionName and minHeight are then overwritten with fixed values.
        val cellTag = CellTag(
            binding.root,
            json,
            0,
            0,
            0,
            0,
            0
        )
        cellTag.sectionName = "#ffffff"
        cellTag.minHeight = 8
        binding.root.tag = cellTag
        // The tile is 130 dp wide when debugEnabled is set, and 65 dp otherwise.
        binding.rootView.layoutParams.width =
            if (Mobile11stApplication.debugEnabled) PuiUtil.dpToPx(130) else PuiUtil.dpToPx(65)
        return binding.root
    }

    @JvmStatic
    fun updateListCell(
        context: Context,
        json: JSONObject,
        view: View,
        position: Int
    ) {
        val binding = GridScrollMenuBinding.bind(view)
        val images = json.optString("imageUrl1")
        binding.img.setImageUrl(images)
        // The visible label passes through StringUtil.truncate, while the content description
        // keeps the full "title1" text.
        val sImageText: String = StringUtil.truncate(json.optString("title1"), 7, 5, true)
        binding.text.text = sImageText
        binding.root.contentDescription = json.optString("title1")

        // The badge shows only when "isNew" is exactly "Y". Any other value, or no value at all,
        // hides it.
        binding.iconNew.setVisibility(if ("Y" == json.optString("isNew")) View.VISIBLE else View.GONE)
    }
}
