/*
 * Shows category shortcuts, each with an image, a title and an optional badge, from a JSONArray
 * passed to setItems. A tap logs the click, then opens linkUrl when the entry's type is "link" or
 * passes its categoryNo to onCategoryClick. Each entry logs one impression, remembered through a
 * SEND_IMPRESSION flag on the JSON object.
 */
package com.renvadex.subfragment.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.databinding.CategoryServiceItemBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.Logger
import org.json.JSONArray
import org.json.JSONObject

class CategoryServiceAdapter(private val onCategoryClick: (categoryNumber: String) -> Unit) :
  RecyclerView.Adapter<CategoryServiceAdapter.ServiceViewHolder>() {
  private var selectedIndex = 0
  private val TAG: String = "CategoryServiceAdapter"
  private var items = JSONArray()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
    return ServiceViewHolder(CategoryServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }

  /**
   * Swaps the data without notifying the adapter, so the caller must trigger a refresh afterwards.
   */
  fun setItems(items: JSONArray, selectedIndex: Int) {
    this.items = items
    this.selectedIndex = selectedIndex
  }

  override fun getItemCount(): Int {
    return items.length()
  }

  override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
    holder.apply {
      try {
        items.optJSONObject(position)?.let { item ->
          item.optString("gifUrl").takeIf { it.isNotBlank() }?.let { binding.imageView.setImageGifUrl(it) } ?: binding.imageView.setImageUrl(
            item.optString("imageUrl"),
          )
          binding.titleTextView.text = item.optString("title")

          // Visibility is set in both branches because a recycled holder may still show the
          // previous row's badge.
          item.optString("badgeImgUrl").takeIf { it.isNotBlank() }?.let { url ->
            binding.badgeImageView.visibility = View.VISIBLE
            binding.badgeImageView.setImageUrl(url)
          } ?: run {
            binding.badgeImageView.visibility = View.GONE
          }

          // The listener is reattached on each bind so it uses the entry now shown at this
          // position.
          binding.root.setOnClickListener { onItemClick(item, this@CategoryServiceAdapter, it) }
          if ("Y" != item.optString("SEND_IMPRESSION")) {
            Log20Tracker.trackCellSimple(TrackingLog(item, true))
            item.put("SEND_IMPRESSION", "Y")
          }
        }
      } catch (e: Exception) {
        Logger.logException(TAG, e)
      }
    }
  }

  class ServiceViewHolder(val binding: CategoryServiceItemBinding) : RecyclerView.ViewHolder(binding.root)

  companion object {
    private fun onItemClick(item: JSONObject, adapter: CategoryServiceAdapter, view: View) {
      ClickTracker.trackClick(view, TrackingLog(item))
      // Any other type, including a missing one, goes to onCategoryClick, which receives an empty
      // string when categoryNo is absent.
      if ("link" == item.optString("type")) {
        HbComponentManager.getInstance().openUrl(item.optString("linkUrl"))
      } else {
        adapter.onCategoryClick(item.optString("categoryNo"))
      }
    }
  }
}
