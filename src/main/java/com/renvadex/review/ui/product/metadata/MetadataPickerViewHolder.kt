/*
 * Fills one picker row from a JSONObject, showing its "displayText" and checking the box from
 * "isSelected", and hands that same object to the callback when the whole row is tapped.
 */
package com.renvadex.review.ui.product.metadata

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.photoreviewlibrary.databinding.ItemMetadataPickerBinding
import com.renvadex.review.extention.setClickListener
import org.json.JSONObject

class MetadataPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemMetadataPickerBinding.bind(itemView)

    fun bind(item: JSONObject, onClick: (JSONObject) -> Unit) {
        binding.displayTextView.text = item.optString("displayText")
        binding.selectionCheck.isChecked = item.optBoolean("isSelected")

        binding.root.setClickListener {
            onClick.invoke(item)
        }
    }
}
