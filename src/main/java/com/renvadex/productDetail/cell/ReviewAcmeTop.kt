/*
 * Binds a review header cell whose toggle switches between English and Korean. createCell attaches
 * the click handler, and updateCell stores the cell's JSON as the toggle's tag, so clicks read and
 * change the same bound object. The "currentLanguage" key in that object holds the state. Errors
 * are logged, not thrown.
 */
package com.renvadex.productDetail.cell

import android.view.View
import com.renvadex.databinding.ReviewAcmeTopBinding
import com.renvadex.productDetail.Item
import com.renvadex.productDetail.adapter.BindingViewHolder
import com.renvadex.productDetail.listener.ItemActionListener
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackingEvent
import com.renvadex.util.Logger
import org.json.JSONObject

class ReviewAcmeTop {
    companion object {
        private const val TAG = "ReviewAcmeTop"
        
        @JvmStatic
        fun createCell(holder: BindingViewHolder, onCellClickListener: ItemActionListener) {
            (holder.binding as ReviewAcmeTopBinding).koreanViewToggle.setOnClickListener { view ->
                handleKoreanViewClick(onCellClickListener, view)
            }
        }
        
        @JvmStatic
        fun updateCell(holder: BindingViewHolder, cellData: JSONObject, position: Int, onCellClickListener: ItemActionListener) {
            try {
                val binding = holder.binding as ReviewAcmeTopBinding
                // The cell's data sits under a key equal to TAG; if it is absent, nothing is bound
                // and the toggle keeps its old tag and visibility.
                val json = cellData.optJSONObject(TAG)
                json?.let {
                    binding.setData(it)
                    binding.root.tag = it
                    
                    binding.koreanViewToggle.visibility = View.VISIBLE
                    // A missing key gives an empty string, so the toggle shows selected.
                    binding.koreanViewToggle.isSelected = it.optString("currentLanguage") != "en"
                    binding.koreanViewToggle.tag = it
                }
            } catch (e: Exception) {
                Logger.logException(TAG, e)
            }
        }
        
        // Toggles the review language between English and Korean and reports the new state.
        private fun handleKoreanViewClick(clickListener: ItemActionListener, view: View) {
            try {
                // If updateCell has not set a tag yet, the click does nothing.
                val json = view.tag as JSONObject?
                json?.let {
                    val isEnglish = it.optString("currentLanguage") == "en"
                    val newState = if (isEnglish) "ko" else "en"
                    // This changes the bound object in place, so the next updateCell reads the new
                    // language; isSelected is not changed here.
                    it.put("currentLanguage", newState)
                    
                    Tracker.sendClickEvent(view, TrackingEvent("click.review.korean_view", 33, if (isEnglish) "on" else "off"))
                    // Passes 1 when switching to Korean and 0 when switching to English.
                    clickListener.onItemAction(Item.REVIEW_ACME_TOP, 0, if (isEnglish) 1 else 0, null)
                }
            } catch (e: Exception) {
                Logger.logException(TAG, e)
            }
        }
    }
    
}
