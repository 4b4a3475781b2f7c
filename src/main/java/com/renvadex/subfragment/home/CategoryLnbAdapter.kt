/*
 * Renders a selectable list of category entries from a JSONArray, followed by one trailing spacer
 * row. A tap records the new selection in selectedPosition and in each entry's selectedYN flag,
 * then reports it to onItemSelected and to click tracking. It then rebinds the old and new rows so
 * the highlight moves. Binding sends an impression log once per entry, remembered by a
 * SEND_IMPRESSION flag written into the shared JSON object.
 */
package com.renvadex.subfragment.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.ColorResources
import com.renvadex.databinding.CategoryLnbItemBinding
import com.renvadex.databinding.CategoryLnbSpaceItemBinding
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * selectedPosition is only read when a row binds, so changing it from outside does not restyle
 * rows without a notify call.
 */
class CategoryLnbAdapter(private val categories: JSONArray, var selectedPosition: Int = 0, private val onItemSelected: (JSONObject) -> Unit) :
  RecyclerView.Adapter<CategoryLnbAdapter.BaseViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    if (viewType == 0) {
      val binding = CategoryLnbItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      // The lambda receives the previous and the new selection, so both rows rebind and swap
      // styling; a notify failure is logged instead of thrown.
      val viewHolder = ItemViewHolder(binding) { modifiedPosition, displayPosition ->
        try {
          notifyItemChanged(displayPosition)
          notifyItemChanged(modifiedPosition)
        } catch (e: Exception) {
          Logger.logException("CategoryLnbAdapter", e)
        }
      }
      viewHolder.itemView.setOnClickListener {
        val prevPosition = selectedPosition
        categories.optJSONObject(prevPosition).putOpt("selectedYN", "N")
        // adapterPosition is read at click time because the holder is reused for other positions.
        categories.optJSONObject(viewHolder.adapterPosition)?.let { item ->
          item.putOpt("selectedYN", "Y")
          onItemSelected(item)
          ClickTracker.trackClick(binding.root, TrackingLog(item, 0, viewHolder.adapterPosition))
          // This must be updated before the rebind below, since bind compares each row's position
          // against it.
          selectedPosition = viewHolder.adapterPosition
          viewHolder.onClick(prevPosition, viewHolder.adapterPosition)
        }
      }
      return viewHolder
    }
    return EmptyViewHolder(CategoryLnbSpaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  override fun getItemCount(): Int = categories.length() + 1 // one trailing space item

  /**
   * The index equal to categories.length() has no object, so it becomes type 1, the spacer: with 5
   * categories, positions 0 to 4 are items and 5 is the spacer.
   */
  override fun getItemViewType(position: Int) = if (categories.optJSONObject(position) == null) 1 else 0

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    categories.optJSONObject(position)?.let { item ->
      holder.bind(item, selectedPosition, position)
      // The flag is stored on the JSON item itself, so scrolling a row back into view does not log
      // it again.
      if ("Y" != item.optString("SEND_IMPRESSION")) {
        val tl = TrackingLog(item, true)
        // Reported position is 1-based: row 0 is logged as 1.
        tl.putIntField(Log20BodyField.POSITION_L2, position + 1)
        Log20Tracker.trackCellSimple(tl)
        item.put("SEND_IMPRESSION", "Y")
      }
    }
  }

  abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: JSONObject?, selectedPosition: Int, position: Int)
  }

  class ItemViewHolder(val binding: CategoryLnbItemBinding, val onClick: (modifiedPosition: Int, displayPosition: Int) -> Unit) :
    BaseViewHolder(binding.root) {
    /**
     * The selected row shows nameSelected, the indicator and the g14 background, and other rows
     * show name on g12. Every view is set either way so recycled holders keep no stale styling.
     */
    override fun bind(item: JSONObject?, selectedPosition: Int, position: Int) {
      try {
        binding.nameSelected.text = item?.optString("title")
        binding.name.text = item?.optString("title")
        binding.root.setBackgroundColor(
          ContextCompat.getColor(binding.root.context, if (position == selectedPosition) ColorResources.g14 else ColorResources.g12),
        )
        binding.nameSelected.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        binding.name.visibility = if (position != selectedPosition) View.VISIBLE else View.GONE
        binding.selectedIndicator.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
      } catch (e: Exception) {
        Logger.logException("CategoryLnbAdapter", e)
      }
    }
  }

  class EmptyViewHolder(binding: CategoryLnbSpaceItemBinding) : BaseViewHolder(binding.root) {
    override fun bind(item: JSONObject?, selectedPosition: Int, position: Int) = Unit
  }

  companion object {
    const val MAX_SIZE = 8
  }
}
