package com.renvadex.util

import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.view.GlideImageView
import org.json.JSONObject

/**
 * The product image of a search grid cell (ids img and img19): an adult product shows the img19
 * cover instead of loading img1, as SearchProductCellHelper does for the list cell.
 */
fun CellBinder.Companion.bindSameSearchImage(data: JSONObject, view: View) {
    val adult = "Y" == data.optString("adultProduct")
    view.findViewById<View>(ViewIds.img19)?.visibility = if (adult) View.VISIBLE else View.GONE
    if (adult) return
    view.findViewById<GlideImageView>(ViewIds.img)?.let {
        it.setDefaultImageResId(DrawableIds.thum_default)
        it.setImageUrl(data.optString("img1").replace("450x450", "300x300"))
    }
}
