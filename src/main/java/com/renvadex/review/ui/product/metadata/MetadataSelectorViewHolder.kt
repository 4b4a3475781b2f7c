/*
 * Draws one metadata chip from a JSONObject: its "text", with a bold, red-bordered style when
 * "isSelected" is true and a plain style otherwise. A tap reports the holder's current
 * adapterPosition to the callback rather than the item, so the adapter looks the item up itself.
 */
package com.renvadex.review.ui.product.metadata

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.photoreviewlibrary.ColorIds
import com.renvadex.photoreviewlibrary.DrawableIds
import com.renvadex.photoreviewlibrary.databinding.ItemMetadataSelectorBinding
import com.renvadex.review.extention.setClickListener
import org.json.JSONObject

class MetadataSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemMetadataSelectorBinding.bind(itemView)

    fun bind(
        json: JSONObject,
        onClick: (position: Int) -> Unit
    ) {
        with(binding.metadataText) {
            setClickListener {
                onClick.invoke(adapterPosition)
            }
            text = json.optString("text")
            
            // Both branches set the typeface, text color and background, because a recycled view
            // keeps whatever the previously bound item left there.
            if (json.optBoolean("isSelected")) {
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(ContextCompat.getColor(context, ColorIds.eleven_st_red))
                background = context.getDrawable(DrawableIds.bg_renvadex_red_border_radius_100)
            } else {
                typeface = Typeface.DEFAULT
                setTextColor(ContextCompat.getColor(context, ColorIds.g03))
                background = context.getDrawable(DrawableIds.bg_transparent_m08_radius_100)
            }
        }
    }
}
