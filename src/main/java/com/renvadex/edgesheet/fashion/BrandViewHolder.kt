/*
 * Binds a JSONObject to a fashion sheet item showing the brand name, title and brand image. The
 * item is kept as the root view's tag, which the click listener reads to log the click and open
 * "linkUrl". onClickCallback runs on every click, whether or not that step succeeded.
 */
package com.renvadex.edgesheet.fashion

import android.view.LayoutInflater
import android.view.ViewGroup
import com.renvadex.databinding.FashionSheetItemBinding
import com.renvadex.edgesheet.EdgeSheetViewHolder
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject

class BrandViewHolder(
    parent: ViewGroup,
    private val onClickCallback: () -> Unit,
    private val binding: FashionSheetItemBinding = FashionSheetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) : EdgeSheetViewHolder(binding.root) {
    init {
        // This sets the alpha of the view named alpha in the layout, not of the row itself.
        binding.alpha.alpha = 0.4f
        binding.root.setOnClickListener {
            try {
                val tag = binding.root.tag
                if (tag is JSONObject) {
                    ClickTracker.sendClickLog(it, TrackingLog(tag))
                    HbComponentManager.getInstance().openAppLink(tag.optString("linkUrl"))
                }
            } catch (e: Exception) {
                AppLog.e(e)
            }
            onClickCallback()
        }
    }

    override fun bind(any: Any) {
        // The cast throws ClassCastException for any non-JSONObject value.
        bind(any as JSONObject?)
    }

    fun bind(item: JSONObject?) {
        // On null, the earlier tag and texts stay, so a later click still opens the old link.
        item ?: return
        binding.root.tag = item
        // Missing keys give empty strings from optString, which clears the text.
        binding.brand.text = item.optString("brandName")
        binding.title.text = item.optString("title")
        binding.image.setImageUrl(item.optString("brandImageUrl"))
    }
}
