/*
 * Shows metadata chips from JSONObject items and applies selection rules on each tap by writing
 * "isSelected" into the items in place. A tap can flip the tapped item. Single selection or an
 * exclusive item then clears the others, and in multi-selection an ordinary item clears the
 * exclusive ones. The whole list then goes to ProductReviewViewModel, and every row is redrawn.
 */
package com.renvadex.review.ui.product.metadata

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.photoreviewlibrary.LayoutIds
import com.renvadex.review.ui.product.ProductReviewViewModel
import org.json.JSONObject

class MetadataSelectorAdapter(
    private val items: List<Any>,
    private val viewModel: ProductReviewViewModel,
    private val isSingleSelection: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun bindItem(itemHolder: MetadataSelectorViewHolder, position: Int) {
        val item = items[position] as JSONObject
        // The holder reports its position at tap time, and the item is looked up again from that
        // position.
        itemHolder.bind(item) { position ->
            val item = items[position] as JSONObject
            val isAlreadySelected = item.optBoolean("isSelected")

            val selectedItemsCount = items.count {
                (it as JSONObject).optBoolean("isSelected")
            }

            // Toggle item selection state
            if (selectedItemsCount > 1 || !isAlreadySelected) {
                val newSelectionState = !isAlreadySelected
                item.put("isSelected", newSelectionState)
                
                val logCategory = "click.meta_data.meta"
                val title = item.optString("title")
                val text = item.optString("text")
                val action = if (newSelectionState) "on" else "off"
                viewModel.sendClickLog(logCategory, title, text, action)
            }

            // Single selection or exclusive item: deselect all others
            if (isSingleSelection || item.optBoolean("exclusive")) {
                items.forEachIndexed { index, obj ->
                    if (index != position) {
                        (obj as JSONObject).put("isSelected", false)
                    }
                }
            }
            
            // Multi-selection: a non-exclusive item deselects exclusive items
            else {
                val hasExclusiveInList = items.any { (it as JSONObject).optBoolean("exclusive") }
                
                // The tapped item is ordinary here, so only other items lose their selection.
                if (hasExclusiveInList && !item.optBoolean("exclusive")) {
                    items.forEach { anyItem ->
                        val obj = anyItem as JSONObject
                        if (obj.optBoolean("exclusive")) {
                            obj.put("isSelected", false)
                        }
                    }
                }
            }

            // Only JSONObject elements are passed, along with the selection mode.
            viewModel.onMetadataOptionSelected(
                items.filterIsInstance<JSONObject>(),
                isSingleSelection
            )

            // Every row is refreshed, since one tap can change any item's flag.
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetadataSelectorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.item_metadata_selector,
            parent,
            false // attachToRoot => 상위 클래스에서 처리
        )
        return MetadataSelectorViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as MetadataSelectorViewHolder, position)
    }
}
