/*
 * Lists JSONObject options and lets a tap move a single "isSelected" mark between them. The click
 * callback given to each MetadataPickerViewHolder clears the old mark, sets the new one and
 * refreshes both rows, while selectedPosition keeps the index that getSelectedItem reads.
 */
package com.renvadex.review.ui.product.metadata

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.photoreviewlibrary.LayoutIds
import org.json.JSONObject

class MetadataPickerAdapter(
    private val items: List<Any>,
    private var selectedPosition: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun bindItem(itemHolder: MetadataPickerViewHolder, position: Int) {
        val item = items[position] as JSONObject
        itemHolder.bind(item) {
            // With no prior selection (a negative index), the tapped row also serves as the
            // previous row, so it is cleared and then set again just below.
            if (selectedPosition < 0) {
                selectedPosition = itemHolder.adapterPosition
            }

            val previousItem = items[selectedPosition] as JSONObject
            previousItem.put("isSelected", false)
            notifyItemChanged(selectedPosition)

            // Reads the holder's position at tap time instead of the position captured when the
            // row was bound.
            selectedPosition = itemHolder.adapterPosition

            val newItem = items[selectedPosition] as JSONObject
            newItem.put("isSelected", true)
            notifyItemChanged(selectedPosition)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetadataPickerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.item_metadata_picker,
            parent,
            false // attachToRoot => 상위 클래스에서 처리
        )
        return MetadataPickerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getSelectedItem(): JSONObject {
        return items[selectedPosition] as JSONObject
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as MetadataPickerViewHolder, position)
    }
}
